/*
 * Captures the table at construction; run calls refreshAllRows on it, on whichever thread runs it.
 */
package unnamed;

/**
 * Refreshes every row of an ObjectTable when run, so the change can be queued onto the event
 * thread.
 */
class DeferredRefreshTask implements Runnable {
	private final ObjectTable table;

	DeferredRefreshTask(ObjectTable table) {
		this.table = table;
	}

	public void run() {
		table.refreshAllRows();
	}
}
