/*
 * Models an 8-port long-reach Ethernet switch. The constructor fills slot 0 with 8 LRE ports
 * followed by 2 gigabit uplinks, and getView caches one Rj21SmallPanel per view model. Once the
 * device is up and either cluster-capable or of designation 8, updateMenus reads each uplink's
 * GBIC type from the CLI and sets it as that port's filter.
 */
package unnamed;

import java.awt.Image;

/** Catalyst 2950ST-8-LRE switch.
 */
public final class Catalyst2950ST8Switch  extends Catalyst2950LreBase
{
	public Catalyst2950ST8Switch(HelpSession helpSession)
	{
		super(helpSession);
		deviceType = "WS-C2950ST-8-LRE";
		description = "Catalyst 2950ST-8-LRE";
		CommonSlot fixedSlot = CommonSlot.create("Fixed", 0, this);
		for (int ix = 1; ix <= 8; ++ix)
		{
			fixedSlot.addModule(new LongReachEthernetPort(this, 0, ix));				
		}
		for (int ix = 1; ix <= 2; ++ix)
		{
			AbstractPort module = new GigabitEthernetPort(this, 0, ix);
			// Without this the uplinks would default to indices 0 and 1 and collide with the first
			// LRE ports; uplink 1 gets index 8 and uplink 2 gets 9.
			module.setPortIndex(8 + ix - 1);
			fixedSlot.addModule( module);
		}
		slots.add(0, fixedSlot);
	}

	public SelectablePanel getView(NodeView deviceType)
	{
		SelectablePanel painter = (SelectablePanel) attributes.get(deviceType);
		if (painter == null)
		{
			painter = new Rj21SmallPanel(this, deviceType);
			attributes.put(deviceType, painter);
		}
		return painter;
	}

	public Image getImage()
	{
		return helpSession.getListener().loadImage("c2950.gif");
	}

	public void updateMenus()
	{
		super.updateMenus();
		// The uplink filters and the power status are refreshed only when the device is up.
		if (isUp())
		{
			if (   isClusterCapable()
					|| designation == 8 )
			{
				addGigabitUplinks();
				updatePowerStatus();
			}
		}		
	}

	/** Called after device verifies connection to network by checking isUp()
	 */
	public void addGigabitUplinks()
	{
		CommonSlot fixedSlot = (CommonSlot) slots.get(0);
		for (int ix = 1; ix <= 2; ++ix)
		{
			// Positions 8 and 9 hold the uplinks because the constructor adds the 8 LRE ports
			// first; the cast fails if that order changes.
			GigabitEthernetPort module = (GigabitEthernetPort) fixedSlot.getModule(8 + ix - 1);
			// Uplink ix is queried as interface GigabitEthernet0/1 or GigabitEthernet0/2.
			String portText = ((DeviceConfig) getCli()).getGbicType(esn, "GigabitEthernet0/" + ix);
			GbicModuleFactory gbic = GbicModuleFactory.forGbicType(portText, module);
			module.setPortFilter(gbic);
		}
	}
}
