/*
 * Describes a GBIC-LX transceiver on a port: createView builds a GigPortIndicator for the owning
 * port once per NodeView and then serves it from cache.
 */
package unnamed;

public class GbicLxModule
    extends GbicModuleFactory
{

    public GbicLxModule(AbstractPort device) {
        this.device = device;
    }

    public SelectablePanel createView (NodeView mode) {
        SelectablePanel view = (SelectablePanel)cache.get(mode);
        if (view == null) {
            view = new GigPortIndicator(device, mode);
            cache.put(mode, view);
        }
        return view;
    }

    public String toString() {
        return "GBIC-LX";
    }

}
