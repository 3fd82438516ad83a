/*
 * Renders an HTML results fragment: a header block with the current date, the number of rows in
 * tableData and fields split from sysLibTypeFileMember, then a table whose headings come from
 * tableHeaders and whose body holds every cell of every row in tableData. Fixed markup is written
 * by numbered printHtmlPart calls in a set order, with values written between them through
 * expressionOut, which applies the html codec.
 */
import org.apache.commons.lang.StringUtils

public class gsp_DBU_dbu_printResults_gsp extends org.codehaus.groovy.grails.web.pages.GroovyPage {
public static final Map JSP_TAGS = new HashMap()
@Override
protected void init() {
	this.jspTags = JSP_TAGS
}

public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556595L
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'

String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_printResults.gsp" }
public Object run() {
	Writer out = getOut()
	Writer expressionOut = getExpressionOut()
	registerSitemeshPreprocessMode()
	printHtmlPart(0)
// Both this check and the one below depend on having more than two headers; with two or fewer,
// part 6 is written in place of part 5.
if(tableHeaders.size() > 2) {
printHtmlPart(1)
}
printHtmlPart(2)
// splitPreserveAllTokens keeps empty tokens, so "A--B" gives ["A","","B"] and each field keeps its
// position; indices 0 and 2 to 5 are read, so at least six tokens are needed.
invokeTag('set','g',10,['var':("fileInfo"),'value':(StringUtils.splitPreserveAllTokens((String) sysLibTypeFileMember, '-'))],-1)
printHtmlPart(3)
expressionOut.print(new Date())
printHtmlPart(4)
if(tableHeaders.size() > 2) {
printHtmlPart(5)
}
else {
printHtmlPart(6)
}
printHtmlPart(7)
expressionOut.print(tableData.size())
printHtmlPart(8)
expressionOut.print(fileInfo[0])
printHtmlPart(9)
expressionOut.print(fileInfo[2])
printHtmlPart(10)
expressionOut.print(fileInfo[3])
printHtmlPart(11)
expressionOut.print(fileInfo[4])
printHtmlPart(12)
expressionOut.print(fileInfo[5])
printHtmlPart(13)
// Each header becomes one heading cell, in list order.
for( header in tableHeaders ) {
printHtmlPart(14)
expressionOut.print(header)
printHtmlPart(15)
}
printHtmlPart(16)
for( row in tableData ) {
printHtmlPart(17)
// Each row is iterated as a collection, and every cell is printed between parts 18 and 19.
for( cell in row ) {
printHtmlPart(18)
expressionOut.print(cell)
printHtmlPart(19)
}
printHtmlPart(20)
}
printHtmlPart(21)
}
}
