/*
 * Renders a page fragment that emits a script body carrying three server values, the layout
 * resources, and the objFmt value HTML-encoded three times. It then builds a numbered table from
 * tableData, with extra markup for certain columns and rows. The body built as tag body 1 is
 * consumed by the r:script call that follows it.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_layoutPreferences_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
	public static final long LAST_MODIFIED = 1516722556577L
	public static final String EXPRESSION_CODEC = "none"
	public static final String STATIC_CODEC = "none"
	public static final String OUT_CODEC = "none"
	public static final String TAGLIB_CODEC = "none"
	public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_layoutPreferences.gsp" }
	public Object run() {
		Writer out = getOut()
		Writer expressionOut = getExpressionOut()
		registerSitemeshPreprocessMode()
createTagBody(1, {->
printHtmlPart(0)
// rrn is JavaScript-encoded because it lands inside the script body, while hasKeys and fileLength
// are printed raw.
expressionOut.print(rrn?.encodeAsJavaScript())
printHtmlPart(1)
expressionOut.print(hasKeys)
printHtmlPart(2)
expressionOut.print(fileLength)
printHtmlPart(3)
})
invokeTag('script','r',10,[:],1)
printHtmlPart(4)
invokeTag('layoutResources','r',11,[:],-1)
printHtmlPart(5)
expressionOut.print(objFmt?.encodeAsHTML())
printHtmlPart(6)
expressionOut.print(objFmt?.encodeAsHTML())
printHtmlPart(7)
expressionOut.print(objFmt?.encodeAsHTML())
printHtmlPart(8)
invokeTag('img','g',54,['uri':("/images/check.png")],-1)
printHtmlPart(9)
invokeTag('img','g',54,['uri':("/images/ignore.png")],-1)
printHtmlPart(10)
int iteratorIndex = 0
for( row in (tableData) ) {
printHtmlPart(11)
// Column 15 acts as a per-row flag: 'p' adds a fragment here and also marks columns 4 to 6 below.
if(row[15]=='p') {
printHtmlPart(12)
}
printHtmlPart(13)
// iteratorIndex starts at zero, so the first row shows 1.
expressionOut.print(iteratorIndex+1)
printHtmlPart(14)
int indexInRow = 0
for( fieldData in (row) ) {
printHtmlPart(15)
// Only columns 3 to 6 get this fragment; within them 'X' and 'O' each add their own marker, and
// any other value adds neither.
if(indexInRow >= 3 && indexInRow <= 6) {
printHtmlPart(16)
}
if(indexInRow >= 3 && indexInRow <= 6 && fieldData == 'X') {
printHtmlPart(17)
}
if(indexInRow >= 3 && indexInRow <= 6 && fieldData == 'O') {
printHtmlPart(18)
}
printHtmlPart(19)
if(row[15]=='p' && indexInRow >= 4 && indexInRow <= 6) {
printHtmlPart(20)
}
printHtmlPart(21)
expressionOut.print(fieldData?.encodeAsHTML())
printHtmlPart(14)
indexInRow++
}
printHtmlPart(22)
iteratorIndex++
}
printHtmlPart(23)
invokeTag('layoutResources','r',101,[:],-1)
}
protected void init() {
	jspTags = JSP_TAGS
}
}
