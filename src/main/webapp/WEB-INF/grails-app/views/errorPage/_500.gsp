<!DOCTYPE html>
<html><head><title>Server error</title></head>
<body><div class="message">An error occurred: ${request.exception?.message?.encodeAsHTML()}</div></body></html>
