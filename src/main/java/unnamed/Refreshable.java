package unnamed;

/**
 * Declares a class to include code to refresh its contents.
 */
public interface Refreshable {

	/**
	 * Forces a refresh of contents and their states.
	 */
	void refresh();
}
