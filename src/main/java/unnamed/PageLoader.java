/*
 * Runnable that loads a FormComponent, moving itself onto the Swing event thread first when
 * started from any other thread.
 */
package unnamed;

import javax.swing.SwingUtilities;

/**
 * Reloads a page or component when run. The load runs on the event thread: it sets the
 * components' values, and a value's events reach the page's listener, which shows, hides and adds
 * components (a load off the event thread held a field's document lock while it waited for the
 * component tree).
 */
class PageLoader implements Runnable {
	private final FormComponent page;

	PageLoader(FormComponent page) {
		this.page = page;
	}

	public void run() {
		if (!SwingUtilities.isEventDispatchThread()) {
			// The same instance is queued, so the queued run passes the thread check and reaches
			// the load; this call returns without loading.
			SwingUtilities.invokeLater(this);
			return;
		}
		page.load();
	}
}
