/* Stand-in for PLASTIC's PlasticListener (not served on any registry these machines reach): an application that the hub calls. */
package org.votech.plastic;

import java.net.URI;
import java.util.List;

public interface PlasticListener {
	Object perform(URI sender, URI message, List args);
}
