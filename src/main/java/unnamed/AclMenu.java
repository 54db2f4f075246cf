/*
 * Registers a hidden Device > ACL... menu item whose entries are keyed by the AclMainPanel class
 * name.
 */
package unnamed;

/**
 * Device menu entry for ACL, with a separator after it. The handler class is cached after the
 * first lookup.
 */
class AclMenu extends MenuBase
{
  static Class targetClass;

  public AclMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Device", "400"), new VersionedLabel("ACL...", "900") };
    // The lookup runs once and is then reused by every later instance; a missing class surfaces as
    // NoClassDefFoundError rather than a checked exception.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.AclMainPanel")) : targetClass;
    setEntries(cls.getName(), labels);
    setHidden(true);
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
