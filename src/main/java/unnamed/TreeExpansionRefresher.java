/*
 * Holds the TreeTableModel it refreshes and calls fireTableDataChanged on it for both expand and
 * collapse events. The event itself is ignored.
 */
package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Expanding or collapsing a branch changes the visible tree rows, so the table rows are redone at
 * once.
 */
class TreeExpansionRefresher implements TreeExpansionListener {
    private final TreeTableModel model;

    TreeExpansionRefresher(TreeTableModel model) {
        this.model = model;
    }

    public void treeExpanded(TreeExpansionEvent event) {
        model.fireTableDataChanged();
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        model.fireTableDataChanged();
    }
}
