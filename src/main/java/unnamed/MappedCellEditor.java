/*
 * Wraps a table cell editor so that the row and column indexes given by the table are translated
 * through the two IndexMappers before the wrapped editor builds its component. Every other editor
 * call passes straight through, so listeners, values and stop or cancel requests all belong to the
 * wrapped editor.
 */
package unnamed;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

class MappedCellEditor
        implements TableCellEditor {
    public MappedCellEditor(DataTablePanel owner, TableCellEditor tableCellEditor, IndexMapper rowIndexMapper, IndexMapper columnIndexMapper) {
        this.owner = owner;
        delegate = null;
        delegate = tableCellEditor;
        rowMapper = rowIndexMapper;
        columnMapper = columnIndexMapper;
    }

    public Component getTableCellEditorComponent(JTable jtable, Object obj, boolean flag, int i, int j) {
        // The value and selected flag go through as given and only the two indexes are mapped; for
        // example, if the row mapper maps 3 to 7, the wrapped editor sees row 7.
        return delegate.getTableCellEditorComponent(jtable, obj, flag, rowMapper.mapIndex(i), columnMapper.mapIndex(j));
    }

    public boolean stopCellEditing() {
        return delegate.stopCellEditing();
    }

    public void cancelCellEditing() {
        delegate.cancelCellEditing();
    }

    public Object getCellEditorValue() {
        return delegate.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject eventobject) {
        return delegate.isCellEditable(eventobject);
    }

    public void removeCellEditorListener(CellEditorListener celleditorlistener) {
        delegate.removeCellEditorListener(celleditorlistener);
    }

    public void addCellEditorListener(CellEditorListener celleditorlistener) {
        delegate.addCellEditorListener(celleditorlistener);
    }

    public boolean shouldSelectCell(EventObject eventobject) {
        return delegate.shouldSelectCell(eventobject);
    }

    private final DataTablePanel owner;
    private TableCellEditor delegate;
    private IndexMapper rowMapper;
    private IndexMapper columnMapper;
}
