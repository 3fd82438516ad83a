/*
 * Renders a page-header fragment. It pulls in the multi-object-view resource module and writes
 * fixed HTML around an app-version meta tag and an image. It then emits a script whose body prints
 * the user, application, library, context list and launch source values.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_objectTabs_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_objectTabs.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
invokeTag('require','r',1,['module':("multi-object-view")],-1)
printHtmlPart(0)
invokeTag('meta','g',3,['name':("app.version")],-1)
printHtmlPart(1)
invokeTag('img','g',5,['dir':("images"),'file':("dbu.png")],-1)
printHtmlPart(2)
// Body 1 is only defined here, and the script tag below renders it through its body index of 1;
// these values are printed unescaped because every codec is none.
createTagBody(1, {->
printHtmlPart(3)
expressionOut.print(userName)
printHtmlPart(4)
expressionOut.print(appName)
printHtmlPart(5)
expressionOut.print(appLib)
printHtmlPart(6)
expressionOut.print(appEoContextList)
printHtmlPart(7)
expressionOut.print(launchSource)
printHtmlPart(8)
})
invokeTag('script','r',35,[:],1)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1589983518902L
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
