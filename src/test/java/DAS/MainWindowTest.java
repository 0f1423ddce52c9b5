/*
 * JUnit tests that drive the main window against the local server that startClient opens, using
 * ClientSupport's helpers. The methods run in name order and share state: test2 expects no
 * connection yet and an empty tree, test3 connects and fills the tree, and test4 and test5 click
 * and search the nodes it built. Renaming or reordering them changes what each one sees. The tree
 * is read once in start and used by every test.
 */
package DAS;

import static DAS.ClientSupport.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** the window, Connect, the description of a node, the search */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowTest {
	private static JTree tree;

	@BeforeClass
	public static void start() throws Exception {
		startClient();
		tree = Main_frame.mInterfaceDesign.getTree();
	}

	@Test
	public void test1WindowShowsEveryPart() {
		assertTrue(Main_frame.framework.isShowing());
		assertEquals("ChinaVODAS", Main_frame.framework.getTitle());
		assertEquals("Metadata", tree.getModel().getRoot().toString());
		assertEquals(2, Main_frame.mInterfaceDesign.getQueryTabbedPane().getTabCount());
		assertTrue(button(Main_frame.framework.getContentPane(), "Submit").isShowing());
		assertTrue(JobListManager.stateTable.isShowing());
	}

	@Test
	public void test2ConnectAnswersItsMistakes() throws Exception {
		connectTo("http://localhost", 1);
		assertEquals("remote1 connection is error", message());
		connectTo("127.0.0.1", server.getPort());
		assertEquals("malformed URLs", message());
		assertEquals(0, ((TreeNode) tree.getModel().getRoot()).getChildCount());
	}

	@Test
	public void test3ConnectBuildsTheTree() throws Exception {
		connect();
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		assertEquals("Catalog Spectra Image", root.getChildAt(0) + " " + root.getChildAt(1) + " " + root.getChildAt(2));
		assertEquals("SDSS", root.getChildAt(0).getChildAt(0).toString());
		assertEquals("LAMOST", root.getChildAt(1).getChildAt(0).toString());
		assertEquals("DSS", root.getChildAt(2).getChildAt(0).toString());
		TreeNode photoObj = root.getChildAt(0).getChildAt(0).getChildAt(0);
		assertEquals("PHOTOOBJ", photoObj.toString());
		assertEquals("MAG_R", photoObj.getChildAt(3).toString());

		// A Connect while already connected only warns and builds no second tree.
		connectTo("http://localhost", server.getPort());
		assertEquals("The server have been connected", message());
	}

	@Test
	public void test4ClickShowsTheDescription() throws Exception {
		// The description text comes from connectDialog.description, and the click also switches
		// the query pane to tab 1.
		clickNode("Metadata", "Spectra", "LAMOST");
		waitFor(() -> Main_frame.mInterfaceDesign.getQueryTabbedPane().getSelectedIndex() == 1);
		assertEquals("Spectra\nLAMOST DR1 low resolution spectra\n", Main_frame.mInterfaceDesign.getTextArea2().getText());
		clickNode("Metadata", "Catalog", "SDSS", "PHOTOOBJ", "RA");
		waitFor(() -> Main_frame.mInterfaceDesign.getTextArea2().getText().contains("Description:right ascension"));

		// the pop-up trigger opens the pop-up menu
		SwingUtilities.invokeLater(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
		// The event is built with its popupTrigger flag set, so isPopupTrigger holds on any
		// platform and TreeMouseListener shows the menu on the press.
		waitFor(() -> Main_frame.mInterfaceDesign.getPopUpMenu().isShowing());
	}

	@Test
	public void test5SearchSelectsTheNextMatch() throws Exception {
		searchMetadataDialog dialog = openSearch();
		// Takes the key field as the dialog's second component, so a change to
		// searchMetadataDialog's layout order breaks this line.
		JTextField key = (JTextField) dialog.getContentPane().getComponent(1);
		key.setText("ra");
		// The selection is cleared first, so the wait below only ends on a selection the search
		// made.
		SwingUtilities.invokeAndWait(tree::clearSelection);
		click(button(dialog.getContentPane(), "OK"));
		waitFor(() -> tree.getSelectionPath() != null);
		TreePath first = tree.getSelectionPath();
		assertEquals("[Metadata, Catalog, SDSS, PHOTOOBJ, RA]", first.toString());
		click(button(dialog.getContentPane(), "OK"));
		// A second OK with the same key moves on to the next match, found below the first in tree
		// row order.
		waitFor(() -> !first.equals(tree.getSelectionPath()));
		assertEquals("[Metadata, Spectra, LAMOST, SPECTRA, RA]", tree.getSelectionPath().toString());

		// after a match in the last row the search goes on from the first
		key.setText("EPOCH");
		click(button(dialog.getContentPane(), "OK"));
		waitFor(() -> tree.getSelectionPath().toString().equals("[Metadata, Image, DSS, PLATES, EPOCH]"));
		key.setText("ra");
		click(button(dialog.getContentPane(), "OK"));
		waitFor(() -> first.equals(tree.getSelectionPath()));

		key.setText("XYZ");
		click(button(dialog.getContentPane(), "OK"));
		// A key that matches no node only warns and leaves the selection as it was.
		assertEquals("not the search key!", message());

		// Cancel has to close a newly opened dialog too, not only the first one.
		searchMetadataDialog second = openSearch();
		click(button(second.getContentPane(), "Cancel"));
		waitFor(() -> !second.isShowing());
	}

	/**
	 * Waits for the dialog to show, because click only queues its events on the event thread.
	 */
	private static searchMetadataDialog openSearch() throws Exception {
		click(button(Main_frame.framework.getContentPane(), "MetaData"));
		waitFor(() -> shown(searchMetadataDialog.class) != null);
		return shown(searchMetadataDialog.class);
	}

	/**
	 * Expands every node first so each path has a row, matches the row's path against
	 * Arrays.toString of the names, for example "[Metadata, Spectra, LAMOST]", and clicks 5 pixels
	 * inside that row; fails when no row matches.
	 */
	private static void clickNode(String... names) throws Exception {
		SwingUtilities.invokeAndWait(() -> searchMetadataDialog.expandAll(tree, new TreePath(tree.getModel().getRoot())));
		for (int row = 0; row < tree.getRowCount(); row++)
			if (tree.getPathForRow(row).toString().equals(java.util.Arrays.toString(names))) {
				Rectangle bounds = tree.getRowBounds(row);
				click(tree, bounds.x + 5, bounds.y + 5);
				return;
			}
		fail("no node " + String.join("/", names));
	}
}
