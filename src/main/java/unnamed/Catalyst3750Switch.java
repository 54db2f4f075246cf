/*
 * Models one member of a switch stack. When isLogicalStack is true, updateMenus builds slot 0 with
 * 24 gigabit ports carrying this member's stack position, and getView and getImage work only in
 * that same case, otherwise throwing IllegalStateException. Power status is refreshed only when
 * the device is up, and getClusterCli creates its ClusterCli lazily.
 */
package unnamed;

import java.awt.Image;

/** Cisco 3750 24T switch.
 */
public final class Catalyst3750Switch extends StackDevice
{
	public Catalyst3750Switch(HelpSession helpSession)
	{
		super(helpSession);
		 
		description = "Cisco 3750 24T";
		// Designation 8 makes the cluster-capable check in updateMenus pass even when
		// isClusterCapable is false.
		designation = 8;
	}

	public void updateMenus()
	{
		super.updateMenus();
		LOG.emit(getClass().getName() + "FinishConstruction");
		if (isLogicalStack())
		{
			LOG.emit(getClass().getName() + ": adding physical ports");
			
			// Ports are created here rather than in the constructor, and each one gets
			// getStackPosition as its extra argument.
			CommonSlot fixedSlot = CommonSlot.create("Fixed", 0, this);
			for (int ix = 0; ix < 24; ix += 2)
			{
				fixedSlot.addModule(new GigabitPort(this, getStackPosition(), 0, ix + 1));
					// Ports alternate port numbers 0 and 1 across each pair, fetched by position
					// right after they are added.
					fixedSlot.getModule(ix).setPortNumber(0);
				fixedSlot.addModule(new GigabitPort(this, getStackPosition(), 0, ix + 2));
					fixedSlot.getModule(ix + 1).setPortNumber(1);
			}
			slots.add(0, fixedSlot);
		}
		if (isUp())
		{
			if (   isClusterCapable()
					|| designation == 8 )
			{
				updatePowerStatus();
			}
		}		
	}

	/** Return the view painting this device's attributes like front panel, etc.
	 */
	public SelectablePanel getView(NodeView deviceType)
	{
		// Painting is allowed only when isLogicalStack is true; any other call throws.
		if (! isLogicalStack())
		{
			throw new IllegalStateException("Logical stacks cannot paint themselves.");
		}
		SelectablePanel painter = (SelectablePanel) attributes.get(deviceType);
		if (painter == null)
		{
			painter = new PortGridPanel2(this, deviceType);
			attributes.put(deviceType, painter);
		}
		return painter;
	}

	public Image getImage()
	{
		if (! isLogicalStack())
		{
			throw new IllegalStateException("Logical stacks cannot paint themselves.");
		}
		return helpSession.getListener().loadImage("c3500.gif");
	}

	
	/** Return the ClusterCli used for Snmp on demand (it's lazy).
	 @return ClusterCli
	 */
	public ClusterCli getClusterCli()
	{
		if(clusterCli == null)
		{
			// A missing or empty host returns null without caching, so the next call tries again.
			if (host == null || host.equals(""))
				return null;
			clusterCli = new ClusterCli(host, port, file);
		}
		return clusterCli;
	}
}
