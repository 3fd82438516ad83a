import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_DBU_dbu_searchReplaceForm_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_searchReplaceForm.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
// Registers static part 0 as body closure 1, which the script tag on the next line writes as its
// content.
createClosureForHtmlPart(0, 1)
invokeTag('script','r',3,[:],1)
printHtmlPart(1)
invokeTag('layoutResources','r',4,[:],-1)
printHtmlPart(2)
// Writes the model values eoPath and the first entry of formats, unescaped, into the static
// markup.
expressionOut.print(eoPath)
printHtmlPart(3)
expressionOut.print(formats[0])
printHtmlPart(4)
      // Counts from zero beside each format. For example, formats ["csv", "xml"] writes 0 with
      // "csv" and then 1 with "xml". Each format string is written twice, once per surrounding
      // static part.
      int i = 0
for( f in (formats) ) {
printHtmlPart(5)
expressionOut.print(i)
printHtmlPart(6)
expressionOut.print(f)
printHtmlPart(7)
expressionOut.print(f)
printHtmlPart(8)
i++
}
printHtmlPart(9)
invokeTag('layoutResources','r',121,[:],-1)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
	this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
public static final long LAST_MODIFIED = 1562879572182L
public static final String EXPRESSION_CODEC = "none"
public static final String STATIC_CODEC = "none"
public static final String OUT_CODEC = "none"
public static final String TAGLIB_CODEC = "none"
}
