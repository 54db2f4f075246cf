/*
 * Gigabit port named GigabitEthernet<module>/<port>; for example, module 1 port 3 gives
 * GigabitEthernet1/3.
 */
package unnamed;

public class GigabitEthernetPort
        extends AbstractPort {
    protected GbicModuleFactory portFilter = null;

    public GigabitEthernetPort(DeviceBase device, int module, int port) {
        super(device, module, port);
        this.name = new StringBuffer().append("GigabitEthernet").append(module).append("/").append(port).toString();
    }

    public void setPortFilter(GbicModuleFactory _portFilter) {
        this.portFilter = _portFilter;
    }

    public SelectablePanel getView(NodeView frame) {
        // When a portFilter is set, its createView result is returned and nothing is cached here;
        // otherwise one LedIndicator is built per view and reused.
        if (this.portFilter != null) {
            return this.portFilter.createView(frame);
        }
        SelectablePanel panel = (SelectablePanel) this.painters.get(frame);
        if (panel == null) {
            panel = new LedIndicator(this, frame);
            this.painters.put(frame, panel);
        }
        return panel;
    }
}
