/*
 * Works on mouse press, not click. It writes the result text area to a temporary file and
 * registers with the hub without a callback. It then asks every registered application for its
 * name, and sends a load request for the file's URI only to the one whose name matches. Finally it
 * unregisters, and it warns in a dialog when no tool matched or the hub could not be reached.
 */
package DAS;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.votech.plastic.CommonMessageConstants;
import org.votech.plastic.PlasticHubListener;

import uk.ac.starlink.plastic.PlasticUtils;

/**
 * @describe : listener of synResultView's items ALADIN and TOPCAT: sends the result, written to a file,
 * through the local PLASTIC hub to the tool whose name holds the item's text
 */
public class newPlasticListener extends MouseAdapter {

	@Override
	public void mousePressed(MouseEvent e) {
		JMenuItem menuItem = (JMenuItem) e.getSource();
		// A disabled menu item still delivers mouse events to its listeners, so this check keeps a
		// greyed-out item from sending anything.
		if (!menuItem.isEnabled())
			return;
		try {
			File file = File.createTempFile("VO-DAS", ".txt");
			file.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(file);
			// getBytes() uses the platform's default charset, so the file's encoding depends on
			// the machine running the client.
			fos.write(synResultView.jTextArea.getText().getBytes());
			fos.close();

			PlasticHubListener hub = PlasticUtils.getLocalHub();
			URI plid = hub.registerNoCallBack("VO-DAS");
			Map names = hub.request(plid, CommonMessageConstants.GET_NAME, new ArrayList());
			URI targetId = null;
			// Matching is a case-insensitive substring test, so the item text "TOPCAT" matches a
			// name "topcat". When several names match, the last one met in the map's iteration
			// order wins.
			for (Object id : names.keySet())
				if (String.valueOf(names.get(id)).toLowerCase().contains(menuItem.getText().toLowerCase()))
					targetId = (URI) id;
			if (targetId != null) {
				List args = new ArrayList();
				args.add(file.toURI().toString());
				List<URI> recipientIds = new ArrayList<URI>();
				recipientIds.add(targetId);
				hub.requestToSubset(plid, CommonMessageConstants.VOTABLE_LOAD_FROM_URL, args, recipientIds);
			}
			// Unregistering happens whether or not a target was found, but it is skipped when an
			// IOException is thrown earlier.
			hub.unregister(plid);
			if (targetId == null)
				warn(menuItem.getText() + " is not registered with the PLASTIC hub");
		} catch (IOException e1) {
			// Any IOException lands here, including a failure to create or write the temporary
			// file, and each is reported as a missing hub.
			warn("no PLASTIC hub is running");
		}
	}

	private void warn(String message) {
		JOptionPane.showMessageDialog(synResultView.jTextArea, message, "Warnning", JOptionPane.WARNING_MESSAGE);
	}
}
