/*
 * Administration, System Reload entry bound to SystemReloadCommand, passing placement 3.
 */
package unnamed;

class SystemReloadMenu extends MenuBase
{
  static Class targetClass;

  public SystemReloadMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Administration", "200"), new VersionedLabel("System Reload...", "1300") };
    // A failed lookup throws NoClassDefFoundError from the constructor and leaves targetClass
    // null, so the next construction tries again.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.SystemReloadCommand")) : targetClass;
    setEntries(cls.getName(), labels);
    setPlacement(3);
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
