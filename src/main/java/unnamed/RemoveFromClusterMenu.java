/*
 * Single-level Remove From Cluster entry bound to RemoveFromClusterTask, passing placement 3.
 */
package unnamed;

public class RemoveFromClusterMenu extends MenuBase
{
  static Class targetClass;

  public RemoveFromClusterMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Remove From Cluster...", "400") };
    // Resolved on the first construction only; later instances reuse the static targetClass.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.RemoveFromClusterTask")) : targetClass;
    setEntries(cls.getName(), labels);
    setPlacement(3);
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
