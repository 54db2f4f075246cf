package unnamed;

/**
 * This class provides the queue statistics panel.
 */
class QueueStatsPanel extends AbstractStatsPanel {

    private final QosStatistics owner;
    private QueueStatsSource queueStats;

    /**
     * Constructor.
     */
    QueueStatsPanel(QosStatistics owner, HelpSession context) {
        super(owner, context);
        this.owner = owner;
    }

    /**
     * Returns the title of this panel.
     */
    protected String getName2() {
        return "Queue Statistics";
    }

    /**
     * Returns the table column headings.
     */
    protected String[] getColumnNames() {
	return new String[] {
	    "Queue",
	    "Enqueued Packets",
	    "Dropped Packets"
	};
    }

    /**
     * Loads the queue statistics and returns the suppliers for the columns.
     */
     protected ValueSupplier[] getSummaryItems() throws Exception {
	// The class object is looked up once and cached in the static field for later calls.
	queueStats = (QueueStatsSource)
            owner.device.getSelectedDevice().
            getModel(queueStatsClass == null ? (queueStatsClass = classForName("unnamed.QueueStatsSource")) : queueStatsClass, this);
        ValueSupplier[] result = new ValueSupplier[3];
        // Indexes 6, 7 and 8 supply the queue, enqueued and dropped columns in getColumnNames
        // order.
        result[0] = new IndexedValueSupplier(6, queueStats);
        result[1] = new IndexedValueSupplier(7, queueStats);
        result[2] = new IndexedValueSupplier(8, queueStats);
	return result;
    }

    /**
     * Reloads the queue statistics for the selected name.
     */
    protected void refreshData() {
	// Depends on getSummaryItems having loaded queueStats first; before that this field is null.
	queueStats.onTextChanged(owner.device.getSelectedName());
    }

    static Class queueStatsClass;

    static Class classForName(String className) {
        try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    // A missing model class is turned into an Error, so callers that catch Exception do not
	    // catch it.
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
