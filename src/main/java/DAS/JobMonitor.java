/*
 * Runs an endless polling loop that checks the remote state of every active job about once per
 * second. Each sweep iterates over a copy of the job list, builds a DASClient from each job's EPR
 * and asks for its state. Table and list changes run on the Swing event thread while holding the
 * stateModel lock. A job reported as processing gets its start time filled in once. A completed or
 * failed job is finished, moved from the active list to the history list, and its table row is
 * moved to connectDialog.historyModel.
 */
package DAS;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.rpc.ServiceException;

import org.china.vo.das.engine.client.DASClient;
import org.oasis.wsrf.properties.InvalidResourcePropertyQNameFaultType;
import org.oasis.wsrf.properties.ResourceUnknownFaultType;

/**
 * 此线程用于监控任务的进度信息，一直运行
 */
public class JobMonitor extends Thread {

	/**
	 * These are fields rather than locals because the lambda passed to invokeAndWait reads them,
	 * and they change for every job.
	 */
	private String newState;
	private Job job;
	private String tmpStartTime ;
	private DASClient dasClient;
	
	@Override
	public void run() {
		while(true) {
			// Iterating a copy matters because the completed branch below removes jobs from the
			// real list during the same sweep.
			Iterator<Job> itr = new ArrayList<Job>(Main_frame.jobListManager.getJobList()).iterator();	//为了避免ConcurrentModificationException异常

				while (itr.hasNext()) { // 通过循环更新每一个Job的状态
					job = itr.next();
					try {
						// A new client is built for each job on every sweep.
						dasClient = new DASClient(job.getEPR());
						newState = job.getJobState(dasClient);
					} catch (ServiceException e1) {
						e1.printStackTrace();
						// Skips only this job; it is polled again on the next sweep.
						continue;
					}
					// the tables are read and changed on the event thread only
					try {
						// invokeAndWait blocks this thread until the update has finished, so job,
						// newState and dasClient cannot be replaced by the next iteration while
						// the update still reads them.
						SwingUtilities.invokeAndWait(() -> {
					// The same lock is held by the shutdown hook while it reads both lists.
					synchronized(JobListManager.stateModel) {
						Object jobID = "";
						// -2 means no row matches this job; in that case neither the table nor the
						// lists change.
						int n = -2;
						int i = JobListManager.stateModel.getRowCount();
						for (int m = 0; m < i; m++) {
							jobID = JobListManager.stateModel.getValueAt(m, 0);
							if (jobID.equals(job.getJobID())) {
								n = m ;
								break;
							}
						}

					// update in stateTable :Status and maybe startTime
					if (n != -2) {
						JobListManager.stateModel.setValueAt(newState, n, 3);

						// A start time of a single space means none has been recorded yet. After
						// setStartTime stores the real value, this test fails, so the start time
						// is fetched only once per job.
						if (((newState.equals("Processing")) || (newState.equals("PROCESSING")))&& (job.getStartTime().equals(" "))) {
							try {
								tmpStartTime = dasClient.getStartTime() ;
								JobListManager.stateModel.setValueAt(tmpStartTime, n, 5);
								job.setStartTime(tmpStartTime) ;
							} catch (InvalidResourcePropertyQNameFaultType e) {
								e.printStackTrace();
							} catch (ResourceUnknownFaultType e) {
								e.printStackTrace();
							} catch (RemoteException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace() ;
							}
						}

						// completed and error: rm old line in table, save as job,excute finish() remove from state and add to history
						if (((newState.equals("Completed")) || 
								(newState.equals("COMPLETED")) || 
								(newState.equals("Error")) || 
								 (newState.equals("ERROR"))) ) {
							// The status is stored on the job before finish and before the job is
							// moved to the history list.
							job.setStatus(newState) ;
							job.finish(dasClient) ;
							Main_frame.jobListManager.getHistoryList().add(job);
							Main_frame.jobListManager.getJobList().remove(job);
							// remove/ rm from table (:state table)
							JobListManager.stateModel.removeRow(n);
		
							Vector<Object> historyRowData = new Vector<Object>(9);
							// setSize fills the vector with nine nulls. setElementAt only replaces
							// existing slots, so indexes 0 to 8 would throw without this step.
							historyRowData.setSize(9) ;
							historyRowData.setElementAt(job.getJobID(), 0);
							historyRowData.setElementAt(job.getTaskName(), 1);
							historyRowData.setElementAt(job.getQueryString(), 2);
							historyRowData.setElementAt(job.getStatus(), 3);
							historyRowData.setElementAt(job.getSubmitTime(), 4);
							historyRowData.setElementAt(job.getStartTime(), 5);
							historyRowData.setElementAt(job.getFinishTime(), 6);
							historyRowData.setElementAt(job.getDataURL(), 7);
							historyRowData.setElementAt(job.getDASURL(), 8);
							// The row goes to connectDialog.historyModel, in the same column order
							// as historyTitle.
							connectDialog.historyModel.addRow(historyRowData) ;
							
							
							JobListManager.stateTable.repaint() ;
							JobListManager.stateTable.updateUI() ;
							JobListManager.historyTable.repaint() ;
							JobListManager.historyTable.updateUI() ; 
							
						}

					}
					}
						});
					} catch (Exception e) {
						// Catches an interrupt of invokeAndWait or an exception thrown inside the
						// update. The exception is printed and the sweep goes on to the next job.
						e.printStackTrace();
					}

				}


			try {
				// The pause follows each full sweep, so each job is polled once per second plus
				// the time the remote calls take.
				sleep(1000); // 设定查询频率
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
