/*
 * Defines the Help > Help for Active Window... entry, registered with a separate icon entry drawn
 * from help16.gif and with the F1 accelerator key.
 */
package unnamed;

/**
 * Help menu with the F1 shortcut and a separate icon entry.
 */
public class HelpActiveWindowMenu extends MenuBase {

  /**
   *  Constructor for the HelpActiveWindowMenu object
   */
  public HelpActiveWindowMenu() {
    VersionedLabel vl[] = new VersionedLabel[2];
    vl[0] = new VersionedLabel("Help", "9000");
    vl[1] = new VersionedLabel("Help for Active Window...", "400");
    setItems("", vl);
    setIconItem(new VersionedLabel("", "1800"), "help16.gif");
    setAccelerator("F1");
  }
}
