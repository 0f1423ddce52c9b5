/*
 * Small fixed-size window that shows read-only text in a scrolling area, with a button beneath it.
 * Components are built lazily by getters the first time initialize asks for them. Callers fill in
 * the text through getJTextAreaHistory. The button labelled Resubmit only closes the window.
 */
package DAS;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class HistoryInfo extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane jScrollPane = null;
	private JTextArea jTextAreaHistory = null;
	private JButton jButton = null;

	/**
	 * This is the default constructor
	 */
	public HistoryInfo() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(402, 252);
		this.setContentPane(getJContentPane());
		this.setTitle("detail");
		// Resizing is turned off because the absolutely placed children would not follow the
		// frame's size.
		this.setResizable(false);

	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			// A null layout means every child needs explicit bounds, which the getters set; the
			// 390x180 pane at the top and the button at y 189 fit within the 402x252 frame.
			jContentPane.setLayout(null);
			jContentPane.add(getJScrollPane(), null);
			jContentPane.add(getJButton(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(390, 180));
			jScrollPane.setBounds(new Rectangle(3, 5, 390, 180));
			jScrollPane.setViewportView(getJTextAreaHistory());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTextAreaHistory
	 * 
	 * @return javax.swing.JTextArea
	 */
	public JTextArea getJTextAreaHistory() {
		// Public so outside code can set the text, and lazy so it works even before the frame lays
		// out the area.
		if (jTextAreaHistory == null) {
			jTextAreaHistory = new JTextArea();
			jTextAreaHistory.setEditable(false);
		}
		return jTextAreaHistory;
	}
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("Resubmit");
			jButton.setBounds(new Rectangle(300, 189, 88, 28));
			jButton.setHorizontalAlignment(SwingConstants.CENTER);
			// Clicking disposes this window and does nothing else.
			jButton.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					dispose();
				}
			});
		}
		return jButton;
	}
	
	
}
