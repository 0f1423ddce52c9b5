package DAS;

import java.rmi.RemoteException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.china.vo.das.engine.client.DASClient;
import org.oasis.wsrf.properties.ResourceUnknownFaultType;

/**
 * @describe : an asynchronous query job, as the State and History tables and the job files keep it
 */
public class Job {
	// a text in every field: the job XML reads each back, and JobMonitor compares the start time with " "
	private String jobID = " ";
	private String taskName = " ";
	private String queryString = " ";
	private String status = " ";
	private String submitTime = " ";
	private String startTime = " ";
	private String finishTime = " ";
	private String DASURL = " ";
	private String DataURL = " ";
	private String eprDirectory = " ";
	/**
	 * This is the only field that starts null rather than " ".
	 */
	private EndpointReferenceType EPR = null;

	/** asks the server the job's status; a job that the server no longer knows is in Error */
	public String getJobState(DASClient dasClient) {
		// A RemoteException leaves status as it was and returns that earlier value. Only the
		// unknown-resource fault turns the job to Error.
		try {
			status = dasClient.getStatus();
		} catch (ResourceUnknownFaultType e) {
			status = "Error";
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return status;
	}

	/** fills the finish time and the data URL of a job that the server has ended */
	public void finish(DASClient dasClient) {
		// If any of the three calls throws, the fields after it keep their earlier values, often "
		// ".
		try {
			// The start time is asked for only while it is still " ", so a start time already
			// known is kept.
			if (startTime.equals(" "))
				startTime = dasClient.getStartTime();
			finishTime = dasClient.getFinishTime();
			DataURL = dasClient.getDataURL();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public String getDASURL() {
		return DASURL;
	}

	public void setDASURL(String DASURL) {
		this.DASURL = DASURL;
	}

	public String getDataURL() {
		return DataURL;
	}

	public void setDataURL(String DataURL) {
		this.DataURL = DataURL;
	}

	public String getEprDirectory() {
		return eprDirectory;
	}

	public void setEprDirectory(String eprDirectory) {
		this.eprDirectory = eprDirectory;
	}

	public EndpointReferenceType getEPR() {
		return EPR;
	}

	public void setEPR(EndpointReferenceType EPR) {
		this.EPR = EPR;
	}
}
