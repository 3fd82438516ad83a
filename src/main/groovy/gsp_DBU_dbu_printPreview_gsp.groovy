/*
 * Renders a print preview page. It requires the print-preview module, emits an inline script and
 * resource links, and may write one extra HTML part. It then renders the printResults template and
 * ends with another resource-links call.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_printPreview_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_printPreview.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
invokeTag('require','r',1,['module':("print-preview")],-1)
printHtmlPart(0)
createClosureForHtmlPart(1, 1)
invokeTag('script','r',7,[:],1)
printHtmlPart(0)
invokeTag('layoutResources','r',8,[:],-1)
printHtmlPart(2)
 // Part 3 is written only when there are more than two headers: three headers include it, while
 // two skip it.
 if (tableHeaders.size() > 2) { 
printHtmlPart(3)
 } 
printHtmlPart(4)
invokeTag('render','g',28,['template':("printResults")],-1)
printHtmlPart(5)
invokeTag('layoutResources','r',47,[:],-1)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1751993643842L
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
