/*
 * Stand-in for the IBM i system, which these machines lack. It answers the request lines of
 * com.renmelor.dbu.SystemObject (tab-separated, each reply ended by a "." line) from the users,
 * files, applications and save files in ibmi.json, on localhost at the dbu.as400.port setting (default 8476).
 * Its licence answer always refuses a good sign-on, and a connection whose sign-on was refused
 * answers nothing else.
 */
package stubs

import groovy.json.JsonSlurper

class IbmiHost {
	Map data
	ServerSocket server

	static void main(String[] args) {
		start(Integer.getInteger('dbu.as400.port', 8476))
	}

	static IbmiHost start(int port) {
		IbmiHost host = new IbmiHost(data: new JsonSlurper().parse(IbmiHost.getResource('/ibmi.json') ?: new File('stubs/ibmi.json')),
				server: new ServerSocket(port, 50, InetAddress.getLoopbackAddress()))
		Thread.start {
			try {
				while (true) {
					Socket socket = host.server.accept()
					Thread.start { host.serve(socket) }
				}
			} catch (SocketException closed) {
			}
		}
		return host
	}

	void serve(Socket socket) {
		Map<String, Map> cursors = [:]
		boolean refused = false
		socket.withStreams { input, output ->
			PrintWriter out = new PrintWriter(new OutputStreamWriter(output, 'UTF-8'), true)
			input.newReader('UTF-8').eachLine { String line ->
				String[] request = line.split('\t', -1)
				// Once a sign-on has been refused, the connection answers nothing else.
				(refused && request[0] != 'SIGNON' ? ['ERR NOAUTH'] : answer(request, cursors)).each { out.println(it) }
				refused = refused || request[0] == 'SIGNON'
				out.println('.')
			}
		}
	}

	List<String> answer(String[] request, Map<String, Map> cursors) {
		switch (request[0]) {
			case 'SIGNON':
				Map user = data.users[request[1]]
				return [user?.password != request[2] ? 'PWDINV' : user.disabled ? 'USRDSBLD' : 'NOAUTH']
			case 'DBUAUT':
				Map user = data.users[request[1]]
				if (user == null)
					return ["DBU0001 User ${request[1]} not found".toString()]
				if (request[2] == 'EDTUSR')
					user.info = request[3]
				return [request[2] == 'CHKUSR' ? (user.info ?: '0000000') : '0000000']
			case 'FIELDS':
				if (request[2] == '*DBUAPP') {
					List files = data.apps["${request[1]}/${request[3]}".toString()]
					return files ? [(['APP', files.size()] + files[(request[4] as int) - 1].split('/', -1).toList()).join('\t')] : ['ERR']
				}
				String library = resolve(request[1], request[3])
				Map file = data.libraries[library]?.get(request[3])
				if (file == null)
					return ['ERR']
				return [[library, file.format, file.fields.sum { it[2] }, file.access, file.members[0].name].join('\t')] +
						file.fields.collect { it.join('\t') }
			case 'MEMBERS':
				return data.libraries[resolve(request[1], request[2])][request[2]].members.collect { [it.name, '', '', '', it.text].join('\t') }
			case 'SAVF':
				return [data.savefiles["${request[1]}/${request[2]}".toString()] ?: '']
			case 'CLOSE':
				cursors.remove(request[1])
				return []
			default:
				return read(request, cursors)
		}
	}

	/** GETNXT gives the page after the last one read, GETPRV the page before it. */
	List<String> read(String[] request, Map<String, Map> cursors) {
		String library = resolve(request[2], request[3])
		Map file = data.libraries[library][request[3]]
		List records = (request[4] in ['', '*FIRST'] ? file.members[0] : file.members.find { it.name == request[4] }).records
		Map cursor = cursors.get(request[1], [top: 0, next: 0])
		int count = request[6] as int
		int start = request[0] == 'GETNXT' ? cursor.next : Math.max(0, cursor.top - count)
		List page = (request[0] == 'GETPRV' && cursor.top == 0) ? [] : records.subList(Math.min(start, records.size()), Math.min(start + count, records.size()))
		if (page) {
			cursor.top = start
			cursor.next = start + page.size()
		}
		String message = page ? '' : request[0] == 'GETNXT' ? 'End of file' : 'Beginning of file'
		String amd = ' ' * 13 + library.padRight(10) + request[3].padRight(10)
		return [[library, message, message, records ? '0' : '1'].join('\t'), amd.padRight(70) + file.format.padRight(10)] + page
	}

	String resolve(String library, String file) {
		return library == '*LIBL' ? data.libraries.find { it.value.containsKey(file) }?.key : library
	}
}
