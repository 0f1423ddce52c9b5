package DAS;

import static DAS.ClientSupport.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** jobs 5 to 8: synchronous and asynchronous queries, Cancel, the details of a job */
public class QueryTest {
	private static final String SLOW = "SELECT SUM(X) FROM SYSTEM_RANGE(1, 20000000)";

	@BeforeClass
	public static void start() throws Exception {
		startClient();
		connect();
	}

	@Test
	public void synchronousQueryShowsItsRows() throws Exception {
		synResultView before = SubmitButtonListener.resultView;
		submit("SynchronousQuery", "", 2, "SELECT OBSID, CLASS FROM LAMOST.SPECTRA WHERE SNR > 20 ORDER BY OBSID");
		waitFor(() -> SubmitButtonListener.resultView != before
				&& SubmitButtonListener.resultView.getJLabel().getText().equals("This query completed"));
		assertEquals("OBSID\tCLASS\n101008\tSTAR\n101027\tSTAR\n\n", SubmitButtonListener.resultView.getJTextArea().getText());

		submit("SynchronousQuery", "", 2, "SELECT * FROM NOWHERE");
		assertEquals("the result is nothing!", message());
	}

	@Test
	public void asynchronousJobsEndInHistory() throws Exception {
		String slow = submitJob(0, SLOW);
		String rows = submitJob(2, "SELECT OBSID FROM LAMOST.SPECTRA WHERE CLASS = 'GALAXY'");
		String broken = submitJob(1, "SELECT * FROM NOWHERE");
		assertEquals("Pending", JobListManager.stateModel.getValueAt(row(JobListManager.stateModel, rows), 3));
		waitFor(() -> row(JobListManager.stateModel, slow) >= 0
				&& "Processing".equals(JobListManager.stateModel.getValueAt(row(JobListManager.stateModel, slow), 3))
				&& !" ".equals(JobListManager.stateModel.getValueAt(row(JobListManager.stateModel, slow), 5)));
		waitFor(() -> row(JobListManager.historyModel, broken) >= 0);
		assertEquals(-1, row(JobListManager.stateModel, slow));

		assertEquals("Completed", history(slow, 3));
		assertEquals("SUM(X)\n200000010000000\n", read(history(slow, 7)));
		assertEquals("Completed", history(rows, 3));
		assertTrue(history(rows, 7).endsWith(".vot"));
		assertTrue(read(history(rows, 7)).contains("<TR><TD>101016</TD></TR>"));
		assertNotEquals(" ", history(rows, 6));
		assertEquals("Error", history(broken, 3));
	}

	@Test
	public void cancelMovesTheJobToHistory() throws Exception {
		String first = submitJob(0, SLOW);
		String job = submitJob(0, SLOW);
		int row = row(JobListManager.stateModel, job);
		Rectangle cell = JobListManager.stateTable.getCellRect(row, 8, true);
		click(JobListManager.stateTable, cell.x + 5, cell.y + 5);
		waitFor(() -> row(JobListManager.historyModel, job) >= 0);
		assertEquals("CANCEL", history(job, 3));
		assertEquals(-1, row(JobListManager.stateModel, job));
		assertTrue(row(JobListManager.stateModel, first) >= 0 || row(JobListManager.historyModel, first) >= 0);
		assertFalse("CANCEL".equals(row(JobListManager.historyModel, first) >= 0 ? history(first, 3) : ""));
	}

	@Test
	public void selectedJobShowsItsDetails() throws Exception {
		String job = submitJob(0, SLOW);
		SwingUtilities.invokeAndWait(JobListManager.stateTable::clearSelection);
		SwingUtilities.invokeAndWait(() -> JobListManager.stateTable.setRowSelectionInterval(
				row(JobListManager.stateModel, job), row(JobListManager.stateModel, job)));
		assertTrue(JobListManager.stateTable.getToolTipText().startsWith("JobID:" + job + "\nTaskName:job\nQueryString:" + SLOW));

		// a History row clicked opens its details where the pointer is
		waitFor(() -> row(JobListManager.historyModel, job) >= 0);
		for (Window window : Window.getWindows())
			if (window instanceof synResultView)
				SwingUtilities.invokeAndWait(window::dispose);
		SwingUtilities.invokeAndWait(() -> ((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class,
				JobListManager.historyTable)).setSelectedIndex(1));
		waitFor(JobListManager.historyTable::isShowing);
		new Robot().mouseMove(JobListManager.historyTable.getLocationOnScreen().x + 20, JobListManager.historyTable.getLocationOnScreen().y + 5);
		SwingUtilities.invokeAndWait(() -> JobListManager.historyTable.setRowSelectionInterval(
				row(JobListManager.historyModel, job), row(JobListManager.historyModel, job)));
		waitFor(() -> shownDetails() != null);
		assertTrue(shownDetails().getJTextAreaHistory().getText().startsWith("JobID:" + job + "\nTaskName:job\n"));
	}

	private static HistoryInfo shownDetails() {
		for (Window window : Window.getWindows())
			if (window instanceof HistoryInfo && window.isShowing())
				return (HistoryInfo) window;
		return null;
	}

	private static String submitJob(int format, String ADQL) throws Exception {
		String job = String.valueOf(Main_frame.jobID + 1);
		submit("AsynchronousQuery", "job", format, ADQL);
		waitFor(() -> row(JobListManager.stateModel, job) >= 0 || row(JobListManager.historyModel, job) >= 0);
		return job;
	}

	private static String history(String job, int column) {
		return JobListManager.historyModel.getValueAt(row(JobListManager.historyModel, job), column).toString();
	}

	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
