package unnamed;

/**
 * Single-level Properties... entry naming "ddn" directly.
 */
public class PropertiesMenu extends MenuBase
{
    public PropertiesMenu()
    {
        MenuEntry menuentry[] = new MenuEntry[1];
        menuentry[0] = new MenuEntry("Properties...", "600");
        addEntries("ddn", menuentry);
    }
}
