/*
 * Builds the menu path "Administration", "Software Upgrade..." with priority 3, a ctrl U
 * accelerator and an icon entry. It is bound to a reflectively loaded class that is cached in the
 * static field.
 */
package unnamed;

class SoftwareUpgradeMenu extends MenuBase
{
    static Class menuClass;
    
    public SoftwareUpgradeMenu()
    {
        VersionedLabel[] versionedLabelArray = new VersionedLabel[2];
        Class tempClass = null;
        VersionedLabel versionedLabel = new VersionedLabel("Administration", "200");
        versionedLabelArray[0] = versionedLabel;
        versionedLabel = new VersionedLabel("Software Upgrade...", "1100");
        versionedLabelArray[1] = versionedLabel;
        
        if (SoftwareUpgradeMenu.menuClass == null) {
            menuClass = tempClass = loadClassOrFail("unnamed.SwUpgradeTask");
        } else{
            tempClass = SoftwareUpgradeMenu.menuClass;
        }
        
        String className = tempClass.getName();
        setItems(className, versionedLabelArray);
        setPriority(3);
        setAccelerator("ctrl U");
        // The label variable is reused for a separate empty-text label that goes with the
        // upgrade.gif icon. The menu path array was already handed to setItems, so this does not
        // change it.
        versionedLabel = new VersionedLabel("", "500");
        setIconItem(versionedLabel, "upgrade.gif");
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
