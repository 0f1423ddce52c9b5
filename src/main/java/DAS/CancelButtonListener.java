/*
 * Cancels the job selected in the running-jobs table. It marks the matching Job as cancelled and
 * moves its row to the history table, and it moves the Job object from the job list to the history
 * list. All of this holds the state model's lock, so other code locking the same model sees the
 * move as one step.
 */
package DAS;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class CancelButtonListener extends MouseAdapter {
	/**
	 * Finish times are stamped to the second with this pattern.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String jobID;

	@Override
	public void mouseClicked(MouseEvent e) {
		synchronized (JobListManager.stateModel) {
			int currentRow = JobListManager.stateTable.getSelectedRow();
			System.out.println("currentRow:" + currentRow);
			System.out.println("row count cur:"
					+ JobListManager.stateModel.getRowCount());
			// With no selection the row index is -1, so the click does nothing.
			if (currentRow < 0) {
				return;
			}
			// Column 0 of the state table holds the job id used to find the Job.
			jobID = JobListManager.stateModel.getValueAt(currentRow, 0).toString();
			for (Job job : Main_frame.jobListManager.getJobList()) {
				if (jobID.equals(job.getJobID())) {

					job.setStatus("CANCEL");
					job.setFinishTime(formatter.format(new Date()));
					job.setDataURL(" ");
					// History rows have nine columns in this fixed order; setSize fills them with
					// nulls first, which setElementAt by index requires.
					Vector historyRowData = new Vector(9);
					historyRowData.setSize(9);
					historyRowData.setElementAt(job.getJobID(), 0);
					historyRowData.setElementAt(job.getTaskName(), 1);
					historyRowData.setElementAt(job.getQueryString(), 2);
					historyRowData.setElementAt(job.getStatus(), 3);
					historyRowData.setElementAt(job.getSubmitTime(), 4);
					historyRowData.setElementAt(job.getStartTime(), 5);
					historyRowData.setElementAt(job.getFinishTime(), 6);
					historyRowData.setElementAt(job.getDataURL(), 7);
					historyRowData.setElementAt(job.getDASURL(), 8);
					JobListManager.stateModel.removeRow(currentRow);
					JobListManager.stateModel.setRowCount(JobListManager.stateModel
							.getRowCount());
					JobListManager.historyModel.addRow(historyRowData);
					Main_frame.jobListManager.getHistoryList().add(job);
					Main_frame.jobListManager.getJobList().remove(job);
					JobListManager.stateTable.revalidate();
					// Breaking right after the removal stops the for-each before it moves on over
					// the list it just changed.
					break;
				}
			}
			JobListManager.stateTable.updateUI();
			JobListManager.stateTable.repaint();
			System.out.println("row count dec:"
					+ JobListManager.stateModel.getRowCount());
		}
	}
}
