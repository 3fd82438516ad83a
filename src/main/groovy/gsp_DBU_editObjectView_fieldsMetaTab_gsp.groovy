/*
 * Renders tableColumns, a list of maps, as a table. The first pass emits header cells from the
 * first map's keys only. The second pass emits one row per map with each value HTML-escaped. An
 * empty list emits a single alternative static part instead.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

public class gsp_DBU_editObjectView_fieldsMetaTab_gsp extends GroovyPage {
public String getGroovyPageFileName() { return "/WEB-INF/grails-app/views/editObjectView/_fieldsMetaTab.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
if(true && (tableColumns.size() > 0)) {
printHtmlPart(1)
int key_index
int index = 0
for( row in (tableColumns) ) {
printHtmlPart(2)
invokeTag('set','g',8,['var':("result"),'value':(row)],-1)
printHtmlPart(2)
// Header cells come only from row 0; key_index numbers them from 0, so keys "a" and "b" give 0 and
// 1.
if(true && (index == 0)) {
printHtmlPart(3)
key_index = 0
for( key in (result.keySet()) ) {
printHtmlPart(4)
expressionOut.print(key_index)
printHtmlPart(5)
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
// Reset so the second pass over the same list counts rows from 0 again.
index = 0
for( row in (tableColumns) ) {
printHtmlPart(2)
invokeTag('set','g',22,['var':("result"),'value':(row)],-1)
printHtmlPart(10)
int id = 0
// Cells follow the map's own value iteration order, and null values pass through the
// safe-navigation call.
for( value in (result.values()) ) {
printHtmlPart(11)
expressionOut.print(value?.encodeAsHTML())
printHtmlPart(12)
id++
}
printHtmlPart(13)
index++
}
printHtmlPart(14)
}
else {
printHtmlPart(15)
}
printHtmlPart(0)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556627L
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
