/*
 * Runnable that hands its stored boolean array to the panel's setColumnFlags when run, so the call
 * can be queued for another thread.
 */
package unnamed;

class ApplyFlagsRunnable
implements Runnable {
    private final boolean[] flags;
    private final DataTablePanel table;

    ApplyFlagsRunnable(DataTablePanel dataTablePanel, boolean[] blArray) {
        this.table = dataTablePanel;
        this.flags = blArray;
    }

    @Override
    public void run() {
        this.table.setColumnFlags(this.flags);
    }
}
