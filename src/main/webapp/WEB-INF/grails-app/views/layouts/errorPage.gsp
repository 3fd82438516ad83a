<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>DBU</title>
<g:layoutHead/>
</head>
<body class="error-page">
<g:layoutBody/>
</body>
</html>
