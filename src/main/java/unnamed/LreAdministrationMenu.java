/*
 * Builds the menu path "Administration", "LRE Software Upgrade..." with priority 3, bound to the
 * name of a class loaded through Class.forName. The Class is cached statically, so only the first
 * successful construction performs the lookup.
 */
package unnamed;

class LreAdministrationMenu extends MenuBase
{
    static Class menuClass;
    
    public LreAdministrationMenu()
    {
        VersionedLabel[] versionedLabelArray = new VersionedLabel[2];
        Class tempClass = null;
        VersionedLabel versionedLabel = new VersionedLabel("Administration", "200");
        versionedLabelArray[0] = versionedLabel;
        versionedLabel = new VersionedLabel("LRE Software Upgrade...", "1200");
        versionedLabelArray[1] = versionedLabel;
        
        if (LreAdministrationMenu.menuClass == null) {
            // The chained assignment fills the cache and the local together. It runs only after
            // loadClassOrFail returns, so a failed lookup leaves the cache null.
            menuClass = tempClass = loadClassOrFail("unnamed.LreUpgradePage");
        } else{
            tempClass = LreAdministrationMenu.menuClass;
        }
        
        String className = tempClass.getName();
        setItems(className, versionedLabelArray);
        setPriority(3);
    }
    
    static Class loadClassOrFail(String name)    {
        Class associatedClass;
        try
        {
            associatedClass = Class.forName(name);
            return associatedClass;
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
