/*
 * Lets the user enter a key and, on each OK click, expands every node of the main frame's tree and
 * selects the next row whose text matches. The row field carries the starting point between
 * clicks, so repeated clicks walk forward through the matches and wrap back to the top. On a miss
 * the dialog closes and a warning appears.
 */
package DAS;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * @describe : search related metadata
 */
public class searchMetadataDialog  extends JDialog{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JTextField jTextFieldKey = null;
	private JButton jButtonCancel = null;
	private JButton jButtonOK = null;

	
	public searchMetadataDialog(Frame owner) {
		super(owner);
		initialize();
	}
	
	private void initialize() {
		this.setTitle("Search Metadata");
		this.setContentPane(getJContentPane());
		this.setBounds(250, 140, 250, 134);
	}
	
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel = new JLabel();
			jLabel.setBounds(4, 3, 219, 28);
			jLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
			jLabel.setText("Please enter the search key:");
			jContentPane = new JPanel();
			// Null layout: each component's position and size come only from its setBounds
			// rectangle.
			jContentPane.setLayout(null);
			jContentPane.add(jLabel, null);
			jContentPane.add(getJTextFieldKey(), null);
			jContentPane.add(getJButtonCancel(), null);
			jContentPane.add(getJButtonOK(), null);
		}
		return jContentPane;
	}
	
	/**
	 * This method initializes jTextFieldKey	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldKey() {
		if (jTextFieldKey == null) {
			jTextFieldKey = new JTextField();
			jTextFieldKey.setBounds(19, 32, 205, 22);
		}
		return jTextFieldKey;
	}
	
	/**
	 * This method initializes jButtonCancel	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setBounds(18, 63, 73, 23);
			jButtonCancel.setText("Cancel");
			jButtonCancel.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
					dispose();
				}
			});
		}
		return jButtonCancel;
	}
	
	/**
	 * Row where the next search starts; it lives as long as this dialog, so a new dialog searches
	 * again from row 0.
	 */
	private int row = 0;							//search position in the treeNode
	
	
	
	
	/**
	 * This method initializes jButtonOK	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setBounds(124, 62, 73, 24);
			jButtonOK.setText("OK");
			jButtonOK.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent e){
				    
					JTree tree = Main_frame.mInterfaceDesign.getTree();
					String searchKey = getJTextFieldKey().getText();
					// Expanding first is needed because getNextMatch only looks at visible rows,
					// so nodes under collapsed parents could never match.
					expandAll(tree, new TreePath(tree.getModel().getRoot()));
					

					// Looks forward from row for a row whose text starts with the key, ignoring
					// case and wrapping past the end; null means no row matches.
					TreePath treepath = tree.getNextMatch(searchKey, row, Position.Bias.Forward);
						
					if(treepath != null){
						tree.setSelectionPath(treepath);
						// Resume just after the hit; for example, with 10 rows and a hit on row 9,
						// row becomes 10 % 10 = 0, so the next click restarts at the top.
						row = (tree.getRowForPath(treepath) + 1) % tree.getRowCount();					//search method from forward to last
					}else{
						// The dialog is closed first, and the warning is then shown over the OK
						// button.
						dispose();
						JOptionPane.showMessageDialog(getJButtonOK(), "not the search key! ", "Warnning", JOptionPane.WARNING_MESSAGE);
					}	
				}
			});
		}
		
		return jButtonOK;
	}
	

	
	/**
	 * expand all of JTree according to the treePath
	 * @param tree     search tree
	 * @param path	   selected treePath
	 */
	public static void expandAll(JTree tree, TreePath path){
		
		// Preorder walk: a parent is expanded before its children, and each child's path is the
		// parent's path plus that child. Leaves get an expand call too, which has no effect on
		// them.
		tree.expandPath(path);
		
		TreeNode node = (TreeNode)path.getLastPathComponent();
		
		Enumeration i=node.children();
		while(i.hasMoreElements()){
			
			expandAll(tree, path.pathByAddingChild(i.nextElement()));
		}
	}
	
	
	/**
	 * view all nodes according to the tree
	 * @param tree
	 * @param node
	 * @param searcheNode	the search Node
	 * @param sign
	 */
	public void vistAllNodes(JTree tree, TreeNode node, TreeNode searcheNode, int sign){
		
		// The early return fires only when the model root arrives with sign 1. The top call can
		// pass the root with another sign and still descend, and every recursive call passes sign
		// 1.
		if((node == Main_frame.mInterfaceDesign.getTree().getModel().getRoot()) && (sign == 1)){
			return;
		}else if(node == searcheNode){
			// Prints a fixed console message when the walk reaches the searched node; the walk
			// still goes on into that node's children.
			System.out.println("\u5c55\u5f00\u5e76\u9009\u4e2d");
		}
		
		if(node.getChildCount() > 0){						//	node have child node
			Enumeration e = node.children();
			while (e.hasMoreElements()){
				TreeNode n = (TreeNode) e.nextElement();
				sign = 1;
				vistAllNodes(tree, n, searcheNode, sign);
			}
		}
	}
}
