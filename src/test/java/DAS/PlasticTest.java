/*
 * Checks that a synchronous result can be sent to tools registered with the hub that start opens,
 * and that the scratch program tmp sends through that hub. start points user.home at a new
 * temporary folder before the hub and the client start. The no-hub test points user.home at an
 * empty folder and puts it back in finally, so the other tests keep finding the hub. Each call of
 * result submits a new query and waits for its own window.
 */
package DAS;

import static DAS.ClientSupport.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.PlasticHub;

/** a result sent to a desktop tool through the local PLASTIC hub, and the scratch program that sends one */
public class PlasticTest {
	/**
	 * The text both tools must receive, the same rows QueryTest expects in the result area.
	 */
	private static final String ROWS = "OBSID\tCLASS\n101008\tSTAR\n101027\tSTAR\n\n";
	private static final PlasticHub.Tool topcat = new PlasticHub.Tool("TOPCAT");
	private static final PlasticHub.Tool aladin = new PlasticHub.Tool("Aladin");
	private static String home;

	@BeforeClass
	public static void start() throws Exception {
		home = Files.createTempDirectory("home").toString();
		System.setProperty("user.home", home);
		PlasticHub hub = new PlasticHub(1099);
		hub.registerRMI("TOPCAT", new ArrayList<Object>(), topcat);
		hub.registerRMI("Aladin", new ArrayList<Object>(), aladin);
		startClient();
		connect();
	}

	@Test
	public void votableResultGoesToTheToolChosen() throws Exception {
		// Format 0 is CSV, the first entry of the format box.
		AbstractButton disabled = result(0, "ALADIN");	// a CSV result: nothing is sent
		click(disabled);
		click(result(2, "TOPCAT"));
		waitFor(() -> topcat.loaded.size() == 1);
		assertEquals(ROWS, topcat.loaded.get(0));
		// Only checked once the second send has arrived, so a send caused by the earlier CSV click
		// would already be counted.
		assertTrue(aladin.loaded.isEmpty());

		click(result(2, "ALADIN"));
		waitFor(() -> aladin.loaded.size() == 1);
		assertEquals(ROWS, aladin.loaded.get(0));
	}

	@Test
	public void userIsToldThatNoHubRuns() throws Exception {
		// The result window is opened while the hub can still be found; only the click happens
		// without it.
		AbstractButton item = result(2, "TOPCAT");
		System.setProperty("user.home", Files.createTempDirectory("nohub").toString());
		try {
			click(item);
			assertEquals("no PLASTIC hub is running", message());
		} finally {
			System.setProperty("user.home", home);
		}
	}

	@Test
	public void scratchProgramSendsThroughTheHub() throws Exception {
		// Standard output is captured and restored in finally, so a failing tmp.main cannot leave
		// it redirected for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			tmp.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains(
				"VO-DAS sends ivo://votech.org/votable/loadFromURL [file:///C:/das/DATA/Catalog/vizier_votable.xml]"));
		assertTrue(printed.toString().contains("TOPCAT cannot load file:///C:/das/DATA/Catalog/vizier_votable.xml"));
	}

	/** the item of a new result window of that format */
	private static AbstractButton result(int format, String item) throws Exception {
		// The window held before the submit tells the wait apart from the new one.
		synResultView before = SubmitButtonListener.resultView;
		submit("SynchronousQuery", "", format, "SELECT OBSID, CLASS FROM LAMOST.SPECTRA WHERE SNR > 20 ORDER BY OBSID");
		waitFor(() -> SubmitButtonListener.resultView != before
				&& SubmitButtonListener.resultView.getJLabel().getText().equals("This query completed"));
		// The send items are looked up in the new window's menu bar.
		return button(SubmitButtonListener.resultView.getJMenuBar(), item);
	}
}
