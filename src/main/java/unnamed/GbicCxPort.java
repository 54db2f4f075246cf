/*
 * Builds and caches one GbicPort panel per NodeView for the wrapped port, and names itself
 * "GBIC-CX".
 */
package unnamed;

public class GbicCxPort extends GbicModuleFactory
{
    public GbicCxPort (AbstractPort device)
    {
        this.device = device;
    }
    
    // Creates view of a particular port.
    public SelectablePanel createView (NodeView view)
    {
        SelectablePanel panel = (SelectablePanel) cache.get (view);
        
        // A panel is built only on a cache miss, so repeated calls with the same view return the
        // same object.
        if (panel == null)
        {
            panel = new GbicPort (device, view);
            cache.put (view, panel);
        }
        return panel;
    }
    
    public String toString()
    {
        return "GBIC-CX";
    }
}
