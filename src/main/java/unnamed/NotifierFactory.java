/*
 * A shared NodeListener whose callbacks for added and removed nodes do nothing; getInstance
 * returns the single instance made at class load.
 */
package unnamed;

public final class NotifierFactory implements NodeListener {

	private static NotifierFactory INSTANCE = new NotifierFactory();

	/**
	 * Single instance method
	 */
	public static NotifierFactory getInstance() {
		return (INSTANCE);
	}

	public void onNodeRemoved(FormComponent node) {
		//do nothing
	}

	public void onNodeAdded(FormComponent node) {
		//do nothing
	}
}
