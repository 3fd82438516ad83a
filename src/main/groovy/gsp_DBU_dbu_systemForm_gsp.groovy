/*
 * Renders the HTML form partial for entering or editing a DBU system connection, assembling static
 * markup parts with tag calls and HTML-encoded field values. When the request carries an auth or
 * connection error, it first rebuilds its page variables from the submitted params. Later sections
 * branch on the flags isUpdate, isQuickLaunch and isError, and those flags are also emitted into
 * page script.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

public class gsp_DBU_dbu_systemForm_gsp extends GroovyPage {

public static final Map JSP_TAGS = new HashMap()
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1569509145526L
public static final String EXPRESSION_CODEC = 'none'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'

public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/dbu/_systemForm.gsp" }

 def run() {
	Writer out = getOut()
	Writer expressionOut = getExpressionOut()
	registerSitemeshPreprocessMode()
	printHtmlPart(0)
	// On an error round-trip the form is forced into update and error mode with quick launch off,
	// and each field is refilled from the request params rather than the incoming model.
	if (params.authError || params.connError)
	{
	printHtmlPart(1)
	invokeTag('set','g',4,['var':("isUpdate"),'value':(true)],-1)
	printHtmlPart(1)
	invokeTag('set','g',5,['var':("isError"),'value':(true)],-1)
	printHtmlPart(1)
	invokeTag('set','g',7,['var':("isQuickLaunch"),'value':(false)],-1)
	printHtmlPart(2)
	invokeTag('set','g',8,['var':("eoContext"),'value':(params.eoContext)],-1)
	printHtmlPart(1)
	invokeTag('set','g',9,['var':("launchSource"),'value':(params.launchSource)],-1)
	printHtmlPart(1)
	invokeTag('set','g',10,['var':("eoSystem"),'value':(params.eoSystem)],-1)
	printHtmlPart(1)
	invokeTag('set','g',11,['var':("as400Ip"),'value':(params.as400Ip)],-1)
	printHtmlPart(1)
	invokeTag('set','g',12,['var':("userName"),'value':(params.userName)],-1)
	printHtmlPart(1)
	invokeTag('set','g',13,['var':("programLibrary"),'value':(params.programLibrary)],-1)
	printHtmlPart(0)
	}
	printHtmlPart(3)
	// Body 1 of the r:script tag writes the three flags into script markup so client code sees the
	// same mode as the server.
	createTagBody(1, {->
	printHtmlPart(4)
	expressionOut.print(isUpdate)
	printHtmlPart(5)
	expressionOut.print(isQuickLaunch)
	printHtmlPart(6)
	expressionOut.print(isError)
	printHtmlPart(7)
	})
	invokeTag('script','r',17,[:],1)
	printHtmlPart(0)
	if (!isError)
	{
	printHtmlPart(1)
	invokeTag('layoutResources','r',22,[:],-1)
	printHtmlPart(0)
	}
	printHtmlPart(3)
	if (!isError)
	{
	printHtmlPart(8)
	if (isUpdate)
	{
	printHtmlPart(9)
	}
	else
	{
	printHtmlPart(10)
	}
	printHtmlPart(11)
	}
	printHtmlPart(3)
	// A new system gets programLibrary preset to DBU11 before the fields below print it.
	if (!isUpdate)
	{
	printHtmlPart(1)
	invokeTag('set','g',36,['var':("programLibrary"),'value':("DBU11")],-1)
	printHtmlPart(0)
	}
	printHtmlPart(12)
	invokeTag('hiddenField','g',38,['id':("eo_context"),'name':("eo_context"),'value':(eoContext)],-1)
	printHtmlPart(1)
	invokeTag('hiddenField','g',38,['id':("launch_source"),'name':("launch_source"),'value':(launchSource)],-1)
	printHtmlPart(13)
	// Equivalent to !isQuickLaunch || isUpdate, so the system field is left out only for a new
	// quick-launch entry.
	if (!(isQuickLaunch && !isUpdate))
	{
	printHtmlPart(14)
	expressionOut.print(eoSystem?.encodeAsHTML())
	printHtmlPart(15)
	}
	printHtmlPart(16)
	expressionOut.print(as400Ip?.encodeAsHTML())
	printHtmlPart(17)
	// The user name is prefilled for updates, or for quick launch when a DBUQL cookie exists; the
	// same test below picks between parts 21 and 22.
	if (isUpdate || (isQuickLaunch && g.cookie(name:'DBUQL')))
	{
	printHtmlPart(18)
	expressionOut.print(userName?.encodeAsHTML())
	printHtmlPart(19)
	}
	printHtmlPart(20)
	if (isUpdate || (isQuickLaunch && g.cookie(name:'DBUQL')))
	{
	printHtmlPart(21)
	}
	else
	{
	printHtmlPart(22)
	}
	printHtmlPart(23)
	expressionOut.print(userName?.encodeAsHTML())
	printHtmlPart(24)
	expressionOut.print(programLibrary?.encodeAsHTML())
	printHtmlPart(25)
	expressionOut.print(programLibrary?.encodeAsHTML())
	printHtmlPart(26)
	if (!isUpdate && !isError)
	{
	printHtmlPart(27)
	}
	printHtmlPart(28)
	// Layout resources are skipped in error mode, matching the earlier call.
	if (!isError)
	{
	printHtmlPart(1)
	invokeTag('layoutResources','r',80,[:],-1)
	printHtmlPart(0)
	}
	printHtmlPart(0)
}

protected void init() {
	this.jspTags = JSP_TAGS
}
}
