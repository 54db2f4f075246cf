/*
 * Holds the target field and the value and calls setValue with them each time run() is invoked.
 */
package unnamed;

/**
 * Sets a posted value on a field when run, so the change can be queued onto the event thread.
 */
class SetValueTask implements Runnable {
	private final AbstractField target;
	private final Object value;

	SetValueTask(AbstractField target, Object value, Object marker) {
		this.target = target;
		this.value = value;
	}

	public void run() {
		target.setValue(value);
	}
}
