package DAS;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * @describe : a click on a node of the metadata tree shows its description; the pop-up trigger opens the pop-up menu
 */
public class TreeMouseListener extends MouseAdapter {

	@Override
	public void mouseClicked(MouseEvent e) {
		JTree tree = Main_frame.mInterfaceDesign.getTree();
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null)
			return;
		// the ID of a node is the names on its path, as connectDialog writes them
		String ID = "";
		for (Object node : path.getPath())
			ID = ID + node;
		String text = connectDialog.description.get(ID);
		Main_frame.mInterfaceDesign.getTextArea2().setText(text == null ? "" : text);
		Main_frame.mInterfaceDesign.getQueryTabbedPane().setSelectedIndex(1);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopUpMenu(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopUpMenu(e);
	}

	private void showPopUpMenu(MouseEvent e) {
		if (e.isPopupTrigger())
			Main_frame.mInterfaceDesign.getPopUpMenu().show(e.getComponent(), e.getX(), e.getY());
	}
}
