/*
 * Hands out one MappedCellEditor per distinct cell editor, built on first request and reused after
 * that, each sharing the owner and the mappers given to the constructor.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellEditor;

class CellEditorCache {
    public CellEditorCache(DataTablePanel dtp, IndexMapper rowIndexMapper, IndexMapper columnIndexMapper) {
        owner = dtp;
        wrappers = new HashMap();
        rowMapper = rowIndexMapper;
        columnMapper = columnIndexMapper;
    }

    public TableCellEditor wrap(TableCellEditor tableCellEditor) {
        TableCellEditor wrapper;
        // Lookup uses the editor's equals and hashCode, so repeat calls with the same editor get
        // the same wrapper.
        if (wrappers.containsKey(tableCellEditor)) {
            wrapper = (TableCellEditor) wrappers.get(tableCellEditor);
        } else {
            wrapper = new MappedCellEditor(owner, tableCellEditor, rowMapper, columnMapper);
            wrappers.put(tableCellEditor, wrapper);
        }
        return wrapper;
    }

    private final DataTablePanel owner;
    private Map wrappers;
    private IndexMapper rowMapper;
    private IndexMapper columnMapper;
}
