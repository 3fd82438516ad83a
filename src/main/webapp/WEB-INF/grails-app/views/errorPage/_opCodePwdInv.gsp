<div class="message opCodePwdInv">${message}</div>
<g:render template="/dbu/systemForm"/>
