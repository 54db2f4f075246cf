/*
 * Keeps a label cell and a text and, when run, passes the text to applyText and does nothing else.
 */
package unnamed;

/**
 * Sets the text of a label cell when run, so the change can be queued onto the event thread.
 */
class StringRunnable implements Runnable {
	private final LabelCellComponent target;
	private final String text;

	StringRunnable(LabelCellComponent target, String text) {
		this.target = target;
		this.text = text;
	}

	public void run() {
		target.applyText(text);
	}
}
