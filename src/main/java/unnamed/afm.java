package unnamed;

/**
 * Reports item with no handler class; it inherits the starting disabled state from the toggle
 * base.
 */
public class afm extends AbstractToggleMenu {

    public afm() {
        VersionedLabel aversionedlabel[] = new VersionedLabel[2];
        aversionedlabel[0] = new VersionedLabel("Reports", "700");
        aversionedlabel[1] = new VersionedLabel("Sep1200", "1300");
        setEntries("", aversionedlabel);
    }
}
