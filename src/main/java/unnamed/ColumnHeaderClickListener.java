/*
 * Header mouse listener that sorts by the clicked column: it ends any cell edit, maps the click's
 * x position to a model column, and asks the sorter to sort while keeping the selection.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.JTable;

class ColumnHeaderClickListener
extends MouseAdapter {
    private final JTable table;
    private final TableRowSorter owner;

    ColumnHeaderClickListener(TableRowSorter tableRowSorter, JTable jTable) {
        this.owner = tableRowSorter;
        this.table = jTable;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        CellEditor cellEditor = this.table.getCellEditor();
        // The pending edit is stopped before the rows are reordered.
        if (cellEditor != null) {
            cellEditor.stopCellEditing();
        }
        int n = this.table.getColumnModel().getColumnIndexAtX(mouseEvent.getX());
        int n2 = this.table.convertColumnIndexToModel(n);
        // A click outside any column gives -1 and is ignored; only the first click of a sequence
        // sorts.
        if (mouseEvent.getClickCount() == 1 && n2 != -1) {
            this.owner.sortAndRestoreSelection(n2, false);
        }
    }
}
