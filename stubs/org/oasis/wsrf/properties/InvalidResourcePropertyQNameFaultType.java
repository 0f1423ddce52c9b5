/* Stand-in for the WSRF fault (not served on any registry these machines reach): the resource has no such property. */
package org.oasis.wsrf.properties;

import java.rmi.RemoteException;

public class InvalidResourcePropertyQNameFaultType extends RemoteException {
	private static final long serialVersionUID = 1L;
}
