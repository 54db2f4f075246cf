package unnamed;

/**
 * A port module capable of holding a gbic module.
 */
public class ComboPort extends AbstractPort {
	/**
	 * null means no GBIC type is known, and getView then falls back to PortGbicPanel.
	 */
	protected GbicModuleFactory type = null;

	/**
	 * Create a port with *only* a slot and port associated.
	 */
	public ComboPort(DeviceBase owner, int slot, int port) {
		super(owner, slot, port);
		// For example, slot 0 port 2 gives "GigabitEthernet0/2".
		name = new StringBuffer("GigabitEthernet").append(slot).append("/").append(port).toString();
	}

	/**
	 * Set the GBIC type at this port.
	 */
	public void setGbicModule(GbicModuleFactory adapter) {
		type = adapter;
	}

	/**
	 * Get the GBIC type at this port.
	 */
	public GbicModuleFactory getGbicFactory() {
		return type;
	}

	public SelectablePanel getView(NodeView manager) {
		// Once a type is set, the view comes from the type's own per-manager cache. Any fallback
		// panel stays cached here.
		if (type != null) {
			return type.createView(manager);
		} else {
			SelectablePanel panel = (SelectablePanel)super.painters.get(manager);
			if (panel == null) {
				panel = new PortGbicPanel(this, manager);
				super.painters.put(manager,  panel);
			}
			return panel;
		}
	}

	/**
	 * Adds nothing to super.toString().
	 */
	public String toString() {
		StringBuffer itsBuf = new StringBuffer();
		itsBuf.append(super.toString());
		return itsBuf.toString();
	}
}
