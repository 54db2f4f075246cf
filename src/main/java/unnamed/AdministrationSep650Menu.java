/*
 * Registers the Administration > Sep650 labels as a toggle group, with no handler class named.
 */
package unnamed;

public class AdministrationSep650Menu extends AbstractToggleMenu {

	
	/**
	 * Toggle group entry with an empty class name.
	 */
	public AdministrationSep650Menu() {
		VersionedLabel[] groupItems= {
			new VersionedLabel("Administration", "200"),
			new VersionedLabel("Sep650", "650")
		};
		addItems("", groupItems);
	}
}
