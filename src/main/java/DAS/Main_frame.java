/*
 * Builds the client's main window and holds the static state shared across the program: the
 * interface builder, the job list manager and the job monitor thread. Each constructor call
 * registers a shutdown hook. When the JVM exits, the hook writes every active job to
 * Job/job<id>.xml together with its serialized EPR file, and writes every history job to
 * History/history<id>.xml unless that file already exists. main lays out the menu, toolbar, tree,
 * query and message panes, shows the window, and only then publishes the frame in the static field
 * that dialogs use as their owner.
 */
package DAS;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.china.vo.das.engine.impl.DASNamespaces;
import org.globus.wsrf.encoding.ObjectSerializer;
import org.globus.wsrf.encoding.SerializationException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class Main_frame extends JFrame {
	
	private static final long serialVersionUID = 1L;

	public Main_frame() throws IOException, ParserConfigurationException, SAXException {
		
		// The constructor does nothing except register the hook, so every new Main_frame adds one
		// more hook.
		doShutDownWork();	//关闭客户端时所做的处理
		
	}
	
	/**
	 * 实现关闭客户端，即本地持久化所做的工作
	 */
	private void doShutDownWork() {
		// The hook runs when the JVM exits, for example through EXIT_ON_CLOSE or the System.exit
		// call in MenuToolListener.
		Runtime.getRuntime().addShutdownHook(new Thread()  {
			public void run() {
				
				//1、将jobList中的job保存到本地，存于job目录中
				String[] jobListname = {
					"jobID", "taskName", "queryString", "state", "submitTime", "startTime", "DASURL", "DataURL", "eprDirectory"
				};
				String jobRootName = "Job";
			
				try {
					//创建一个DocumentBuilderFactory的对象
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					//创建一个DocumentBuilder的对象
					DocumentBuilder builder = factory.newDocumentBuilder();
					//创建一个TransformerFactory对象
					TransformerFactory formFactory = TransformerFactory.newInstance();
					//创建一个Transformer对象，通过该对象可以将XML文档写出，即W3C Document对像转换为XML文档
					Transformer transFormer = formFactory.newTransformer();
					
					// These arrays are reused for every job. Tag jobListname[j] receives
					// textNode[j], so the assignments below must stay in the same order as the
					// names.
					Element[] childElement = new Element[jobListname.length];
					Text[] textNode = new Text[jobListname.length];
					
					synchronized (JobListManager.stateModel) {	// JobMonitor, Cancel and Submit change the lists under this lock
					for (Job job : Main_frame.jobListManager.getJobList()) {			
						//将一个Document对像在内存中表示出来
						Document doc = builder.newDocument();
						Element rootElement = doc.createElement(jobRootName);
						//往Document对像中作为其子节点添加一个元素
						doc.appendChild(rootElement);
						
						textNode[0] = doc.createTextNode(job.getJobID());
						textNode[1] = doc.createTextNode(job.getTaskName());
						textNode[2] = doc.createTextNode(job.getQueryString());
						// The element named "state" holds the job's status.
						textNode[3] = doc.createTextNode(job.getStatus());
						textNode[4] = doc.createTextNode(job.getSubmitTime());
						textNode[5] = doc.createTextNode(job.getStartTime());
						textNode[6] = doc.createTextNode(job.getDASURL());
						textNode[7] = doc.createTextNode(job.getDataURL());
						textNode[8] = doc.createTextNode(job.getEprDirectory());
						
						// Builds one child element per name under the root, each holding its
						// matching text node.
						for(int j = 0; j < jobListname.length; j++) {
							childElement[j]=doc.createElement(jobListname[j]);
							rootElement.appendChild(childElement[j]);
							childElement[j].appendChild(textNode[j]);
						}
						
						//将编制好的内存中的XML文档保存到硬盘，文件名由jobID生成
						Result output = new StreamResult(new File("Job/job" + job.getJobID() + ".xml"));
						DOMSource source = new DOMSource(doc);
						// The path is relative to the working directory, and the file is rewritten
						// on every shutdown. Because the try block encloses the whole loop, a
						// failure here stops the remaining jobs. The history section still runs
						// because it has its own try.
						transFormer.transform(source, output);
						
						// The EPR is written separately, as text, to the file path stored in the
						// job's eprDirectory. A serialization failure skips only this job's EPR.
						try {
							// 将特定的End Point Reference写入文件
							String endpointString = ObjectSerializer.toString(job.getEPR(), DASNamespaces.RESOURCE_REFERENCE);
							// 将EPR流中的内容写入文件
							FileWriter fileWriter = new FileWriter(job.getEprDirectory());
							BufferedWriter bfWriter = new BufferedWriter(fileWriter);
							bfWriter.write(endpointString);
							// close flushes the buffer. Without it, the EPR text could stay
							// unwritten.
							bfWriter.close();
						}
						catch (SerializationException e) {
							e.printStackTrace();
						}
					}
					}
						
				}catch (ParserConfigurationException e){
					e.printStackTrace();
				}catch (TransformerConfigurationException e){
					e.printStackTrace();
				}catch (TransformerException e){
					e.printStackTrace();
				}catch (FileNotFoundException e){
					e.printStackTrace();
				}catch (IOException e){
					e.printStackTrace();
				}
				
				//2、将historyList中的job保存到本地，存于history目录中
				String[] historyListname = {
					"jobID", "taskName", "queryString", "state", "submitTime", "startTime", "finishTime", "DataURL", "DASURL"
				};
				// Root element name for each history file.
				String historyRootName = "History";
				
				try{
					//创建一个DocumentBuilderFactory的对象
					DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
					//创建一个DocumentBuilder的对象
					DocumentBuilder builder=factory.newDocumentBuilder();
					//创建一个TransformerFactory对象
					TransformerFactory formFactory = TransformerFactory.newInstance();
					//创建一个Transformer对象，通过该对象可以将XML文档写出，即W3C Document对像转换为XML文档
					Transformer transFormer = formFactory.newTransformer();
					
					// Same pairing as above: historyListname[j] receives textNode[j].
					Element[] childElement = new Element[historyListname.length];
					Text[] textNode = new Text[historyListname.length];
					
					synchronized (JobListManager.stateModel) {
					for(Job history : Main_frame.jobListManager.getHistoryList()) {	
						//将一个Document对像在内存中表示出来
						Document doc = builder.newDocument();
						Element rootElement = doc.createElement(historyRootName);
						//往Document对像中作为其子节点添加一个元素
						doc.appendChild(rootElement);
							
						textNode[0] = doc.createTextNode(history.getJobID());
						textNode[1] = doc.createTextNode(history.getTaskName());
						textNode[2] = doc.createTextNode(history.getQueryString());
						textNode[3] = doc.createTextNode(history.getStatus());
						textNode[4] = doc.createTextNode(history.getSubmitTime());
						textNode[5] = doc.createTextNode(history.getStartTime());
						textNode[6] = doc.createTextNode(history.getFinishTime());
						textNode[7] = doc.createTextNode(history.getDataURL());
						textNode[8] = doc.createTextNode(history.getDASURL());
						
						for(int j = 0; j < historyListname.length; j++) {
							childElement[j] = doc.createElement(historyListname[j]) ;
							rootElement.appendChild(childElement[j]) ;
							childElement[j].appendChild(textNode[j]) ;
						}
						
						// An existing history file is never overwritten, so each finished job is
						// written once and later shutdowns skip it.
						String fileName = "History/history" + history.getJobID() + ".xml";
						if(!new File(fileName).exists()) {
							//将编制好的内存中的XML文档保存到硬盘，文件名由jobID生成
							Result output = new StreamResult(new File(fileName));
							DOMSource source = new DOMSource(doc);
							transFormer.transform(source, output);
						}
					}
					}
					
				}catch (ParserConfigurationException e){
					e.printStackTrace();
				}catch (TransformerConfigurationException e){
					e.printStackTrace();
				}catch (TransformerException e){
					e.printStackTrace();
				}
				
			}
		
		});
		
	}
	
	
	/**
	 * These statics are initialized in textual order when the class loads, before main runs.
	 * Creating jobListManager here attaches the listeners to both job tables.
	 */
	public static InterfaceDesign mInterfaceDesign = null ;
	public static connectDialog mConnectDialog = null ;
	public static int queryType = 0 ;
	public static int jobID = 0 ;
	public static int isConnected = 0 ;
	public static JobListManager jobListManager = new JobListManager() ;
	public static Main_frame framework ;
	
	// 此线程用于监控任务的进度信息。
	public static JobMonitor jobMonitor = new JobMonitor();
	
	public static void main(String[] args) throws IOException, ParserConfigurationException, SAXException{
		
		// This local hides the static framework field, which remains null until the last line of
		// main.
		Main_frame framework = new Main_frame() ;
	
		framework.setTitle("ChinaVODAS") ;
		// Closing the window calls System.exit, which runs the shutdown hook and so saves the
		// jobs.
		framework.setDefaultCloseOperation(EXIT_ON_CLOSE) ;
		Container content = framework.getContentPane() ;
		content.setLayout(new BorderLayout()); 
		
		// Assigned before any of the create calls below use it.
		mInterfaceDesign = new InterfaceDesign() ;
		
	    //set窗口顶部工具栏的排列信息：菜单栏和工具栏  
		JPanel mPanel = new JPanel() ;
		JMenuBar VODASMenuBar = mInterfaceDesign.createMenuBar();
		JToolBar VODASToolBar = mInterfaceDesign.createToolBar();
		mPanel.setLayout(new BorderLayout()) ;
		mPanel.add(VODASMenuBar, BorderLayout.NORTH);
		mPanel.add(VODASToolBar, BorderLayout.SOUTH);
		content.add(mPanel, BorderLayout.NORTH);
		mPanel.setBorder(BorderFactory.createEtchedBorder());
			        
		// 设置para树
		// the left tree panel
		JScrollPane mTree = new JScrollPane();
		// The tree is built from a single empty node name.
		String [] nodeNames = {""};
		mTree.getViewport().add(mInterfaceDesign.createTree(nodeNames), BorderLayout.CENTER);
		// Preferred size of 250 by 700 pixels for the left pane.
		mTree.setPreferredSize(new Dimension(250, 700)) ;
		content.add(mTree, BorderLayout.WEST);
		mInterfaceDesign.getTree().addMouseListener(
				new TreeMouseListener());
		
		// the central panel:the total query interface
		JPanel sPanel = new JPanel();
		content.add(sPanel, BorderLayout.CENTER);
		sPanel.setLayout(new BorderLayout());
		JPanel sPanel_1 = new JPanel() ;
		sPanel_1.setLayout(new BorderLayout());
		// the central panel-North: the querytile and table
		sPanel_1.add(mInterfaceDesign.createQueryTabbedPane(),
				BorderLayout.NORTH);
		// 状态提示条
		sPanel_1.add(mInterfaceDesign.createSouthPanel(),
				BorderLayout.SOUTH);
		sPanel.add(sPanel_1, BorderLayout.NORTH);

		// the central panel-South :the show message tabbedPanel
		sPanel.add(mInterfaceDesign.createShowTabbedPane(),
				BorderLayout.SOUTH);
		
		// the bottom message text field
		content.add(mInterfaceDesign.createTextField(), BorderLayout.SOUTH);
		
		// 实例化Pop-up菜单
		mInterfaceDesign.createPopUpMenu();

		// Initial window size of 1024 by 735 pixels.
		framework.setSize(1024, 735);

		framework.setVisible(true);
		
		// Dialogs opened from the menu use this field as their owner, and before this point it is
		// null.
		Main_frame.framework = framework ;	
	}
	
	
}
