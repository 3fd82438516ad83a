/*
 * Renders the position-to-record form. It requires that resource module, emits an inline script
 * and resource links, writes one block of HTML per key field, and ends with a second
 * resource-links call.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_positionToRecordForm_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_positionToRecordForm.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
invokeTag('require','r',1,['module':("position-to-record")],-1)
printHtmlPart(0)
createClosureForHtmlPart(1, 1)
invokeTag('script','r',4,[:],1)
printHtmlPart(0)
invokeTag('layoutResources','r',5,[:],-1)
printHtmlPart(2)
// Each entry is read by index 0 to 3, so it needs at least four items; indexes 0 and 1 are each
// printed twice, and an empty keyFields writes no rows, only parts 2 and 10.
for( fieldData in (keyFields) ) {
printHtmlPart(3)
expressionOut.print(fieldData[0])
printHtmlPart(4)
expressionOut.print(fieldData[0])
printHtmlPart(5)
expressionOut.print(fieldData[1])
printHtmlPart(6)
expressionOut.print(fieldData[2])
printHtmlPart(7)
expressionOut.print(fieldData[3])
printHtmlPart(8)
expressionOut.print(fieldData[1])
printHtmlPart(9)
}
printHtmlPart(10)
invokeTag('layoutResources','r',1,[:],-1)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556588L
public static final String EXPRESSION_CODEC = "html"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
