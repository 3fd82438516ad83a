<div class="message opCodeNoAuth">${message}</div>
