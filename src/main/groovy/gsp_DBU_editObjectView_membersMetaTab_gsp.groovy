/*
 * Renders a table of members from tableData, a list of maps whose keys name the columns and whose
 * values fill each row. totalMembers is set first and decides between the table and the
 * empty-state markup of part 22. Header and cell positions, written as keyIndex and colIndex, both
 * count from zero in map iteration order, so they line up only when every member map has the same
 * key order. A row counts as the current member when its first value matches eoName, or when there
 * is only one member.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_editObjectView_membersMetaTab_gsp extends GroovyPage {
	public static final Map JSP_TAGS = new HashMap()
	public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
	public static final long LAST_MODIFIED = 1516722556640
	public static final String EXPRESSION_CODEC = 'none'
	public static final String STATIC_CODEC = 'none'
	public static final String OUT_CODEC = 'none'
	public static final String TAGLIB_CODEC = 'none'
	
	
	String getGroovyPageFileName() { '/WEB-INF/grails-app/views/editObjectView/_membersMetaTab.gsp' }
	public Object run() {
		Writer out = getOut()
		Writer expressionOut = getExpressionOut()
		registerSitemeshPreprocessMode()
		invokeTag('set','g',1,['var':("totalMembers"),'value':(tableData.size())],-1)
		printHtmlPart(0)
		if(true && (totalMembers > 0)) {
			printHtmlPart(1)
			// header row: column names are taken from the keys of the first member
			int index = 0
			for( memberData in (tableData) ) {
				printHtmlPart(2)
				if(true && (index == 0)) {
					printHtmlPart(3)
					int keyIndex = 0
					for( key in (memberData.keySet()) ) {
						printHtmlPart(4)
						expressionOut.print(keyIndex)
						printHtmlPart(5)
						expressionOut.print(key.trim().encodeAsHTML())
						printHtmlPart(6)
						keyIndex++
					}
					printHtmlPart(7)
				}
				printHtmlPart(8)
				index++
			}
			printHtmlPart(9)
			int index1 = 0
			for( memberData in (tableData) ) {
				printHtmlPart(10)
				// The first value of the map serves as the member's name, trimmed; for example a
				// row whose first value is ' M1 ' gives memberName 'M1'.
				invokeTag('set','g',21,['var':("memberName"),'value':(memberData.values().first().trim())],-1)
				printHtmlPart(2)
				invokeTag('set','g',23,['var':("currentMember"),'value':(memberName == eoName || totalMembers == 1)],-1)
				printHtmlPart(11)
				if(true && (currentMember)) {
					printHtmlPart(12)
				}
				if(true && (isAppChildEo)) {
					printHtmlPart(13)
				}
				printHtmlPart(14)
				// Part 15 is emitted only for rows that got neither part 12 nor part 13 above.
				if(true && (!currentMember && !isAppChildEo)) {
					printHtmlPart(15)
				}
				printHtmlPart(16)
				int colIndex = 0
				for( value in (memberData.values()) ) {
					printHtmlPart(17)
					expressionOut.print(colIndex)
					printHtmlPart(5)
					expressionOut.print(value?.encodeAsHTML())
					// Only the first cell of the current member's row gets the extra part 18.
					if(true && (currentMember && colIndex == 0)) {
						printHtmlPart(18)
					}
					printHtmlPart(19)
					colIndex++
				}
				printHtmlPart(20)
				index1++
			}
			printHtmlPart(21)
		}
		else {
			printHtmlPart(22)
		}
	}
	protected void init() {
		this.jspTags = JSP_TAGS
	}
}
