/*
 * Builds the toggle menu path "View", "Sep400", passing an empty class name to setItems.
 */
package unnamed;

public class SubViewMenu extends AbstractToggleMenu {

  /**
   *  Constructor for the SubViewMenu object
   */
  public SubViewMenu() {
    VersionedLabel vl[] = new VersionedLabel[2];
    vl[0] = new VersionedLabel("View", "900");
    vl[1] = new VersionedLabel("Sep400", "400");
    setItems("", vl);
  }
}
