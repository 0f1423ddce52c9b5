/*
 * Handles a click on Submit by reading the ADQL text, output format and query mode from
 * Main_frame's interface and sending the query through the shared static DASClient. A synchronous
 * query is handed to a new synThread and nothing more happens here. Otherwise a new server
 * resource is created, the query is sent to it, and a Job built from it is appended both to the
 * job list and, as a row, to the State table's model. A missing connection, a failed submission
 * and a submitted job are each reported in the interface's status text field, red for failure and
 * black for success.
 */
package DAS;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.china.vo.das.engine.client.DASClient;

/**
 * @describe : Submit: a synchronous query runs in synThread, an asynchronous one becomes a job of the State table
 */
public class SubmitButtonListener extends MouseAdapter {
	public static synResultView resultView = null;
	public static int format = 0;					// comboBox2's index: 0 CSV, 1 TSV, 2 VOTable
	public static DASClient dasClient = null;		// set by connectDialog once connected

	@Override
	public void mouseClicked(MouseEvent e) {
		InterfaceDesign varInterface = Main_frame.mInterfaceDesign;
		if (dasClient == null) {
			varInterface.getTextField().setForeground(Color.RED);
			varInterface.getTextField().setText("please connect to the server first");
			return;
		}
		String ADQL = varInterface.getTextArea1().getText();
		// The index is stored in the shared static field before either path runs, so it always
		// holds the format of the latest submission.
		format = varInterface.getComboBox2().getSelectedIndex();
		// The constant is on the left, so a null selected item falls through to the asynchronous
		// path instead of throwing.
		if ("SynchronousQuery".equals(varInterface.getComboBox().getSelectedItem())) {
			new synThread(ADQL, format).start();
			return;
		}
		try {
			// Each asynchronous submission creates its own resource, and the query goes to a
			// client built on that resource's endpoint reference, not to the shared client.
			EndpointReferenceType epr = dasClient.createResource();
			new DASClient(epr).asynchQuery(ADQL, format);

			// the job XML needs a text in every field
			String taskName = varInterface.getTaskNameField().getText();
			Job job = new Job();
			// Pre-increment: with jobID at 3 this job gets "4" and the counter is left at 4.
			job.setJobID(String.valueOf(++Main_frame.jobID));
			job.setTaskName(taskName.length() == 0 ? " " : taskName);
			job.setQueryString(ADQL.length() == 0 ? " " : ADQL);
			job.setStatus("Pending");
			job.setSubmitTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			job.setDASURL(epr.getAddress());
			job.setEprDirectory("Job" + File.separator + "job" + job.getJobID() + ".epr");	// not .xml: connectDialog reads those as jobs
			job.setEPR(epr);
			// The list and the model change together under the model's lock, so a thread holding
			// that lock sees the job in both or in neither.
			synchronized (JobListManager.stateModel) {
				Main_frame.jobListManager.getJobList().add(job);
				JobListManager.stateModel.addRow(new Object[] { job.getJobID(), job.getTaskName(), job.getQueryString(),
						job.getStatus(), job.getSubmitTime(), job.getStartTime(), job.getDASURL(), job.getDataURL(), "Cancel" });
			}
			varInterface.getTextField().setForeground(Color.BLACK);
			varInterface.getTextField().setText("job " + job.getJobID() + " is submitted");
		} catch (RemoteException | ServiceException e1) {
			// A failure in createResource or asynchQuery comes before the counter is incremented,
			// so no job ID is spent and no row is added.
			varInterface.getTextField().setForeground(Color.RED);
			varInterface.getTextField().setText("the job is not submitted: " + e1.getMessage());
		}
	}
}
