/*
 * Toggle menu entry built from two versioned labels, Device and Sep1300, added under an empty
 * name.
 */
package unnamed;

public class DeviceSep1300Menu extends AbstractToggleMenu {
	/**
	 * Toggle group entry with an empty class name.
	 */
	public DeviceSep1300Menu() {
		VersionedLabel[] groupItems = {
				new VersionedLabel("Device", "400"),
				new VersionedLabel("Sep1300", "1300"),
		};
		addItems("", groupItems);
	}
}
