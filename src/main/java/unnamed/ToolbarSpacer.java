/*
 * Enabled menu holding only an icon item with an empty label and an empty image name.
 */
package unnamed;

public class ToolbarSpacer extends AbstractEnabledMenu
{
  public ToolbarSpacer()
  {
    VersionedLabel label = new VersionedLabel("", "600");
    setIconItem(label, "");
  }
}
