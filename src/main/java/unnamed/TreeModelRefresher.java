/*
 * All four tree model callbacks ignore the event details and call scheduleRefresh on the
 * TreeTableModel given at construction. Inserts, removals, node changes and structure changes are
 * all treated the same way.
 */
package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A change of the tree's nodes redoes the table rows later on the event thread, after the tree
 * itself has taken the change.
 */
class TreeModelRefresher implements TreeModelListener {
    private final TreeTableModel model;

    TreeModelRefresher(TreeTableModel model) {
        this.model = model;
    }

    public void treeNodesChanged(TreeModelEvent event) {
        model.scheduleRefresh();
    }

    public void treeNodesInserted(TreeModelEvent event) {
        model.scheduleRefresh();
    }

    public void treeNodesRemoved(TreeModelEvent event) {
        model.scheduleRefresh();
    }

    public void treeStructureChanged(TreeModelEvent event) {
        model.scheduleRefresh();
    }
}
