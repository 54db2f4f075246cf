/*
 * Tree listener that lets every expansion through and vetoes every collapse, so nodes of a tree it
 * is installed on stay expanded once opened.
 */
package unnamed;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class TreeExpansionGuard implements TreeWillExpandListener {
    private final DeviceTree tree;

    TreeExpansionGuard(DeviceTree tree) {
        this.tree = tree;
    }

    public void treeWillExpand(TreeExpansionEvent event)
            throws ExpandVetoException {
    }

    public void treeWillCollapse(TreeExpansionEvent event)
            throws ExpandVetoException {
        // Throwing ExpandVetoException is how Swing cancels the collapse.
        throw new ExpandVetoException(event);
    }
}
