/*
 * Chooses the 2-pixel line border of a table cell from its item's state, and builds header borders
 * from the look and feel's own header border.
 */
package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * The borders of table cells and headers: a cell in error has the error colour, a changed cell
 * the changed colour, a selected cell the selection colour.
 */
class BorderPalette {
	private static final Border errorBorder = BorderFactory.createLineBorder(AbstractField.ERROR_COLOR, 2);
	private static final Border changedBorder = BorderFactory.createLineBorder(AbstractField.OK_COLOR, 2);

	static Border forCell(ConfigurableItem item, boolean isSelected) {
		// The AbstractField check comes before the dirty check, so it takes precedence for fields.
		if (item instanceof AbstractField && ((AbstractField) item).isValidState()) {
			return errorBorder;
		}
		if (item != null && item.isDirty()) {
			return changedBorder;
		}
		// When the look and feel defines no colour for the key, white is used. A new border is
		// made on every call.
		final Color color = UIManager.getColor(isSelected ? "Table.selectionBackground" : "Table.background");
		return BorderFactory.createLineBorder(color == null ? Color.white : color, 2);
	}

	static Border getHeaderBorder() {
		return UIManager.getBorder("TableHeader.cellBorder");
	}

	/**
	 * A header border marked on the left with a bar of the given width
	 */
	static Border getMarkedHeaderBorder(int width) {
		// The matte bar is the outer border, so it is drawn outside the standard header border,
		// which keeps its normal edge.
		return BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, width, 0, 0,
				AbstractField.OK_COLOR), getHeaderBorder());
	}
}
