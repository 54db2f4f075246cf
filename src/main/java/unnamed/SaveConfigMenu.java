package unnamed;

/**
 * Adds Administration > Save Configuration..., bound to class "unnamed.SaveConfigTask", with Ctrl+S and an icon.
 */
class SaveConfigMenu extends MenuBase
{
    static Class menuClass;

    public SaveConfigMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Administration", "200");
        menuentry[1] = new VersionedLabel("Save Configuration...", "900");
        String s;
        // Loads "unnamed.SaveConfigTask" once and caches it in menuClass.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.SaveConfigTask")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class is rethrown as an Error.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        setAccelerator("ctrl S");
        // The icon entry at key "400" uses file16_save.gif.
        setIconItem(new VersionedLabel("", "400"), "file16_save.gif");
        // Priority 3 is the same value used by other configuration-changing actions here.
        setPriority(3);
    }
}
