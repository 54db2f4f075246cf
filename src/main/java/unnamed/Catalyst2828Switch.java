package unnamed;

import java.awt.Image;

public class Catalyst2828Switch extends HostDevice {
	/**
	 * This field is static. All instances share the one CatalystDevice built from the host,
	 * credentials and owner of the first instance that asks.
	 */
	private static CatalystDevice sharedCli = null;

	//sets up a switch with 24 fixed ports.
	public Catalyst2828Switch(HelpSession manager) {
		super(manager);
		menuItems.add("modular_slots");
		deviceType = "WS-C2828";
		description = "Catalyst WS-C2820";

		CommonSlot slot0 = CommonSlot.create("Fixed", 0, this);
		// Ports are numbered 1 to 24 at module indexes 0 to 23.
		for (int nport = 0; nport < 24; ++nport) {
			slot0.addModule(new EthernetPort(this, 0, nport + 1));
		}
		slots.add(0, slot0);
	}

	/**
	 * Returns an interface that allows the user to communicate
	 * with the actor.
	 */
	public CliDevice getCliDevice() {
		if (sharedCli == null) {
			if (host == null || host.equals("")) {
				return null;
			}
			sharedCli = new CatalystDevice(host, port, file, 
						this);
		}
		return sharedCli;
	}

	/**
	 * Returns an interface that allows the user to communicate
	 * with the actor.
	 */
	public ClusterCli getClusterCli() {
		if (clusterCli == null) {
			if (host == null || host.equals("")) {
				return null;
			}
			clusterCli = new ClusterCli(host, port, file);
		}
		return clusterCli;
	}

	/** Add a rack slot. */
	public void addSlot(int index, String type) throws SlotException {
		// An unrecognized type makes create return null. SlotException is then thrown and no slot
		// is added.
		CommonSlot slot = CommonSlot.create(type, index, this);
		if (slot == null) {
			throw new SlotException(new StringBuffer("Slot type [").append(type).append("] is not recognized.").toString());
		}
		slots.add(index, slot);
	}

	public SelectablePanel getView(NodeView manager) {
		// One NetworkPanel per NodeView, created on first use.
		SelectablePanel panel = (SelectablePanel)attributes.get(manager);
		if (panel == null) {
			panel = new NetworkPanel(this, manager);
			attributes.put(manager, panel);
		}
		return panel;
	}

	public Image getImage() {
		return helpSession.getListener().getImage("c2900m.gif");
	}
}
