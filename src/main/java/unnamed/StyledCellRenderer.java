/*
 * Default text cell renderer that takes each cell's border from a ValueEditorHost and reports the
 * focused cell back to that host, so the host tracks focus during painting.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class StyledCellRenderer
extends DefaultTableCellRenderer {
    private final ValueEditorHost styler;

    private StyledCellRenderer(ValueEditorHost borderedCellEditor) {
        this.styler = borderedCellEditor;
        this.setBorder(borderedCellEditor.getBorder());
    }

    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object object, boolean bl, boolean bl2, int n, int n2) {
        super.getTableCellRendererComponent(jTable, object, bl, bl2, n, n2);
        // Replaces the border set by the superclass call above, which therefore has to run first.
        this.setBorder(this.styler.borderFor(n, n2, bl));
        if (bl2) {
            this.styler.selectCell(n, n2);
        }
        return this;
    }

    /**
     * Its second argument is ignored; it only forwards to the private constructor.
     */
    StyledCellRenderer(ValueEditorHost borderedCellEditor, Object access) {
        this(borderedCellEditor);
    }
}
