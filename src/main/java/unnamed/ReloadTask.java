/*
 * Runnable that calls refresh on the given menu builder when run.
 */
package unnamed;

class ReloadTask implements Runnable {
	private final AbstractMenuBuilder context;

	ReloadTask(AbstractMenuBuilder c) {
		context = c;
	}

	public void run() {
		context.refresh();
	}
}
