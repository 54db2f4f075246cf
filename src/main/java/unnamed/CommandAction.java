/*
 * Named Swing action that calls addRowChild on its target tree node when performed; the string
 * becomes the action's display name.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction
extends AbstractAction {
    private final TreeNode target;

    CommandAction(TreeNode treeNode, String string) {
        super(string);
        this.target = treeNode;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.target.addRowChild();
    }
}
