package unnamed;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * ObjectTableCellRenderer uses the ConfigurableItem
 * to obtain the required JComponent editor.
 *
 */

public class ObjectTableCellRenderer implements TableCellRenderer {
    /**
     * Renderer components are cached per item class and handed back to that class's createEditor
     * on later calls, so one component per class is reused across all cells.
     */
    private Map renderers = null;
    private JLabel emptyLabel = null;

    public ObjectTableCellRenderer() {
	renderers = new Hashtable();
    }

    /**
     * Returns the component used to render the cell.
     *
     * @param table  the <code>JTable</code>
     * @param value  the value to assign to the cell at
     *			<code>[row, column]</code>
     * @param isSelected true if cell is selected
     * @param hasFocus true if cell has focus
     * @param row  the row of the cell to render
     * @param column the column of the cell to render
     * @return the component used to render the cell
     */
    public Component getTableCellRendererComponent(JTable table,
						   Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int row,
						   int column) {

	ConfigurableItem item = (ConfigurableItem) value;
	// Only the focused cell attaches its item to the route table, and only when both the binding
	// and its route are present.
	if (hasFocus && item != null) {
	    PortView port = item.getBinding();
	    if (port != null) {
		ObjectTable table2 = port.getRoute();
		if (table2 != null) {
		    table2.attachTo((AbstractField) item);
		}
	    }
	}

	JComponent result = null;
	JComponent label = null;

	if (item == null) {
	    // The empty label is made once and shared by every null cell; it is opaque so the
	    // background colours set below are painted.
	    if (emptyLabel == null) {
		emptyLabel = new JLabel();
		emptyLabel.setOpaque(true);
	    }
	    result = emptyLabel;

	} else {

	    Class typeClass = item.getClass();
	    label = (JComponent) renderers.get(typeClass);

	    // On the first call for a class no component is passed in, and the component returned is
	    // cached for later calls; afterwards the cached one is passed to createEditor.
	    boolean reuse = (label != null);
	    result = item.createEditor(label);
	    if (!reuse) {
		renderers.put(typeClass, result);
	    }
	}

	// Colours, font and border are set on every call because the cached component carries over
	// whatever the previous cell left on it.
	if (isSelected) {
	    result.setForeground(table.getSelectionForeground());
	    result.setBackground(table.getSelectionBackground());
	} else {
	    result.setForeground(table.getForeground());
	    result.setBackground(table.getBackground());
	}

	result.setFont(table.getFont());

	Border border = BorderPalette.forCell(item, isSelected);
	result.setBorder(border);
	return result;
    }
}
