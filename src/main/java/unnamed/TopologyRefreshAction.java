/*
 * Menu action that, when fired, makes its device the controller's stack device. It then redraws
 * the topology from the cluster data, IP table and link speeds captured at construction, not from
 * freshly fetched ones.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * TopologyRefreshAction
 *
 * Uses the ActionController to refresh the topology.
 *
 */
public class TopologyRefreshAction extends StackLayoutAction {
	private MenuNode node;
	private MenuNode parentNode;
	private DeviceBase device;
	private IpAddressTable ipAddresses;
	private Cluster cluster;
	private LinkCache linkCache;
	private ActionController controller;

	public TopologyRefreshAction(String str, MenuNode loc,
			Icon disabledIcon, Icon enabledIcon,
			MenuNode parent, DeviceBase tsm,
			Cluster clusterData,IpAddressTable ipTable,
			LinkCache actualSpeeds, ActionController controller) throws NodeException {
		super(str,loc,disabledIcon,enabledIcon);
		this.node = loc;
		this.parentNode = parent;
		this.device = tsm;
		this.ipAddresses = ipTable;
		this.cluster = clusterData;
		this.linkCache = actualSpeeds;
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The device passed in must be a StackDevice, or this cast throws.
		ActionController.setStackDevice(controller, (StackDevice)device);
		ActionController.updateTopology(controller, cluster, ipAddresses, linkCache);
	}
}
