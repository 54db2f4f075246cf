/*
 * Table model that shows a JTree's currently visible rows as table rows, resolving each cell by
 * asking the tree model for the column's child of that row's node. Column names come from the
 * owner's item list. Listeners for tree expansion and model changes are attached at construction.
 * Edits write through to ConfigurableItem values before the owner is told the edit finished.
 */
package unnamed;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

class TreeTableModel
extends AbstractTableModel {
    JTree tree;
    DataTreeModel treeModel;
    private final TreeTableView owner;

    public TreeTableModel(TreeTableView treeTableView, DataTreeModel dataTreeModel, JTree jTree) {
        this.owner = treeTableView;
        this.tree = jTree;
        this.treeModel = dataTreeModel;
        jTree.addTreeExpansionListener(new TreeExpansionRefresher(this));
        dataTreeModel.addTreeModelListener(new TreeModelRefresher(this));
    }

    @Override
    public int getRowCount() {
        // Tracks the tree's visible rows, so the count changes as nodes expand and collapse.
        return this.tree.getRowCount();
    }

    protected Object getNodeForRow(int n) {
        TreePath treePath = this.tree.getPathForRow(n);
        // Precondition: the row must be visible, because getPathForRow returns null for any other
        // row.
        return treePath.getLastPathComponent();
    }

    @Override
    public Object getValueAt(int n, int n2) {
        Object object = this.getNodeForRow(n);
        return this.treeModel.resolveChild(object, n2);
    }

    protected void scheduleRefresh() {
        // invokeLater runs the refresh after the current event has finished.
        SwingUtilities.invokeLater(new TreeTableRefreshTask(this));
    }

    @Override
    public int getColumnCount() {
        return TreeTableView.getItems(this.owner).size();
    }

    @Override
    public String getColumnName(int n) {
        // Names are the owner's items at the same index.
        if (TreeTableView.getItems(this.owner) == null) {
            return null;
        }
        return (String)TreeTableView.getItems(this.owner).get(n);
    }

    @Override
    public boolean isCellEditable(int n, int n2) {
        // Column 0 is always editable, whatever the owner's state.
        if (n2 == 0) {
            return true;
        }
        // Other cells are editable only while the owner is editable in a read-write session;
        // complete items and columns with a false mask entry are refused.
        if (!this.owner.isEditable() || this.owner.isPartial()) {
            return false;
        }
        ConfigurableItem configurableItem = (ConfigurableItem)this.getValueAt(n, n2);
        if (configurableItem == null) {
            return false;
        }
        if (configurableItem.isComplete()) {
            return false;
        }
        // The mask is indexed by model column, so it needs an entry for each column checked here.
        return TreeTableView.getSelectionMask(this.owner)[n2];
    }

    @Override
    public void setValueAt(Object object, int n, int n2) {
        ((ConfigurableItem)this.getValueAt(n, n2)).setValue(object);
        // The value is stored on the cell's ConfigurableItem, not in this model; then a full data
        // change is fired, and the owner finishes the edit and handles focus loss, in that order.
        this.fireTableDataChanged();
        this.owner.finishEdit();
        this.owner.onFocusLost();
    }

    static TreeTableView getOwner(TreeTableModel treeTableModel) {
        return treeTableModel.owner;
    }
}
