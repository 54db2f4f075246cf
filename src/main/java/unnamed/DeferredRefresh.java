/*
 * A Runnable that refreshes a tree panel when it is run.
 */
package unnamed;

class DeferredRefresh implements Runnable {

	private final TreePanel target;

	DeferredRefresh(TreePanel target) {
		this.target = target;
	}

	public void run() {
		target.refreshTree();
	}
}
