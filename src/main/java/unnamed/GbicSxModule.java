/*
 * A GBIC-SX transceiver on a port, drawn by an SfpStatusLed that is created once per NodeView and
 * then served from cache; toString gives its label.
 */
package unnamed;

public class GbicSxModule
    extends GbicModuleFactory
{

    public GbicSxModule(AbstractPort port) {
        device = port;
    }

    public SelectablePanel createView (NodeView mode) {
        SelectablePanel view = (SelectablePanel)cache.get(mode);
        if (view == null) {
            view = new SfpStatusLed(device, mode);
            cache.put(mode, view);
        }
        return view;
    }

    public String toString() {
        return "GBIC-SX";
    }
}
