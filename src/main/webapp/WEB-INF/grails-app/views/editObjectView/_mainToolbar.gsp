<div class="main-toolbar">
  <button type="button" name="command" value="GETPRV">Previous</button>
  <button type="button" name="command" value="GETNXT">Next</button>
  <button type="button" name="close" value="close">Close</button>
</div>
