/*
 * Stand-in for WS-Addressing's endpoint reference (Globus' org.apache.axis.message.addressing, not served on
 * any registry these machines reach): the address of a DAS service and the key of the job resource behind it.
 */
package org.apache.axis.message.addressing;

public class EndpointReferenceType {
	private final String address;
	private final String key;

	public EndpointReferenceType(String address, String key) {
		this.address = address;
		this.key = key;
	}

	public String getAddress() {
		return address;
	}

	public String getKey() {
		return key;
	}
}
