/* Stand-in for PLASTIC's CommonMessageConstants (not served on any registry these machines reach): the messages used here. */
package org.votech.plastic;

import java.net.URI;

public interface CommonMessageConstants {
	URI GET_NAME = URI.create("ivo://votech.org/info/getName");
	URI VOTABLE_LOAD = URI.create("ivo://votech.org/votable/load");
	URI VOTABLE_LOAD_FROM_URL = URI.create("ivo://votech.org/votable/loadFromURL");
	URI VOTABLE_LOADED_EVENT = URI.create("ivo://votech.org/votable/event/loaded");
}
