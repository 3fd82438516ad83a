<div class="message opCodeSessLim">${message}</div>
<ul>
<g:each in="${params.sessionLimitObjects}" var="sessionLimitObject"><li>${sessionLimitObject}</li></g:each>
</ul>
