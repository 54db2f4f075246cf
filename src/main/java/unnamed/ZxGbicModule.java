/*
 * Represents a ZX-type GBIC on a port: it keeps the port, builds one GigPortIndicator per NodeView
 * on first request, reuses it afterwards, and prints as GBIC-ZX.
 */
package unnamed;

public class ZxGbicModule extends GbicModuleFactory
{
  public ZxGbicModule(AbstractPort paramAbstractPort)
  {
    this.device = paramAbstractPort;
  }

  public SelectablePanel createView(NodeView paramNodeView)
  {
    SelectablePanel localPanelView = (SelectablePanel)this.cache.get(paramNodeView);
    if (localPanelView == null) {
      localPanelView = new GigPortIndicator(this.device, paramNodeView);
      this.cache.put(paramNodeView, localPanelView);
    }
    return localPanelView;
  }

  public String toString() {
    return "GBIC-ZX";
  }
}
