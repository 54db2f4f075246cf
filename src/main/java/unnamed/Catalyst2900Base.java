package unnamed;

import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/**
 * Abstract base class for Catalyst 2900 and 2950 switches.
 */
public  abstract class Catalyst2900Base extends DeviceBase {

	/**
	 * Menus are adjusted for the 29x0 series. updateMenus may add stp_bpdu_guard back for WC
	 * builds other than WC3.
	 */
	public Catalyst2900Base(HelpSession manager) {
		super(manager);

		//Catalyst 29x0 series (2900 and 2950) only.
		menuItems.add(">VLAN>VMPS...");
		menuItems.add(">VLAN>Management VLAN...");
		menuItems.add(">Port>EtherChannels...");
		menuItems.add(">Device>CGMP...");

		menuItems.remove(">Device>STP Backbone Fast...");
		menuItems.remove("stp_bpdu_guard");
		menuItems.remove("stp_backbone_link_fast");
		menuItems.add("stp_classic_bridge_setting");

		menuItems.add("l3trace");
		menuItems.add(">Tools>Ping and Trace...");
		addFeature(new ClusterMapping());
		addFeature(new QosDefaultsSetup());
		addFeature(new ObjectAliasMap());
		addFeature(new ModifyAction());
		addFeature(new ServiceBindings());
		addFeature(new IpRoutingConfigDefaults());
		addFeature(new CoreIdSet(this));
	}

	/**
	 * Returns an interface that allows the user to communicate
	 * with the actor.
	 */
	public CliDevice getCliDevice() {
		// Created once and then reused. With no host address this returns null and builds nothing,
		// so a later call tries again.
		if (cliDevice == null) {
			if (host == null || host.equals("")) {
				return null;
			}
			// All tests are substring tests, so any string containing "WC2" counts as WC2. The
			// reader chosen on the first call is kept for good.
			String addr = getIpAddress();
			if (addr.indexOf("WC") != -1 && 
			    addr.indexOf("WC(1)") == -1 &&
			    addr.indexOf("WC2") == -1) {
				cliDevice = new InterfaceStatusReader(host, port, file, this);
			} else {
				cliDevice = new SwitchStatus(host, port, file, this);
			}
		}
		return cliDevice;
	}

	/**
	 * Returns an interface that allows the user to communicate
	 * with the actor.
	 */
	public ClusterCli getClusterCli() {
		// Created on first use. Returns null until a host address is set.
		if (clusterCli == null) {
			if (host == null || host.equals("")) {
				return null;
			}
			clusterCli = new ClusterCli(host, port, file);
		}
		return clusterCli;
	}

	/** 
	 * Fetch a panel that is capable of displaying the internals
	 * of this actor in front of the given NodeView.
	 */
	public SelectablePanel getView(NodeView manager) {
		//no support
		return null;
	}

	public boolean isMenuEnabled(String command) {
		// Enabled when the string contains "wc" in any letter case.
		if (command.equals("port_uplinkfast")) {
			String addr = getIpAddress();
			return (addr.toLowerCase().indexOf("wc") != -1);
		}
		if (command.equals("802Dot1p")) {
			return isDot1pSupported();
		}
		return super.isMenuEnabled(command);
	}

	public boolean isDot1pSupported() {
		// Reads the cli field directly, so getCli() must already have created it. A substring test
		// also accepts builds such as XP2. Both an XP or XU build and powerOk are required.
		String version = cliDevice.getIosVersion(esn);
		//NB: do not use equals here, since (eg) XP2 or whatever might show up.
		if ((version.indexOf("XP") == -1 &&
		    version.indexOf("XU") == -1) || !enterpriseEdition) {
			return false;
		}
		return true;
	}

	/**
	 * Yellow means a warning, green means OK and red means down. A command switch is never red,
	 * even when it is down.
	 */
	public ImageIcon getStatusIcon() {
		ImageIcon icon = null;

		if (isCommandSwitch()) {
			if(this.isWarning()) {
				icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
			} else {
				icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
			}
		} else if (isStandbySwitch()) {
			if(isUp()) {
				if(isWarning()) {
					icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
				} else {
					icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
				}
			} else {
				icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchRed.gif");
			}
		} else if (isUp()) {
			if(this.isWarning()) {
				icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
			} else {
				icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
			}
		} else {
			icon = (ImageIcon)helpSession.getListener().getIcon("/images/34x22-WorkgroupSwitchRed.gif");
		}
		return icon;
	}

	public void updateMenus() {
		// The order matters. hardware_led is added before super.updateMenus so the superclass sees
		// it. The adds and removes after that act on what the superclass leaves. The supportCode 4
		// block must stay last.
		String ios = getIpAddress();
		if (ios.indexOf("WC") != -1 && 
		    ios.indexOf("WC(1)") == -1 &&
		    ios.indexOf("WC2") == -1) {
			//only work for WC and greater.
			menuItems.add("hardware_led");
		}
		//call the superclass to get all the compatible entries.
		super.updateMenus();
		// Removes MAC_Vlan_Filtering for SA, XP and XU builds.
		if (ios.indexOf("SA") != -1 ||
		    ios.indexOf("XP") != -1 ||
		    ios.indexOf("XU") != -1) {
			//not supported by these versions of IOS.
			menuItems.remove("MAC_Vlan_Filtering");
		}
		if (ios.indexOf("XP") == -1) {
			//only for non-XP versions of IOS
			menuItems.add("StormControlInfo");
		}
		if (ios.indexOf("SA") == -1 && ios.indexOf("XP") == -1) {
			menuItems.add("storm action cli is action");
		}
		if (ios.indexOf("WC") != -1 && 
		    ios.indexOf("WC(1)") == -1 &&
		    ios.indexOf("WC2") == -1) {
			menuItems.add("hardware_led");
			//not available for WC.
			menuItems.remove(">Administration>HTTP Port...");
			// WC3 and WC4 builds get neither root guard status nor the trap item. WC3 also lacks
			// BPDU guard, so WC4 still gets it.
			if( ios.indexOf("WC3") == -1 && ios.indexOf("WC4") == -1 ) {
				menuItems.add("STP_Root_Guard_Status");
				menuItems.add("snmp_trap_with_manager");
			}
			if( ios.indexOf("WC3") == -1 ) {
				menuItems.add("stp_bpdu_guard");
			}
		}
		if (ios.indexOf("SA") != -1) {
			menuItems.remove("ntp_round_trip_delay");
		}
		if (ios.indexOf("SA") == -1 && ios.indexOf("XP") == -1) {
			//Not supported on SA and XP.
			menuItems.add(">VLAN>Voice VLAN...");
			menuItems.add("CoS Priority");
			menuItems.add(">Device>Voice Wizard...");
			menuItems.add(">Device>AVVID Wizards>Voice...");
		}
		//Device Manager is removed for the XP, XU, XW and WC(1) versions
		//unless the session is level restricted.
		if( !helpSession.isLevelRestricted() && (ios.indexOf("XP") != -1  ||
				ios.indexOf("XU") != -1 || ios.indexOf("XW") != -1 || ios.indexOf("WC(1)") != -1)) {
			menuItems.remove(">Device>Device Manager...");
		}
		if (!isPost12Version() || ios.indexOf("SA")!=-1) {
			menuItems.remove("stp_root_guard");
			menuItems.remove("stp_uplink_fast");
		}
		// unsupported device: replace all menus with the
		// limited set of supported menu items.
		if(designation == 4) {
			// removeAll on the list itself empties it. The block overrides every version-based
			// change made above.
			menuItems.removeAll(menuItems);
			menuItems.add("device_not_supported");
			menuItems.add(">Help>About...");
			menuItems.add(">View>Front Panel...");
		    menuItems.add(">View>Refresh");
		    menuItems.add(">Help>Contents...");
		    menuItems.add(">Help>Overview...");
		    menuItems.add(">Help>What's New?...");
		    menuItems.add(">Help>Legend...");
		    menuItems.add(">CMS>Page Setup...");
		    menuItems.add(">CMS>Print Preview...");
		    menuItems.add(">CMS>Print...");
		    menuItems.add(">Device>Device Manager...");
		    menuItems.add(">CMS>Preferences...");
		    menuItems.add("FPV Device");
		}
	}

	/**
	 * Returns null whenever the manager is modal at a check, so callers must treat null as no
	 * update. Falls back to the superclass when hardware_led is disabled.
	 */
	public ModuleInfo getLedStatus(HelpSession manager) {
		if (!isMenuEnabled("hardware_led")) {
			return super.getLedStatus(manager);
		}

		ModuleInfo info = new ModuleInfo();
		info.active = false;
		initLedData(info);
		if (!isUp()) {
			LOG.emit("CommonSwitch: No LED data because switch is down");
			return info;
		}
		//write to CLI layer. Returns colors for up, duplex and speed.
		if (manager.isModal()) {
			return null;
		}
		String[] result = getCliDevice().getHardwareLeds(getEsn(), null, null);
		// active true marks an error report here. A down switch returns with active still false.
		if (result == null || result[0] == null) {
			info.active = true;
			info.description = "Failed to obtain LEDs for device [" +
				getDisplayName() + "] because CLI failed.";
			return info;
		}

		//rows used: 0, 1, 4 (ports up/down), 6 (duplex) and 7 (speed).

		String colorStr = result[0].substring(result[0].indexOf(':') + 1).trim();
		// Only an exact "GREEN" gives link state 1; anything else gives 2.
		if (colorStr.equals("GREEN")) {
			info.linkState = 1;
		} else {
			info.linkState = 2;
		}
		//row 4: ports up/down.
		StringTokenizer tok = new StringTokenizer(result[4].substring(result[4].indexOf(':') + 1));
		String[] up = new String[tok.countTokens()];
		for (int i = 0; i < up.length; ++i) {
			up[i] = tok.nextToken();
		}
		//row 6: duplex.
		tok = new StringTokenizer(result[6].substring(result[6].indexOf(':') + 1));
		String[] duplex = new String[tok.countTokens()];
		for (int i = 0; i < duplex.length; ++i) {
			duplex[i] = tok.nextToken();
		}
		//row 7: speed.
		tok = new StringTokenizer(result[7].substring(result[7].indexOf(':') + 1));
		String[] speed = new String[tok.countTokens()];
		for (int i = 0; i < speed.length; ++i) {
			speed[i] = tok.nextToken();
		}

		if (manager.isModal()) {
			return null;
		}
		adjustLedColors(up, manager);

		//check array lengths.
		if (info.statuses.length != up.length) {
			info.active = true;
			info.description = "Device [" + getDisplayName() + "] has a " +
				"port count mismatch. Network: " + info.statuses.length +
				" LED: " + up.length + ".";
			return info;
		}
		for (int i = 0; i < up.length; ++i) {
			info.statuses[i] = ModuleInfo.parseColor(up[i]);
			info.speeds[i] = ModuleInfo.parseColor(speed[i]);
			info.duplexes[i] = ModuleInfo.parseColor(duplex[i]);
		}

		//Put GBIC LEDs into the razor array.
		//--only one fixed slot
		int index = 0;
		int gbics = 0;
		// Each GbicCxPort combo fills two razor entries in module order, so razorStates needs two
		// places per such port.
		for (Iterator ityMod = getSlot(0).getModuleList().iterator(); 
		     ityMod.hasNext(); ) {
			if (manager.isModal()) {
				return null;
			}
			AbstractPort port = (AbstractPort)ityMod.next();
			if (port instanceof ComboPort == false) {
				continue;
			}
			ComboPort combo = (ComboPort)port;
			GbicModuleFactory gbic = combo.getGbicFactory();
			//Only GbicCxPort modules report their own LEDs.
			if (gbic != null && gbic instanceof GbicCxPort) {
				String[] leds = getCliDevice().getModuleLeds(getEsn(),
						port.getSlot(), port.getPortCount());
				info.razorStates[index++] = ModuleInfo.parseColor(leds[0]);
				info.razorStates[index++] = ModuleInfo.parseColor(leds[1]);
			}

		}

		// row 1: blinking colors are mapped to their blink forms, unknown ones to black.
		colorStr = result[1].substring(result[1].indexOf(':') + 1).trim();
		// ALT_GREEN_BLACK becomes BLINKGREEN, ALT_AMBER_BLACK becomes BLINKAMBER, and any other
		// unknown color becomes BLACK.
		if (colorStr.equals("BLACK") || colorStr.equals("GREEN") || 
		    colorStr.equals("AMBER")) {
			info.rpsStates[0] = ModuleInfo.parseColor(colorStr);
		} else if (colorStr.equals("ALT_GREEN_BLACK")) {
			info.rpsStates[0] = ModuleInfo.parseColor("BLINKGREEN");
		} else if (colorStr.equals("ALT_AMBER_BLACK")) {
			info.rpsStates[0] = ModuleInfo.parseColor("BLINKAMBER");
		} else {
			info.rpsStates[0] = ModuleInfo.parseColor("BLACK");
		}
		// The RPS state is stored before updatePowerStatus runs.
		setLedStatus(info.rpsStates[0]);
		updatePowerStatus();
		setLedInfo(info);
		return info;
	}
}
