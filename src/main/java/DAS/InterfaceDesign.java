/*
 * Builds the Swing parts of the main window and keeps the ones other code reads back through its
 * getters. Menu items, pop-up items and tool-bar buttons each get their own MenuToolListener, the
 * Submit button gets a SubmitButtonListener, and the State and History tabs wrap the tables held
 * in JobListManager's static fields. Each create method fills the field its getter returns, so a
 * getter gives null until that create method has run, and a second call replaces the kept
 * component.
 */
package DAS;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * @describe : the parts of the main window: menu bar, tool bar, metadata tree, query tabs,
 * the bar with Submit, the State and History tabs, the message field and the tree's pop-up menu
 */
public class InterfaceDesign {
	/**
	 * The tree of the last createTree call; TreeMouseListener reads it through getTree to find the
	 * clicked node.
	 */
	private JTree tree = null;
	private JTabbedPane queryTabbedPane = null;
	private JComboBox<String> comboBox = null;		// query type
	private JComboBox<String> comboBox2 = null;		// result format
	private JTextField taskNameField = null;
	private JTextArea textArea1 = null;				// ADQL
	private JTextArea textArea2 = null;				// description of a tree node
	private JTextField textField = null;			// messages
	private JPopupMenu popUpMenu = null;

	/**
	 * The tests find these items by their text through ClientSupport.button, so a changed text
	 * breaks those lookups.
	 */
	public JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.add(createMenuItem("Connect..."));
		fileMenu.add(createMenuItem("Exit"));
		JMenu searchMenu = new JMenu("Search");
		searchMenu.add(createMenuItem("MetaData"));
		JMenu queryMenu = new JMenu("Query");
		queryMenu.add(createMenuItem("AsynchronousQuery"));
		queryMenu.add(createMenuItem("SynchronousQuery"));
		menuBar.add(fileMenu);
		menuBar.add(searchMenu);
		menuBar.add(queryMenu);
		return menuBar;
	}

	/**
	 * Shared by the menu bar and the pop-up menu, so "MetaData" and "Connect..." get the same kind
	 * of listener in both places.
	 */
	private JMenuItem createMenuItem(String text) {
		JMenuItem menuItem = new JMenuItem(text);
		menuItem.addMouseListener(new MenuToolListener());
		return menuItem;
	}

	public JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar();
		// The tooltip is set to the same text as the label, so each of the three buttons carries
		// its name twice.
		for (String text : new String[] { "Connect", "AsynchronousQuery", "SynchronousQuery" }) {
			JButton button = new JButton(text);
			button.setToolTipText(text);			// MenuToolListener tells the buttons by their tooltip
			button.addMouseListener(new MenuToolListener());
			toolBar.add(button);
		}
		return toolBar;
	}

	/**
	 * Adds one level of children under "Metadata" and skips empty names; for example {"Catalog",
	 * "", "Image"} gives a root with two children.
	 */
	public JTree createTree(String[] nodeNames) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Metadata");
		for (String name : nodeNames)
			if (name.length() > 0)
				root.add(new DefaultMutableTreeNode(name));
		tree = new JTree(root);
		return tree;
	}

	/**
	 * Tab 0 is the query and tab 1 the description; TreeMouseListener selects index 1 to show a
	 * node's text, so the tab order must stay as it is.
	 */
	public JTabbedPane createQueryTabbedPane() {
		comboBox = new JComboBox<String>(new String[] { "AsynchronousQuery", "SynchronousQuery" });
		comboBox2 = new JComboBox<String>(new String[] { "CSV", "TSV", "VOTable" });
		taskNameField = new JTextField(12);
		JPanel choicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		choicePanel.add(new JLabel("Query type:"));
		choicePanel.add(comboBox);
		choicePanel.add(new JLabel("Task name:"));
		choicePanel.add(taskNameField);
		choicePanel.add(new JLabel("Format:"));
		choicePanel.add(comboBox2);
		textArea1 = new JTextArea();
		JPanel queryPanel = new JPanel(new BorderLayout());
		queryPanel.add(choicePanel, BorderLayout.NORTH);
		queryPanel.add(new JScrollPane(textArea1), BorderLayout.CENTER);
		textArea2 = new JTextArea();
		// Read-only because TreeMouseListener fills it with the description of the clicked node.
		textArea2.setEditable(false);
		queryTabbedPane = new JTabbedPane();
		queryTabbedPane.addTab("Query", queryPanel);
		queryTabbedPane.addTab("Description", new JScrollPane(textArea2));
		queryTabbedPane.setPreferredSize(new Dimension(760, 300));
		return queryTabbedPane;
	}

	/**
	 * Submit sits alone in a right-aligned panel; its only behaviour comes from
	 * SubmitButtonListener.
	 */
	public JPanel createSouthPanel() {
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton submitButton = new JButton("Submit");
		submitButton.addMouseListener(new SubmitButtonListener());
		southPanel.add(submitButton);
		return southPanel;
	}

	/**
	 * Wraps JobListManager's static tables rather than new ones, so these tabs show whatever the
	 * job code puts in those models; History is index 1, which QueryTest selects.
	 */
	public JTabbedPane createShowTabbedPane() {
		JTabbedPane showTabbedPane = new JTabbedPane();
		showTabbedPane.addTab("State", new JScrollPane(JobListManager.stateTable));
		showTabbedPane.addTab("History", new JScrollPane(JobListManager.historyTable));
		showTabbedPane.setPreferredSize(new Dimension(760, 260));
		return showTabbedPane;
	}

	/**
	 * Not editable, so it only shows the program's messages.
	 */
	public JTextField createTextField() {
		textField = new JTextField();
		textField.setEditable(false);
		return textField;
	}

	/**
	 * TreeMouseListener shows this menu on the pop-up trigger through getPopUpMenu.
	 */
	public JPopupMenu createPopUpMenu() {
		popUpMenu = new JPopupMenu();
		popUpMenu.add(createMenuItem("MetaData"));
		popUpMenu.add(createMenuItem("Connect..."));
		return popUpMenu;
	}

	/**
	 * Each getter returns the component stored by the matching create method, or null before that
	 * method has run.
	 */
	public JTree getTree() {
		return tree;
	}

	public JTabbedPane getQueryTabbedPane() {
		return queryTabbedPane;
	}

	public JComboBox<String> getComboBox() {
		return comboBox;
	}

	public JComboBox<String> getComboBox2() {
		return comboBox2;
	}

	public JTextField getTaskNameField() {
		return taskNameField;
	}

	public JTextArea getTextArea1() {
		return textArea1;
	}

	public JTextArea getTextArea2() {
		return textArea2;
	}

	public JTextField getTextField() {
		return textField;
	}

	public JPopupMenu getPopUpMenu() {
		return popUpMenu;
	}
}
