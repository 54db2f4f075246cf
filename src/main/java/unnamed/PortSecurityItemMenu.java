package unnamed;

/**
 * Single-level label with no parent menu. Its handler class shares the "unnamed.PortSecurityWindow" name used by PortSecurityMenu.
 */
public class PortSecurityItemMenu extends MenuBase {

    public PortSecurityItemMenu() {
        VersionedLabel aversionedlabel[] = new VersionedLabel[1];
        aversionedlabel[0] = new VersionedLabel("Port Security...", "300");
        // The lookup result is stored in a static field, so later instances reuse the first
        // resolved class.
        Class cls = targetClass == null ? (targetClass = classForName("unnamed.PortSecurityWindow")) : targetClass;
        setEntries(cls.getName(), aversionedlabel);
    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    static Class targetClass;
}
