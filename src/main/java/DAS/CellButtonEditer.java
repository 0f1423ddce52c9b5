/*
 * Table cell editor that returns one stored button as the editing component, so a mouse click on
 * the cell reaches that button. It keeps no value: getCellEditorValue always returns null.
 */
package DAS;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CellButtonEditer extends AbstractCellEditor implements

		TableCellEditor {

	private JButton jbtn;

	public JButton getJbtn() {

		return jbtn;

	}

	public void setJbtn(JButton jbtn) {

		this.jbtn = jbtn;

	}

	public Component getTableCellEditorComponent(JTable table, Object value,

			boolean isSelected, int row, int column) {

		System.out.println("return a jbtn");

		return jbtn;

	}

	public Object getCellEditorValue() {

		return null;

	}

	@Override
	public boolean isCellEditable(EventObject arg0) {

		// Only mouse events start editing; any other event, or none, is refused.
		if (arg0 instanceof MouseEvent)

			return true;

		return false;

	}

	/**
	 * Keeps the given InnerCellButton as the button returned for every cell.
	 */
	public CellButtonEditer(InnerCellButton btn) {

		jbtn = btn;

	}

}
