/* Stand-in for the WSRF fault (not served on any registry these machines reach): the server knows no such resource. */
package org.oasis.wsrf.properties;

import java.rmi.RemoteException;

public class ResourceUnknownFaultType extends RemoteException {
	private static final long serialVersionUID = 1L;

	public ResourceUnknownFaultType(String message) {
		super(message);
	}
}
