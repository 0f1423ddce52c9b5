package DAS;

import java.awt.Color;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

import org.w3c.dom.Document;

/*
 * @describe : synchronous Thread class
 */
public class synThread extends Thread{
	
	private String synResult;										// get query result
	private String ADQL;
	private int format;
	
	public synThread(String ADQL, int format){
		this.ADQL = ADQL;
		this.format = format;
	}
	
	public void run(){

		// The ADQL editor and combo box are locked while the query runs and unlocked at the end of
		// run.
		Main_frame.mInterfaceDesign.getTextArea1().setEditable(false);						//ADQL text area not edited
		Main_frame.mInterfaceDesign.getComboBox2().setEnabled(false);						//combo box2 not operated
		Main_frame.mInterfaceDesign.getTextField().setText("the query is processing , please wait...");
		Main_frame.mInterfaceDesign.getTextField().setForeground(Color.RED);
		
		
		// Shown when the result is null or empty. It is replaced by the error text if the remote
		// call throws.
		String warning = "the result is nothing! ";
		try{
			synResult = SubmitButtonListener.dasClient.synchQuery(ADQL, format);		//synchronous query return synResult
		}catch(RemoteException e1){
			e1.printStackTrace();
			warning = "the query failed: " + e1.getMessage();
		}
		
		//display query result on JTextArea of synResultView
		SubmitButtonListener.resultView = new synResultView();
		SubmitButtonListener.resultView.getJTextArea().setText("");
		SubmitButtonListener.resultView.setVisible(true);
		
		if(synResult != null && synResult.length() != 0){
			
			Document synResultDocument = connectDialog.parsexmldocument(synResult);
		    
			// Counts the children of the document's first node. Only those from index 9 on are
			// appended.
			int resultNumber = synResultDocument.getFirstChild().getChildNodes().getLength();
		    
			// display result from VOTable							from line 10 to last
	    
			for(int k = 9; k < resultNumber; k++){
				String resultList = synResultDocument.getFirstChild().getChildNodes().item(k).getTextContent();
				SubmitButtonListener.resultView.getJTextArea().append(resultList);
			}
	    
			SubmitButtonListener.resultView.getJLabel().setText("This query completed");
		}else																// the result is empty, or the query failed
		{
			JOptionPane.showMessageDialog(synResultView.jTextArea, warning, "Warnning", JOptionPane.WARNING_MESSAGE);
		}
		
		Main_frame.mInterfaceDesign.getComboBox2().setEnabled(true);			//combo box2 can be operated again
		Main_frame.mInterfaceDesign.getTextField().setText("");
		Main_frame.mInterfaceDesign.getTextArea1().setEditable(true);
		Main_frame.mInterfaceDesign.getTextField().setText(" ");
	}
}
