package unnamed;

/**
 * Adds Port > Port Settings..., naming "zu" directly with no class lookup.
 */
class PortSettingsMenu extends MenuBase
{
    public PortSettingsMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[2];
        menuentry[0] = new MenuEntry("Port", "500");
        menuentry[1] = new MenuEntry("Port Settings...", "100");
        addEntries("zu", menuentry);
        // The icon entry is placed at key "700".
        addIconEntry(new MenuEntry("", "700"), "port_configuration.gif");
    }
}
