/* Stand-in for Globus WSRF's SerializationException (not served on any registry these machines reach). */
package org.globus.wsrf.encoding;

public class SerializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public SerializationException(String message) {
		super(message);
	}
}
