/*
 * Builds one table row of nine read-only label cells. The eight strings fill ports 0 to 7 in the
 * order given, and the root-bridge flag becomes Yes or No in port 8.
 */
package unnamed;

/**
 * Row of the Current Roots table: the VLAN, the seven root-bridge fields and whether this switch is
 * the root bridge itself, all as read-only labels.
 */
class RootBridgeRow extends RowContainer {
    private final SpanningTreeWindow window;

    RootBridgeRow(SpanningTreeWindow owner, String vlan, String mac, String priority, String maxAge,
            String helloTime, String forwardDelay, String cost, String rootPort, boolean rootBridge) {
        this.window = owner;
        String[] values = { vlan, mac, priority, maxAge, helloTime, forwardDelay, cost, rootPort };
        for (int i = 0; i < values.length; i++)
            setPort(i, new LabelCellComponent(values[i]));
        // values.length is 8, so the flag always lands just after the last string column.
        setPort(values.length, new LabelCellComponent(rootBridge ? "Yes" : "No"));
    }
}
