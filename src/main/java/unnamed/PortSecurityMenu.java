/*
 * Menu registration binding a two-level label path to the class name unnamed.PortSecurityWindow,
 * passed as a string without loading the class.
 */
package unnamed;

/**
 * Adds a menu entry under the Port menu for the Port Security dialog.
 */
class PortSecurityMenu extends MenuBase {

    public PortSecurityMenu() {
        setEntries("unnamed.PortSecurityWindow", new VersionedLabel[] {
            new VersionedLabel("Port", "500"), new VersionedLabel("Port Security...", "300")
        });
        setPlacement(3);
    }
}
