package com.renmelor.dbu.datatypes

/**
 * The aux meta data the host returns with each record fetch: a buffer of
 * AUX_META_DATA_BUFFER_SIZE places whose last 10 hold the record format.
 */
class DbuAuxMetaData {

	static final int AUX_META_DATA_BUFFER_SIZE = 80

	private String buffer

	DbuAuxMetaData() {
		buffer = "".padRight(AUX_META_DATA_BUFFER_SIZE)
	}

	/**
	 * Takes the buffer from the first element of the vector.
	 */
	DbuAuxMetaData(Vector amd) {
		buffer = ((amd ? amd[0] : "") ?: "").toString().padRight(AUX_META_DATA_BUFFER_SIZE)
	}

	String getFormat() {
		return buffer.substring(AUX_META_DATA_BUFFER_SIZE - 10, AUX_META_DATA_BUFFER_SIZE)
	}
}
