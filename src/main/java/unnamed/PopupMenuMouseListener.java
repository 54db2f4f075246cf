/*
 * Context menu for a TreeTableView. Both press and release check isPopupTrigger because platforms
 * raise the trigger on different events. showPopup maps the mouse point to a table row, the row to
 * a tree path, and the path's last node to its visible actions. Each action is wrapped in a
 * WrappedAction holding this listener and the node.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * Shows the actions of the node under the mouse of a TreeTableView in a popup menu; each action
 * refreshes the view after it has run.
 */
class PopupMenuMouseListener extends MouseAdapter {
    private final TreeTableView table;

    PopupMenuMouseListener(TreeTableView table) {
        this.table = table;
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    private void showPopup(MouseEvent e) {
        // A read-only session or view offers no node actions.
        if (table.isReadOnly() || table.isPartial()) {
            return;
        }
        TreeSyncTable syncTable = TreeTableView.getTable(table);
        // rowAtPoint gives -1 when the point is below the last row, so such clicks show nothing.
        int row = syncTable.rowAtPoint(e.getPoint());
        if (row < 0) {
            return;
        }
        // The table row index is used directly as the tree row, so the two must stay aligned row
        // for row.
        TreePath path = TreeTableView.getTree(table).getPathForRow(row);
        if (path == null) {
            return;
        }
        TreeNode node = (TreeNode) path.getLastPathComponent();
        List actions = node.getVisibleActions();
        if (actions.isEmpty()) {
            return;
        }
        // A new menu is built on every trigger, so it always lists the node's current actions.
        JPopupMenu menu = new JPopupMenu();
        for (Iterator i = actions.iterator(); i.hasNext();) {
            menu.add(new WrappedAction(this, (Action) i.next(), node));
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Static accessor that gives other classes in the package this listener's view.
     */
    static TreeTableView getTable(PopupMenuMouseListener listener) {
        return listener.table;
    }
}
