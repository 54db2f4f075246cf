/*
 * Builds a two-cell row from a config node's name and description, and counts as expanded only
 * when its attached time-range state has entries.
 */
package unnamed;

class PortNode extends RowContainer {
    public ConfigNode port;
    public TimeRangeContext state = null;

    public PortNode(ConfigNode configNode) {
        super(new ConfigurableItem[] { new LabelCellComponent(configNode.getName()), new LabelCellComponent(configNode.description) });
        port = configNode;
    }

    public boolean isExpanded() {
        return state != null && state.hasEntries();
    }
}
