/*
 * Models an FDDI port whose name is "FDDI" plus the slot number, so slot 2 gives "FDDI2", and
 * which caches one FddiPortView per view model in painters.
 */
package unnamed;

public class FddiPort extends AbstractPort {

    public FddiPort(DeviceBase device, int slot, int portCount) {
        super(device, slot, portCount);
        name = new StringBuffer().append("FDDI").append(slot).toString();
    }
    
    public SelectablePanel getView(NodeView model) {
        // The first request for a model creates the view and later requests reuse it.
        SelectablePanel painter = (SelectablePanel) painters.get(model);
        if (painter == null) {
            painter = new FddiPortView(this, model);
            painters.put(model, painter);
        }
        return painter;
    }
}
