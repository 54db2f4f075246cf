/*
 * Builds a slot that holds four FastEthernetPort3 ports and gives each view one HorizontalPanel,
 * created on first request and cached in the inherited entries map.
 */
package unnamed;

public class FastEthernetSlot extends CommonSlot {
	public FastEthernetSlot(String type, int slotNumber, DeviceBase device) {
		super(type, slotNumber, device);

		// The upper bound 5 is exclusive, so ports 1 through 4 are added in that order.
		for(int portIndex = 1; portIndex < 5; ++portIndex) {
			FastEthernetPort3 port = new FastEthernetPort3(device, slotNumber, portIndex);
			super.addModule(port);
		}

	}

	public SelectablePanel getView(NodeView view) {
		SelectablePanel panel = (SelectablePanel)super.entries.get(view);
		if (panel == null) {
			panel = new HorizontalPanel(this, view);
			super.entries.put(view, panel);
		}

		return panel;
	}
}
