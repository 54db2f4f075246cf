/*
 * Builds the menu path "Administration", "Users and Passwords..." with priority 3. It is bound to
 * the name of a class loaded by reflection and cached statically, so later instances skip the
 * lookup.
 */
package unnamed;

class UsersPasswordsMenu extends MenuBase
{
    static Class menuClass;
    
    public UsersPasswordsMenu()
    {
        VersionedLabel[] versionedLabelArray = new VersionedLabel[2];
        Class tempClass = null;
        VersionedLabel versionedLabel = new VersionedLabel("Administration", "200");
        versionedLabelArray[0] = versionedLabel;
        versionedLabel = new VersionedLabel("Users and Passwords...", "500");
        versionedLabelArray[1] = versionedLabel;
        
        if (UsersPasswordsMenu.menuClass == null) {
            menuClass = tempClass = loadClassOrFail("unnamed.UserPasswordPanel");
        } else{
            tempClass = UsersPasswordsMenu.menuClass;
        }
        
        String className = tempClass.getName();
        setItems(className, versionedLabelArray);
        setPriority(3);
    }
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError. Because the cache is assigned only
     * on success, a later construction tries again.
     */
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
