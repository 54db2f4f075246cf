/*
 * Slot that holds a single FddiPort3 built with port number -1, shown through one FddiSasRow panel
 * per view, created on first request and cached in the entries map.
 */
package unnamed;

public class VlanSlot extends CommonSlot {
	public VlanSlot(String type, int slotNumber, DeviceBase device) {
		super(type, slotNumber, device);
		super.addModule(new FddiPort3(device, slotNumber, -1));
	}

	public SelectablePanel getView(NodeView view) {
		SelectablePanel panel = (SelectablePanel)super.entries.get(view);
		if (panel == null) {
			panel = new FddiSasRow(this, view);
			super.entries.put(view, panel);
		}

		return panel;
	}
}
