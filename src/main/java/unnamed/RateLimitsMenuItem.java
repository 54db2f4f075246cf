/*
 * Menu entry whose target class is resolved on the first construction only and cached in a static
 * field. Its name and the label path go to addItems.
 */
package unnamed;

public class RateLimitsMenuItem extends MenuBase {
	static Class menuClass;
	/**
	 * Device > QoS > Rate Limits... entry bound to the "unnamed.RateLimitPage" class.
	 */
	public RateLimitsMenuItem() {
		super();
		 VersionedLabel[] tree = {
				 new VersionedLabel("Device", "400"),
				 new VersionedLabel("QoS", "1100"),
				 new VersionedLabel("Rate Limits...", "1000")
		 };
		 
		 if (menuClass == null) {
			 
			 menuClass = loadClass("unnamed.RateLimitPage");
			 
		 }
			 addItems(menuClass.getName(), tree);
	}
	
	/**
	 * A missing class surfaces as NoClassDefFoundError, an Error that catch blocks for Exception
	 * do not catch.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}


}
