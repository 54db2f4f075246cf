/*
 * View, Save Topology Layout entry bound to TopologyViewGuardAlt, with placement 3 and a
 * save_layout.gif icon item.
 */
package unnamed;

public class SaveLayoutMenu extends MenuBase {
    public SaveLayoutMenu()
    {
        VersionedLabel aversionedlabel[] = new VersionedLabel[2];
        aversionedlabel[0] = new VersionedLabel("View", "900");
        aversionedlabel[1] = new VersionedLabel("Save Topology Layout...", "800");
        // The first successful lookup is stored in targetClass and reused by later constructions;
        // a failed lookup throws and leaves the field null.
        Class cls = targetClass == null ? (targetClass = classForName("unnamed.TopologyViewGuardAlt")) : targetClass;
        setEntries(cls.getName(), aversionedlabel);
        setPlacement(3);
        setIconItem(new VersionedLabel("", "1500"), "save_layout.gif");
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
