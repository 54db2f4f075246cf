/*
 * Keeps one MappedCellRenderer per original renderer, built with this factory, so the table's row
 * and column IndexMappers can be read through the two static accessors.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

/**
 * Wraps the column renderers of a DataTablePanel so that they receive model row and column
 * indexes; each renderer is wrapped once.
 */
class CellRendererFactory {
    public CellRendererFactory(DataTablePanel dtp, IndexMapper rowIndexMapper, IndexMapper columnIndexMapper) {
        owner = dtp;
        wrappers = new HashMap();
        rowMapper = rowIndexMapper;
        columnMapper = columnIndexMapper;
    }

    public TableCellRenderer wrapRenderer(TableCellRenderer tableCellRenderer) {
        TableCellRenderer wrapper;
        // The cache is a HashMap keyed by the original renderer, so the same renderer always gets
        // the same wrapper, and a null renderer is also accepted as a key.
        if (wrappers.containsKey(tableCellRenderer)) {
            wrapper = (TableCellRenderer) wrappers.get(tableCellRenderer);
        } else {
            wrapper = new MappedCellRenderer(this, tableCellRenderer);
            wrappers.put(tableCellRenderer, wrapper);
        }
        return wrapper;
    }

    /**
     * Returns the row mapper passed to the constructor.
     */
    static IndexMapper getDefaultRenderer(CellRendererFactory factory) {
        return factory.rowMapper;
    }

    /**
     * Returns the column mapper passed to the constructor.
     */
    static IndexMapper getSelectedRenderer(CellRendererFactory factory) {
        return factory.columnMapper;
    }

    private final DataTablePanel owner;
    private Map wrappers;
    private IndexMapper rowMapper;
    private IndexMapper columnMapper;
}
