/*
 * Cancels any edit, reloads the model from the tree's device list with its current selection, then
 * expands and repaints.
 */
package unnamed;

class TreeRefreshTask implements Runnable {
	private final DeviceTree tree;
	
	TreeRefreshTask(DeviceTree tree) {
		super();
		this.tree = tree;
	}

	public void run() {
		tree.cancelEditing();
		tree.treeModel.setDevices(tree.devices, tree.treeModel.getSelectedDevices());
		tree.expandAllRows();
		tree.repaint();
	}
};
