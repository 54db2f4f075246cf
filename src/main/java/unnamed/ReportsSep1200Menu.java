/*
 * Passes an empty class name and the path Reports > Sep1200 to setEntries, so the entry has no
 * class bound to open.
 */
package unnamed;

/**
 * Reports item with no handler class; it inherits the starting disabled state from the toggle
 * base.
 */
public class ReportsSep1200Menu extends AbstractToggleMenu {

    public ReportsSep1200Menu() {
        VersionedLabel aversionedlabel[] = new VersionedLabel[2];
        aversionedlabel[0] = new VersionedLabel("Reports", "700");
        aversionedlabel[1] = new VersionedLabel("Sep1200", "1300");
        setEntries("", aversionedlabel);
    }
}
