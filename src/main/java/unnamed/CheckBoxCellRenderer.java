/*
 * Renders boolean table cells as a check box whose colours follow the table's selection state,
 * while the border and focus handling are delegated to a shared CheckBoxField.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class CheckBoxCellRenderer
extends JCheckBox
implements TableCellRenderer {
    private final CheckBoxField cellModel;

    private CheckBoxCellRenderer(CheckBoxField checkBoxField) {
        this.cellModel = checkBoxField;
        this.setBorderPainted(true);
        this.setBorder(checkBoxField.getBorder());
    }

    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object object, boolean bl, boolean bl2, int n, int n2) {
        if (bl) {
            this.setForeground(jTable.getSelectionForeground());
            this.setBackground(jTable.getSelectionBackground());
        } else {
            this.setForeground(jTable.getForeground());
            this.setBackground(jTable.getBackground());
        }
        this.setBorder(this.cellModel.borderFor(n, n2, bl));
        // When the cell has focus, the field is told the current row and column, so painting also
        // tracks focus.
        if (bl2) {
            this.cellModel.selectCell(n, n2);
        }
        // A null or Boolean.FALSE value shows unchecked; the value is cast, so it must be a
        // Boolean when not null.
        this.setSelected(object != null && (Boolean)object != false);
        return this;
    }

    /**
     * Its second argument is ignored; it only forwards to the private constructor.
     */
    CheckBoxCellRenderer(CheckBoxField checkBoxField, Object access) {
        this(checkBoxField);
    }
}
