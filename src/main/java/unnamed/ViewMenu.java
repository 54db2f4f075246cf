/*
 * Menu named after the class unnamed.FrontPanelView, which is loaded once by reflection and kept
 * in actionClass, with labels "View" and "Front Panel..." plus an icon item.
 */
package unnamed;

public class ViewMenu extends MenuBase
{

    public ViewMenu()
    {
        VersionedLabel avversionedlabel[] =
        {
            new VersionedLabel("View", "900"), new VersionedLabel("Front Panel...", "300")
        };
        // The class is looked up only while actionClass is null; later constructions reuse the
        // stored class.
        setNameAndItems((actionClass == null ? (actionClass = loadClass("unnamed.FrontPanelView")) : actionClass).getName(), avversionedlabel);
        setIconItem(new VersionedLabel("", "1200"), "Devicegroup_tree16.gif");
    }

    
    static Class actionClass;

    /**
     * A missing class surfaces as NoClassDefFoundError, an unchecked error, so the constructor
     * declares no checked exception.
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
