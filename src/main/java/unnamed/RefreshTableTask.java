/*
 * Rebuilds the device selection table from the mediator's cluster data. It adds the cluster root
 * node, expands stacks into a device list, and reorders a copy by the mediator's device order. It
 * then fills the table, keeping checked devices, and redraws it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh Table UI thread
 */
class RefreshTableTask implements Runnable {
	private final FrontPanelMediator mediator;
	RefreshTableTask(FrontPanelMediator mediator) {
		this.mediator = mediator;
	}
	
	public void run() {
		if (mediator.getClusterData().isCommandSwitchFixed()) {
			mediator.deviceSelection.addDeviceNode(mediator.getClusterData().getName(), mediator.clusterIcon);
		} else {
			// Without a fixed command switch, the root node gets no name.
			mediator.deviceSelection.addDeviceNode(null, mediator.clusterIcon);
		}
		List v = StackUtil.expandStacks(mediator.getClusterData());
		
		
		// reorder the devices before filling the table
		ArrayList data = new ArrayList(v);
		mediator.reorderDevices(data, mediator.deviceOrder);

		//fill the table
		mediator.deviceSelection.updateDevices(data, mediator.checkedDevices);
		mediator.deviceSelection.revalidate();
		mediator.deviceSelection.repaint();
	}
}
