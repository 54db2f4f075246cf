/*
 * Expands or collapses a stack node in the same way as its parent action. Before that, it moves
 * each movable descendant to the stack's location. Afterwards, if one of those moved units shows a
 * stack icon, it lays out all descendants within that unit's bounds and then relays the workspace.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * An expand action for a stack node that moves the stack's movable
 * descendants to the stack's location and lays the units out again afterwards.
 */
public class StackLayoutAction extends ExpandAction {

    private MenuNode stackNode;

    public StackLayoutAction(
            String actionName, MenuNode stackNode,
            Icon expandIcon, Icon collapseIcon) throws NodeException {

        super(actionName, stackNode, expandIcon, collapseIcon);
        this.stackNode = stackNode;
    }

    public void actionPerformed(ActionEvent e) {
        MenuNode collabNode = null;
        final MenuNode[] units = this.stackNode.getDescendants();
        for (int i = 0; i < units.length; i++) {
            // Only movable descendants are moved. The last moved one whose icon is a NodeStackIcon
            // becomes the unit whose bounds guide the later layout.
            if (units[i].isMovable()) {
                units[i].placeAt(units[i], this.stackNode.getLocation());
                if (units[i].getView().getIcon() instanceof NodeStackIcon) {
                    collabNode = units[i];
                }
            }
        }

        super.actionPerformed(e);
        refreshAfterLayout(collabNode, units);
    }

    private void refreshAfterLayout(
            MenuNode collabNode, MenuNode[] units) {
        if (collabNode != null) {
            final Rectangle systemBounds = collabNode.getView().getBounds();
            Workspace.getLayouter().layoutBounds(systemBounds, units);
            Workspace.relayout();
        }
    }
}
