package unnamed;

/**
 * Moves each visited node to the target's location while the source node is connected.
 */
class ConditionalLinker extends NodeVisitor {

    private final MenuNode source;
    private final MenuNode target;

    ConditionalLinker(MenuNode _source, MenuNode _target) {
        source = _source;
        target = _target;
    }

    protected void visitNode(MenuNode _node, int row, int col) {

        // The connection is checked at each visit, so the move follows the source's current state.
        if (source.isConnected()) {
            _node.getView().moveTo(target.getLocation());
        }
    }
}
