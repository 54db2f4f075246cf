/*
 * Two-cell row: a label holding the name and a field holding "enabled" or "disabled". isEnabled
 * counts any value that starts with "enab" as enabled.
 */
package unnamed;

class NamedToggleRow extends RowContainer {
    private final SpanningTreeWindow window;

    NamedToggleRow(SpanningTreeWindow owner, String inport, boolean state) {
        this.window = owner;
        setPort(0, new LabelCellComponent(inport));
        setPort(1, new EnableStateField(state ? "enabled" : "disabled"));
    }

    String getName() {
        return (String) getPort(0).getValue();
    }

    boolean isEnabled() {
        return ((String) getPort(1).getValue()).startsWith("enab");
    }
}
