/*
 * Turns a click on a table header into a sort. It maps the clicked view column to its model column
 * and ignores clicks outside every column. A column flagged unsortable is skipped, while null
 * flags or a column beyond the flags array counts as sortable. It then sets the sort column,
 * repaints the header and refreshes the table.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

/**
 * Sorts an ObjectTable by the column whose header is clicked; a second click reverses the order.
 */
class HeaderClickSorter extends MouseAdapter {
	private final ObjectTable owner;

	HeaderClickSorter(ObjectTable owner) {
		this.owner = owner;
	}

	public void mouseClicked(MouseEvent e) {
		final JTableHeader header = (JTableHeader) e.getSource();
		final int viewColumn = header.columnAtPoint(e.getPoint());
		if (viewColumn < 0) {
			return;
		}
		final int column = header.getTable().convertColumnIndexToModel(viewColumn);
		final boolean[] sortable = ObjectTable.getColumnSortableFlags(owner);
		if (sortable != null && column < sortable.length && !sortable[column]) {
			return;
		}
		ObjectTable.getSorter(owner).setSortColumn(column);
		header.repaint();
		ObjectTable.refreshTable(owner);
	}
}
