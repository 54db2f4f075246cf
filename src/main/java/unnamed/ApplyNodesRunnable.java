/*
 * Runnable that holds an array of editor hosts and passes it to the panel's setColumns when run,
 * so the update can be queued for later.
 */
package unnamed;

class ApplyNodesRunnable
implements Runnable {
    private final ValueEditorHost[] items;
    private final DataTablePanel table;

    ApplyNodesRunnable(DataTablePanel dataTablePanel, ValueEditorHost[] cellEditor2Array) {
        this.table = dataTablePanel;
        this.items = cellEditor2Array;
    }

    @Override
    public void run() {
        this.table.setColumns(this.items);
    }
}
