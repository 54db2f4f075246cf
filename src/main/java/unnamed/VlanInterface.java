/*
 * Port-like object for a VLAN interface, placed in slot 0, named "Vlan" plus the id (100 gives
 * "Vlan100"), and with no panel view.
 */
package unnamed;

public class VlanInterface extends AbstractPort {
	public VlanInterface(DeviceBase device, int vlanId) {
		super(device, 0, vlanId);
		super.name = new StringBuffer().append("Vlan").append(vlanId).toString();
	}

	public SelectablePanel getView(NodeView view) {
		return null;
	}
}
