/*
 * Registers the Reports > Multicast > IGMP Report... entry and binds it by name to IgmpReportPage,
 * whose Class object is found through reflection on first construction and kept in a static field.
 */
package unnamed;

/**
 * Three-level entry: Reports, then Multicast, then the IGMP Report dialog.
 */
public class IgmpReportMenuItem extends MenuBase
{
  static Class targetClass;
  public IgmpReportMenuItem()
  {
    VersionedLabel arrayList[] = {new VersionedLabel("Reports", "700"), new VersionedLabel("Multicast", "1500"), new VersionedLabel("IGMP Report...", "200")};
    Class cls;

    // The handler class is looked up on first use only and cached for every later instance.
    if (targetClass == null) {
      targetClass = (classForName("unnamed.IgmpReportPage"));
      cls = targetClass;
    }
    else {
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
      // A missing class becomes NoClassDefFoundError, so the constructor fails without a checked
      // exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
