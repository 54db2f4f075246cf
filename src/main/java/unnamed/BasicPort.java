/*
 * Front-panel port model that names itself in FastEthernet card/port or unit/card/port form. It
 * picks one of three indicator panels from portType.
 */
package unnamed;

/**
 * Fixed Fast Ethernet port of a switch front panel. The port number set by the model (0 for the
 * upper row, 1 for the lower row of a pair) picks the LED drawn for it.
 */
public class BasicPort extends AbstractPort {

    protected int portType = -1;

    public BasicPort(DeviceBase sw, int card, int port) {
        super(sw, card, port);
        // Card 0, port 5 gives "FastEthernet0/5"; the unit constructor gives names such as
        // "FastEthernet1/0/5".
        name = "FastEthernet" + card + "/" + port;
    }

    public BasicPort(DeviceBase sw, int unit, int card, int port) {
        super(sw, unit, card, port);
        name = "FastEthernet" + unit + "/" + card + "/" + port;
    }

    public void setPortNumber(int portType) {
        this.portType = portType;
    }

    public SelectablePanel getView(NodeView mode) {
        SelectablePanel view = (SelectablePanel) painters.get(mode);
        // One panel per view mode is built and cached in painters. A portType other than 0 or 1,
        // including the default -1, gets a StatusLight3.
        if (view == null) {
            if (portType == 0) {
                view = new LedIcon(this, mode);
            } else if (portType == 1) {
                view = new StatusLed(this, mode);
            } else {
                view = new StatusLight3(this, mode);
            }
            painters.put(mode, view);
        }
        return view;
    }
}
