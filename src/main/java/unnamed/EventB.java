/*
 * Builds one row of a port table. Each setter looks up its column index in the PortTableColumns
 * given to the constructor and, unless the table lacks that column, puts a new cell there through
 * setPort. Flow-control states become combo boxes over three fixed choices, preloaded with the
 * given state, and the two rate texts become label cells. applyRow hands the finished row to a
 * ResultHandler.
 */
package unnamed;

/**
 * Port-settings row with separate receive and send flow-control cells, filled from the port's
 * negotiation state; a column missing from the table is skipped.
 */
class EventB extends AbstractRowEditor {

    PortTableColumns columns;
    ComboBoxWidget receiveCell;
    ComboBoxWidget sendCell;

    private static final String[] flowControlChoices = {"desired", "on", "off"};

    public EventB(PortTableColumns columns) {
        super(columns);
        this.columns = columns;
    }

    public String getPortName() {
        return getName();
    }

    public ConfigurableItem getCell(int column) {
        return getPort(column);
    }

    /** The peer state is what the port receives. */
    public void setPeerState(String state) {
        int n = columns.getReceiveIndex();
        if (n == columns.noColumn) return;
        // Each call builds a fresh box, so a second call replaces the cell and the field keeps
        // only the latest one.
        receiveCell = new ComboBoxWidget(flowControlChoices);
        receiveCell.setInitialValue(state);
        setPort(n, receiveCell);
    }

    /** The local state is what the port sends. */
    public void setLocalState(String state) {
        int n = columns.getSendIndex();
        if (n == columns.noColumn) return;
        sendCell = new ComboBoxWidget(flowControlChoices);
        sendCell.setInitialValue(state);
        setPort(n, sendCell);
    }

    /** The LRE upstream rate of the port. */
    public void setIpAddress(String text) {
        // The text goes into the upstream-rate column as a label cell.
        int n = columns.getLreUpstreamIndex();
        if (n == columns.noColumn) return;
        setPort(n, new LabelCellComponent(text));
    }

    /** The LRE downstream rate of the port. */
    public void setGateway(String text) {
        int n = columns.getLreDownstreamIndex();
        if (n == columns.noColumn) return;
        setPort(n, new LabelCellComponent(text));
    }

    public void applyRow(ResultHandler handler) {
        handler.handleEventB(this);
    }
}
