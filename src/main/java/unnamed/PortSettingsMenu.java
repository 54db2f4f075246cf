package unnamed;

/**
 * Adds Port > Port Settings..., naming "unnamed.PortSettingsWindow" directly with no class lookup.
 */
class PortSettingsMenu extends MenuBase
{
    public PortSettingsMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Port", "500");
        menuentry[1] = new VersionedLabel("Port Settings...", "100");
        addEntries("unnamed.PortSettingsWindow", menuentry);
        // The icon entry is placed at key "700".
        setIconItem(new VersionedLabel("", "700"), "port_configuration.gif");
    }
}
