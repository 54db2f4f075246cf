/*
 * Backs a Swing table with a list of ValueList rows and a list of column headers. Package code
 * drives it through the static accessors at the end, which call the private helpers. Edits made in
 * the table are written both to the row here and to the row at the same index in the owner's item
 * list, then reported to listeners and to the owner.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

class RowListTableModel extends AbstractTableModel {
    private void clearRows() {
        rows.clear();
    }

    private void setColumns(Object columnHeaders[]) {
        // Arrays.asList keeps the given array as the backing store, so later changes to that array
        // show up in the headers; null gives no columns. Listeners are told that the whole
        // structure changed.
        if (columnHeaders != null)
            columns = Arrays.asList(columnHeaders);
        else
            columns = new Vector();
        fireTableStructureChanged();
    }

    private void addRow(Object obj) {
        // The row must be a ValueList. No event is fired here, and clearRows fires none either.
        ValueList rowData = (ValueList) obj;
        rows.add(rowData);
    }

    private void removeRow(int index) {
        rows.remove(index);
        fireTableRowsDeleted(index, index);
    }

    private void fireCellsChanged(int beginColIndex, int endColIndex) {
        // Clamps the range to the existing columns and fires one event per column covering all
        // rows. Example: with 5 columns, a range of -2..9 fires for columns 0 to 4; nothing fires
        // if the range ends below 0, starts past the last column, or there are no rows.
        if (endColIndex < 0) {
            return;
        }
        int colCount = getColumnCount() - 1;
        if (beginColIndex > colCount) {
            return;
        }
        int from = (beginColIndex < 0) ? 0 : beginColIndex;
        int to = (endColIndex > colCount) ? colCount : endColIndex;
        int rowCount = getRowCount();
        if (rowCount == 0) {
            return;
        }
        int lastRow = rowCount - 1;
        for (int i = from; i <= to; i++) {
            fireTableChanged(new TableModelEvent(this, 0, lastRow, i));
        }
    }

    private ValueList getRow(int index) {
        return (ValueList) rows.get(index);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int index) {
        return columns.get(index).toString();
    }

    public boolean isCellEditable(int rowIndex, int colIndex) {
        // The row index is ignored: editability depends only on the owner being available and not
        // partial, and on the per-column flag array, which must cover colIndex.
        if (!owner.isAvailable() || owner.isPartial()) {
            return false;
        }
        if (DataTablePanel.getColumnFlags(owner) == null) {
            return false;
        }
        return DataTablePanel.getColumnFlags(owner)[colIndex];
    }

    public Object getValueAt(int rowIndex, int colIndex) {
        ValueList rowData = (ValueList) rows.get(rowIndex);
        return rowData.getItem(colIndex);
    }

    public void setValueAt(Object value, int rowIndex, int colIndex) {
        ValueList rowData = (ValueList) rows.get(rowIndex);
        rowData.setItem(colIndex, value);
        // The same rowIndex is used in both lists, so this model's rows and the owner's items must
        // stay in the same order.
        rowData = (ValueList) DataTablePanel.getItems(owner).get(rowIndex);
        rowData.setItem(colIndex, value);
        // The change tracker, the table listeners and the owner are then updated, in that order.
        CellGrid.refreshCellFor(DataTablePanel.getChangeTracker(owner), rowData, colIndex);
        fireTableCellUpdated(rowIndex, colIndex);
        owner.updateDirty();
        owner.refreshViews();
    }

    private String[] getColumnNames() {
        if (columns == null) {
            return null;
        }
        int colCount = columns.size();
        String result[] = new String[colCount];
        for (int i = 0; i < colCount; i++) {
            result[i] = columns.get(i).toString();
        }

        return result;
    }

    private RowListTableModel(DataTablePanel dtp) {
        owner = dtp;
        setColumns((Object[]) null);
        rows = new Vector();
    }

    private List columns;
    private List rows;
    private final DataTablePanel owner;

    RowListTableModel(DataTablePanel dtp, DoubleClickListener dcl) {
        this(dtp);
    }

    static void clearRows(RowListTableModel rltm) {
        rltm.clearRows();
    }

    static void setColumns(RowListTableModel rltm, Object columnHeaders[]) {
        rltm.setColumns(columnHeaders);
    }

    static String[] getColumnNames(RowListTableModel rltm) {
        return rltm.getColumnNames();
    }

    static ValueList getRow(RowListTableModel rltm, int i) {
        return rltm.getRow(i);
    }

    static List getRowList(RowListTableModel rltm) {
        return rltm.rows;
    }

    static void addRow(RowListTableModel rltm, Object obj) {
        rltm.addRow(obj);
    }

    static void removeRow(RowListTableModel rltm, int i) {
        rltm.removeRow(i);
    }

    static void fireCellsChanged(RowListTableModel rltm, int i, int j) {
        rltm.fireCellsChanged(i, j);
    }
}
