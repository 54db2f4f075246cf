/*
 * Keeps the flag array by reference, so any change made to it before run() is what
 * setColumnEditable receives.
 */
package unnamed;

/**
 * Sets the editable columns of an ObjectTable when run, so the change can be queued onto the
 * event thread.
 */
class SetSelectedTask implements Runnable {
	private final ObjectTable table;
	private final boolean[] flags;

	SetSelectedTask(ObjectTable table, boolean[] flags) {
		this.table = table;
		this.flags = flags;
	}

	public void run() {
		table.setColumnEditable(flags);
	}
}
