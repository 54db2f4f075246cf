/*
 * Port, Port Search entry whose handler class is PortSearchPanel.
 */
package unnamed;

class PortSearchMenu extends MenuBase
{
  static Class targetClass;

  public PortSearchMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("Port", "500"), new VersionedLabel("Port Search...", "200") };
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.PortSearchPanel")) : targetClass;
    setEntries(cls.getName(), labels);
  }

  /**
   * A missing class surfaces as NoClassDefFoundError, which is unchecked, so the constructor needs
   * no throws clause.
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
