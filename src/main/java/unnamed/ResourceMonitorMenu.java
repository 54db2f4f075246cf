/*
 * Reports, Resource Monitor entry whose handler class is ResourceMonitorPanel, resolved by name.
 */
package unnamed;

public class ResourceMonitorMenu extends MenuBase
{
  static Class targetClass;

  public ResourceMonitorMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Reports", "700"), new VersionedLabel("Resource Monitor...", "1800") };
    // Cached after the first successful lookup.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.ResourceMonitorPanel")) : targetClass;
    setEntries(cls.getName(), labels);
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError with the same message.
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
