/*
 * Resolves the QoS classes page by reflection, registers it under a three-label Device, QoS path,
 * and marks the entry hidden.
 */
package unnamed;

/**
 * Adds Device > QoS > Classes..., bound to class "unnamed.QosClasses".
 */
public class QosClassesMenu extends MenuBase
{
    /**
     * Shared across instances; null until the first successful lookup.
     */
    static Class menuClass;

    public QosClassesMenu()
    {
        VersionedLabel menuentry[] = new VersionedLabel[3];
        menuentry[0] = new VersionedLabel("Device", "400");
        menuentry[1] = new VersionedLabel("QoS", "1100");
        menuentry[2] = new VersionedLabel("Classes...", "600");
        String s;
        // Loads "unnamed.QosClasses" once and caches it.
        if (menuClass == null)
            try
            {
                s = (menuClass = Class.forName("unnamed.QosClasses")).getName();
            }
            catch (ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
        else
            s = menuClass.getName();
        addEntries(s, menuentry);
        // Called after addEntries, so the entry is registered first and then marked hidden.
        setHidden(true);
    }
}
