/*
 * Declares a toggle menu entry at the Cluster > Sep300 path, with both labels paired with "300"
 * and no bound class name.
 */
package unnamed;

public class ClusterSep300Menu extends AbstractToggleMenu {
	/**
	 * Toggle group entry with an empty class name.
	 */
	public ClusterSep300Menu() {
		VersionedLabel[] groupItems = {
				new VersionedLabel("Cluster", "300"),
				new VersionedLabel("Sep300", "300"),
		};
		addItems("", groupItems);
	}
}
