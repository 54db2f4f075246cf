/*
 * Popup menu action that runs another action, then redraws the tree table. It copies the
 * delegate's name, and gives the delegate the host's table under "Default" unless that key already
 * holds a value. After the delegate runs, a structure change is fired from the node's parent, or
 * from the node itself when it has none, and the table is refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class WrappedAction extends AbstractAction {
    
    Action delegate;
    TreeNode owner;
    private final PopupMenuMouseListener host;
    
    WrappedAction(PopupMenuMouseListener host,
                  Action action,
                  TreeNode node) {
        this.host = host;
        this.delegate = action;
        this.owner = node;
        putValue(Action.NAME, action.getValue(Action.NAME));
        if (action.getValue("Default") == null)
            action.putValue("Default", PopupMenuMouseListener.getTable(host));
    }
    
    public void actionPerformed(ActionEvent actionEvent) {
        delegate.actionPerformed(actionEvent);
        TreeNode pn = owner.getParent();
        if (pn == null)
            pn = owner;
        TreeTableView.getTreeModel(PopupMenuMouseListener.getTable(host)).fireTreeStructureChanged(TreeTableView.getTreeModel(PopupMenuMouseListener.getTable(host)), pn.getPath(), null, null);
        PopupMenuMouseListener.getTable(host).refresh();
    }
    
}
