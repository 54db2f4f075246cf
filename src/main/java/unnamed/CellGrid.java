/*
 * Tracks per-cell state for a DataTablePanel grid: each row is a list of ChangeTracker objects,
 * one per column, and two running totals count changed and invalid cells. Row operations find a
 * row by matching a ValueList against the panel's current items, then compare it with the matching
 * source item and mark the cells whose values differ. A row with no source match counts as changed
 * in every cell. Tracker updates return a delta that is added to the totals. Each change to the
 * invalid total rewrites the panel's status message and calls refreshStatus. initColumns must run
 * before rows are added, because every new row is built with columnCount trackers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.CellEditor;

/** The CellGrid class is a DataTablePanel helper class to handle data validation and cell editing.
*/

class CellGrid {
	
    /**
     * One List of ChangeTracker per table row, indexed by the same position as the row's item in
     * the panel's items list.
     */
    private List rows;
    private int columnCount;
    /**
     * Running sums of the deltas returned by the trackers; only clearRows sets them back to zero.
     */
    private int changedCount;
    private int invalidCount;
    
    private final DataTablePanel table;
    
    private CellGrid(DataTablePanel table)
    {
        this.table = table;
        rows = new ArrayList();
    }
    
    /**
     * A null array gives zero columns. Existing rows are dropped because their tracker count would
     * no longer match the new columnCount.
     */
    private void initColumns(Object[] columns)
    {
        if (columns != null)
        {
            columnCount = columns.length;
        }
        else
        {
            columnCount = 0;
        }
        
        clearRows();
    }
    
    /**
     * Sends exactly one status to the panel's page. A cell with a message sends -1 and that
     * message. Otherwise, with status borders on and the tracker's checked flag set, it sends 1
     * and the old value. In every other case it sends 0 and null. Nothing is sent while the panel
     * has no page.
     */
    void refreshCell(int row, int column)
    {
        if (table.page == null)
        {
            return;
        }
        
        int status = 0;
        String cellInfo = null;
        
        if (isCellFlagged(row, column))
        {
            // Get the cell's message text
            
            status = -1;
            cellInfo = cellText(row, column);
        }
        else if (table.showStatusBorder && isCellEditable(row, column))
        {
            // Get old value
            
            status = 1;
            Object textObject = cellValue(row, column);
            
            if (textObject == null)
            {
                cellInfo = "";
            }
            else
            {
                cellInfo = textObject.toString();
            }
        }
        
        table.page.setStatus(status, cellInfo);
    }
    
    /** Returns the String text stored in the cell at the position given by row and column inside the table grid. */
    
    String cellText(int row, int column)
    {
        // Rows past the end of the grid read as empty text; the column index is not range-checked.
        if (row >= rows.size())
        {
            return "";
        }
        
        return ((ChangeTracker)((List)rows.get(row)).get(column)).text;
    }
    
    /** Returns the old object at the position given by row and column inside the table grid. */
    
    Object cellValue(int row, int column)
    {        
        // Looks up the row's current item among the source items. With no match the row is new,
        // and a fixed message is returned in place of an old value.
        ValueList newItem = (ValueList)DataTablePanel.getItems(table).get(row);
        ValueList oldItem = DataTablePanel.findMatch(table, newItem, DataTablePanel.getSourceItems(table));
        
        if (oldItem == null)
        {
            return "This is a new entry";
        }
        else
        {
            return oldItem.getItem(column);
        }
    }
    
    /** Returns true if the cell at the position given by row and column in the table grid has a message text, otherwise false. */
    
    boolean isCellFlagged(int row, int column)
    {
        if (row >= rows.size())
        {
            return false;
        }
        
        return ((ChangeTracker)((List)rows.get(row)).get(column)).hasText();
    }
    
    boolean hasInvalidCells()
    {
        return (invalidCount > 0);
    }
    
    boolean isCellEditable(int row, int column)
    {
        if (row >= rows.size())
        {
            return false;
        }
        
        return ((ChangeTracker)((List)rows.get(row)).get(column)).checked;
    }
    
    /**
     * Returns false without touching the model when no editor is active. A null old value counts
     * as changed only if the new value is non-null, so a null-to-null edit leaves the model as it
     * is.
     */
    boolean commitCellEdit(int row, int column)
    {
        boolean cellChanged = false;
        CellEditor editor = DataTablePanel.getTable(table).getCellEditor();
        
        if (editor == null)
        {
            return cellChanged;
        }
        
        Object newValue = editor.getCellEditorValue();
        Object oldValue = DataTablePanel.getTableModel(table).getValueAt(row, column);
        
        if (oldValue == null)
        {
            cellChanged = (newValue != null);
        }
        else
        {
            cellChanged = !oldValue.equals(newValue);
        }
        
        if (cellChanged)
        {
            DataTablePanel.getTableModel(table).setValueAt(newValue, row, column);
        }
        
        // Make sure validation status is called even if the value was not changed
        
        refreshCell(row, column);
        
        return cellChanged;
    }
    
    void setCellStatus(int row, int column, boolean status, String message)
    {
        // Sets the cell's message and validity, and adjusts invalidCount by the delta the tracker
        // returns.
        updateInvalidCount(((ChangeTracker)((List)rows.get(row)).get(column)), status, message);
    }
    
    private void updateInvalidCount(ChangeTracker tracker, boolean status, String message)
    {
        // Example: with invalidCount at 2 and a delta of -1, the count becomes 1 and the warning
        // stays. Only when the count reaches 0 is the message cleared.
        invalidCount += tracker.updateText(status, message);
        
        if (invalidCount > 0)
        {
            table.statusMessage = "The table contains invalid cells.";
        }
        else
        {
            table.statusMessage = null;
        }
        
        table.refreshStatus();
    }
    
    /**
     * Setting the changed flag also clears any message on the cell, so an earlier validation error
     * does not outlive the new state.
     */
    private void updateChangedCount(int row, int column, boolean status)
    {
        ChangeTracker tracker = (ChangeTracker)((List)rows.get(row)).get(column);
        
        changedCount += tracker.updateChecked(status);
        
        // Reset the cell's message
        
        updateInvalidCount(tracker, false, null);
    }
    
    private void addRow()
    {
        List newRow = new ArrayList(columnCount);
        
        for (int column = 0; column < columnCount; column++)
        {
            ChangeTracker tracker = new ChangeTracker(this);
            
            // Rows loaded from the source start with every cell unchanged.
            changedCount += tracker.updateChecked(false);
            newRow.add(tracker);
        }
        
        rows.add(newRow);
    }
    
    private void addNewRow()
    {
        List newRow = new ArrayList(columnCount);
        
        for (int column = 0; column < columnCount; column++)
        {
            ChangeTracker tracker = new ChangeTracker(this);
            
            // Rows added as new entries start with every cell marked changed.
            changedCount += tracker.updateChecked(true);
            newRow.add(tracker);
        } 

        rows.add(newRow);
    }
    
    /**
     * The row is found by matching the item against the current items, and the item stored at that
     * index is the one compared, not the argument.
     */
    private void refreshRow(ValueList newItem)
    {
        ValueList oldItem = DataTablePanel.findMatch(table, newItem, DataTablePanel.getSourceItems(table));
        int row = DataTablePanel.indexOfMatch(table, newItem, DataTablePanel.getItems(table));
        newItem = (ValueList)DataTablePanel.getItems(table).get(row);
        
        List checkRow = (List)rows.get(row);
        
        for (int column = 0; column < columnCount; column++)
        {
            compareCell(oldItem, newItem, checkRow, column);
        }
    }
    
    private void refreshCellFor(final ValueList newItem, final int column)
    {
        ValueList oldItem = DataTablePanel.findMatch(table, newItem, DataTablePanel.getSourceItems(table));
        int row = DataTablePanel.indexOfMatch(table, newItem, DataTablePanel.getItems(table));
        
        compareCell(oldItem, (ValueList)DataTablePanel.getItems(table).get(row), (List)rows.get(row), column);
    }
    
    /**
     * Here table is the row's current ValueList, not the panel field. A null old item marks the
     * cell changed. Otherwise equality that treats null as a value decides, and the cell's message
     * is then cleared.
     */
    private void compareCell(ValueList oldItem, ValueList table, List row, int column)
    {
        ChangeTracker tracker = (ChangeTracker)row.get(column);
        
        if (oldItem == null)
        {
            changedCount += tracker.updateChecked(true);
        }
        else
        {
            Object oldValue = oldItem.getItem(column);
            Object newValue = table.getItem(column);
            
            boolean changed = false;
            
            if (oldValue == null)
            {
                changed = (newValue != null);
            }
            else
            {
                changed = !oldValue.equals(newValue);
            }
            
            changedCount += tracker.updateChecked(changed);
            
            updateInvalidCount(tracker, false, null);
        }
    }
    
    private void clearRows()
    {
        // The counts are zeroed together with the rows, so they never include trackers the grid no
        // longer holds.
        rows.clear();
        invalidCount = 0;
        changedCount = 0;
    }
    
    private void removeRow(int row)
    {
        // The removed trackers' changed and invalid states are taken out of both counts.
        List oldRow = (List)rows.get(row);
        
        for (int column = 0; column < columnCount; column++)
        {
            ChangeTracker tracker = (ChangeTracker)oldRow.get(column);
            changedCount += tracker.updateChecked(false);
            updateInvalidCount(tracker, false, null);
        }
        
        rows.remove(row);
    }
    
    private void clearRow(ValueList cleanItem)
    {
        // Marks every cell of the matched row unchanged and clears each cell's message.
        int row = DataTablePanel.indexOfMatch(table, cleanItem, DataTablePanel.getItems(table));
        
        for (int column = 0; column < columnCount; column++)
        {
            updateChangedCount(row, column, false);
        }
    }
    
    /**
     * Builds an empty grid for the panel by delegating to the private constructor.
     */
    CellGrid(DataTablePanel table, DoubleClickListener doubleClickListener)
    {        
        this(table);
    }
    
    /**
     * These static forwarders let other classes call the private operations on a given grid.
     */
    static void clearRows(CellGrid access)
    {
        access.clearRows();
    }
    
    static void initColumns(CellGrid access, Object[] columns)
    {
        access.initColumns(columns);
    }
    
    static void addNewRow(CellGrid access)
    {
        access.addNewRow();
    }
    
    static void refreshRow(CellGrid access, ValueList cleanItem)
    {
        access.refreshRow(cleanItem);
    }
    
    static void clearRow(CellGrid access, ValueList cleanItem)
    {
        access.clearRow(cleanItem);
    }
    
    static void removeRow(CellGrid access, int row)
    {
        access.removeRow(row);
    }
    
    /**
     * This forwards to updateChangedCount, not to the instance setCellStatus, so status sets the
     * changed flag and the message is cleared.
     */
    static void setCellStatus(CellGrid access, int row, int column, boolean status)
    {
        access.updateChangedCount(row, column, status);
    }
    
    static void refreshCellFor(CellGrid access, ValueList newItem, int column)
    {
        access.refreshCellFor(newItem, column);
    }
    
    static void addRow(CellGrid access)
    {
        access.addRow();
    }
}
