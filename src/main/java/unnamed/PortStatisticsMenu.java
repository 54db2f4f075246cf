/*
 * Registers a two-level menu path under the name of unnamed.PortStatisticsDialog, loaded through
 * classForName.
 */
package unnamed;

/**
 * Reports entry for Port Statistics. The handler class is looked up on first construction only.
 */
class PortStatisticsMenu extends MenuBase
{
  static Class targetClass;
  public PortStatisticsMenu()
  {
    VersionedLabel[] arrayList = {new VersionedLabel("Reports", "700"), new VersionedLabel("Port Statistics...", "300")};
    Class cls;
    if (targetClass == null)
    {

      // A failed lookup throws before the assignment completes, so targetClass stays null and the
      // next construction retries.
      targetClass = (classForName("unnamed.PortStatisticsDialog"));

      cls = targetClass;
    } else {
      cls = targetClass;
    }
    setEntries(cls.getName(), arrayList);
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrown as an unchecked Error, so the constructor needs no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
