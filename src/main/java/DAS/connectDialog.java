/*
 * Connects the client to a remote DAS web service and restores the saved session in one step. A
 * click on Connect builds the service and factory URIs from the server and port fields and creates
 * the DASClient. It then fetches every resource, each resource's tables and each table's columns
 * as XML, builds the category tree and fills the shared description map. Next it rebuilds jobs
 * from the Job directory (reloading each job's endpoint reference and deleting the files), starts
 * the job monitor, reloads finished tasks from History and fills the state and history tables.
 * Static helpers parse the server's XML strings into DOM documents.
 */
package DAS;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.ServiceException;

import org.apache.axis.message.addressing.EndpointReferenceType;
import org.apache.axis.types.URI;
import org.china.vo.das.engine.client.DASClient;
import org.china.vo.das.engine.impl.DASNamespaces;
import org.globus.wsrf.encoding.DeserializationException;
import org.globus.wsrf.encoding.ObjectDeserializer;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Small modal-style window with server and port fields and Connect and Cancel buttons; all
 * connection and recovery work happens inside the Connect button's click handler.
 */
public class connectDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JButton jButton = null;
	private JButton jButton2 = null;
	
	/**
	 * Captured once when the class loads, so the static state and history tables of JobListManager
	 * must already exist by then; recovered jobs are added to these models as rows.
	 */
	public static DefaultTableModel stateModel = (DefaultTableModel) JobListManager.stateTable.getModel();
	public static DefaultTableModel historyModel = (DefaultTableModel) JobListManager.historyTable.getModel();
	/**
	 * Shared static instance created when the class is first loaded; it is not used by the code in
	 * this class.
	 */
	public static MultiClietQuery multiClientQuery = new MultiClietQuery();
	private String instanceURI = null;
	private String factoryURI = null;
	/**
	 * Raw XML strings returned by the server; each one is overwritten for every resource and table
	 * while the tree is built.
	 */
	private String allResource = null;  //all source information 
	private String allResourceTable = null;  //all table information
	private String allResourceTableColumn = null;  //all column information
	
	// DASClient
	public DASClient dasClient = null;
	// save resource's description
	public static Map<String, String> description = new HashMap<String, String>();
	/**
	 * The same button object is used as the renderer of the Operation column and is wrapped by the
	 * editor, so its label and listener apply to both.
	 */
	private InnerCellButton cancelbtn1 = new InnerCellButton();
	private CellButtonEditer cellButtonEditer = new CellButtonEditer(cancelbtn1);
	
	private JLabel jLabel1 = null;
	
	private int isConnect = 0;
	/**
	 * Set to 0 by any exception while the client is created; it decides whether loading goes
	 * ahead, and it is reset to 1 after every attempt so the next click starts fresh.
	 */
	private int rightConnect = 1;
	
	/**
	 * Holds the jobID text of the job or history entry being rebuilt, so it can be both stored in
	 * the Job and compared with the global counter.
	 */
	private String tmpJobID;
	private JTextField jTextFieldServer = null;  // ip 
	private JTextField jTextFieldPort = null;  // port
	public connectDialog(Frame owner) {
		super(owner);
		initialize();
	}
	
	public DASClient getDasClient() {
		return dasClient;
	}

	public String getFactoryURI() {
		return factoryURI;
	}
	
	public String getInstanceURI() {
		return instanceURI;
	}

	/**
	 * Fixes the window's position and size in pixels; the content pane uses absolute placement, so
	 * every child is sized by hand.
	 */
	private void initialize() {
		this.setTitle("Connect");
		this.setBounds(new Rectangle(200, 100, 343, 122));
		this.setContentPane(getJContentPane());
	}
	
	/**
	 * Built lazily on first call; with a null layout the bounds given to each label, field and
	 * button are their final positions.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel1 = new JLabel();
			jLabel1.setBounds(new Rectangle(209, 21, 42, 20));
			jLabel1.setText("Port :");
			jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
			jLabel = new JLabel();
			jLabel.setFont(new Font("Dialog", Font.BOLD, 14));
			jLabel.setLocation(new Point(6, 17));
			jLabel.setSize(new Dimension(62, 26));
			jLabel.setText("Server :");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(jLabel, null);
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJButton2(), null);
			jContentPane.add(jLabel1, null);
			jContentPane.add(getJTextFieldServer(), null);
			jContentPane.add(getJTextFieldPort(), null);
			
		}
		return jContentPane;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("Connect");
			jButton.setSize(new Dimension(92, 23));
			jButton.setLocation(new Point(126, 52));
			jButton.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// The global flag is set to 1 only at the very end of a fully loaded
					// connection, so a failed attempt leaves the user free to click Connect again.
					if (Main_frame.isConnected == 0) {
						instanceURI =
						    getJTextFieldServer().getText()+":"+getJTextFieldPort().getText()+"/wsrf/services/DASService";
						factoryURI =
						    getJTextFieldServer().getText()+":"+getJTextFieldPort().getText()+"/wsrf/services/DASFactoryService";

						try {
							dasClient = new DASClient(factoryURI, instanceURI);
							System.out.println("dasClient: " + dasClient);
							
							// Runs only if the constructor succeeded; its exceptions fall into the
							// same handlers below and also stop the loading.
							DASClient.updateRP(DASNamespaces.RP_STATUS  , "FirstClient");
							
						} catch (URI.MalformedURIException e3) {
							rightConnect = 0;
							JOptionPane.showMessageDialog(getJContentPane(),
									" malformed URLs", "Warnning", JOptionPane.WARNING_MESSAGE);
							
						} catch (RemoteException e3) {
							rightConnect = 0;
							JOptionPane.showMessageDialog(getJContentPane(),
									"remote1 connection is error", "Warnning", JOptionPane.WARNING_MESSAGE);
							
						} catch (ServiceException e3) {
							rightConnect = 0;
							JOptionPane.showMessageDialog(getJContentPane(),
									"the service is an exception", "Warnning", JOptionPane.WARNING_MESSAGE);
							
						} catch (Exception e3) {
							rightConnect = 0;
							JOptionPane.showMessageDialog(getJContentPane(),
									"remote2 connection is error", "Warnning", JOptionPane.WARNING_MESSAGE);
							
						}
						
						if(rightConnect == 1){
							// Hands the live client to the submit listener through a static field,
							// so later query submissions go to this server.
							SubmitButtonListener.dasClient = dasClient;

							Main_frame.mInterfaceDesign.getTextField().setForeground(Color.BLACK);
							Main_frame.mInterfaceDesign.getTextField().setText("the server's IP address:"+getJTextFieldServer().getText());
								// The three category nodes are added under the existing root on
								// each successful connect.
								JTree tree = Main_frame.mInterfaceDesign.getTree();
								DefaultMutableTreeNode top = (DefaultMutableTreeNode) (tree
									.getModel().getRoot());
								
								String[] NodeType = { "Catalog", "Spectra",
										"Image" }; // first node
							
							try {
								String sourceName = null; // resourceID
								String tableName = null;
								String columnName = null;
								int sourceNumber = 0;
								int tableNumber = 0;
								int columnNumber = 0;
								String sourceDescription = "";
								String tableDescription = "";
								String columnDescription = "";
								
								// These prefixes grow by the resource name while one resource is
								// handled and are reset at the end of each iteration; e.g. Catalog
								// resource "C1" gives "MetadataCatalogC1", its table "T1" gives
								// "MetadataCatalogC1T1", column "ra" gives
								// "MetadataCatalogC1T1ra".
								String catResourceID = "MetadataCatalog"; //该类资源的父节点
								String speResourceID = "MetadataSpectra";
								String imgResourceID = "MetadataImage";
								String tableID = null;
								String columnID = null;
								String dataNode = null;  
							
								allResource = dasClient.getAllResource(); // every resource and the children in xml format
								System.out.println("allResource");
								System.out.println(allResource);
								
								
								DefaultMutableTreeNode catanode = new DefaultMutableTreeNode(NodeType[0]); // second node
								DefaultMutableTreeNode specnode = new DefaultMutableTreeNode(NodeType[1]);
								DefaultMutableTreeNode imagnode = new DefaultMutableTreeNode(NodeType[2]);
								top.add(catanode); // add second node to first node
								top.add(specnode);
								top.add(imagnode);
								// parse every source
								Document  sourceDocument =parsexmldocument(allResource); // all source information
								
								// Each child of the root element is taken as one resource whose
								// first child holds its ID, so the server's XML is expected to
								// contain only element nodes at these levels.
								sourceNumber= sourceDocument.getFirstChild().getChildNodes().getLength();  //the number of source
								for(int i =0; i<sourceNumber; i++){  
									//resource description
									String type = "";  //source's type
									sourceName = sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().item(0).getTextContent(); //get resourceID
									// parse the all properties of every source
									DefaultMutableTreeNode secondnode = new DefaultMutableTreeNode(sourceName); //catalog's node = Catalog1 ...
									
									int sourcePropertiyNumber = sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().getLength();
									for(int i1=1; i1<sourcePropertiyNumber; i1++){  // the first property is resourceID that have got , so begin by 1
										String name = sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().item(i1).getNodeName();
										if (name.equals("Type")){ //judge the type
											type = sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().item(i1).getTextContent();
										}
										// Resource descriptions hold only the text values, one per
										// line, while table and column descriptions below prefix
										// each value with its element name.
										sourceDescription = sourceDescription+sourceDocument.getFirstChild().getChildNodes().item(i).getChildNodes().item(i1).getTextContent()+"\n";
									}
									// Only the three known types attach the resource node to the
									// tree; a resource of any other type is left out of the tree.
									if(type.equals("Catalog")){
										catResourceID = catResourceID+sourceName;
										catanode.add(secondnode); // add second node to first one
									}

									else if(type.equals("Spectra")){
										speResourceID = speResourceID+sourceName;
										specnode.add(secondnode);
									}

									else if(type.equals("Image")){
										imgResourceID = imgResourceID+sourceName;
										imagnode.add(secondnode);
									}
									// For a type that is none of the three, the catalog prefix is
									// chosen and is still the bare "MetadataCatalog" at this
									// point, so such resources share that one key.
									description.put(type.equals("Spectra") ? speResourceID : type.equals("Image") ? imgResourceID : catResourceID, sourceDescription);
								
									/*save the table*/
									
									allResourceTable = dasClient.getMetaTables(sourceName);  //get all table from each resource
									// Parses through the helper below, which throws an unchecked
									// exception on bad XML; that is not caught by the
									// RemoteException handler and leaves the click handler before
									// the tree refresh.
									Document  tableDocument =parsexmldocument(allResourceTable); // all table information from a source
									tableNumber= tableDocument.getFirstChild().getChildNodes().getLength();  //the table number of each resource
									for(int j =0; j<tableNumber; j++){
										tableName = tableDocument.getFirstChild().getChildNodes().item(j).getChildNodes().item(0).getTextContent();
										// tableID
										if(type.equals("Catalog"))
											tableID = catResourceID+tableName;
										else if (type.equals("Spectra"))
											tableID = speResourceID+tableName;
										else if (type.equals("Image"))
											tableID = imgResourceID+tableName;
										// parse every table 
										DefaultMutableTreeNode thirdnode = new DefaultMutableTreeNode(tableName); // third node
										// Tables become the third tree level under their resource;
										// the tree gets four levels in total: category, resource,
										// table and column.
										secondnode.add(thirdnode); // add third node to second node
										
										// parse the all properties of every table
										int tablePropertiyNumber = tableDocument.getFirstChild().getChildNodes().item(j).getChildNodes().getLength();
										for(int j1=1; j1<tablePropertiyNumber; j1++){  //the first property is the table name that have got, so begin by 1
											dataNode = tableDocument.getFirstChild().getChildNodes().item(j).getChildNodes().item(j1).getNodeName();
											tableDescription = tableDescription+dataNode+":"+tableDocument.getFirstChild().getChildNodes().item(j).getChildNodes().item(j1).getTextContent()+"\n";
										}
										// The table text was built across all of the table's
										// properties and is cleared only after all its columns are
										// done, so it is stored before the column loop starts.
										description.put(tableID, tableDescription);
										
										allResourceTableColumn = dasClient.getMetaColumns(sourceName,tableName);  //get all column from each table
										
										Document  columnDocument = parsexmldocument(allResourceTableColumn); // all column information from a table
										columnNumber = columnDocument.getFirstChild().getChildNodes().getLength();  //the column number of each table
										for(int k =0; k<columnNumber; k++){
											columnName = columnDocument.getFirstChild().getChildNodes().item(k).getChildNodes().item(0).getTextContent();
											// columnID
											columnID = tableID+columnName;
											// parse every column 
											DefaultMutableTreeNode childnode = new DefaultMutableTreeNode(columnName); // fourth node
											// Column nodes form the leaves; each column triggers
											// no further server call, unlike each table, which
											// costs one getMetaColumns request.
											thirdnode.add(childnode); // add fourth node to third node
											// parse the all properties of every column
											int columnPropertiyNumber = columnDocument.getFirstChild().getChildNodes().item(k).getChildNodes().getLength();
											for(int k1=1; k1<columnPropertiyNumber; k1++){  //the first property is the column name that have got, so begin by 1
												dataNode = columnDocument.getFirstChild().getChildNodes().item(k).getChildNodes().item(k1).getNodeName();
												columnDescription = columnDescription+dataNode+":"+columnDocument.getFirstChild().getChildNodes().item(k).getChildNodes().item(k1).getTextContent()+"\n";
											}
											description.put(columnID, columnDescription);
											// Cleared per column so each column's map entry holds
											// only its own properties.
											columnDescription = "";
										}	
										tableDescription = "";
										
									}//end of table
									
									// Resetting the prefixes and the resource description here
									// keeps IDs from one resource from leaking into the keys and
									// text of the next.
									catResourceID = "MetadataCatalog";
									speResourceID = "MetadataSpectra";
									imgResourceID = "MetadataImage";
									sourceDescription = "";
								  }
							}catch(RemoteException e2){
								e2.printStackTrace();
								// A remote failure midway keeps whatever nodes and descriptions
								// were added so far; the code below still runs and marks the
								// client connected.
								JOptionPane.showMessageDialog(getJContentPane(), "the metadata is not complete: " + e2.getMessage(), "Warnning", JOptionPane.WARNING_MESSAGE);
							}
								
							//finish parse
							//refresh source list
							tree.updateUI();
							// The dialog closes before job recovery, so the rest of the handler
							// runs with the window gone and reports problems only on standard
							// error.
							connectDialog.this.dispose();
							
							//retrieve job status from persistent
							File jobDir = new File("Job");
							// Relative to the process's working directory; a missing directory is
							// created rather than read.
							if (jobDir.exists()){
								//filter for job
								FilenameFilter jobFileFilter = new FilenameFilter(){
									public boolean accept(File dir, String name) {
										if(name.endsWith(".xml"))
											return true;
										return false;
									}									
								};
								//list job xml docs
								File[] jobFiles = jobDir.listFiles(jobFileFilter);
								DocumentBuilderFactory jobFactory = DocumentBuilderFactory.newInstance();
								DocumentBuilder jobBuilder = null;
									try {
										jobBuilder = jobFactory.newDocumentBuilder();
									} catch (ParserConfigurationException e1) {
										e1.printStackTrace();
									}
									
								for (int i=0; i<jobFiles.length; i++){
									Document jobDoc = null;
								
									// Zero-length files are skipped but still deleted below; files
									// that fail to parse are also skipped with continue.
									if (jobFiles[i].length() != 0){ //skip empty job doc 
										try {
											jobDoc = jobBuilder.parse(jobFiles[i]);
										} catch (SAXException e1) {
											e1.printStackTrace();
											continue;	// no job in a file that is not XML
										} catch (IOException e1) {
											e1.printStackTrace();
											continue;
										}
										jobDoc.normalize();
										NodeList jobLinks = jobDoc.getElementsByTagName("Job");
										// One Job is filled per file: every Job element in the
										// file writes into the same object, and it is added to the
										// list once after the loop.
										Job tmpJob = new Job();
										for (int j=0; j<jobLinks.getLength(); j++){
											
											//rebuild job instance
											Element jobLink = (Element)jobLinks.item(j);
											Node oneJobChild = jobLink.getElementsByTagName("jobID").item(0).getFirstChild();
											tmpJobID = oneJobChild.getNodeValue();
											tmpJob.setJobID(tmpJobID);
											
											//resync jobID
											if (Main_frame.jobID < Integer.valueOf(tmpJobID))
												Main_frame.jobID = Integer.valueOf(tmpJobID);
											oneJobChild = jobLink.getElementsByTagName("taskName").item(0).getFirstChild();
											tmpJob.setTaskName(oneJobChild.getNodeValue());
											
											oneJobChild = jobLink.getElementsByTagName("queryString").item(0).getFirstChild();
											tmpJob.setQueryString(oneJobChild.getNodeValue());
											oneJobChild = jobLink.getElementsByTagName("state").item(0).getFirstChild();
											tmpJob.setStatus(oneJobChild.getNodeValue());
											oneJobChild = jobLink.getElementsByTagName("submitTime").item(0).getFirstChild();
											tmpJob.setSubmitTime(oneJobChild.getNodeValue());
											oneJobChild  = jobLink.getElementsByTagName("startTime").item(0).getFirstChild();
											tmpJob.setStartTime(oneJobChild.getNodeValue());
											oneJobChild = jobLink.getElementsByTagName("DASURL").item(0).getFirstChild();
											tmpJob.setDASURL(oneJobChild.getNodeValue());
											oneJobChild = jobLink.getElementsByTagName("DataURL").item(0).getFirstChild();
											tmpJob.setDataURL(oneJobChild.getNodeValue());
											oneJobChild = jobLink.getElementsByTagName("eprDirectory").item(0).getFirstChild();
											// set location
											tmpJob.setEprDirectory(oneJobChild.getNodeValue());
											// reacquire EPR of the initialization job instance
											try{
												// The eprDirectory value is used as a file path; the
												// endpoint reference stored there is deserialized so
												// the rebuilt job can address its remote instance
												// again.
												FileInputStream fis = new FileInputStream(jobLink.getElementsByTagName("eprDirectory").item(0).getFirstChild().getNodeValue());
												EndpointReferenceType instanceEPR = (EndpointReferenceType) ObjectDeserializer.deserialize( 
											             new InputSource(fis), EndpointReferenceType.class );
												fis.close();
				
												tmpJob.setEPR(instanceEPR);
											}catch (FileNotFoundException e1) {
												e1.printStackTrace();
											} catch (DOMException e1) {
												e1.printStackTrace();
											} catch (DeserializationException e1) {
												e1.printStackTrace();
											} catch (IOException e1) {
												e1.printStackTrace();
											}											
										}
										
										Main_frame.jobListManager.getJobList().add(tmpJob);
										//resync jobID
										Main_frame.jobID++;//make id self increase
										
									
									}									
								}
								// Every file in Job is deleted, including empty and unparsable
								// ones; from here the recovered jobs exist in the in-memory list
								// rather than in this directory.
								File[] allJobFiles = jobDir.listFiles();
								for(int k=0; k<allJobFiles.length; k++)
									allJobFiles[k].delete();
							}
							else
								jobDir.mkdir();
							
							// Started only after the recovered jobs are in the list, so the
							// monitor sees them from its first pass.
							Main_frame.jobMonitor.start();
						
							//recover ALL history tasks from the History directory
							File historyDir = new File("History");
							// Unlike Job, every file is read with no .xml filter, and history
							// files are left on disk.
							if (historyDir.exists()){
								File[] historyFiles = historyDir.listFiles();
								DocumentBuilderFactory historyFactory = DocumentBuilderFactory.newInstance();
								DocumentBuilder historyBuilder = null;
								try {
									historyBuilder = historyFactory.newDocumentBuilder();
								} catch (ParserConfigurationException e1) {
									e1.printStackTrace();
								}
								
								for (int i=0; i<historyFiles.length; i++){
									Document historyDoc = null;
									if (historyFiles[i].length() != 0){ //skip empty history doc 
										try {
											historyDoc = historyBuilder.parse(historyFiles[i]);
										} catch (SAXException e1) {
											e1.printStackTrace();
											continue;	// no history in a file that is not XML
										} catch (IOException e1) {
											e1.printStackTrace();
											continue;
										}
										historyDoc.normalize();
										NodeList historyLinks = historyDoc.getElementsByTagName("History");
										// As with jobs, one entry is filled per file and added
										// once; history entries carry a finish time but no EPR.
										Job tmpHistory = new Job();
										for (int j=0; j<historyLinks.getLength(); j++){
											
											//rebuild job instance
											Element historyLink = (Element)historyLinks.item(j);
											Node oneJobChild = historyLink.getElementsByTagName("jobID").item(0).getFirstChild();
											tmpJobID = oneJobChild.getNodeValue();
											tmpHistory.setJobID(tmpJobID);
											
											//resync jobID
											if (Main_frame.jobID < Integer.valueOf(tmpJobID))
												Main_frame.jobID = Integer.valueOf(tmpJobID);
											oneJobChild = historyLink.getElementsByTagName("taskName").item(0).getFirstChild();
											tmpHistory.setTaskName(oneJobChild.getNodeValue());
											
											oneJobChild = historyLink.getElementsByTagName("queryString").item(0).getFirstChild();
											tmpHistory.setQueryString(oneJobChild.getNodeValue());
											oneJobChild = historyLink.getElementsByTagName("state").item(0).getFirstChild();
											tmpHistory.setStatus(oneJobChild.getNodeValue());
											oneJobChild = historyLink.getElementsByTagName("submitTime").item(0).getFirstChild();
											tmpHistory.setSubmitTime(oneJobChild.getNodeValue());
											oneJobChild  = historyLink.getElementsByTagName("startTime").item(0).getFirstChild();
											tmpHistory.setStartTime(oneJobChild.getNodeValue());
											oneJobChild  = historyLink.getElementsByTagName("finishTime").item(0).getFirstChild();
											tmpHistory.setFinishTime(oneJobChild.getNodeValue());
											oneJobChild = historyLink.getElementsByTagName("DASURL").item(0).getFirstChild();
											tmpHistory.setDASURL(oneJobChild.getNodeValue());
											oneJobChild = historyLink.getElementsByTagName("DataURL").item(0).getFirstChild();
											tmpHistory.setDataURL(oneJobChild.getNodeValue());
											
										}
										
										Main_frame.jobListManager.getHistoryList().add(tmpHistory);
									
									}
									
								}
								
							}
							else
								historyDir.mkdir();
							
							
							//add the recovered jobs to the JTables
							//refresh job state table
							Vector stateRowData;
							// Each recovered job becomes one row; the element order must match the
							// column order of the state table's model.
							for(Job job: Main_frame.jobListManager.getJobList()){
								// setSize is needed because setElementAt only accepts indexes
								// below the current size, and a new Vector starts empty.
								stateRowData = new Vector(8);
								stateRowData.setSize(8);
								stateRowData.setElementAt(job.getJobID(), 0);
								stateRowData.setElementAt(job.getTaskName(), 1);
								stateRowData.setElementAt(job.getQueryString(), 2);
								stateRowData.setElementAt(job.getStatus(), 3);
								stateRowData.setElementAt(job.getSubmitTime(), 4);
								stateRowData.setElementAt(job.getStartTime(), 5);
								stateRowData.setElementAt(job.getDASURL(), 6);
								stateRowData.setElementAt(job.getDataURL(), 7);
								
								stateModel.addRow(stateRowData);
							}
							
							//refresh job history table
							Vector historyRowData;
							for(Job history: Main_frame.jobListManager.getHistoryList()){
								// Nine columns here: unlike the state row, DataURL comes before
								// DASURL and a finish time is included.
								historyRowData = new Vector(9);
								historyRowData.setSize(9);
								historyRowData.setElementAt(history.getJobID(), 0);
								historyRowData.setElementAt(history.getTaskName(), 1);
								historyRowData.setElementAt(history.getQueryString(), 2);
								historyRowData.setElementAt(history.getStatus(), 3);
								historyRowData.setElementAt(history.getSubmitTime(), 4);
								historyRowData.setElementAt(history.getStartTime(), 5);
								historyRowData.setElementAt(history.getFinishTime(), 6);
								historyRowData.setElementAt(history.getDataURL(), 7);
								historyRowData.setElementAt(history.getDASURL(), 8);
								
								historyModel.addRow(historyRowData);
							}
							
							cancelbtn1.setText("Cancel");
							cancelbtn1.addMouseListener(new CancelButtonListener());
							// Looks up the column by its identifier, so the state table must have
							// a column named Operation or an exception is thrown here.
							TableColumn btnColumn = JobListManager.stateTable.getColumn("Operation");
							btnColumn.setCellRenderer(cancelbtn1);
							btnColumn.setCellEditor(cellButtonEditer);
							// Repainting both tables shows the rows added to their models above.
							JobListManager.stateTable.repaint();
							JobListManager.stateTable.updateUI();
							JobListManager.historyTable.repaint();
							JobListManager.historyTable.updateUI();
							
							// Marks the session connected so a later click on Connect only closes
							// the dialog and warns.
							Main_frame.isConnected = 1;
							
							}
						rightConnect = 1;
					}else{
						connectDialog.this.dispose();
						// Already connected: the dialog is closed first and the warning is shown
						// relative to the button.
						JOptionPane.showMessageDialog(getJButton(),
								"The server have been connected"
								, "Warnning", JOptionPane.WARNING_MESSAGE);
					}
				}
			});
		}
		return jButton;
	}
	
	/**
	 * Parses a whole XML string in memory; any failure becomes an unchecked exception carrying
	 * only the original message, not the original cause.
	 */
	public static Document parsexmldocument(String xml){  // xml document are parsed to document
		try{
		  DocumentBuilder db = newdocumentbuilder();
		  return db.parse(new InputSource(new StringReader(xml)));
		}
		catch(Exception e)
		{
		  throw new RuntimeException(e.getMessage());
		}
		}
	public static DocumentBuilder newdocumentbuilder()throws ParserConfigurationException{  
		return newdocumentbuilderfactory().newDocumentBuilder();
		 }
	/**
	 * Returns a namespace-aware factory for each parse; if a feature is not supported the error is
	 * printed and the factory is still returned with the remaining settings.
	 */
	public static DocumentBuilderFactory newdocumentbuilderfactory(){
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		// do not resolve external entities in documents received from the server
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// Leaves entity references as nodes instead of replacing them with their text.
		dbf.setExpandEntityReferences(false);
		return dbf;
		 }

	/**
	 * Cancel only closes the dialog; it changes no connection state, so Connect can be used again
	 * later.
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setText("Cancel");
			jButton2.setSize(new Dimension(91, 22));
			jButton2.setLocation(new Point(237, 51));
			jButton2.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					connectDialog.this.dispose();
				}
			});
		}
		return jButton2;
	}

	/**
	 * This method initializes jTextFieldServer	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJTextFieldServer() {
		if (jTextFieldServer == null) {
			jTextFieldServer = new JTextField();
			jTextFieldServer.setBounds(new Rectangle(69, 20, 133, 22));
			jTextFieldServer.setFont(new Font("Dialog", Font.PLAIN, 12));
			// The das.server system property, when set, replaces the built-in default server text.
			jTextFieldServer.setText(System.getProperty("das.server", "http://203.0.113.10"));
		}
		return jTextFieldServer;
	}

	/**
	 * This method initializes jTextFieldPort	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	public JTextField getJTextFieldPort() {
		if (jTextFieldPort == null) {
			jTextFieldPort = new JTextField();
			jTextFieldPort.setBounds(new Rectangle(253, 20, 73, 23));
			// Default port text; it is joined to the server text as typed, with no check that it
			// is numeric.
			jTextFieldPort.setText("8080");
		}
		return jTextFieldPort;
	}

}
