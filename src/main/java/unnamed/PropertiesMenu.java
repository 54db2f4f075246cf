/*
 * Passes its target as a literal class name, so no reflection or existence check happens while the
 * entry is built.
 */
package unnamed;

/**
 * Single-level Properties... entry naming "unnamed.DeviceInfoTask" directly.
 */
public class PropertiesMenu extends MenuBase
{
    public PropertiesMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[1];
        menuentry[0] = new VersionedLabel("Properties...", "600");
        addEntries("unnamed.DeviceInfoTask", menuentry);
    }
}
