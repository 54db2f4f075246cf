/*
 * Both values are fixed at construction, so the runnable applies the same flag every time it runs.
 */
package unnamed;

/**
 * Shows or hides a label cell when run, so the change can be queued onto the event thread.
 */
class FlagRunnable implements Runnable {
	private final LabelCellComponent target;
	private final boolean flag;

	FlagRunnable(LabelCellComponent target, boolean flag) {
		this.target = target;
		this.flag = flag;
	}

	public void run() {
		target.applyVisible(flag);
	}
}
