package unnamed;

/**
 *  A separator entry in the "Cluster" menu.
 */
public class ClusterMenuEntry extends AbstractToggleMenu {

	public ClusterMenuEntry() {

		VersionedLabel[] newItems = new VersionedLabel[] {
		                new VersionedLabel("Cluster", "300"),
		                new VersionedLabel("Sep600", "600")
		                };

		// An empty name means no component is created for this separator.
		setNameAndItems("", newItems);
	}
}
