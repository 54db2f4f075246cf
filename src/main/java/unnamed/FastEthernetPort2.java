/*
 * A port named FastEthernet<slot>/<port>, such as FastEthernet0/5, whose view is a status light
 * panel cached per NodeView so that each manager reuses one panel.
 */
package unnamed;

public class FastEthernetPort2 extends AbstractPort {
	/**
	 * Create a port with *only* a slot and port associated.
	 */
	public FastEthernetPort2(DeviceBase owner, int slot, int port) {
		super(owner, slot, port);
		name = new StringBuffer("FastEthernet").append(slot).append("/").append(port).toString();
	}

	public SelectablePanel getView(NodeView manager) {
		SelectablePanel panel = (SelectablePanel)super.painters.get(manager);
		if (panel == null) {
			panel = new FbrStatusLight(this, manager);
			super.painters.put(manager,  panel);
		}
		return panel;
	}
}
