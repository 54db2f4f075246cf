/*
 * View, Topology Options entry bound to TopologyOptionsPage, with a topo_optns.gif icon item.
 */
package unnamed;

public class TopologyOptionsMenu extends MenuBase
{
  static Class targetClass;

  public TopologyOptionsMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("View", "900"), new VersionedLabel("Topology Options...", "600") };

    Class cls;
    // Uses the same caching as the other menus, written as an explicit if: the first construction
    // loads and stores the class, and later ones read the stored value.
    if (targetClass == null) {
      targetClass = (classForName("unnamed.TopologyOptionsPage"));
      cls = targetClass;
    }
    else {
      cls = targetClass;
    }
    setEntries(cls.getName(), labels);
    setIconItem(new VersionedLabel("", "1400"), "topo_optns.gif");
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
