/*
 * Cell renderer wrapper that converts the row and column through two index mappers taken from a
 * CellRendererFactory, then delegates, so the wrapped renderer sees the mapped indices.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class MappedCellRenderer
implements TableCellRenderer {
    private final TableCellRenderer delegate;
    private final CellRendererFactory mapper;

    MappedCellRenderer(CellRendererFactory cellRendererFactory, TableCellRenderer tableCellRenderer) {
        this.mapper = cellRendererFactory;
        this.delegate = tableCellRenderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable jTable, Object object, boolean bl, boolean bl2, int n, int n2) {
        // The row goes through the mapper from getDefaultRenderer and the column through the one
        // from getSelectedRenderer.
        int n3 = CellRendererFactory.getDefaultRenderer(this.mapper).mapIndex(n);
        int n4 = CellRendererFactory.getSelectedRenderer(this.mapper).mapIndex(n2);
        return this.delegate.getTableCellRendererComponent(jTable, object, bl, bl2, n3, n4);
    }
}
