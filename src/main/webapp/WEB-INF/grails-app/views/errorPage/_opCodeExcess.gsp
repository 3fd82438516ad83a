<div class="message opCodeExcess">${message}</div>
