/*
 * Turns a finished edit on the device tree into a device-state notification: when a TreeNodeEditor
 * stops editing, its value, the edited node's TreeItemTransferable, goes to the tree's
 * fireDeviceStateChanged. Canceled edits do nothing.
 */
package unnamed;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

class NodeEditorListener implements CellEditorListener {
    private final DeviceTree tree;

    NodeEditorListener(DeviceTree tree) {
        this.tree = tree;
    }

    public void editingCanceled(ChangeEvent event) {
    }

    public void editingStopped(ChangeEvent event) {
        // Events whose source is any other editor are ignored.
        if (event.getSource() instanceof TreeNodeEditor) {
            TreeNodeEditor editor = (TreeNodeEditor)
                    event.getSource();
            TreeItemTransferable data = (TreeItemTransferable)
                    editor.getCellEditorValue();
            tree.fireDeviceStateChanged(data);
        }
    }
}
