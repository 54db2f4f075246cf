/*
 * Maps twelve logical port columns to their positions in the shown table. The int fields hold each
 * column's logical index into the parallel name, editable and visible arrays. The hide methods
 * clear visible flags, and every index getter goes through columnAt, which counts the visible
 * columns before the one asked for. Names, flags and indexes are computed on each call and earlier
 * results are not updated, so call the hide methods before reading them.
 */
package unnamed;

/**
 * Column layout of the port-settings table with flow control split into receive and send. Hidden
 * columns give noColumn; the columns after them move left.
 */
class PortTableColumns implements PortMetrics {
    int interfaceColumn = 0;
    int descriptionColumn = 1;
    int statusColumn = 2;
    int lreUpstreamColumn = 3;
    int lreDownstreamColumn = 4;
    int duplexColumn = 5;
    int speedColumn = 6;
    int receiveColumn = 7;
    int sendColumn = 8;
    int portFastColumn = 9;
    int priorityColumn = 10;
    int powerColumn = 11;

    /**
     * Returned for hidden columns; callers must check for it before using an index.
     */
    int noColumn = -1;

    private String[] columnNames = {"Interface", "Description", "Status", "LRE Upstream",
        "LRE Downstream", "Duplex", "Speed", "Receive", "Send", "Port Fast", "802.1p Priority",
        "Power"};

    /** Columns the user may edit; the interface and LRE columns are read only. */
    private boolean[] editable = {false, true, true, false, false, true, true, true, true, true,
        true, true};

    /**
     * Every column starts visible, and only the three hide methods change these flags.
     */
    private boolean[] visible = {true, true, true, true, true, true, true, true, true, true, true,
        true};

    public void hidePriority() {
        visible[priorityColumn] = false;
    }

    public void hidePower() {
        visible[powerColumn] = false;
    }

    public void hideLreColumns() {
        visible[lreUpstreamColumn] = false;
        visible[lreDownstreamColumn] = false;
    }

    /** Visible position of a logical column, or noColumn when it is hidden. */
    private int columnAt(int logical) {
        // For example, with the LRE columns hidden, duplex (logical 5) counts visible columns 0, 1
        // and 2 before it and lands at position 3.
        if (!visible[logical])
            return noColumn;
        int index = 0;
        for (int i = 0; i < logical; i++)
            if (visible[i])
                index++;
        return index;
    }

    private int visibleCount() {
        int count = 0;
        for (int i = 0; i < visible.length; i++)
            if (visible[i])
                count++;
        return count;
    }

    public String[] getVisibleNames() {
        // The array is sized by the number of visible columns. columnAt gives each visible column
        // its own position with no gaps, so every slot gets filled.
        String[] names = new String[visibleCount()];
        for (int i = 0; i < columnNames.length; i++)
            if (visible[i])
                names[columnAt(i)] = columnNames[i];
        return names;
    }

    public boolean[] getEditableFlags() {
        boolean[] flags = new boolean[visibleCount()];
        for (int i = 0; i < editable.length; i++)
            if (visible[i])
                flags[columnAt(i)] = editable[i];
        return flags;
    }

    public boolean[] getSelectableFlags() {
        boolean[] flags = new boolean[visibleCount()];
        // Only the first visible column is selectable; the rest keep the default false.
        flags[0] = true;
        return flags;
    }

    /** Header tree that groups the receive and send columns under "Flow Control". */
    public ColumnGroup buildTree() {
        ColumnGroup root = new ColumnGroup();
        ColumnGroup flowControl = new ColumnGroup("Flow Control");
        // Receive and send have no hide method, so both indexes here are always valid positions.
        flowControl.addColumn(getReceiveIndex());
        flowControl.addColumn(getSendIndex());
        root.addGroup(flowControl);
        return root;
    }

    /** Only the interface column stays in place when the table scrolls sideways. */
    public int getKeyColumnCount() {
        return 1;
    }

    public int getReceiveIndex() {
        return columnAt(receiveColumn);
    }

    public int getSendIndex() {
        return columnAt(sendColumn);
    }

    public int getLreUpstreamIndex() {
        return columnAt(lreUpstreamColumn);
    }

    public int getLreDownstreamIndex() {
        return columnAt(lreDownstreamColumn);
    }

    /**
     * Each PortMetrics getter maps to one logical column through columnAt; getVlan, for example,
     * answers with the speed column's position.
     */
    public int getVlan() {
        return columnAt(speedColumn);
    }

    public int getCost() {
        return columnAt(portFastColumn);
    }

    public int getFlags() {
        return columnAt(duplexColumn);
    }

    public int getNumber() {
        return columnAt(statusColumn);
    }

    public int getPriority() {
        return columnAt(interfaceColumn);
    }

    public int getIndex() {
        return columnAt(descriptionColumn);
    }

    public int getAge() {
        // Gives noColumn after hidePower, as getEnd does after hidePriority.
        return columnAt(powerColumn);
    }

    public int getEnd() {
        return columnAt(priorityColumn);
    }
}
