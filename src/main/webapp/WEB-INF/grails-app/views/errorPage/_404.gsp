<!DOCTYPE html>
<html><head><title>Page not found</title></head>
<body><div class="message">The page ${request.forwardURI} was not found.</div></body></html>
