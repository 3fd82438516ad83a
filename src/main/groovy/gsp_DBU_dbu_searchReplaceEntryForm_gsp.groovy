/*
 * Renders the search-or-replace entry form partial. It loads the "search-replace-entry" resource
 * module, then writes an inline script whose body embeds the entry type, method and field, value
 * and type data. After that it writes static markup, part of which changes when entryType is
 * "search". entryType and entryMethod must be non-null, because both are capitalized.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_searchReplaceEntryForm_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_searchReplaceEntryForm.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
invokeTag('require','r',1,['module':("search-replace-entry")],-1)
printHtmlPart(0)
// Body closure 1 is run by the script tag below, which interleaves static parts 1 to 6 with the
// five model values in that order.
createTagBody(1, {->
printHtmlPart(1)
expressionOut.print(entryType)
printHtmlPart(2)
expressionOut.print(entryMethod)
printHtmlPart(3)
expressionOut.print(fieldNameData)
printHtmlPart(4)
expressionOut.print(valueData)
printHtmlPart(5)
expressionOut.print(typeData)
printHtmlPart(6)
})
invokeTag('script','r',14,[:],1)
printHtmlPart(7)
invokeTag('layoutResources','r',16,[:],-1)
printHtmlPart(8)
// Static part 9 is written for searches and part 10 for every other type, such as "replace".
if(entryType == "search") {
printHtmlPart(9)
}
else {
printHtmlPart(10)
}
printHtmlPart(11)
// For example, entryMethod "regex" prints "Regex". A null value throws here.
expressionOut.print(entryMethod.capitalize())
printHtmlPart(12)
expressionOut.print(entryType.capitalize())
printHtmlPart(13)
// Parts 14 and 16 appear only in search mode, so replace mode leaves out that markup.
if(entryType == "search") {
printHtmlPart(14)
}
printHtmlPart(15)
if(entryType == "search") {
printHtmlPart(16)
}
printHtmlPart(17)
invokeTag('layoutResources','r',76,[:],-1)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1516722556601L
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
