/*
 * Renders a user preferences form by writing fixed HTML fragments with page values (format,
 * recordMode, recordsToDisplay, auditLog, jdeEnv, jdeDicLib, launchSource) and the request's
 * sessionID and launchSource placed between them. run first registers tag body 1, which places
 * several of those values into a script block, and hands it to r:script. It then writes the form
 * markup between two r:layoutResources calls. init points jspTags at the shared static JSP_TAGS
 * map.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_userPreferencesForm_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()

	public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
	public static final long LAST_MODIFIED = 1754488296941L
	/**
	 * With every codec set to none, values printed through expressionOut are written unescaped;
	 * only the two request parameters near the end are explicitly HTML-encoded.
	 */
	public static final String EXPRESSION_CODEC = "none"
	public static final String STATIC_CODEC = "none"
	public static final String OUT_CODEC = "none"
	public static final String TAGLIB_CODEC = "none"

	String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_userPreferencesForm.gsp" }
	Object run() {
		Writer expressionOut = getExpressionOut()
		registerSitemeshPreprocessMode()
		// Body id 1 is the one passed to the r:script call below, so this closure's output becomes
		// that tag's content.
		createTagBody(1, { ->
			printHtmlPart(0)
			expressionOut.print(format)
			printHtmlPart(1)
			expressionOut.print(recordMode)
			printHtmlPart(2)
			expressionOut.print(recordMode)
			printHtmlPart(3)
			expressionOut.print(recordsToDisplay)
			printHtmlPart(4)
			expressionOut.print(auditLog)
			printHtmlPart(5)
			expressionOut.print(jdeEnv)
			printHtmlPart(6)
			expressionOut.print(jdeDicLib)
			printHtmlPart(7)
		})
		invokeTag('script','r',14,[:],1)
		printHtmlPart(8)
		invokeTag('layoutResources','r',16,[:],-1)
		printHtmlPart(9)
		expressionOut.print(format)
		printHtmlPart(10)
		expressionOut.print(recordMode)
		printHtmlPart(11)
		expressionOut.print(recordsToDisplay)
		printHtmlPart(12)
		expressionOut.print(recordsToDisplay)
		printHtmlPart(13)
		expressionOut.print(auditLog)
		printHtmlPart(14)
		expressionOut.print(jdeEnv)
		printHtmlPart(15)
		// Fragment 16 is written at both option positions under the same condition, so a falsy or
		// null continuousScroll leaves both out.
		if (continuousScroll) {
			printHtmlPart(16)
		}
		printHtmlPart(17)
		if (continuousScroll) {
			printHtmlPart(16)
		}
		printHtmlPart(18)
		expressionOut.print(launchSource)
		printHtmlPart(19)
		if (launchIntro) {
			printHtmlPart(16)
		}
		printHtmlPart(17)
		if (launchIntro) {
			printHtmlPart(16)
		}
		printHtmlPart(20)
		expressionOut.print(jdeDicLib)
		printHtmlPart(12)
		expressionOut.print(jdeDicLib)
		printHtmlPart(21)
		// The ?. operator skips encodeAsHTML when the parameter is absent.
		expressionOut.print(params.sessionID?.encodeAsHTML())
		printHtmlPart(22)
		expressionOut.print(params.launchSource?.encodeAsHTML())
		printHtmlPart(23)
		invokeTag('layoutResources','r',80,[:],-1)
	}
	protected void init() {
		this.jspTags = JSP_TAGS
	}
}
