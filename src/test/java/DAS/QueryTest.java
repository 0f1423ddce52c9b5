/*
 * Runs synchronous and asynchronous queries against the local server, connected once for the whole
 * class. submitJob takes the ID the next submit will get from Main_frame.jobID and waits until
 * that ID shows in State or History. The tests then follow the job's rows in JobListManager's
 * models by that ID. In those models column 3 is the status, 7 the data URL and 8 the Operation
 * column with Cancel.
 */
package DAS;

import static DAS.ClientSupport.*;
import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** synchronous and asynchronous queries, Cancel, the details of a job */
public class QueryTest {
	/**
	 * Sums 1 to 20,000,000, which takes long enough for a job to be seen Processing and to be
	 * cancelled; the result is 20,000,000 * 20,000,001 / 2 = 200000010000000.
	 */
	private static final String SLOW = "SELECT SUM(X) FROM SYSTEM_RANGE(1, 20000000)";

	@BeforeClass
	public static void start() throws Exception {
		startClient();
		connect();
	}

	@Test
	public void synchronousQueryShowsItsRows() throws Exception {
		synResultView before = SubmitButtonListener.resultView;
		// Format 2 is VOTable, the third entry of the format box.
		submit("SynchronousQuery", "", 2, "SELECT OBSID, CLASS FROM LAMOST.SPECTRA WHERE SNR > 20 ORDER BY OBSID");
		waitFor(() -> SubmitButtonListener.resultView != before
				&& SubmitButtonListener.resultView.getJLabel().getText().equals("This query completed"));
		assertEquals("OBSID\tCLASS\n101008\tSTAR\n101027\tSTAR\n\n", SubmitButtonListener.resultView.getJTextArea().getText());

		// Save to a folder that is not there
		click(button(SubmitButtonListener.resultView.getContentPane(), "Save"));
		waitFor(() -> shown(FileDialog.class) != null);
		FileDialog fileDialog = shown(FileDialog.class);
		// A folder that does not exist makes the save fail, so the warning is expected instead of
		// a file.
		fileDialog.setDirectory(new File("nowhere").getAbsolutePath());
		fileDialog.setFile("rows.txt");
		// Hidden later on the event thread so this thread can go on to wait for the warning.
		SwingUtilities.invokeLater(() -> fileDialog.setVisible(false));
		assertTrue(message().startsWith("the result is not saved: "));

		submit("SynchronousQuery", "", 2, "SELECT * FROM NOWHERE");
		// A query on an unknown table shows the server's error in a warning instead of a result
		// window.
		assertTrue(message().startsWith("the query failed: Table \"NOWHERE\" not found"));
	}

	@Test
	public void asynchronousJobsEndInHistory() throws Exception {
		String slow = submitJob(0, SLOW);
		String rows = submitJob(2, "SELECT OBSID FROM LAMOST.SPECTRA WHERE CLASS = 'GALAXY'");
		String broken = submitJob(1, "SELECT * FROM NOWHERE");
		// Checked right after submitting, while the job is still Pending.
		assertEquals("Pending", JobListManager.stateModel.getValueAt(row(JobListManager.stateModel, rows), 3));
		// Waits until the slow job is Processing and has a start time, so the
		// Pending-to-Processing step is seen.
		waitFor(() -> row(JobListManager.stateModel, slow) >= 0
				&& "Processing".equals(JobListManager.stateModel.getValueAt(row(JobListManager.stateModel, slow), 3))
				&& !" ".equals(JobListManager.stateModel.getValueAt(row(JobListManager.stateModel, slow), 5)));
		waitFor(() -> row(JobListManager.historyModel, broken) >= 0);
		// Once the broken job is in History, the slow job is expected to have left State.
		assertEquals(-1, row(JobListManager.stateModel, slow));

		assertEquals("Completed", history(slow, 3));
		assertEquals("SUM(X)\n200000010000000\n", read(history(slow, 7)));
		assertEquals("Completed", history(rows, 3));
		// A VOTable job's data URL ends in .vot, and its content has the matching galaxy row.
		assertTrue(history(rows, 7).endsWith(".vot"));
		assertTrue(read(history(rows, 7)).contains("<TR><TD>101016</TD></TR>"));
		assertNotEquals(" ", history(rows, 6));
		// The failed query ends as Error, not Completed.
		assertEquals("Error", history(broken, 3));
	}

	@Test
	public void cancelMovesTheJobToHistory() throws Exception {
		// Two slow jobs, so the one that is cancelled has a neighbour whose outcome is checked
		// afterwards.
		String first = submitJob(0, SLOW);
		String job = submitJob(0, SLOW);

		// a click of Cancel when no row is selected cancels no job
		int cancelled = cancelled();
		SwingUtilities.invokeAndWait(JobListManager.stateTable::clearSelection);
		// The click goes to the editor's button with no row selected.
		click(((CellButtonEditer) JobListManager.stateTable.getColumn("Operation").getCellEditor()).getJbtn());
		// InnerCellButton makes its click with invokeLater after the release, so the queue is
		// drained a few times before the count is compared.
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(() -> {});
		assertEquals(cancelled, cancelled());

		int row = row(JobListManager.stateModel, job);
		// The Operation cell of the job's row; the click lands 5 pixels inside it.
		Rectangle cell = JobListManager.stateTable.getCellRect(row, 8, true);
		click(JobListManager.stateTable, cell.x + 5, cell.y + 5);
		waitFor(() -> row(JobListManager.historyModel, job) >= 0);
		assertEquals("CANCEL", history(job, 3));
		assertEquals(-1, row(JobListManager.stateModel, job));
		// The other job is untouched: it is either still in State or in History without CANCEL.
		assertTrue(row(JobListManager.stateModel, first) >= 0 || row(JobListManager.historyModel, first) >= 0);
		assertFalse("CANCEL".equals(row(JobListManager.historyModel, first) >= 0 ? history(first, 3) : ""));
	}

	@Test
	public void selectedJobShowsItsDetails() throws Exception {
		String job = submitJob(0, SLOW);
		SwingUtilities.invokeAndWait(JobListManager.stateTable::clearSelection);
		SwingUtilities.invokeAndWait(() -> JobListManager.stateTable.setRowSelectionInterval(
				row(JobListManager.stateModel, job), row(JobListManager.stateModel, job)));
		// The State table's tooltip follows the selected row, starting with its ID, the task name
		// "job" that submitJob gives, and the query.
		assertTrue(JobListManager.stateTable.getToolTipText().startsWith("JobID:" + job + "\nTaskName:job\nQueryString:" + SLOW));

		// a History row clicked opens its details where the pointer is
		waitFor(() -> row(JobListManager.historyModel, job) >= 0);
		// Result windows left by earlier tests are closed first.
		for (Window window : Window.getWindows())
			if (window instanceof synResultView)
				SwingUtilities.invokeAndWait(window::dispose);
		// History is tab 1 of the pane that holds historyTable, so it must be shown before rows
		// are selected.
		SwingUtilities.invokeAndWait(() -> ((JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class,
				JobListManager.historyTable)).setSelectedIndex(1));
		waitFor(JobListManager.historyTable::isShowing);
		int row = row(JobListManager.historyModel, job);
		new Robot().mouseMove(0, 0);	// a row chosen with the pointer away from the table: its details show by the row
		SwingUtilities.invokeAndWait(() -> JobListManager.historyTable.setRowSelectionInterval(row, row));
		waitFor(() -> shown(HistoryInfo.class) != null);
		// The selection is cleared so that selecting the same row again fires a new selection and
		// opens a new details window.
		SwingUtilities.invokeAndWait(() -> { shown(HistoryInfo.class).dispose(); JobListManager.historyTable.clearSelection(); });
		new Robot().mouseMove(JobListManager.historyTable.getLocationOnScreen().x + 20, JobListManager.historyTable.getLocationOnScreen().y + 5);
		SwingUtilities.invokeAndWait(() -> JobListManager.historyTable.setRowSelectionInterval(row, row));
		waitFor(() -> shown(HistoryInfo.class) != null);
		assertTrue(shown(HistoryInfo.class).getJTextAreaHistory().getText().startsWith("JobID:" + job + "\nTaskName:job\n"));
	}

	/**
	 * Counts History rows whose status is CANCEL; compared before and after a click to see whether
	 * a job was cancelled.
	 */
	private static int cancelled() {
		int cancelled = 0;
		for (int i = 0; i < JobListManager.historyModel.getRowCount(); i++)
			if ("CANCEL".equals(JobListManager.historyModel.getValueAt(i, 3)))
				cancelled++;
		return cancelled;
	}

	/**
	 * The ID is read before the submit, so each submit must add exactly one to Main_frame.jobID
	 * and nothing else may submit in between. The wait accepts History too, because a fast job can
	 * pass through State before it is seen there.
	 */
	private static String submitJob(int format, String ADQL) throws Exception {
		String job = String.valueOf(Main_frame.jobID + 1);
		submit("AsynchronousQuery", "job", format, ADQL);
		waitFor(() -> row(JobListManager.stateModel, job) >= 0 || row(JobListManager.historyModel, job) >= 0);
		return job;
	}

	/**
	 * Fails with an exception if the job is not in History, since row then gives -1.
	 */
	private static String history(String job, int column) {
		return JobListManager.historyModel.getValueAt(row(JobListManager.historyModel, job), column).toString();
	}

	/**
	 * Reads the whole data URL and decodes it as UTF-8.
	 */
	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
