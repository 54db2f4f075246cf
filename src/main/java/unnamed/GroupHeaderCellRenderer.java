/*
 * Renders a column group's title centred in the table header. When a table and header exist, it
 * copies the header's colours and font. A null value shows as empty text, and the border comes
 * from the look and feel key TableHeader.cellBorder. It returns the same renderer instance every
 * time.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Draws the title of a column group in the header, centred over its columns.
 */
class GroupHeaderCellRenderer extends DefaultTableCellRenderer {
	private final HeaderCell cell;

	GroupHeaderCellRenderer(HeaderCell cell) {
		this.cell = cell;
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (table != null) {
			final JTableHeader header = table.getTableHeader();
			if (header != null) {
				setForeground(header.getForeground());
				setBackground(header.getBackground());
				setFont(header.getFont());
			}
		}
		setText(value == null ? "" : value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
