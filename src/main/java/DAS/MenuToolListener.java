/*
 * Handles mouse events from the toolbar buttons and the menu items. Buttons are told apart by
 * their tooltip text in mouseClicked. Menu items are told apart by their label in mousePressed.
 * The query entries select the matching combo box item and switch to the first query tab, while
 * MetaData and Connect open dialogs. Exit ends the program, which runs Main_frame's shutdown hook.
 * The interface reference is read once, when the listener is constructed.
 */
package DAS;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

///// listener for menu and toolbar
public class MenuToolListener implements MouseListener {	
	/**
	 * Read only at construction. A listener created before Main_frame.mInterfaceDesign is assigned
	 * keeps null here.
	 */
	public InterfaceDesign varInterface = Main_frame.mInterfaceDesign ;

	public MenuToolListener() {
		
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		// The match is exact and case-sensitive, so for example the output button's tooltip must
		// be the lowercase "output".
		if (e.getSource() instanceof JButton) {     
	          JButton button = (JButton)e.getSource();	
	          if( button.getToolTipText().equals("MetaData") ) {
	          }
	          else if( button.getToolTipText().equals("AsynchronousQuery") ) {
	        	  // Selects the combo box item first, then switches to query tab 0.
	        	  varInterface.getComboBox().setSelectedItem("AsynchronousQuery");
	        	  varInterface.getQueryTabbedPane().setSelectedIndex(0);
	          }
	          else if( button.getToolTipText().equals("SynchronousQuery") ) {
	        	  varInterface.getComboBox().setSelectedItem("SynchronousQuery");
	        	  varInterface.getQueryTabbedPane().setSelectedIndex(0);
	          }
	          else if( button.getToolTipText().equals("Import") ) {
	        	  
	          }
	          else if( button.getToolTipText().equals("output") ) {
	        	  
	          }
	          else if( button.getToolTipText().equals("GetState") ) {
	        	  
	          }
	          else if( button.getToolTipText().equals("History") ) {
	        	  
	          }
	          else if( button.getToolTipText().equals("Connect") ) {
	        	  // Owner for the dialog: a new frame that is never shown. Its constructor also
	        	  // registers another shutdown hook. If the constructor throws, the dialog gets a
	        	  // null owner.
	        	  Main_frame framework = null ;
				try {
					framework = new Main_frame();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (ParserConfigurationException e1) {
					e1.printStackTrace();
				} catch (SAXException e1) {
					e1.printStackTrace();
				}
				JDialog connectdialog = new connectDialog(framework);
                connectdialog.setVisible(true);
	          }
	          else if( button.getToolTipText().equals("Help") ) {
	        	  
	          }   
	    }
	}
	@Override
	public void mouseEntered(MouseEvent arg0) {}
	@Override
	public void mouseExited(MouseEvent arg0) {}
	@Override
	public void mousePressed(MouseEvent e) {
		// Menu items are handled on press rather than on click, and matched on their label,
		// including the "..." suffix.
		if (e.getSource() instanceof JMenuItem) {
			
              JMenuItem menuItem = (JMenuItem) e.getSource();
              if (menuItem.getText().equals("Exit")) {
                  // System.exit runs the shutdown hook, which saves the active jobs and the
                  // history jobs before the JVM stops.
                  System.exit(0);
              }
              else if (menuItem.getText().equals("MetaData")) {
            	  // The owner is the static main frame, which is set at the end of
            	  // Main_frame.main.
            	  JDialog seachMetadatadialog = new searchMetadataDialog(Main_frame.framework);
                  seachMetadatadialog.setVisible(true);
              }
              else if (menuItem.getText().equals("AsynchronousQuery")) {
            	  varInterface.getComboBox().setSelectedItem("AsynchronousQuery");
            	  varInterface.getQueryTabbedPane().setSelectedIndex(0);
              }
              else if (menuItem.getText().equals("SynchronousQuery")) {
            	  varInterface.getComboBox().setSelectedItem("SynchronousQuery");
            	  varInterface.getQueryTabbedPane().setSelectedIndex(0);
              }
              else if (menuItem.getText().equals("Import")) {
                  
              }
              else if (menuItem.getText().equals("output")) {
                  
              }
              else if (menuItem.getText().equals("GetState")) {
                  
              }
              else if(menuItem.getText().equals("History...")) {
            	  
              }
              else if (menuItem.getText().equals("Connect...")) {
            	  // Unlike the toolbar's Connect button, this path stores the dialog in
            	  // Main_frame.mConnectDialog and uses the real main window as its owner.
            	  Main_frame.mConnectDialog = new connectDialog(Main_frame.framework);
                  Main_frame.mConnectDialog.setVisible(true);
              }
              
          }
	}
	@Override
	public void mouseReleased(MouseEvent arg0) {}
	
}
