/*
 * Registers a visible Reports > ACL Reports... menu item whose entries are keyed by the
 * AclReportsPanel class name.
 */
package unnamed;

/**
 * Reports menu entry for ACL reports. The handler class is resolved once and then cached
 * statically.
 */
public class AclReportsMenu extends MenuBase
{
  static Class targetClass;

  public AclReportsMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Reports", "700"), new VersionedLabel("ACL Reports...", "1200") };
    // The first construction resolves the class and later ones reuse it; if the class is missing,
    // NoClassDefFoundError is thrown.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.AclReportsPanel")) : targetClass;
    setEntries(cls.getName(), labels);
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
