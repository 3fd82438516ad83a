/*
 * Renders an HTML table from tableColumns, a list of maps. The first map's keys give one header
 * row, and each map adds a row of its values. If the list is empty, a single alternative fragment
 * is printed instead.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_editObjectView_formatsMetaTab_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/editObjectView/_formatsMetaTab.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
if(true && (tableColumns.size()>0)) {
printHtmlPart(1)
int index = 0
for( column in (tableColumns) ) {
printHtmlPart(2)
invokeTag('set','g',8,['var':("result"),'value':(column)],-1)
printHtmlPart(2)
// header row is built from the keys of the first column only
if(true && (index==0)) {
printHtmlPart(3)
int key_index = 0
// The header cells follow the first map's key order. Later rows line up with them only if every
// map iterates its keys the same way.
for( key in (result.keySet()) ) {
printHtmlPart(4)
expressionOut.print(key_index)
printHtmlPart(5)
// Keys are assumed to be Strings because of trim(). Each key is trimmed, then HTML-encoded.
expressionOut.print(key.trim().encodeAsHTML())
printHtmlPart(6)
key_index++
}
printHtmlPart(7)
}
printHtmlPart(8)
index++
}
printHtmlPart(9)
int column_index = 0
for( column in (tableColumns) ) {
printHtmlPart(2)
invokeTag('set','g',22,['var':("result"),'value':(column)],-1)
printHtmlPart(10)
// value_index starts again at zero for each row, so it marks the cell's column position, matching
// key_index.
int value_index = 0
for( value in (result.values()) ) {
printHtmlPart(11)
expressionOut.print(value_index)
printHtmlPart(12)
// The safe-navigation operator means a null value skips encodeAsHTML rather than throwing.
expressionOut.print(value?.encodeAsHTML())
printHtmlPart(13)
value_index++
}
printHtmlPart(14)
column_index++
}
printHtmlPart(15)
}
else {
printHtmlPart(16)
}
printHtmlPart(17)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556630L
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
