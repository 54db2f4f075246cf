/*
 * Toggle menu that adds two VersionedLabel entries, View and Sep200, each with its own version
 * string.
 */
package unnamed;

public class ViewSep200Menu extends AbstractToggleMenu {

	
	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ViewSep200Menu() {
		VersionedLabel[] groupItems= {
				new VersionedLabel("View", "900"),
				new VersionedLabel("Sep200", "200")
		};
		addItems("", groupItems);
	}

}
