/*
 * Enabled menu holding only an icon item with an empty label and an empty image name.
 */
package unnamed;

public class ClusterToolbarSpacer extends AbstractEnabledMenu {

    public ClusterToolbarSpacer() {
        VersionedLabel versionedlabel = new VersionedLabel("", "1000");
        setIconItem(versionedlabel, "");
    }
}
