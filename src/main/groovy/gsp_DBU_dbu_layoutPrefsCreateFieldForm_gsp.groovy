/*
 * Renders the create-field form fragment by requiring the layout-prefs-create-field resource
 * module and registering static part 1 as a script body. It then writes layout resources twice,
 * around the remaining static markup.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_layoutPrefsCreateFieldForm_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
	public static final long LAST_MODIFIED = 1516722556581L
	public static final String EXPRESSION_CODEC = "none"
	public static final String STATIC_CODEC = "none"
	public static final String OUT_CODEC = "none"
	public static final String TAGLIB_CODEC = "none"
	public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_layoutPrefsCreateFieldForm.gsp" }
	public Object run() {
		Writer out = getOut()
		Writer expressionOut = getExpressionOut()
		registerSitemeshPreprocessMode()
		invokeTag('require','r',1,['module':("layout-prefs-create-field")],-1)
		printHtmlPart(0)
// The last argument of the r:script call on the next line refers to this closure, which is tag
// body 1.
createClosureForHtmlPart(1, 1)
invokeTag('script','r',4,[:],1)
printHtmlPart(0)
invokeTag('layoutResources','r',5,[:],-1)
printHtmlPart(2)
invokeTag('layoutResources','r',52,[:],-1)
}
protected void init() {
	jspTags = JSP_TAGS
}
}
