/*
 * Extends ObjectTableCellRenderer by wrapping the border of the component that the parent renderer
 * returns in an extra empty left margin of indent pixels.
 */
package unnamed;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Draws the cells of a marked column indented by the given width.
 */
class IndentedCellRenderer extends ObjectTableCellRenderer {
	private final int indent;

	IndentedCellRenderer(int indent) {
		this.indent = indent;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);
		// A component that is not a JComponent cannot take a border and is returned without the
		// indent.
		if (component instanceof JComponent) {
			final JComponent c = (JComponent) component;
			// Wrapping keeps the border the parent set, such as a focus border, inside the indent;
			// a null inner border leaves only the indent.
			c.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, indent, 0, 0),
					c.getBorder()));
		}
		return component;
	}
}
