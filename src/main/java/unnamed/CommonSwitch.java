/*
 * Base class for workgroup switches. The constructor adjusts the menu items and registers helper
 * objects, while getCliDevice and getClusterCli create CLI readers lazily, choosing the reader
 * type from substrings such as WC, XP, XU and SA in the string returned by getIpAddress.
 * updateMenus uses the same substrings to add or remove menu items, and isMenuEnabled reads the
 * resulting "hardware_led" entry to route getLedStatus either to the superclass or to a CLI LED
 * table parsed here.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/** Class CommonSwitch is the base class for workgroup switches.
 */
public abstract class CommonSwitch extends DeviceBase
{
	public CommonSwitch(HelpSession helpSession)
	{
		super(helpSession);

		menuItems.add(">VLAN>VMPS...");
		menuItems.add(">VLAN>Management VLAN...");
		menuItems.add(">Port>EtherChannels...");
		menuItems.add(">Device>CGMP...");
		
		// These three STP items are removed here; updateMenus adds stp_bpdu_guard back only for WC
		// strings other than WC(1), WC2 and WC3.
		menuItems.remove(">Device>STP Backbone Fast...");
		menuItems.remove("stp_bpdu_guard");		
		menuItems.remove("stp_backbone_link_fast");
		menuItems.add("stp_classic_bridge_setting");

		menuItems.add(">Tools>Ping and Trace...");
		menuItems.add("l3trace");

		register(new ClusterMapping());
		register(new QosDefaultsSetup());
		register(new ObjectAliasMap());
		register(new ModifyAction());
		register(new ServiceBindings());
		register(new IpRoutingConfigDefaults());
		register(new SettingsTool(this));
	}

	public CliDevice getCliDevice()
	{
		if(cliDevice == null)
		{
			// A missing or empty host returns null without caching, so the reader is created on a
			// later call once a host is set.
			if (host == null || host.equals(""))
				return null;
			String ip = getIpAddress();
			// Example: a string containing "WC5" gets an InterfaceStatusReader, while strings
			// containing "WC(1)" or "WC2", or no "WC" at all, get a SwitchStatus.
			if(ip.indexOf("WC") != -1 && ip.indexOf("WC(1)")==-1 && ip.indexOf("WC2")==-1)
				cliDevice = new InterfaceStatusReader(host, port, file, this);
			else
				cliDevice = new SwitchStatus(host, port, file, this);
		}
		return cliDevice;
	}
	
	public ClusterCli getClusterCli()
	{
		if(clusterCli == null)
		{
			if (host == null || host.equals(""))
				return null;
			clusterCli = new ClusterCli(host, port, file);
		}
		return clusterCli;
	}

	/**
	 * No view by default; concrete switches override this.
	 */
	public SelectablePanel getView(NodeView deviceType) { return null; }

	public boolean isMenuEnabled(String item) 
	{
		// Uplink-fast on ports is enabled only when the string contains "wc" in any case.
		if(item.equals("port_uplinkfast"))
			return this.getIpAddress().toLowerCase().indexOf("wc") != -1;

		else if(item.equals("802Dot1p"))
			return supports8021p();
		return super.isMenuEnabled( item);
	}

	public boolean supports8021p()
	{	
		// Reads the CLI reader through getCliDevice, which creates it when needed.
		CliDevice cli = getCliDevice();
		// No CLI reader, for example an empty host, means 802.1p is reported unsupported.
		if (cli == null)
			return false;
		String version = cli.getIosVersion(esn);
		// The version must contain XP or XU in that case, or WC in any case, and enterpriseEdition
		// must also be true.
		return ((version.indexOf("XP") != -1 || version.indexOf("XU") != -1 || version.toUpperCase().indexOf("WC")!=-1)
				&& enterpriseEdition); 
	}

	public ImageIcon getStatusIcon()
	{
		ImageIcon image = null;
		// A command switch is shown yellow with warnings and green otherwise, never red; standby
		// and all other switches show red when down.
		if(isCommandSwitch())
		{
			if (hasWarnings())
				image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
			else
				image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
		}
		else if(isStandbySwitch())
		{
			if (isUp())
			{
				if (hasWarnings())
					image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
				else
					image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
			}
			else
				image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");
		}
		else
		{
			if (isUp())
			{
				if (hasWarnings())
					image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchYellow.gif");
				else
					image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchGreen.gif");
			}
			else
				image = (ImageIcon) helpSession.getListener().loadIcon("/images/34x22-WorkgroupSwitchRed.gif");
	
		}
		return image;
	}
	
	public void updateMenus()
	{
		String ip = this.getIpAddress();

		// WC images other than WC(1) and WC2 get a "hardware led" button
		if(ip.indexOf("WC") != -1 && ip.indexOf("WC(1)")==-1 && ip.indexOf("WC2")==-1)
		{
			menuItems.add("hardware_led");
		}

		super.updateMenus();

		// Example: a string containing "SA" removes MAC VLAN filtering, adds StormControlInfo
		// because it has no "XP", and skips the storm-action item.
		if (ip.indexOf("SA") != -1 || ip.indexOf("XP") != -1 || ip.indexOf("XU") != -1)
			menuItems.remove("MAC_Vlan_Filtering");

		if (ip.indexOf("XP") == -1)
			menuItems.add("StormControlInfo");

		if( ip.indexOf("SA") == -1 && ip.indexOf("XP") == -1 )
			menuItems.add("storm action cli is action");

		if(ip.indexOf("WC") != -1 && ip.indexOf("WC(1)")==-1 && ip.indexOf("WC2")==-1)
		{
			menuItems.add("hardware_led");
			menuItems.remove(">Administration>HTTP Port...");
			// WC3 and WC4 strings skip root-guard status and SNMP traps with a manager; WC3 also
			// skips BPDU guard.
			if (ip.indexOf("WC3") == -1 && ip.indexOf("WC4") == -1)
			{
				menuItems.add("STP_Root_Guard_Status");
				menuItems.add("snmp_trap_with_manager");
			}
			if (ip.indexOf("WC3") == -1)
			{
				menuItems.add("stp_bpdu_guard");
			}			
		}
		if (ip.indexOf("SA") == -1 && ip.indexOf("XP") == -1)
		{
			menuItems.add(">VLAN>Voice VLAN...");
			menuItems.add("CoS Priority");
			menuItems.add(">Device>Voice Wizard...");
			menuItems.add(">Device>AVVID Wizards>Voice...");
		}	
		
		// Device Manager is removed only for sessions that are not level-restricted.
		if (!helpSession.isLevelRestricted()) 
		{
			// Remove the menu option to launch Device Manager on these platforms
			if (ip.indexOf("XP") != -1 || ip.indexOf("XU") != -1 || ip.indexOf("XW") != -1 || ip.indexOf("WC(1)") != -1)
			{
				menuItems.remove(">Device>Device Manager...");
			}
		}

		// Versions before 12 lose the root-guard and uplink-fast STP items.
		if (!isPost12Version())
		{
			menuItems.remove("stp_root_guard");
			menuItems.remove("stp_uplink_fast");
		}		
	}


	/** Get the status of device LEDs via CLI commands
	 */
	public ModuleInfo getLedStatus(HelpSession helpSession)
	{
		String ip = this.getIpAddress();
		// Without the hardware_led menu item, the superclass supplies the LED data.
		if (!isMenuEnabled("hardware_led")) return super.getLedStatus(helpSession);

		ModuleInfo ledStatus = new ModuleInfo();
		// active stays false on success; every error path below sets it to true with a
		// description.
		ledStatus.active = false;
		initLedData(ledStatus);
		String[] ledModes = null;
		String[] duplexStates = null;
		String[] speeds = null;
		if (!isUp())
		{
			LOG.emit("CommonSwitch: No LED data because switch is down");
			return ledStatus;
		}
		else
		{
			// A modal session makes this method return null instead of a ModuleInfo, checked
			// before the CLI call, before adjustLedColors and for every module, so callers must
			// handle null.
			if (helpSession.isModal()) return null;
			// Get port indicators
			ledModes = this.getCliDevice().getHardwareLeds(getAddress(), null, null);

			if (ledModes == null || ledModes[0] == null)
			{
				ledStatus.active = true;
				ledStatus.description = "Failed to obtain LEDs for device [" + getDisplayName() + "] because CLI failed.";
				return ledStatus;
			}

			// Parse out the switch link state which is stored in ledModes[0]
			String sysLedStatus = ledModes[0].substring(ledModes[0].indexOf(':')+1).trim();
			if (sysLedStatus.equals("GREEN"))
				ledStatus.linkState = 1;
			else
				ledStatus.linkState = 2;


			// Rows 4, 6 and 7 hold port statuses, duplex and speed as space-separated colours
			// after the colon, so "Status: GREEN BLACK" yields two entries.
			StringTokenizer st = new StringTokenizer(ledModes[4].substring(ledModes[4].indexOf(':')+1));
			String[] ports = new String[st.countTokens()];

			for(int ix = 0; ix < ports.length; ++ix)
			{
				ports[ix] = st.nextToken();
			}

			st = new StringTokenizer(ledModes[6].substring(ledModes[6].indexOf(':')+1));
			duplexStates = new String[st.countTokens()];
			for(int ix = 0; ix < duplexStates.length; ++ix)
			{
				duplexStates[ix] = st.nextToken();
			}

			st = new StringTokenizer(ledModes[7].substring(ledModes[7].indexOf(':')+1));
			speeds = new String[st.countTokens()];
			for(int ix = 0; ix < speeds.length; ++ix)
			{
				speeds[ix] = st.nextToken();
			}

			if (helpSession.isModal()) return null;
			adjustLedColors(ports, helpSession);

			int ledCount = ports.length;

			// The port count of the device must match the LED count
			if(ledStatus.statuses.length != ledCount)
			{
				ledStatus.active = true;
				ledStatus.description = "Device [" + getDisplayName() + "] has a "
				+ "port count mismatch. Network: "	+ ledStatus.statuses.length + " LED: " + ledCount + '.';
				return ledStatus;
			}

			// speeds and duplexStates are indexed by port position, so each needs at least
			// ledCount entries.
			for (int ix = 0; ix < ledCount; ++ix)
			{
				ledStatus.statuses[ix] = ModuleInfo.parseColor(ports[ix]);
				ledStatus.speeds[ix] = ModuleInfo.parseColor(speeds[ix]);
				ledStatus.duplexes[ix] = ModuleInfo.parseColor(duplexStates[ix]);
			}
		
			// Check the state of combo ports holding CX GBICs
			List ports2 = getSlot(0).getModuleList();
			int ctr = 0;

			for (Iterator iter =  ports2.iterator(); iter.hasNext();)
			{
				if (helpSession.isModal()) return null;

				AbstractPort module = (AbstractPort)  iter.next();
				if (module instanceof ComboPort)
				{
					GbicModuleFactory gbic = ((ComboPort)module).getGbicFactory();
					if (gbic != null && gbic instanceof GbicCxPort)
					{
						// Need to get the port info here
						String[] port1Info = getCliDevice().getModuleLeds(getAddress(), module.getSlot(), module.getPortCount());
						ledStatus.razorStates[ctr++] = ModuleInfo.parseColor(port1Info[0]);
						ledStatus.razorStates[ctr++] = ModuleInfo.parseColor(port1Info[1]);
					}
				}
			}
			String rpsStatus = ledModes[1].substring(ledModes[1].indexOf(':')+1).trim();
			// Unknown RPS states are shown as black
			if(!rpsStatus.equals("BLACK") && !rpsStatus.equals("GREEN") && !rpsStatus.equals("AMBER"))
			{
				// Alternating RPS states map to blink colours: ALT_GREEN_BLACK becomes BLINKGREEN
				// and ALT_AMBER_BLACK becomes BLINKAMBER.
				if (rpsStatus.equals("ALT_GREEN_BLACK"))
					rpsStatus = "BLINKGREEN";
				else if (rpsStatus.equals("ALT_AMBER_BLACK"))
					rpsStatus = "BLINKAMBER";
				else
					rpsStatus = "BLACK";
			}
			
			ledStatus.rpsStates[0] = ModuleInfo.parseColor(rpsStatus);
			setLedStatus(ledStatus.rpsStates[0]);
		}

		// The down path and the error paths return before this, so power status and the stored LED
		// info change only after a full read.
		updatePowerStatus();

		setLedInfo(ledStatus);
		return ledStatus;
	}
}
