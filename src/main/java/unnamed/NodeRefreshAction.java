package unnamed;

/**
 * On refresh, moves the views of all nodes below the given node to the canvas offscreen point.
 */
class NodeRefreshAction implements Refreshable, Resettable {

    private final MenuNode node;

    NodeRefreshAction(MenuNode _node) {

        node = _node;
    }

    public void refresh() {

        MenuNode[] children = node.getDescendants();

        // Every descendant is moved, whatever its state, so the caller brings back the ones that
        // should be seen.
        for (int i = 0; i < children.length; ++i) {

            NodePanel panel = children[i].getView();

            // The result is unused; only the static offscreen point is read.
            Workspace.getCanvas();
            panel.moveTo(GraphCanvas.offscreenPoint);
        }
    }

    public void reset() {
    }
}
