/*
 * Captures the table, the column index and the title at construction; run passes them unchanged to
 * setColumnTitle, on whichever thread calls it.
 */
package unnamed;

/**
 * Sets a column title of an ObjectTable when run, so the change can be queued onto the event
 * thread.
 */
class DeferredSetTask implements Runnable {
	private final ObjectTable table;
	private final int index;
	private final String title;

	DeferredSetTask(ObjectTable table, int index, String title) {
		this.table = table;
		this.index = index;
		this.title = title;
	}

	public void run() {
		table.setColumnTitle(index, title);
	}
}
