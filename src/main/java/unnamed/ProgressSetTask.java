/*
 * A Runnable that passes its stored index to a progress cell component's applyValue when run.
 */
package unnamed;

class ProgressSetTask implements Runnable {

	private final ProgressCellComponent target;
	private final int index;

	ProgressSetTask(ProgressCellComponent target, int index) {
		this.target = target;
		this.index = index;
	}

	public void run() {
		target.applyValue(index);
	}
}
