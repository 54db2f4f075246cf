package unnamed;

/**
 * Maps logical column positions to displayed ones as optional columns are hidden; columnCount
 * tracks how many remain.
 */
class PortColumnModel implements PortMetrics {

    int interfaceIndex = 0;
    int descriptionIndex = 1;
    int statusIndex = 2;
    int duplexIndex = 3;
    int speedIndex = 4;
    int portFastIndex = 5;
    int flowControlIndex = 6;
    int priorityIndex = 7;
    int powerIndex = 8;
    /**
     * lastIndex is one past the last real column, so columnIndex(9) would read past the 9-entry
     * array.
     */
    int lastIndex = 9;

    int columnCount = 9;
    int noColumn = -1;

    /**
     * Columns still present in the model; cleared when a column is hidden.
     */
    private boolean[] visibleDefaults = {
        true, true, true, true, true, true, true, true, true};

    /**
     * Per-column flags returned by getVisibleFlags; false for the interface column.
     */
    private boolean[] visibleFlags = {
        false, true, true, true, true, true, true, true, true};
    /**
     * Maps logical column indices to actual column indices, or -1 if the column is hidden.
     * Initialized with logical values, modified if columns are hidden.
     */
    private int columnIndexes[] = {
        interfaceIndex,
        descriptionIndex,
        statusIndex,
        duplexIndex,
        speedIndex,
        portFastIndex,
        flowControlIndex,
        priorityIndex,
        powerIndex,
    };

    /**
     * Column names, by logical index.
     */
    private String[] columnNames = {
        "Interface",
        "Description",
        "Status",
        "Duplex",
        "Speed",
        "Port Fast",
        "Flow Control",
        "802.1p Priority",
        "Power"
    };

    /**
     * Flags of the columns still present, in display order.
     */
    public boolean[] getVisibleFlags()
    {
        // Packs the kept columns' flags to the front, so indexes match the display order, not the
        // logical order.
        boolean[] newarray = new boolean[columnCount];
        int arrayCursor = 0;
        for( int lc=0; lc<visibleFlags.length; ++lc ){
            if(visibleDefaults[lc]){
                newarray[arrayCursor] = visibleFlags[lc];
                ++arrayCursor;
            }
        }
        return newarray;
    }

    public String[] getColumnNames() {
        String[] newarray = new String[columnCount];
        int cursor = 0;
        for( int lc=0; lc<columnNames.length; ++lc ){
            if(visibleDefaults[lc]){
                newarray[cursor] = columnNames[lc];
                ++cursor;
            }
        }
        return newarray;
    }

    // only the interface column is tagged as fixed
    public boolean[] getFixedColumns()
    {
        boolean[] newarray = new boolean[columnCount];
        newarray[0]=true;
        return newarray;
    }

    // leaves indices for remaining columns unchanged
	public void hidePowerColumn()
	{
		// Power is the last column, so hiding it moves no other index.
		visibleDefaults[powerIndex] = false;
        columnIndexes[powerIndex] = noColumn;
        --columnCount;
	}

    public void hidePriorityColumn(){
        visibleDefaults[priorityIndex] = false;
        columnIndexes[priorityIndex] = noColumn;
        // Hiding priority moves power one place left if power is still shown.
        if(columnIndexes[powerIndex]!=noColumn) --columnIndexes[powerIndex];
        --columnCount;
    }

    private int columnIndex(int logicalIndex){
        if(logicalIndex<0 || logicalIndex>lastIndex) return noColumn;
        return columnIndexes[logicalIndex];
    }

    public int getVlan() {
        return columnIndex(speedIndex);
    }

    public int getCost() {
        return columnIndex(portFastIndex);
    }

    public int getFlags() {
        return columnIndex(duplexIndex);
    }

    public int getNumber() {
        return columnIndex(statusIndex);
    }

    public int getPriority() {
        return columnIndex(interfaceIndex);
    }

    public int getIndex() {
        return columnIndex(descriptionIndex);
    }

    public int getAge() {
        return columnIndex(powerIndex);
    }

    public int getEnd() {
        return columnIndex(priorityIndex);
    }

    public int getFlowControlColumn() {
        return columnIndex(flowControlIndex);
    }

    public int getSpan() {
        return 1;
    }
}
