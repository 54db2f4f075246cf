package unnamed;

/**
 * Adds CMS > Preferences..., bound to class "unnamed.PreferencesPage", with Ctrl+R and an icon.
 */
public class PreferencesMenu extends MenuBase
{
    static Class menuClass;

    public PreferencesMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("CMS", "100");
        menuentry[1] = new VersionedLabel("Preferences...", "700");
        String s;
        // Loads "unnamed.PreferencesPage" once. Later instances reuse the cached Class.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.PreferencesPage")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class aborts construction with an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setAccelerator("ctrl R");
        // The icon entry is placed at key "200".
        setIconItem(new VersionedLabel("", "200"), "user_preferences.gif");
    }
}
