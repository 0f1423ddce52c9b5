/*
 * Stand-in for PLASTIC's PlasticHubListener (not served on any registry these machines reach): the hub as the
 * applications call it, to register, to send a message to all or some of the others, and to unregister.
 */
package org.votech.plastic;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * PLASTIC's hub also offers requestAsynch.
 */
public interface PlasticHubListener {
	URI registerNoCallBack(String name);

	URI registerRMI(String name, List supportedMessages, PlasticListener caller);

	/** the answers of the applications, by their ids */
	Map request(URI sender, URI message, List args);

	Map requestToSubset(URI sender, URI message, List args, List recipientIds);

	void unregister(URI id);
}
