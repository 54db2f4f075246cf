/*
 * Runnable given a TreeTableModel. It redoes the table rows and then selects each previously
 * selected node again, since a full data change resets a JTable's selection.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

class TreeTableRefreshTask implements Runnable {
    public void run() {
        List list = TreeTableModel.getOwner(model).getSelectedNodes();
        // The data change is fired before the nodes are refreshed; the child list is taken before
        // either step.
        model.fireTableDataChanged();
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            TreeNode dataNode = (TreeNode) iterator.next();
            TreeTableModel.getOwner(model).selectNode(dataNode);
        }
    }

    TreeTableRefreshTask(TreeTableModel treeTableModel) {
        model = treeTableModel;
    }

    private final TreeTableModel model;
}
