/*
 * Runnable that passes its stored object array to the panel's setRows when run, so the call can be
 * deferred to whichever thread executes it.
 */
package unnamed;

class ApplyValuesRunnable
implements Runnable {
    private final Object[] values;
    private final DataTablePanel table;

    ApplyValuesRunnable(DataTablePanel dataTablePanel, Object[] objectArray) {
        this.table = dataTablePanel;
        this.values = objectArray;
    }

    @Override
    public void run() {
        this.table.setRows(this.values);
    }
}
