/*
 * Renders each header cell of an ObjectTable with the header's own colours and font, and appends
 * an up or down triangle to the title of the column the table's sorter currently sorts by. The
 * renderer returns itself as the component, so every property it shows is set again on each call.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Draws the column headers of an ObjectTable, marking the sorted column with its direction.
 */
class HeaderRenderer extends DefaultTableCellRenderer {
	private final ObjectTable owner;

	HeaderRenderer(ObjectTable owner) {
		this.owner = owner;
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		final JTableHeader header = table.getTableHeader();
		if (header != null) {
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}
		String text = value == null ? "" : value.toString();
		final ColumnComparator sorter = ObjectTable.getSorter(owner);
		// The sorter holds a model index, so the view column is converted first; a column the user
		// dragged to view position 0 that is model column 2 still gets its arrow.
		if (sorter.isSorted() && sorter.getSortColumn() == table.convertColumnIndexToModel(column)) {
			text = text + (sorter.isAscending() ? " \u25b2" : " \u25bc");
		}
		setText(text);
		// The look and feel's header cell border, so these cells match the default headers.
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
