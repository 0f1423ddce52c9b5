/*
 * A main method that registers with the local PLASTIC hub without callbacks and asks it to load a
 * fixed VOTable file.
 */
package DAS;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.votech.plastic.PlasticHubListener;

import uk.ac.starlink.plastic.PlasticUtils;

public class tmp
{
	public static void main(String[] args) throws IOException, URISyntaxException
	{
		plastic();
	
	
	}
	
	public static void plastic() throws IOException, URISyntaxException
	{
		PlasticHubListener hub = PlasticUtils.getLocalHub();
		// The returned id names the sender in the request and unregister calls.
		URI id = hub.registerNoCallBack("VO-DAS");
		URI message = new URI("ivo://votech.org/votable/loadFromURL");
		List l = new ArrayList();
		l.add("file:///C:/das/DATA/Catalog/vizier_votable.xml");
		hub.request(id, message, l);
		hub.unregister(id);
	}
	
	
}
