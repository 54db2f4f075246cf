/*
 * Builds a three-level menu entry, Reports then Multicast then Statistics Report, with each label
 * paired with a string such as "700". It registers the entry under the name of a class loaded by
 * reflection. That lookup runs in the first constructor call and is stored in a static field.
 */
package unnamed;

/**
 * Three-level entry: Reports, then Multicast, then Statistics Report. The handler class is
 * resolved once and cached.
 */
public class MulticastStatsReportMenu extends MenuBase
{

  /**
   * Shared by all instances and null until the first constructor runs.
   */
  static Class targetClass;

  public MulticastStatsReportMenu()
  {
    VersionedLabel aversionedlabel[] = {new VersionedLabel("Reports", "700"), new VersionedLabel("Multicast", "1500"), new VersionedLabel("Statistics Report...", "100")};

    Class cls;

    // After the first lookup, later constructions reuse the cached class.
    if (targetClass == null)
    {
      targetClass = (classForName("unnamed.MulticastStatsReport"));

      cls = targetClass;
    }
    else
    {
      cls = targetClass;
    }
    setEntries(cls.getName(), aversionedlabel);
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the same
   * message, so callers need no try block.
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
