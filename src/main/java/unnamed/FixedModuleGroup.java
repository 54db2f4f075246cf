/*
 * A fixed slot built holding exactly one Module, numbered 1, that caches one SimpleRowPanel per
 * NodeView in its entries map and reuses it on later calls.
 */
package unnamed;

public class FixedModuleGroup extends CommonSlot
{
  public FixedModuleGroup(String paramString, int paramInt, DeviceBase paramCommonSwitch2)
  {
    super(paramString, paramInt, paramCommonSwitch2);

    for (int i = 1; i < 2; i++)
      addModule(new Module(paramCommonSwitch2, paramInt, i));
  }

  public SelectablePanel getView(NodeView paramNodeView)
  {
    SelectablePanel localPanelView = (SelectablePanel)this.entries.get(paramNodeView);
    if (localPanelView == null) {
      localPanelView = new SimpleRowPanel(this, paramNodeView);
      this.entries.put(paramNodeView, localPanelView);
    }
    return localPanelView;
  }
}
