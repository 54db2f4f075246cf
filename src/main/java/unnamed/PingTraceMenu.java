/*
 * Registers a Tool entry whose target name is read from a reflectively loaded class kept in a
 * static cache.
 */
package unnamed;

/**
 * Adds Tool > Ping and Trace..., bound to class "unnamed.PingAndTrace".
 */
class PingTraceMenu extends MenuBase
{
    /**
     * Null until a lookup succeeds; all instances share it.
     */
    static Class menuClass;

    public PingTraceMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[2];
        menuentry[0] = new VersionedLabel("Tool", "800");
        menuentry[1] = new VersionedLabel("Ping and Trace...", "100");
        String s;
        // Loads "unnamed.PingAndTrace" only on first construction.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.PingAndTrace")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                // A missing class ends construction with NoClassDefFoundError carrying the
                // lookup's message.
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
    }
}
