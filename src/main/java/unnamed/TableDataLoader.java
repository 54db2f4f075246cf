/*
 * Fills an ObjectTable with label cells, either row by row from one ValuesProvider or column by
 * column from an array of ValueSuppliers. load clears the table and uses the row provider when one
 * is set. In column mode, column 0 creates the rows and later columns fill rows read back from the
 * table. The suppliers must therefore yield values in the same row order, and a later column may
 * not yield more values than column 0.
 */
package unnamed;

import java.util.List;

import javax.swing.SwingUtilities;

public class TableDataLoader {
    private ValuesProvider source;
    private ValueSupplier[] sources;
    private PageBase[] renderers;
    private ObjectTable table;
    private boolean loading;
    private List cachedRows;

    public TableDataLoader(ObjectTable objectTable) {
        this.table = objectTable;
        this.source = null;
        this.sources = null;
        this.loading = false;
        // One renderer slot per column name, all empty until setRenderer fills them.
        this.renderers = new PageBase[objectTable.getColumnNamesArray().length];
        for (int i = 0; i < this.renderers.length; ++i) {
            this.renderers[i] = null;
        }
    }

    public void setSource(ValuesProvider rowSource) {
        this.source = rowSource;
    }

    public void setSources(ValueSupplier[] valueSupplierArray) {
        this.sources = valueSupplierArray;
    }

    public void setRenderer(int n, PageBase rowRenderer) {
        this.renderers[n] = rowRenderer;
    }

    private void loadFromSource() {
        Object[] objectArray = this.source.getValues();
        // Reads until the provider returns null; each array becomes one row, with element i in
        // port i.
        while (objectArray != null) {
            RowContainer rowContainer = new RowContainer();
            if (rowContainer == null) {
                return;
            }
            for (int i = 0; i < objectArray.length; ++i) {
                LabelCellComponent cell = new LabelCellComponent(objectArray[i].toString());
                // Every non-null renderer is attached to every cell, whatever its column.
                for (int j = 0; j < this.renderers.length; ++j) {
                    if (this.renderers[j] == null) continue;
                    cell.addRowEditor((RowEditor)this.renderers[j]);
                }
                rowContainer.setPort(i, cell);
            }
            this.table.insertRow(rowContainer);
            objectArray = this.source.getValues();
        }
    }

    private void loadColumn(int n, ValueSupplier valueSupplier) {
        RowContainer rowContainer;
        // Columns after the first need the rows created by column 0. Off the event thread the work
        // goes to a SelectionUpdater and waits for it; on the event thread the rows are read
        // directly.
        if (n != 0) {
            if (!SwingUtilities.isEventDispatchThread()) {
                try {
                    SwingUtilities.invokeAndWait(new SelectionUpdater(this));
                }
                catch (Exception exception) {
                    // A failure is only printed, and loading continues.
                    exception.printStackTrace();
                }
            } else {
                this.cachedRows = this.table.getAllRows();
            }
        }
        Object object2 = valueSupplier.get();
        int n2 = 0;
        while (object2 != null) {
            if (n == 0) {
                rowContainer = new RowContainer();
                this.table.insertRow(rowContainer);
            } else {
                // n2 counts the rows this column has filled so far.
                rowContainer = (RowContainer)this.cachedRows.get(n2++);
            }
            rowContainer.setPort(n, new LabelCellComponent(object2.toString()));
            // One early refresh after the tenth value of a later column; n2 stays 0 for column 0,
            // so it never fires there.
            if (n2 == 10) {
                this.table.refreshAllRows();
            }
            object2 = valueSupplier.get();
        }
    }

    private void loadAllColumns() {
        for (int i = 0; i < this.sources.length; ++i) {
            this.loadColumn(i, this.sources[i]);
        }
        // A final refresh runs after every column has loaded.
        this.table.refreshAllRows();
    }

    public void load() {
        // Rows are cleared first, so calling load again reloads the table from scratch.
        this.table.clearRows();
        if (this.source != null) {
            this.loadFromSource();
        } else {
            this.loadAllColumns();
        }
    }

    static List setCachedRows(TableDataLoader tableDataLoader, List list) {
        tableDataLoader.cachedRows = list;
        return list;
    }

    static ObjectTable getTable(TableDataLoader tableDataLoader) {
        return tableDataLoader.table;
    }
}
