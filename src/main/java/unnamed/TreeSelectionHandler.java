/*
 * Keeps the device tree's sourcePath and selectedNode in step with the lead selection and, when
 * the newly selected item's device key names a known device, fires a devices-changed event for
 * that one device.
 */
package unnamed;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {
    private final DeviceTree tree;

    TreeSelectionHandler(DeviceTree tree) {
        this.tree = tree;
    }

    public void valueChanged(TreeSelectionEvent event) {
        tree.sourcePath = event.getNewLeadSelectionPath();
        if (tree.sourcePath == null) {
            // A cleared selection nulls selectedNode and fires nothing.
            tree.selectedNode = null;
            return;
        }
        tree.selectedNode = (DeviceTreeNode)
                tree.sourcePath.getLastPathComponent();
        TreeItemTransferable selected = (TreeItemTransferable)
                tree.selectedNode.getUserObject();
        // The node's user object must be a TreeItemTransferable; its deviceKey is looked up among
        // the model's devices, and no match fires nothing.
        DeviceBase dv = DeviceUtil.findDeviceByName(tree.treeModel.getDevices(), selected.deviceKey);
        if (dv != null) {
            tree.fireDevicesChanged(new DeviceBase[]{dv});
        }
    }
}
