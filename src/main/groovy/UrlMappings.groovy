/**
 * Routes request paths to controller actions, sending the root and several fixed paths to the dbu,
 * ajaxRequest and vs controllers, with a generic controller/action/id fallback and views for 404
 * and 500 errors.
 */
class UrlMappings {
	
	/**
	 * Each $name segment becomes a request parameter, and a trailing ? makes that segment
	 * optional.
	 */
	static mappings = {
		"/$controller/$action?/$id?"{
			// The empty constraints block means no segment is checked, so /dbu/printResults/7
			// gives controller dbu, action printResults and id 7.
			constraints {}
		}
		
		"/"(controller: "dbu", action: "renderTemplateLayout")
		"/testConn"(controller: "dbu", action: "testConnection")
		"/DownloadSAVF"(controller: "dbu", action: "DownloadSAVF")
		"/ajax/$targetController/$targetAction?"(controller: "ajaxRequest", action: "index")
		"/printResults"(controller: "dbu", action: "printResults")
		"/shutdown"(controller: "dbu", action: "shutdownCurrentObjectAsync")
		
		// mappings for error page handling
		"404"(view:'errorPage/_404')
		"500"(view:'errorPage/_500')
		
		"/q/$encodedParams"(controller: "dbu", action: "renderTemplateLayout")
		"/session/cleanup/$sessionID"(controller: "dbu", action: "cleanupSessionAsync")
		
		// mappings for VS
		"/connection/checkSystem"(controller: "vs", action: "checkSystem")
		"/connection/add"(controller: "vs", action: "addUpdConnection")
		
		
		
	}
}
