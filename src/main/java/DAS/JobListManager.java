/*
 * Keeps the running jobs and the finished jobs in two shared static lists, and shows them in two
 * static tables, each with its own model. The constructor puts both tables into single-row
 * selection and attaches one selection listener to each table. Selecting a row in the state table
 * sets a multi-line tooltip for that table. Selecting a history row records three of its cells in
 * static fields and opens a HistoryInfo popup that lists every column. JobMonitor writes to
 * stateModel and also uses it as the lock for both job lists.
 */
package DAS;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * 维护任务列表
 */
public class JobListManager {
	
	private static JobListManager jobListManager = null;
	
	
	/**
	 * Jobs that are still being watched. JobMonitor moves each job that completes or fails from
	 * here into historyList, and the shutdown hook in Main_frame writes both lists to disk.
	 */
	public static ArrayList<Job> jobList = new ArrayList<Job>();
	public static ArrayList<Job> historyList = new ArrayList<Job>();
	
	/**
	 * The column order fixes the indexes used elsewhere: JobMonitor finds a row by jobID in column
	 * 0, writes Status to column 3 and StartTime to column 5. The tooltip shows columns 0 to 7 and
	 * leaves out Operation.
	 */
	private static String[] stateTitle = {"jobID", "TaskName","QueryString","Status"
		, "SubmitTime", "StartTime", "DASURL", "DataURL", "Operation" };
	/**
	 * Matches the nine-slot row that JobMonitor builds for a finished job. DataURL sits at 7 and
	 * DASURL at 8, the reverse of their order in the state table.
	 */
	private static String[] historyTitle = {"jobID", "TaskName","QueryString","Status"
		, "SubmitTime", "StartTime", "FinishTime", "DataURL", "DASURL"};
	
	/**
	 * With null data, both models start with their titles and zero rows.
	 */
	private static String[][] stateTableData = null; 
	private static String[][] historyTableData = null;
	
	private static int close; 
	public static CellEditDisabledTableModel stateModel = new CellEditDisabledTableModel(stateTableData, stateTitle);
	
	/**
	 * Overrides createToolTip so that this table's tooltips use JobMultiLineToolTip, which
	 * receives the newline-separated text built by the selection listener below.
	 */
	public static JTable stateTable = new JTable(stateModel){
		//The function and body is used to set the tooltip
		 public JToolTip createToolTip() {
		          JToolTip tip = new JobMultiLineToolTip();
		          tip.setComponent(this);
		          return tip;
		 }
	};
	
	
	public static DefaultTableModel historyModel = new DefaultTableModel(historyTableData, historyTitle);
	
	public static JTable historyTable = new JTable(historyModel);
	/**
	 * Pointer position from the latest history selection, used to place the popup.
	 */
	private int x;
	private int y;
	/**
	 * Cells of the most recently selected history row, stored statically so they can be read
	 * without an instance. Each new selection overwrites them.
	 */
	public static String taskName;
	public static String queryString;
	public static String dataURL;
	
	// 表格行选择监听事件开关
		private boolean ALLOW_ROW_SELECTION = true;
	/**
	 * Main_frame's static initializer calls this once. Each further call would add another pair of
	 * listeners to the same static tables.
	 */
	JobListManager() {
		
		stateTable.setRowSelectionAllowed(true);
		stateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		historyTable.setRowSelectionAllowed(true);
		historyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		if (ALLOW_ROW_SELECTION) {
			// 取得JTable的行选择模型：ListSelectionModel
			ListSelectionModel rowSM = stateTable.getSelectionModel();
			
			 rowSM.addListSelectionListener(new ListSelectionListener(){
				 
		      public void valueChanged(ListSelectionEvent e){
		      
		      // Intermediate events fire while a selection is still changing. Returning here means
		      // the tooltip is built once, after the selection settles.
		      if (e.getValueIsAdjusting())
		      
		        return;
		      
		    
		      //取得行选择模型
		      ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		      
		      //判断是否有选中的行
		      if (!lsm.isSelectionEmpty()) { 
		        // In single-selection mode the minimum index is the only selected row. The text
		        // has one "Title:value" line for each of columns 0 to 7.
		        int selectedRow = lsm.getMinSelectionIndex(); 
		        stateTable.setToolTipText("JobID:"+stateTable.getValueAt(selectedRow, 0).toString()
		                                +"\n"+"TaskName:"+stateTable.getValueAt(selectedRow, 1).toString()
		                                +"\n"+"QueryString:"+ stateTable.getValueAt(selectedRow, 2)
		                                                                  .toString()
		                                +"\n"+"Status:"+  stateTable.getValueAt(selectedRow, 3).toString()
		                                +"\n"+"SubmitTime:"+ stateTable.getValueAt(selectedRow, 4)
		                                                                    .toString()
		                                +"\n"+"StartTime:"+ stateTable.getValueAt(selectedRow, 5)
		                                                                    .toString()
		                                +"\n"+"DASURL:"+   stateTable.getValueAt(selectedRow, 6)
		                                                                    .toString() 
		                                +"\n"+"DataURL:"+  stateTable.getValueAt(selectedRow, 7)
		                                                                    .toString());
		      }
		      
		      }
		  });
		} else {
			stateTable.setRowSelectionAllowed(false);
		}
		
		if (ALLOW_ROW_SELECTION) {
			// 取得JTable的行选择模型：ListSelectionModel
			ListSelectionModel rowSM = historyTable.getSelectionModel();
			
			 rowSM.addListSelectionListener(new ListSelectionListener(){
		      public void valueChanged(ListSelectionEvent e){
		      
		      // Skips the intermediate events, so the popup opens once per settled selection
		      // instead of once per event.
		      if (e.getValueIsAdjusting())
		        return;
		      
		      //取得行选择模型
		      ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		      
		      //判断是否有选中的行
		      if (!lsm.isSelectionEmpty()) {
		              
		    		  Point mouse = JobListManager.historyTable.getMousePosition();	// null when the pointer is not over the table: the row's place then
		    		  // For a selection made while the pointer is off the table, such as one made
		    		  // from the keyboard, this uses the top-left corner of the row's first cell.
		    		  if (mouse == null) mouse = JobListManager.historyTable.getCellRect(lsm.getMinSelectionIndex(), 0, true).getLocation();
		    		  x = mouse.x;	//获取鼠标点击处的x坐标
		        	  y = mouse.y;	//获取鼠标点击处的y坐标
		    		
		    		int selectedRow = lsm.getMinSelectionIndex();
		    		taskName = JobListManager.historyTable.getValueAt(selectedRow, 1).toString();
		    		queryString = JobListManager.historyTable.getValueAt(selectedRow, 2).toString();
		    		// Column 7 in the history order is DataURL, not DASURL.
		    		dataURL = JobListManager.historyTable.getValueAt(selectedRow, 7).toString(); 
		    		
		    		HistoryInfo historyInfo = new HistoryInfo();
		        	// Places the popup 250 pixels right of and 265 pixels below the recorded
		        	// point, with a size of 402 by 252 pixels.
		        	historyInfo.setBounds(x + 250,y + 265,402,252);//在鼠标点击处呈现弹出框
		        	
		        	historyInfo.setVisible(true);
		        	
		        	//直接取得弹出框中的文本域
		        	JTextArea historyTextArea = historyInfo.getJTextAreaHistory();
		        	
		        	// Fills the popup with all nine history columns, one "Title:value" line each,
		        	// in history column order.
		        	historyTextArea.setText("JobID:"+historyTable.getValueAt(selectedRow, 0).toString()
			                                +"\n"+"TaskName:"+historyTable.getValueAt(selectedRow, 1).toString()
			                                +"\n"+"QueryString:"+historyTable.getValueAt(selectedRow, 2)
			                                                                  .toString()
			                                +"\n"+"Status:"+ historyTable.getValueAt(selectedRow, 3).toString()
			                                +"\n"+"SubmitTime:"+ historyTable.getValueAt(selectedRow, 4)
			                                                                    .toString()
			                                +"\n"+"StartTime:"+ historyTable.getValueAt(selectedRow, 5)
			                                                                    .toString()
			                                +"\n"+"FinishTime:"+historyTable.getValueAt(selectedRow, 6)
			                                                                  .toString() 
			                                +"\n"+"DataURL:"+  historyTable.getValueAt(selectedRow, 7)
			                                                                    .toString()
			                                +"\n"+"DASURL:"+  historyTable.getValueAt(selectedRow, 8)
			                                                                    .toString());
		        	
		      }
		      
		      }
		  });
		}
		else {
			historyTable.setRowSelectionAllowed(false);
		}
		
	}
	

	/**
	 * Because the field is static, this replaces the list for every caller, including JobMonitor
	 * on its next sweep.
	 */
	public void setJobList(ArrayList<Job> jobList) {
		JobListManager.jobList = jobList;
	}

	public ArrayList<Job> getJobList() {
		return jobList;
	}
	
	public void setHistoryList(ArrayList<Job> historyList) {
		JobListManager.historyList = historyList;
	}

	public ArrayList<Job> getHistoryList() {
		return historyList;
	}

	
	
}
