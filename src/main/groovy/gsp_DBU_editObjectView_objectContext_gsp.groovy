/*
 * Renders the context of the edited object: the page variables system, library, object and member,
 * each HTML-encoded and printed in that fixed order between static HTML parts 0 to 4.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_editObjectView_objectContext_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
	public static final long LAST_MODIFIED = 1516722556643
	public static final String EXPRESSION_CODEC = 'none'
	public static final String STATIC_CODEC = 'none'
	public static final String OUT_CODEC = 'none'
	public static final String TAGLIB_CODEC = 'none'
	
	
	String getGroovyPageFileName() { '/WEB-INF/grails-app/views/editObjectView/_objectContext.gsp' }
	public Object run() {
		Writer out = getOut()
		Writer expressionOut = getExpressionOut()
		registerSitemeshPreprocessMode()
		printHtmlPart(0)
		// The safe-navigation call lets a missing value reach the print call as null instead of
		// throwing.
		expressionOut.print(system?.encodeAsHTML())
		printHtmlPart(1)
		expressionOut.print(library?.encodeAsHTML())
		printHtmlPart(2)
		expressionOut.print(object?.encodeAsHTML())
		printHtmlPart(3)
		expressionOut.print(member?.encodeAsHTML())
		printHtmlPart(4)
	}
	protected void init() {
		this.jspTags = JSP_TAGS
	}
}
