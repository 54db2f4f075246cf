/*
 * Runnable that adds to the table selection every row whose item holds, in the given column, a
 * value contained in the stored list; rows already selected stay selected.
 */
package unnamed;

import java.util.List;

class SelectMatchingRowsRunnable
implements Runnable {
    private final List values;
    private final int column;
    private final DataTablePanel table;

    SelectMatchingRowsRunnable(DataTablePanel dataTablePanel, List list, int n) {
        this.table = dataTablePanel;
        this.values = list;
        this.column = n;
    }

    @Override
    public void run() {
        for (int i = 0; i < DataTablePanel.getItems(this.table).size(); ++i) {
            ValueList item = (ValueList)DataTablePanel.getItems(this.table).get(i);
            if (!this.values.contains(item.getItem(this.column))) continue;
            int n = DataTablePanel.findRowIndex(this.table, i);
            // Items with no table row (-1) are skipped, and every match is processed, not just the
            // first.
            if (n == -1) continue;
            DataTablePanel.getTable(this.table).addRowSelectionInterval(n, n);
        }
    }
}
