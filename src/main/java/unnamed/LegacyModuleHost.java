/*
 * Models a gigabit port named from its slot, an optional sub-slot and its port number. A
 * GbicModuleFactory can take over its view. While a factory is set, getView delegates to it on
 * every call; otherwise each view gets one SfpSlot panel, built lazily and cached in painters.
 */
package unnamed;

public class LegacyModuleHost extends AbstractPort {
	GbicModuleFactory nodeOverride = null;
	public LegacyModuleHost(DeviceBase device, int slotNumber, int portNumber) {
		super(device, slotNumber, portNumber);
		// Slot 1, port 3 gives "GigabitEthernet1/3"; the four-argument form with sub-slot 0 gives
		// "GigabitEthernet1/0/3".
		super.name = new StringBuffer().append("GigabitEthernet").append(slotNumber).append("/").append(portNumber).toString();
	}

	public LegacyModuleHost(DeviceBase device, int slotNumber, int subSlot, int portNumber) {
		super(device, slotNumber, subSlot, portNumber);
		super.name = new StringBuffer().append("GigabitEthernet").append(slotNumber).append("/").append(subSlot).append("/").append(portNumber).toString();
	}

	public SelectablePanel getView(NodeView view) {
		// Views from the factory are not put into painters, and setting the factory back to null
		// returns to the cached SfpSlot panels.
		if (this.nodeOverride != null) {
			return this.nodeOverride.createView(view);
		} else {
			SelectablePanel panel = (SelectablePanel)super.painters.get(view);
			if (panel == null) {
				panel = new SfpSlot(this, view);
				super.painters.put(view, panel);
			}

			return panel;
		}
	}

	public void setGbicModule(GbicModuleFactory nodeOverride) {
		this.nodeOverride = nodeOverride;
	}

	public GbicModuleFactory getGbicFactory() {
		return this.nodeOverride;
	}
}
