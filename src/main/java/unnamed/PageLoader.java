package unnamed;

/**
 * Reloads a page or component when run, so the load can go to a worker thread.
 */
class PageLoader implements Runnable {
	private final FormComponent page;

	PageLoader(FormComponent page) {
		this.page = page;
	}

	public void run() {
		page.load();
	}
}
