/*
 * Builds the window that shows the text of a synchronous query result, with a Save button that
 * writes that text to a chosen file and a menu bar for sending data to other tools. Each widget is
 * built lazily by its getter on the first call and returned unchanged afterwards, and the
 * constructor's initialize call wires them together once. The result text area is static, so all
 * windows of this class share one JTextArea, and other classes fill it through getJTextArea or the
 * field itself.
 */
package DAS;

import java.awt.FileDialog;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.votech.plastic.PlasticHubListener;

public class synResultView extends javax.swing.JFrame {

	/**
	 * Static hub, id, port and argument values are shared by every instance and any class in the
	 * package; this class never reads or writes them.
	 */
	public static PlasticHubListener hub;
	public static URI plid;
	public static URI targetId;
	public static String port;

	public static List args;

	/**
	 * Shared by all instances: once getJTextArea creates it, it is reused, so a new window shows
	 * whatever text the last one held until a caller clears it.
	 */
	public static  JTextArea jTextArea = null;
	
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JScrollPane jScrollPane = null;
	private JLabel jLabel = null;
    /**
     * Reused across Save clicks; each click opens a new stream, and the finally block closes it.
     */
    private FileOutputStream fos = null;
	private JMenuBar jJMenuBar = null;
	private JMenu jMenu = null;
	private JMenu jMenu4 = null;
	private JMenuItem jMenuItem1 = null;
	private JMenuItem jMenuItem3 = null;
	private JMenuItem jMenuItem4 = null;
	private JMenuItem jMenuItem5 = null;
	private JMenu jMenu1 = null;
	private JMenuItem jMenuItem6 = null;
	private JMenuItem jMenuItem7 = null;
	private JMenu jMenu2 = null;
	private JMenuItem jMenuItem = null;
	/**
	 * This is the default constructor
	 */
	public synResultView() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(627, 488);
        this.setJMenuBar(getJJMenuBar());
        this.setLocation(new java.awt.Point(260, 50));
        this.setContentPane(getJContentPane());
        this.setTitle("Result");
        // A fixed frame size keeps the absolute component bounds below lined up with the window.
        this.setResizable(false);					// not be chagned
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel = new JLabel();
			jLabel.setBounds(new java.awt.Rectangle(3,4,380,20));
			jLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
			// Placeholder shown while the query runs; callers replace it through getJLabel.
			jLabel.setText("Please wait ! the synchronous query is processing ......");
			jContentPane = new JPanel();
			// Null layout, so every child is placed only by its own setBounds rectangle.
			jContentPane.setLayout(null);
			jContentPane.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jContentPane.add(getJButton(), null);
			jContentPane.add(getJButton1(), null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(jLabel, null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton()
	{
		if (jButton == null)
		{
			jButton = new JButton();
			jButton.setBounds(new java.awt.Rectangle(443,380,73,28));
			jButton.setText("Cancel");
			jButton.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e)
				{
					// Disposes only this window; the shared static text area keeps its content.
					dispose();
				}
			});
		}
		return jButton;
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton1()
	{
		if (jButton1 == null)
		{
			jButton1 = new JButton();
			jButton1.setBounds(new java.awt.Rectangle(527,382,69,27));		//save button !
			jButton1.setText("Save");
			jButton1.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e){
					// The save dialog's owner is the window stored in
					// SubmitButtonListener.resultView, which need not be this instance.
					FileDialog fileDialog = new FileDialog(SubmitButtonListener.resultView , "\u4fdd\u5b58\u6587\u4ef6", FileDialog.SAVE);
					fileDialog.setVisible(true);
					// getFile returns null when the user cancels, so nothing is written.
					if(fileDialog.getFile() == null) return;
					String fileName = fileDialog.getDirectory() + File.separator + fileDialog.getFile();
					try
					{
						String str = jTextArea.getText();
						fos = new FileOutputStream(fileName);
						// Writes the whole text area in the platform default charset, replacing
						// any existing file of that name.
						fos.write(str.getBytes());
					}catch (IOException e1){
						JOptionPane.showMessageDialog(jTextArea, "the result is not saved: " + e1.getMessage(), "Warnning", JOptionPane.WARNING_MESSAGE);
					} finally{
						try
						{
							if (fos != null)
								fos.close();
						} catch (IOException e1){
						}
					}
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	public JScrollPane getJScrollPane()
	{
		if (jScrollPane == null)
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(new java.awt.Rectangle(11,27,601,337));
			// Building the scroll pane calls getJTextArea, so it also creates the shared text area
			// if none exists yet.
			jScrollPane.setViewportView(this.getJTextArea());			//show this JTextArea
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	public JLabel getJLabel()
	{
		return jLabel;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextArea()
	{
		if (jTextArea == null)
		{
			jTextArea = new JTextArea();
		}
		return jTextArea;
	}

	/**
	 * This method initializes jJMenuBar	
	 * 	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getJJMenuBar()
	{
		if (jJMenuBar == null)
		{
			jJMenuBar = new JMenuBar();
			jJMenuBar.add(getJMenu());
			// Menus appear left to right in add order: Local, Remote, then File.
			jJMenuBar.add(getJMenu2());
			jJMenuBar.add(getJMenu1());
		}
		return jJMenuBar;
	}
	
	/**
	 * This method initializes jMenu	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu()
	{
		if (jMenu == null)
		{
			jMenu = new JMenu();
			jMenu.setText("Local InterOparate");
			jMenu.add(getJMenuItem4());
			jMenu.add(getJMenuItem5());
			jMenu.add(getJMenuItem3());
			jMenu.add(getJMenu4());
		}
		return jMenu;
	}

	/**
	 * This method initializes jMenu4	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	public JMenu getJMenu4()
	{
		if (jMenu4 == null)
		{
			jMenu4 = new JMenu();
			jMenu4.setText("Send data to");
			
			// getJMenuItem1 and getJMenuItem7 build both send targets disabled, and they are
			// enabled here only when format equals 2. The check runs once while the menu is built,
			// so a later change to format does not update them.
			if(SubmitButtonListener.format == 2)
			{
				this.getJMenuItem1().setEnabled(true);
			}
			
			if(SubmitButtonListener.format == 2)
			{
				this.getJMenuItem7().setEnabled(true);
			}
			jMenu4.add(getJMenuItem1());
			jMenu4.add(getJMenuItem7());
		}
		return jMenu4;
	}

	/**
	 * This method initializes jMenuItem1	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem1()
	{
		if (jMenuItem1 == null)
		{
			jMenuItem1 = new JMenuItem();
			jMenuItem1.setText("ALADIN");
			jMenuItem1.setEnabled(false);
			jMenuItem1.addMouseListener(new newPlasticListener());
		}
		return jMenuItem1;
	}

	/**
	 * This method initializes jMenuItem7	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem7()
	{
		if (jMenuItem7 == null)
		{
			jMenuItem7 = new JMenuItem();
			jMenuItem7.setText("TOPCAT");
			jMenuItem7.setEnabled(false);
			jMenuItem7.addMouseListener(new newPlasticListener());
		}
		return jMenuItem7;
	}

	/**
	 * This method initializes jMenuItem3	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem3()
	{
		if (jMenuItem3 == null)
		{
			jMenuItem3 = new JMenuItem();
			jMenuItem3.setText("------------------------------------------------");
			// Separator-like item that is hidden, so it takes no space in the menu.
			jMenuItem3.setVisible(false);
		}
		return jMenuItem3;
	}

	/**
	 * This method initializes jMenuItem4	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItem4() 
	{
		if (jMenuItem4 == null){
			jMenuItem4 = new JMenuItem();
			jMenuItem4.setText("Register with Plastic");
			// Hidden, so register is not offered to the user even though a listener is attached.
			jMenuItem4.setVisible(false);
			jMenuItem4.addMouseListener(new AboutPlasticListener());
		}
		return jMenuItem4;
	}

	/**
	 * This method initializes jMenuItem5	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	public JMenuItem getJMenuItem5()
	{
		if (jMenuItem5 == null)
		{
			jMenuItem5 = new JMenuItem();
			jMenuItem5.setText("UnRegister with Plastic");
			jMenuItem5.setEnabled(false);
			// Both disabled and hidden from the start.
			jMenuItem5.setVisible(false);
			jMenuItem5.addMouseListener(new AboutPlasticListener());
		}
		return jMenuItem5;
	}
	
	/**
	 * This method initializes jMenu1	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu1()
	{
		if (jMenu1 == null) {
			jMenu1 = new JMenu();
			jMenu1.setText("File");
			jMenu1.add(getJMenuItem6());
		}
		return jMenu1;
	}

	/**
	 * This method initializes jMenuItem6	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem6()
	{
		if (jMenuItem6 == null) {
			jMenuItem6 = new JMenuItem();
			jMenuItem6.setText("Exit");
			jMenuItem6.addMouseListener(new MenuToolListener());
		}
		return jMenuItem6;
	}

	/**
	 * This method initializes jMenu2	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenu2()
	{
		if (jMenu2 == null)
		{
			jMenu2 = new JMenu();
			jMenu2.setText("Remote InterOparate");
			jMenu2.add(getJMenuItem());
		}
		return jMenu2;
	}

	/**
	 * This method initializes jMenuItem	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItem()
	{
		if (jMenuItem == null)
		{
			jMenuItem = new JMenuItem();
			jMenuItem.setText("send data to APP");
			jMenuItem.addMouseListener(new remoteOperateListener());
			// This is the only item in the Remote menu, so hiding it leaves that menu empty.
			jMenuItem.setVisible(false);
		}
		return jMenuItem;
	}

}  //  @jve:decl-index=0:visual-constraint="37,35"
