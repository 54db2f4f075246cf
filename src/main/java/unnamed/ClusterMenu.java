/*
 * Two-level cluster label with an empty handler class name; as an AbstractToggleMenu it starts
 * disabled and is never hidden.
 */
package unnamed;

public class ClusterMenu extends AbstractToggleMenu {

    public ClusterMenu() {
        VersionedLabel aversionedlabel[] = new VersionedLabel[2];
        aversionedlabel[0] = new VersionedLabel("Cluster", "300");
        aversionedlabel[1] = new VersionedLabel("Sep800", "800");
        setEntries("", aversionedlabel);
    }
}
