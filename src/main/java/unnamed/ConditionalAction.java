package unnamed;

/**
 * On refresh, runs the first action if the first node is shown; on reset, runs the second action
 * if the node was shown at the last refresh.
 */
class ConditionalAction implements Refreshable, Resettable {

    private boolean enabled;

    private final MenuNode[] nodes;
    private final ExpandAction onEnable;
    private final ExpandAction onDisable;

    ConditionalAction(MenuNode[] _nodes, ExpandAction _onEnable, ExpandAction _onDisable) {
        nodes = _nodes;
        onEnable = _onEnable;
        onDisable = _onDisable;
    }

    public void refresh() {

        // Only the first node is checked; its state is remembered so reset undoes only what this
        // refresh did.
        enabled = nodes[0].isShown();

        if (enabled) {
            onEnable.actionPerformed(null);
        }
    }

    public void reset() {

        // Reset runs the disable action only when the last refresh ran the enable action.
        if (enabled) {
            onDisable.actionPerformed(null);
        }
    }
}
