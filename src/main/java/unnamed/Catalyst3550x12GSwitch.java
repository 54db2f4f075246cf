/*
 * Models a fixed 12-port switch: slot 0 gets ten combo ports numbered 1–10, then two gigabit ports
 * numbered 11–12. When the device is up and qualifies, updateMenus stores environment text through
 * the lazily created CLI object, fits GBIC modules onto the combo ports and refreshes power
 * status. describeFaults later turns the stored text into a sentence, and views are cached per
 * NodeView.
 */
package unnamed;

import java.awt.Image;
import java.util.StringTokenizer;

public final class Catalyst3550x12GSwitch extends Catalyst3550Base {
	public Catalyst3550x12GSwitch(HelpSession helpSession) {
		super(helpSession);

		this.deviceType = "WS-C3550-12G";
		this.description = "Catalyst 3550-12G";

		CommonSlot slot = CommonSlot.create("Fixed", 0, this);
		for (int i = 0; i < 10; i++) {
			slot.addModule(new ComboPort(this, 0, i + 1));
		}
		for (int i = 10; i < 12; i++) {
			slot.addModule(new GigabitPort(this, 0, i + 1));
		}

		this.slots.add(0, slot);
	}
	/**
	 * Created on the first call once host is set. While host is null or empty it returns null and
	 * caches nothing, so a later call can still create it.
	 */
	public CliDevice getCliDevice() {
		if (cliDevice == null) {
			if (host == null || host.equals(""))
				return null;
			else
				cliDevice =
					new BridgeGroupCli(host, port, file, this);
		}
		return cliDevice;
	}
	public ClusterCli getClusterCli() {
		if (clusterCli == null) {
			if (host == null || host.equals(""))
				return null;
			else
				clusterCli = new ClusterCli(host, port, file);
		}
		return clusterCli;
	}
	/**
	 * Reads up to two tokens split on comma, space or newline: the first is fan 1 and the second
	 * is temperature. Any token other than OK (ignoring case) marks that item faulty. For example
	 * "OK,BAD" gives "Temperature is faulty" and "BAD BAD" gives "Fan 1, temperature are faulty".
	 */
	public String describeFaults() {
		String tmp = "";
		if (faultText == null)
			return tmp;
		StringTokenizer tok =
			new StringTokenizer(faultText, ",\n ");
		int i = 0;
		int count = 0;
		int res[] = new int[] { 1, 1 };
		while (tok.hasMoreTokens()) {
			String t = tok.nextToken().trim();
			if (!t.equalsIgnoreCase("OK"))
				res[i] = 0;
			i++;
		}
		for (i = 0; i < res.length; i++) {
			if (res[i] == 1)
				continue;
			count++;
			if (count == 1) {
				if (i == res.length - 1)
					tmp += "Temperature";
				else
					tmp += "Fan " + (i + 1);
			} else {
				if (i == res.length - 1)
					tmp += ", temperature";
				else
					tmp += ", fan " + (i + 1);
			}
		}
		String ret = "";
		// When every item is OK this returns null, while a null faultText returns an empty string.
		if (count == 0)
			return null;
		else if (count == 1)
			ret += tmp + " is faulty";
		else
			ret += tmp + " are faulty";
		return ret;

	}

	public void updateMenus() {
		super.updateMenus();
		if (this.isUp()
			&& (this.isClusterCapable() || this.designation == 8)) {
			this.features.add("Configurable Multiple Queue Thresholds");
			faultText = getCliDevice().getEnvironmentStatus(getEsn());
			applyPortTypes();
			updatePowerStatus();
		}
	}

	public void applyPortTypes() {
		if (esn == null)
			esn = "";
		String portTables[] =
			getCliDevice().parseTables(this.esn, 0);
		// With fewer than 12 entries it logs and leaves the modules as they are. Only entries 0–9
		// are read, and a null entry keeps that port's current module.
		if (portTables.length < 12) {
			DeviceBase.LOG.error(
				"WSC3512XL_Switch: expected 12 port types, received "
					+ portTables.length
					+ " types.");
			return;
		} else {
			CommonSlot mainSlot = (CommonSlot) this.slots.get(0);
			for (int i = 0; i < 10; i++) {
				ComboPort uplinksPort = (ComboPort)mainSlot.getModule(i);
				if (portTables[i] != null){
				uplinksPort.setGbicModule(GbicModuleFactory.forGbicType(portTables[i], uplinksPort));
				}
			}
		}

	}
	public SelectablePanel getView(NodeView view) {
		SelectablePanel v =
			(SelectablePanel) attributes.get(view);
		if (v == null) {
			v = new ToolbarPanel(this, view);
			attributes.put(view, v);
		}
		return v;

	}
	public Image getImage() {
		return helpSession.getListener().getImage("c3550P.gif");
	}
}
