<div class="message opCodeOldPlug">${message}</div>
