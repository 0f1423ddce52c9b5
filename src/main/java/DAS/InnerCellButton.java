package DAS;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * @describe : the Cancel button of the State table's Operation column: its renderer and, through CellButtonEditer, its editor
 */
public class InnerCellButton extends JButton implements TableCellRenderer {
	private static final long serialVersionUID = 1L;
	private boolean pressed = false;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return this;
	}

	// the table hands its editor a press and a release, and makes no click of them: the release of a press is the click,
	// made once the table is done with the release
	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() != MouseEvent.MOUSE_CLICKED)
			super.processMouseEvent(e);
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
			pressed = true;
		else if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
			pressed = false;
			MouseEvent click = new MouseEvent(this, MouseEvent.MOUSE_CLICKED, e.getWhen(), e.getModifiersEx(),
					e.getX(), e.getY(), 1, false, e.getButton());
			SwingUtilities.invokeLater(() -> super.processMouseEvent(click));
		}
	}
}
