/*
 * Builds the two-level menu path and gives setEntries the name of IpAddressesPanel, taking the
 * Class from targetClass once it is set.
 */
package unnamed;

/**
 * Administration menu entry for IP Addresses. The handler class is loaded reflectively on first
 * construction only.
 */
class IpAddressesMenu extends MenuBase {

    public IpAddressesMenu() {
        VersionedLabel aversionedlabel[] = new VersionedLabel[2];
        aversionedlabel[0] = new VersionedLabel("Administration", "200");
        aversionedlabel[1] = new VersionedLabel("IP Addresses...", "100");
        Class cls = targetClass == null ? (targetClass = classForName("unnamed.IpAddressesPanel")) : targetClass;
        setEntries(cls.getName(), aversionedlabel);
    }

    /**
     * Rethrows a missing class as an Error, so callers do not need to catch a checked exception.
     */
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

    /**
     * Null until the first menu is built, then shared by every later instance.
     */
    static Class targetClass;
}
