package DAS;

import javax.swing.table.DefaultTableModel;

/**
 * @describe : the model of the State table: no cell is edited, but the Operation column's button
 */
public class CellEditDisabledTableModel extends DefaultTableModel {
	private static final long serialVersionUID = 1L;

	public CellEditDisabledTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return getColumnName(column).equals("Operation");
	}
}
