/*
 * Renders the edit-object modal. Static HTML parts are written in order, with editObjectData
 * printed as is (twice) inside a script tag body and rrn printed HTML-escaped. The page then sets
 * scope to "modal" and renders the mainToolbar template, with layout resources written near the
 * top and again at the end.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

public class gsp_DBU_editObjectView_editObjectModal_gsp extends GroovyPage {
public String getGroovyPageFileName() { return "/WEB-INF/grails-app/views/editObjectView/_editObjectModal.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
// Body closure number 1; it is not printed here but emitted as the body of the r:script tag
// invoked next.
createTagBody(1, {->
printHtmlPart(0)
expressionOut.print(editObjectData)
printHtmlPart(1)
expressionOut.print(editObjectData)
printHtmlPart(2)
})
invokeTag('script','r',5,[:],1)
printHtmlPart(3)
invokeTag('layoutResources','r',7,[:],-1)
printHtmlPart(4)
expressionOut.print(rrn?.encodeAsHTML())
printHtmlPart(5)
// Set before the toolbar render, so "modal" is already in page scope when that template runs.
invokeTag('set','g',15,['var':("scope"),'value':("modal")],-1)
printHtmlPart(6)
invokeTag('render','g',16,['template':("mainToolbar")],-1)
printHtmlPart(7)
invokeTag('layoutResources','r',20,[:],-1)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556624L
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
