/*
 * Hidden menu entry that places Voice VLAN... under the VLAN menu and names VoiceVlanPanel as its
 * handler by class name.
 */
package unnamed;

/**
 * VLAN menu entry for Voice VLAN, with a separator after it. The handler class is resolved once.
 */
class VoiceVlanMenu extends MenuBase
{
  static Class targetClass;

  public VoiceVlanMenu()
  {
    VersionedLabel labels[] = { new VersionedLabel("VLAN", "600"), new VersionedLabel("Voice VLAN...", "500") };
    // targetClass is filled on the first construction and reused by every later one.
    Class cls = (targetClass == null) ? (targetClass = classForName("unnamed.VoiceVlanPanel")) : targetClass;
    setEntries(cls.getName(), labels);
    setHidden(true);
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class becomes NoClassDefFoundError, which is unchecked, so the constructor
      // declares no exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
