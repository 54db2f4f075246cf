/*
 * Models the 2950G-48 as one fixed slot holding 48 basic ports followed by 2 GBIC combo ports, and
 * refreshes the combo ports' GBIC modules from the CLI. When the switch is up and cluster capable
 * (or designation is 8), updateMenus calls updatePortTypes. That method relies on the combo ports
 * being at module positions 48 and 49, where the constructor places them.
 */
package unnamed;

import java.awt.Image;

/**
 * The 2950G-48 with 48 fixed ports and 2 GBIC combo ports.
 */
public final  class Catalyst2950G48Switch extends CatalystSwitchBase {
	public Catalyst2950G48Switch(HelpSession manager) {
		super(manager);
		
		deviceType = "WS-C2950G-48-EI";
		description = "Catalyst 2950G-48";

		CommonSlot slot = CommonSlot.create("Fixed", 0, this);
		// Ports are added in pairs, and the first of each pair gets port number 0 and the second
		// 1; for example, nport 0 adds ports 1 and 2 at positions 0 and 1.
		for (int nport = 0; nport < 48; nport += 2) {
			slot.addModule(new BasicPort(this, 0, nport + 1));
			slot.getModule(nport).setPortNumber(0);
			slot.addModule(new BasicPort(this, 0, nport + 2));
			slot.getModule(nport + 1).setPortNumber(1);
		}
		//2 combo ports after the 48 fixed ports.
		for (int i = 1; i <= 2; ++i) {
			AbstractPort port = new ComboPort(this, 0, i);
			// Combo ports 1 and 2 get indices 48 and 49, right after the fixed ports.
			port.setPortIndex(48 + i - 1);
			slot.addModule(port);
		}
		slots.add(0, slot);
	}

	public SelectablePanel getView(NodeView manager) {
		SelectablePanel panel = (SelectablePanel)attributes.get(manager);
		if (panel == null) {
			panel = new SwitchPanel(this, manager);
			attributes.put(manager, panel);
		}
		return panel;
	}

	public Image getImage() {
		return helpSession.getListener().getImage("c2950.gif");
	}

	public void updateMenus() {
		super.updateMenus();
		if (isUp() && (isClusterCapable() || designation == 8)) {
			updatePortTypes();
			updatePowerStatus();
		}
	}

	public void updatePortTypes() {
		//expect 50 entries: 48 fixed ports and 2 gbic.
		String[] ports = getCli().parseTables(esn, 0);
		// With fewer than 50 entries, nothing is changed and every combo port keeps its current
		// GBIC module.
		if (ports.length < 50) {
			LOG.debug("WSC2950_48G_Switch: expected 50 port types, received " + ports.length + " types.");
			return ;
		}
		CommonSlot slot = (CommonSlot)slots.get(0);
		for (int i = 48; i < 50; ++i) {
			ComboPort port = (ComboPort)slot.getModule(i);
			// A null entry leaves that port's GBIC module as it was.
			if (ports[i] != null) {
				port.setGbicModule(GbicModuleFactory.forGbicType(ports[i], port));
			}
		}
	}
}
