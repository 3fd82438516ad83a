/**
 * Renders a confirmation fragment for a search and replace: it prints actionType and rrn, then one
 * table row for each entry of replaceTableData showing that entry's first four elements, and
 * prints actionType again after the table. Layout resources are requested both before and after
 * the body, and every value is written through the html codec.
 */
public class gsp_DBU_dbu_searchReplaceConfirm_gsp extends org.codehaus.groovy.grails.web.pages.GroovyPage {
public static final Map JSP_TAGS = new HashMap()
@Override
protected void init() {
	this.jspTags = JSP_TAGS
}

public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556598L
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'

String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_searchReplaceConfirm.gsp" }
public Object run() {
	Writer out = getOut()
	Writer expressionOut = getExpressionOut()
	registerSitemeshPreprocessMode()
	invokeTag('layoutResources','r',1,[:],-1)
	printHtmlPart(0)
	expressionOut.print(actionType)
	printHtmlPart(1)
	expressionOut.print(rrn)
	printHtmlPart(2)
	// Each entry must have elements at indices 0 to 3; part 4 is repeated between the cells and
	// part 5 closes the row.
	for( data in replaceTableData ) {
		printHtmlPart(3)
		expressionOut.print(data[0])
		printHtmlPart(4)
		expressionOut.print(data[1])
		printHtmlPart(4)
		expressionOut.print(data[2])
		printHtmlPart(4)
		expressionOut.print(data[3])
		printHtmlPart(5)
	}
	printHtmlPart(6)
	expressionOut.print(actionType)
	printHtmlPart(7)
	invokeTag('layoutResources','r',1,[:],-1)
}
}
