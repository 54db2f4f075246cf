/*
 * Reports, Inventory entry bound to InventoryReportTask, with a ctrl T accelerator and a
 * report16.gif icon item.
 */
package unnamed;

class InventoryReportMenu extends MenuBase
{
  static Class targetClass;

  public InventoryReportMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Reports", "700"), new VersionedLabel("Inventory...", "100") };
    // The class is resolved on the first construction and cached in the shared static field.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.InventoryReportTask")) : targetClass;
    setEntries(cls.getName(), labels);
    setAccelerator("ctrl T");
    setIconItem(new VersionedLabel("", "900"), "report16.gif");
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
