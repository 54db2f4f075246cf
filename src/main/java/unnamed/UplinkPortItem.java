/*
 * Row of three cells: two labels and an EnableStateField holding the text enable or disable. The
 * checked flag is kept as that text, and isChecked and setChecked read and write it in place.
 */
package unnamed;

/**
 * UplinkFast table row: port name, connector type and whether the port is the stack port.
 */
class UplinkPortItem extends RowContainer {
    private final SpanningTreeWindow window;

    UplinkPortItem(SpanningTreeWindow owner, String portName, String type, boolean checked) {
        this.window = owner;
        setPort(0, new LabelCellComponent(portName));
        setPort(1, new LabelCellComponent(type));
        setPort(2, new EnableStateField(checked ? "enable" : "disable"));
    }

    String getPortName() {
        // Cell 0 holds the name given at construction.
        return (String) getPort(0).getValue();
    }

    boolean isChecked() {
        // Matches on the "enab" prefix, so any other text counts as not checked.
        return ((String) getPort(2).getValue()).startsWith("enab");
    }

    void setChecked(boolean checked) {
        getPort(2).setValue(checked ? "enable" : "disable");
    }
}
