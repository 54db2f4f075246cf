/*
 * Adds a Reports > Alarm Status... entry bound to the name of the loaded panel class.
 */
package unnamed;

/**
 * Reports entry for Alarm Status. The handler class is loaded once and kept in a static field.
 */
class AlarmStatusMenu extends MenuBase
{
  static Class targetClass;

  public AlarmStatusMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Reports", "700"), new VersionedLabel("Alarm Status...", "400") };
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.AlarmStatusPanel")) : targetClass;
    setEntries(cls.getName(), labels);
  }

  /**
   * A missing class becomes a NoClassDefFoundError, so the constructor fails instead of adding an
   * entry.
   */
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
