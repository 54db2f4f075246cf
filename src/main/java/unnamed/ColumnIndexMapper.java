/*
 * Converts a column's on-screen position into its table-model index, so data lookups survive
 * column reordering.
 */
package unnamed;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class ColumnIndexMapper implements IndexMapper {
	
	private TableColumnModel columnModel;
	private final DataTablePanel table;
	
	public ColumnIndexMapper(DataTablePanel table, TableColumnModel columnModel) {
		this.table = table;
		this.columnModel = columnModel;
	}
	
	public int mapIndex(int index) {
		TableColumn column = columnModel.getColumn(index);
		// For example, if model column 3 was dragged to the first position, mapIndex(0) returns 3.
		return column.getModelIndex();
	}
}
