/*
 * Models an ATM port whose name comes from its slot and port numbers, and gives each view one
 * StatusLight3 panel, built on first request and cached in the inherited painters map.
 */
package unnamed;

public class AtmInterface extends AbstractPort {
	public AtmInterface(DeviceBase device, int slotNumber, int portNumber) {
		super(device, slotNumber, portNumber);
		// A port number of -1 drops the port part, so slot 2 gives "ATM2", and slot 2 with port 1
		// gives "ATM2/1".
		if (portNumber == -1) {
			super.name = new StringBuffer().append("ATM").append(slotNumber).toString();
		} else {
			super.name = new StringBuffer().append("ATM").append(slotNumber).append("/").append(portNumber).toString();
		}

	}

	public SelectablePanel getView(NodeView view) {
		SelectablePanel panel = (SelectablePanel)super.painters.get(view);
		if (panel == null) {
			panel = new StatusLight3(this, view);
			super.painters.put(view, panel);
		}

		return panel;
	}
}
