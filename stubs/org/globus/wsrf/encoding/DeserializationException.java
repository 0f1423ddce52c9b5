/* Stand-in for Globus WSRF's DeserializationException (not served on any registry these machines reach). */
package org.globus.wsrf.encoding;

public class DeserializationException extends Exception {
	private static final long serialVersionUID = 1L;

	public DeserializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
