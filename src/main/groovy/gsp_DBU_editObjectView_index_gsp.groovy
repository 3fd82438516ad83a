/*
 * Renders the edit-object view by writing numbered static HTML parts in a fixed order, with values
 * from the page model printed between them. A script body that embeds editObjectJson, and that
 * requires the tut-dbu-intro module when launchIntro is truthy, goes through the r:script tag. It
 * then writes layout resources, sets a page-scoped variable and renders the mainToolbar template.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_editObjectView_index_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/editObjectView/_index.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
// Body 1 is passed to the r:script call that follows it, so its contents are not written here.
createTagBody(1, {->
printHtmlPart(0)
expressionOut.print(editObjectJson)
printHtmlPart(1)
if(true && (launchIntro)) {
printHtmlPart(2)
invokeTag('require','r',8,['module':("tut-dbu-intro")],-1)
printHtmlPart(3)
}
printHtmlPart(4)
})
invokeTag('script','r',9,[:],1)
printHtmlPart(5)
invokeTag('layoutResources','r',10,[:],-1)
printHtmlPart(6)
invokeTag('set','g',14,['var':("scope"),'value':("page")],-1)
printHtmlPart(7)
invokeTag('render','g',15,['template':("mainToolbar")],-1)
printHtmlPart(8)
invokeTag('layoutResources','r',24,[:],-1)
printHtmlPart(5)
// This repeats the launchIntro test from the script body; when it is false, neither the intro
// markup nor any launchSource value is written.
if(true && (launchIntro)) {
printHtmlPart(9)
expressionOut.print(launchSource)
printHtmlPart(10)
expressionOut.print(launchSource)
printHtmlPart(11)
invokeTag('img','g',56,['dir':("images/fugue"),'file':("user--pencil.png"),'class':("icon")],-1)
printHtmlPart(12)
expressionOut.print(launchSource)
printHtmlPart(13)
expressionOut.print(launchSource)
printHtmlPart(14)
invokeTag('img','g',59,['dir':("images/fugue/"),'file':("question-frame.png"),'class':("icon")],-1)
printHtmlPart(15)
invokeTag('img','g',63,['dir':("images/fugue/"),'file':("user--pencil.png"),'class':("icon")],-1)
printHtmlPart(12)
expressionOut.print(launchSource)
printHtmlPart(16)
}
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556633L
/**
 * Every codec here is "none", so expression and static output are written without encoding.
 */
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
