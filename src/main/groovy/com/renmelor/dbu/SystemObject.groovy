package com.renmelor.dbu

/**
 * One signed-on IBM i system of a session user. It holds the line link to the host, which answers
 * each request line with reply lines ended by a "." line, and the map of the host sessions that the
 * user's open objects use. The host is the system's address, or the dbu.as400.host setting.
 */
class SystemObject {
	String name
	String ipAddress
	String userName
	String password
	String library
	String launchSource
	String jdeEnv
	private Socket socket
	private BufferedReader reader
	private PrintWriter writer
	private Map<Integer, String> sessions = [:]

	synchronized List<String> send(String... parts) {
		if (socket == null) {
			socket = new Socket(System.getProperty('dbu.as400.host', ipAddress), Integer.getInteger('dbu.as400.port', 8476))
			reader = new BufferedReader(new InputStreamReader(socket.inputStream, 'UTF-8'))
			writer = new PrintWriter(new OutputStreamWriter(socket.outputStream, 'UTF-8'), true)
		}
		writer.println(parts.collect { it ?: '' }.join('\t'))
		List<String> reply = []
		for (String line = reader.readLine(); line != null && line != '.'; line = reader.readLine())
			reply << line
		return reply
	}

	synchronized int getSessionNumberByContext(String context) {
		Integer found = sessions.find { it.value == context }?.key
		return found ?: ((sessions.keySet().max() ?: 0) + 1).with { sessions[it] = context; it }
	}

	synchronized void updateSessionContext(String oldContext, String newContext) {
		sessions.findAll { it.value == oldContext }.each { sessions[it.key] = newContext }
	}

	synchronized void endSession(int sessionNumber) {
		if (sessions.remove(sessionNumber) != null && socket != null)
			send('CLOSE', sessionNumber.toString())
	}

	synchronized void clearAllSessions() {
		new ArrayList<Integer>(sessions.keySet()).each { endSession(it) }
	}

	synchronized void disconnect() {
		socket?.close()
		socket = null
	}
}
