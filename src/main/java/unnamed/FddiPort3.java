/*
 * Models an FDDI port named after its slot alone, so slot 2 gives FDDI2 whatever the port number.
 * Its panel is a StatusLight3, created once per view and cached in painters.
 */
package unnamed;

public class FddiPort3
        extends AbstractPort {
    public FddiPort3(DeviceBase deviceModel, int slot, int port) {
        super(deviceModel, slot, port);
        this.name = new StringBuffer().append("FDDI").append(slot).toString();
    }

    public SelectablePanel getView(NodeView view) {
        SelectablePanel panel = (SelectablePanel) this.painters.get(view);
        if (panel == null) {
            panel = new StatusLight3(this, view);
            this.painters.put(view, panel);
        }
        return panel;
    }
}
