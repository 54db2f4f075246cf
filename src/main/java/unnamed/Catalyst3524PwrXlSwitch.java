/*
 * Models a 24-port switch with inline power and two combo uplinks. The constructor builds slot 0,
 * and updateMenus, once the device is up, assigns GBIC types to the combo ports from a CLI table.
 * getLedStatus gathers port, speed, duplex, power, RPS and CX GBIC LED colours through one of two
 * CLI paths, and on the second path it also refreshes faultText. getFaultDescription turns that
 * fault text into a sentence naming faulty fans and the temperature sensor.
 */
package unnamed;

import java.awt.Image;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/** Catalyst 3524-pwr-xl workgroup switch.
 */
public final class Catalyst3524PwrXlSwitch  extends CommonSwitch
{
	public Catalyst3524PwrXlSwitch(HelpSession helpSession)
	{
		super(helpSession);
		deviceType = "WS3524-PWR-XL";
		description = "Catalyst 3524-PWR-XL";
		// Designation 8 makes the cluster-capable check in updateMenus pass even when
		// isClusterCapable is false.
		designation = 8;
		
		CommonSlot fixedSlot = CommonSlot.create("Fixed", 0, this);
		// Ports are added in pairs: port ix+1 gets port number 0 and port ix+2 gets 1, each
		// fetched by position right after it is added, so ports 1 and 2 get 0 and 1, ports 3 and 4
		// get 0 and 1, and so on.
		for (int ix = 0; ix < 24; ix += 2)
		{
			fixedSlot.addModule(new BasicPort(this, 0, ix + 1));
				fixedSlot.getModule(ix).setPortNumber(0);
			fixedSlot.addModule(new BasicPort(this, 0, ix + 2));
				fixedSlot.getModule(ix + 1).setPortNumber(1);
		}
		for (int ix = 0; ix < 2; ++ix)
		{
			AbstractPort module = new ComboPort(this, 0, ix + 1);
			// The combo ports take indices 24 and 25, after the 24 fixed ports.
			module.setPortIndex(24 + ix);
			fixedSlot.addModule( module);
		}
		slots.add(0, fixedSlot);

		menuItems.add("tel");
	}

	public void updateMenus()
	{
		super.updateMenus();
		if (isUp())
		{
			if (   isClusterCapable()
					|| designation == 8 )
			{
				menuItems.add("CoS Priority");
				assignPortTypes();
				updatePowerStatus();
			}
		}
	}

	/** Called after device verifies connection to network by checking isUp()
	 */
	public void assignPortTypes()
	{
		String[] portTypes = getCli().parseTables(esn, 0);		
		// Entries 25 and 26 are read below, so the table needs at least 27 entries; with fewer,
		// the method logs the count and leaves both combo ports unchanged.
		if(portTypes.length < 27)
		{
			LOG.error("WSC3524TXL_Switch: expected 26 port types, received " + portTypes.length + " types.");
			return;
		}
		else
		{
			CommonSlot fixedSlot = (CommonSlot) slots.get(0);
			for (int ix = 24; ix < 26; ++ix)
			{
				ComboPort module = (ComboPort) fixedSlot.getModule(ix);
				// Entries are offset by one: module 24 takes portTypes[25] and module 25 takes
				// portTypes[26].
				GbicModuleFactory gbic = GbicModuleFactory.forGbicType(portTypes[ix+1], module);
				module.setGbicModule(gbic);
			}
		}
	}

	/** @return null if device is fault free else description of fault */
	public String getFaultDescription()
	{
		// When faultText is null the result is the empty string, not null.
		String result = "";
		if(faultText == null) return result;
		// Tokens are split on commas, newlines and spaces and taken in order as fans 1 to 5 and
		// then the temperature sensor; any token other than OK, in any case, marks its slot
		// faulty.
		StringTokenizer st = new StringTokenizer(faultText, ",\n ");
		int [] status = new int[]{1,1,1,1,1,1};
		int ix =0;
		int faultyParts = 0;
		while(st.hasMoreTokens())
		{
			String tmp = st.nextToken().trim();
			if(!tmp.equalsIgnoreCase("OK"))
				status[ix]=0;
			ix++;
		}
		// Worked example: "OK,FAIL,OK,OK,OK,HOT" clears slots 1 and 5, giving "Fan 2" and then ",
		// temperature", returned as "Fan 2, temperature are faulty".
		for(int i=0;i<status.length;i++)
		{
			if(status[i] == 1) continue;
			faultyParts++;
			if(faultyParts == 1)
			{
				if(i==status.length - 1)
					result += "Temperature";
				else
					result += "Fan " + (i+1);
			}
			else 
			{
				if(i==status.length - 1)
					result += ", temperature";
				else
					result += ", fan " + (i+1);
			}		
		}
		if(faultyParts == 0)
			return null;
		if(faultyParts ==1)
			return result + " is faulty";
		return result + " are faulty";	
	}

	/** Return the view painting this device's attributes like front panel, etc.
	 */

	public SelectablePanel getView(NodeView deviceType)
	{
		SelectablePanel painter = (SelectablePanel) attributes.get(deviceType);
		if(painter == null)
		{
			painter = new PortStripPanel(this, deviceType);
			attributes.put(deviceType, painter);
		}
		return painter;
	}

	public Image getImage() {return helpSession.getListener().loadImage("c3500.gif");}
	
	protected void initLedData(ModuleInfo ledStatus)
	{
		// The cast requires a LedStatusWithPower; inlinePower gets 26 entries, one for each fixed
		// and combo port.
		super.initLedData(ledStatus);
		((LedStatusWithPower) ledStatus).inlinePower = new byte[26];
	}

	/**
	 * This version of getLedStatus calls CLI commands to acquire device LED information
	 * @return ModuleInfo object encapsulating device LED information
	 */
	public ModuleInfo getLedStatus(HelpSession helpSession)
	{
		LedStatusWithPower ledState = new LedStatusWithPower();

		// When the status is not exactly "Up", an empty LedStatusWithPower is returned without any
		// CLI call.
		if (!getStatus().equals("Up"))
		{
			return ledState;
		}

		String[] ledModes = null;
		String[] ports = null;
		String[] duplexStates = null;
		String[] speeds = null;
		String[] power = null;

		// Here one CLI table holds every mode as "label: values": row 0 is the system LED, row 1
		// RPS, row 4 port statuses, row 6 duplex, row 7 speed and row 8 inline power, and the text
		// after the first colon is used.
		if (isMenuEnabled("hardware_led"))
		{
			ledModes = getCli().getHardwareLeds(getAddress(), null, null);
			if (ledModes == null || ledModes[0] == null)
			{
				LOG.emit(new StringBuffer().append("Failed to obtain LEDs for device [").append(getDisplayName()).append("] because a getModeLEDs CLI failed.").toString());
				return ledState;
			}

			initLedData(ledState);			

			ledState.rpsStates[0] = ModuleInfo.parseColor(ledModes[1].substring(ledModes[1].indexOf(':')+1).trim());

			// Parse out the switch link state which is stored in ledModes[0]
			String sysLedStatus = ledModes[0].substring(ledModes[0].indexOf(':')+1).trim();
			// linkState is 1 only for a GREEN system LED and 2 for anything else.
			if (sysLedStatus.equals("GREEN"))
				ledState.linkState = 1;
			else
				ledState.linkState = 2;

			StringTokenizer st = new StringTokenizer(ledModes[4].substring(ledModes[4].indexOf(':')+1));
			ports = new String[st.countTokens()];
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

			st = new StringTokenizer(ledModes[8].substring(ledModes[8].indexOf(':')+1));
			power = new String[st.countTokens()];
			for(int ix = 0; ix < power.length; ++ix)
			{
				power[ix] = st.nextToken();
			}
		}
		else
		{			
			// Otherwise each mode is fetched by its own query, and the status rows themselves
			// serve as the port colours.
			ledModes = this.getCli().getHardwareLeds(getAddress(), "status", getHostAddress());
			speeds = this.getCli().getHardwareLeds(getAddress(), "speed", getHostAddress());
			duplexStates = this.getCli().getHardwareLeds(getAddress(), "duplex", getHostAddress());
			power = this.getCli().getHardwareLeds(getAddress(), "inline-power", getHostAddress());
			
			if (ledModes == null || speeds == null || duplexStates == null || power == null ||
				ledModes[0] == null || speeds[0] == null || duplexStates[0] == null ||
				power[0] == null)
			{
				LOG.emit(new StringBuffer().append("Failed to obtain LEDs for device [").append(getDisplayName()).append("] because a getModeLEDs CLI failed.").toString());
				return ledState;
			}
			ports = ledModes;
			
			initLedData(ledState);			
			
			ledState.rpsStates[0] = ModuleInfo.parseColor( this.getCli().getLedColor(getAddress()));
			setLedStatus(ledState.rpsStates[0]);
			// faultText is refreshed here and read later by getFaultDescription; linkState is 1
			// only when all six environment readings are OK.
			faultText = getCli().getEnvironmentStatus(getAddress());
			
			if(faultText.equalsIgnoreCase("OK,OK,OK,OK,OK,OK"))
				ledState.linkState = 1;
			else
				ledState.linkState = 2;
		}

		adjustLedColors(ports, helpSession);

		// A mismatch between the network port count and the LED count sets active and a
		// description and returns before any port colour is filled.
		if(ledState.statuses.length != ports.length)
		{
			ledState.active = true;
			ledState.description = "Device [" + getDisplayName() + "] has a "
				+ "port count mismatch. Network: "	+ ledState.statuses.length + " LED: " + ports.length + '.';
			return ledState;
		}

		// speeds and duplexStates are indexed by port position, so each needs at least as many
		// entries as ports.
		for (int ix = 0; ix < ports.length; ++ix)
		{
			ledState.statuses[ix] = ModuleInfo.parseColor(ports[ix]);
			ledState.speeds[ix] = ModuleInfo.parseColor(speeds[ix]);
			ledState.duplexes[ix] = ModuleInfo.parseColor(duplexStates[ix]);
		}

		// inlinePower holds 26 entries, so at most 26 power tokens fit.
		for (int ix1 = 0; ix1 < power.length; ++ix1)
		{
			ledState.inlinePower[ix1] = ModuleInfo.parseColor(power[ix1]);
		}
		

		// Check the state of combo ports holding CX GBICs
		int ctr = 0;
		for (Iterator slotIter = getSlots().iterator(); slotIter.hasNext();)
		{
			CommonSlot slot = (CommonSlot) slotIter.next();
			List ports2 =  slot.getModuleList();
			for (Iterator iter =  ports2.iterator(); iter.hasNext();)
			{
				AbstractPort module = (AbstractPort) iter.next();
				if (module instanceof ComboPort)
				{
					GbicModuleFactory gbic = ((ComboPort)module).getGbicFactory();
					// Each combo port holding a CX GBIC fills two consecutive razorStates entries,
					// so ctr advances by two per such port.
					if (gbic != null && gbic instanceof GbicCxPort)
					{
						// Need to get the port info here
						String[] port1Info = getCli().getModuleLeds(getAddress(), module.getSlot(), module.getPortCount());
						ledState.razorStates[ctr++] = ModuleInfo.parseColor(port1Info[0]);
						ledState.razorStates[ctr++] = ModuleInfo.parseColor(port1Info[1]);
					}
				}
			}
		}		
		// Power status and the stored LED info are updated only when every check above has passed.
		updatePowerStatus();
		setLedInfo(ledState);
		return ledState;
	}
}
