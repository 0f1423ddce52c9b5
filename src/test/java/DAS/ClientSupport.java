package DAS;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import standin.DASServer;

/** starts the client as a user does, against a stand-in DAS server on this machine, and drives it */
class ClientSupport {
	/**
	 * This is set by startClient, and it is read for its port by connect.
	 */
	static DASServer server;

	static {
		// MouseEvent made ready before a window is shown: made on the event thread while the X toolkit's thread
		// makes it too, the two wait for each other
		MouseEvent.getMouseModifiersText(0);
	}

	/** a stand-in server, empty Job and History folders, and the main window */
	static void startClient() throws Exception {
		clean();
		// Callers ask getPort for the port rather than assuming one.
		server = new DASServer(0);
		showWindow();
	}

	/** the main window, as Main_frame.main opens it, the server field pointed at this machine */
	static void showWindow() throws Exception {
		System.setProperty("das.server", "http://localhost");
		Main_frame.main(new String[0]);
	}

	static void clean() {
		for (String folder : new String[] { "Job", "History" }) {
			File[] files = new File(folder).listFiles();
			// listFiles gives null for a missing folder, so a first run without the folders
			// passes. A failed delete is ignored.
			for (int i = 0; files != null && i < files.length; i++)
				files[i].delete();
		}
	}

	/** File -> Connect..., the server and port typed in, Connect clicked */
	static void connectTo(String address, int port) throws Exception {
		click(button(Main_frame.framework.getContentPane(), "Connect..."));
		// The click is only queued, so this waits until the dialog shows.
		waitFor(() -> Main_frame.mConnectDialog != null && Main_frame.mConnectDialog.isShowing());
		connectDialog dialog = Main_frame.mConnectDialog;
		// Clearing the field makes the next connectTo wait for a new dialog instead of taking this
		// one.
		Main_frame.mConnectDialog = null;
		dialog.getJTextFieldServer().setText(address);
		dialog.getJTextFieldPort().setText(String.valueOf(port));
		// This returns before the connection is tried. Callers wait on isConnected or read
		// message().
		click(button(dialog.getContentPane(), "Connect"));
	}

	static void connect() throws Exception {
		connectTo("http://localhost", server.getPort());
		waitFor(() -> Main_frame.isConnected == 1);
	}

	/** types the query of that type and format and clicks Submit */
	static void submit(String type, String taskName, int format, String ADQL) throws Exception {
		// The fields are set on the event thread and finished before the Submit click is queued
		// behind them.
		SwingUtilities.invokeAndWait(() -> {
			Main_frame.mInterfaceDesign.getComboBox().setSelectedItem(type);
			Main_frame.mInterfaceDesign.getComboBox2().setSelectedIndex(format);
			Main_frame.mInterfaceDesign.getTaskNameField().setText(taskName);
			Main_frame.mInterfaceDesign.getTextArea1().setText(ADQL);
		});
		click(button(Main_frame.framework.getContentPane(), "Submit"));
	}

	/** the row of the job in a State or History model, or -1 */
	static int row(DefaultTableModel model, String jobID) {
		for (int i = 0; i < model.getRowCount(); i++)
			if (jobID.equals(model.getValueAt(i, 0)))
				return i;
		return -1;
	}

	/** the button or menu item of that text under root */
	static AbstractButton button(Container root, String text) {
		// A JMenu keeps its items in its pop-up, not among its children. The search is
		// depth-first, and the first match wins.
		for (Component child : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			AbstractButton found = child instanceof Container ? button((Container) child, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** a press, a release and a click of the left button at x, y */
	static void click(Component component, int x, int y) {
		// The click is queued on the event thread and returns at once. Only the press carries
		// BUTTON1_DOWN_MASK, as a real press does.
		SwingUtilities.invokeLater(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(),
						id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	static void click(Component component) {
		click(component, 1, 1);
	}

	/** the window of that type that is showing, or null */
	static <T extends Window> T shown(Class<T> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return type.cast(window);
		return null;
	}

	/** the message of the warning shown, which is closed */
	static String message() throws Exception {
		// This tries 300 times, 100 ms apart, so it waits up to 30 s. The dialog is disposed so
		// the next call cannot return the same message.
		for (int i = 0; i < 300; i++, Thread.sleep(100))
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof JDialog
						&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
					Object message = ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage();
					SwingUtilities.invokeAndWait(window::dispose);
					return message.toString().trim();
				}
		throw new AssertionError("no message is shown");
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This waits up to 600 × 100 ms = 60 s. The condition is checked once more after the loop,
		// so a last-moment true still passes.
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue("waited 60 s in vain", condition.getAsBoolean());
	}
}
