<div class="message opCodeExpired">${message}</div>
