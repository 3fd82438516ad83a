/*
 * Renders tableData, a collection of maps, as an HTML table. Header cells come from the first
 * map's keys, each written with a zero-based index. Each map then becomes one row of HTML-encoded
 * values. An empty collection writes fragment 15 instead of the table.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_editObjectView_databaseRelationsMetaTab_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()

	public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
	public static final long LAST_MODIFIED = 1516722556619L
	public static final String EXPRESSION_CODEC = "none"
	public static final String STATIC_CODEC = "none"
	public static final String OUT_CODEC = "none"
	public static final String TAGLIB_CODEC = "none"

	String getGroovyPageFileName() { "/WEB-INF/grails-app/views/editObjectView/_databaseRelationsMetaTab.gsp" }
	Object run() {
		Writer expressionOut = getExpressionOut()
		registerSitemeshPreprocessMode()
		printHtmlPart(0)
		if (tableData.size()>0) {
			printHtmlPart(1)
			int index=0
			// Every row is visited here, but rows after the first only write fragments 2 and 8.
			for( relationData in (tableData) ) {
				printHtmlPart(2)
				// column headers come from the keys of the first row only
				if (index==0) {
					printHtmlPart(3)
					int key_index=0
					for( key in (relationData.keySet()) ) {
						printHtmlPart(4)
						// For keys [a, b] this prints 0 and then 1, one number per header cell.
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
			// Cells follow each map's own iteration order, so they line up with the headers only
			// when every map orders its keys as the first does.
			for( relationData in (tableData) ) {
				printHtmlPart(10)
				int value_index=0
				for( value in (relationData.values()) ) {
					printHtmlPart(11)
					// Null values skip encoding through ?.
					expressionOut.print(value?.encodeAsHTML())
					printHtmlPart(12)
					value_index++
				}
				printHtmlPart(13)
			}
			printHtmlPart(14)
		}
		else {
			printHtmlPart(15)
		}
		printHtmlPart(0)
	}
	protected void init() {
		this.jspTags = JSP_TAGS
	}
}
