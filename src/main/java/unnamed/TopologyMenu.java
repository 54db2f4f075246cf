/*
 * View, Topology entry bound to ActionController, with a cbuilder.gif icon item.
 */
package unnamed;

public class TopologyMenu extends MenuBase
{
  static Class targetClass;

  public TopologyMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("View", "900"), new VersionedLabel("Topology...", "500") };
    // The lookup runs only while targetClass is null; once it is set, all instances share the
    // cached class.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.ActionController")) : targetClass;
    setEntries(cls.getName(), labels);
    setIconItem(new VersionedLabel("", "1300"), "cbuilder.gif");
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
