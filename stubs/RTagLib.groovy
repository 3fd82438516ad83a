/*
 * Stand-in for the r: tags of the resources plugin, which is not served: r:script writes its body
 * in a script element where it stands; r:require and r:layoutResources write nothing.
 */
package stubs

@grails.artefact.Artefact("TagLib")
class RTagLib {
	static namespace = 'r'

	def require = { attrs -> }

	def layoutResources = { attrs -> }

	def script = { attrs, body ->
		out << '<script>' << body() << '</script>'
	}
}
