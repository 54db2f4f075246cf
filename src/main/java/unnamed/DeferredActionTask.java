/*
 * Captures the table and the row at construction, so the insert uses them whenever, and on
 * whichever thread, run is finally called.
 */
package unnamed;

/**
 * Inserts a row into an ObjectTable when run, so the change can be queued onto the event thread.
 */
class DeferredActionTask implements Runnable {
	private final ObjectTable table;
	private final PortView row;

	DeferredActionTask(ObjectTable table, PortView row) {
		this.table = table;
		this.row = row;
	}

	public void run() {
		table.insertRow(row);
	}
}
