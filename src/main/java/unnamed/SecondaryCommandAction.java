/*
 * Named Swing action that calls addNewNode on its target tree node when performed; the string
 * becomes the action's display name.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SecondaryCommandAction
extends AbstractAction {
    private final TreeNode target;

    SecondaryCommandAction(TreeNode treeNode, String string) {
        super(string);
        this.target = treeNode;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.target.addNewNode();
    }
}
