/*
 * Runnable that finds the first panel item equal to the stored value, converts its item index to a
 * table row, and adds that row to the table's existing selection.
 */
package unnamed;

class SelectItemRunnable
implements Runnable {
    private final Valued item;
    private final DataTablePanel table;

    SelectItemRunnable(DataTablePanel dataTablePanel, Valued item) {
        this.table = dataTablePanel;
        this.item = item;
    }

    @Override
    public void run() {
        for (int i = 0; i < DataTablePanel.getItems(this.table).size(); ++i) {
            if (!((Valued)DataTablePanel.getItems(this.table).get(i)).equals(this.item)) continue;
            int n = DataTablePanel.findRowIndex(this.table, i);
            // A row of -1 means the item has no table row; either way the search stops after the
            // first match.
            if (n != -1) {
                DataTablePanel.getTable(this.table).addRowSelectionInterval(n, n);
            }
            return;
        }
    }
}
