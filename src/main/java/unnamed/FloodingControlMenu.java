/*
 * Menu entry under Port whose handler is the unnamed.Session class, found by reflection.
 */
package unnamed;

/**
 * Port entry for Flooding Control. The handler class is resolved once and cached statically.
 */
class FloodingControlMenu extends MenuBase
{
  static Class targetClass;

  public FloodingControlMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Port", "500"), new VersionedLabel("Flooding Control...", "700") };
    // The conditional assigns the static field on the first call only, and every call passes the
    // cached class's name to setEntries.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.Session")) : targetClass;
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
      // A missing class becomes an unchecked NoClassDefFoundError.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
