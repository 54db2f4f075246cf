/*
 * Builds the Sep1600 separator entry from two versioned labels, Device and Sep1600, passed to
 * setNameAndItems together with an empty name.
 */
package unnamed;

/**
 *  A separator entry in the "Device" menu.
 */
public class DeviceSep1600Menu extends AbstractToggleMenu {

	public DeviceSep1600Menu() {

		VersionedLabel[] items = new VersionedLabel[] {
		                new VersionedLabel("Device", "400"),
		                new VersionedLabel("Sep1600", "1600")
		                };

		// An empty name means no component is created for this separator.
		setNameAndItems("", items);
	}
}
