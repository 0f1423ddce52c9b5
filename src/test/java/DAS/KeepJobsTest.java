package DAS;

import static DAS.ClientSupport.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import standin.DASServer;

/** Exit keeps the jobs, and the next Connect brings them back */
public class KeepJobsTest {

	/** the first run of the client, a program of its own: one job ended, one running, then File -> Exit */
	public static void main(String[] args) throws Exception {
		// This runs in a process of its own, so Exit can end that JVM without ending the test.
		showWindow();
		connectTo("http://localhost", Integer.parseInt(args[0]));
		waitFor(() -> Main_frame.isConnected == 1);
		submit("AsynchronousQuery", "ended", 0, "SELECT OBSID FROM LAMOST.SPECTRA");
		// Job IDs start at 1. Job 1 must be in History before job 2 is sent.
		waitFor(() -> row(JobListManager.historyModel, "1") >= 0);
		submit("AsynchronousQuery", "running", 1, "SELECT SUM(X) FROM SYSTEM_RANGE(1, 20000000)");
		// Job 2 is still in State when Exit is clicked, so it is written into the Job folder.
		waitFor(() -> row(JobListManager.stateModel, "2") >= 0);
		click(button(Main_frame.framework.getContentPane(), "Exit"));
		// The process has to end through Exit with code 0. The test waits 60 s for it and checks
		// only code 0.
		Thread.sleep(60000);
	}

	@Test
	public void jobsComeBackOnConnect() throws Exception {
		clean();
		server = new DASServer(0);
		// The same java binary and class path are used, and the server's port is passed as
		// args[0].
		Process firstRun = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "DAS.KeepJobsTest", String.valueOf(server.getPort())).inheritIO().start();
		if (!firstRun.waitFor(60, TimeUnit.SECONDS))
			firstRun.destroyForcibly();
		assertEquals(0, firstRun.exitValue());
		assertTrue(new File("Job/job2.xml").exists());
		assertTrue(new File("History/history1.xml").exists());

		// a file that is not XML in either folder is passed over
		Files.writeString(Path.of("Job/job9.xml"), "not XML");
		Files.writeString(Path.of("History/history8.xml"), "not XML");
		showWindow();
		connect();
		assertEquals("ended", JobListManager.historyModel.getValueAt(row(JobListManager.historyModel, "1"), 1));
		assertEquals("Completed", JobListManager.historyModel.getValueAt(row(JobListManager.historyModel, "1"), 3));
		assertEquals("running", JobListManager.stateModel.getValueAt(row(JobListManager.stateModel, "2"), 1));
		// A job file is removed once Connect has read it back.
		assertFalse(new File("Job/job2.xml").exists());

		// the job that the server still runs goes on to History
		waitFor(() -> row(JobListManager.historyModel, "2") >= 0);
		assertEquals("Completed", JobListManager.historyModel.getValueAt(row(JobListManager.historyModel, "2"), 3));
		assertTrue(JobListManager.historyModel.getValueAt(row(JobListManager.historyModel, "2"), 5).toString().startsWith("20"));
		assertEquals(3, Main_frame.jobID);
	}
}
