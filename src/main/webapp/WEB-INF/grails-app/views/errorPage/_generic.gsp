<div class="message generic">${message}</div>
