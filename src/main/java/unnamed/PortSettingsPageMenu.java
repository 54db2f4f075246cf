/*
 * Menu registration with one label, bound to the name of unnamed.PortSettingsPage. The class is
 * resolved by reflection on the first construction and kept in the static actionClass for later
 * instances.
 */
package unnamed;

public class PortSettingsPageMenu  extends MenuBase
{

    public PortSettingsPageMenu()
    {
        VersionedLabel aversionedlabel[] =
        {
            new VersionedLabel("Port Settings...", "100")
        };
        // Loads and caches the action class on first construction; later instances reuse
        // actionClass.
        setNameAndItems((actionClass == null ? (actionClass = loadClass("unnamed.PortSettingsPage")) : actionClass).getName(), aversionedlabel);
    }

    
    /**
     * This field is shared by all instances. If it is still null after a failed load, the next
     * constructor tries the lookup again.
     */
    static Class actionClass;

    /**
     * Converts ClassNotFoundException into an unchecked NoClassDefFoundError carrying the same
     * message.
     */
    static Class loadClass(String s)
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
}
