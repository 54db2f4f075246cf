package unnamed;

/**
 * Panel that displays CoS statistics for a switch.
 */
class CosStatisticsTable extends AbstractStatsPanel {
    private CosStatsSource service;
    private final QosStatistics owner13;
    static Class selectionListenerClass;

    CosStatisticsTable(QosStatistics owner13, HelpSession session) {
        super(owner13, session);
        this.owner13 = owner13;
    }

    protected String getName2() {
        return "CoS Statistics";
    }


    protected String[] getColumnNames() {
        return new String[]{"CoS", "Incoming Packets", "Outgoing Packets"};
    }

    protected ValueSupplier[] getSummaryItems() throws Exception{
       // The service is resolved through the "CosStatsSource" alias each time the summary is built; the class
       // is cached after the first lookup.
       service = (CosStatsSource)owner13.device.getSelectedDevice().getComponent(selectionListenerClass == null ? (selectionListenerClass = lookupClass("unnamed.CosStatsSource")) : selectionListenerClass, this);
       ValueSupplier[] items = new ValueSupplier[3];
       // Items 3, 4 and 5 are statistic indexes for the CoS, incoming and outgoing columns.
       items[0] = new IndexedValueSupplier(3, service);
       items[1] = new IndexedValueSupplier(4, service);
       items[2] = new IndexedValueSupplier(5, service);
       return items;
    }


    protected void refreshData(){
        // refreshData needs getSummaryItems to have run first, or service is null.
        service.onSelected(owner13.device.getSelectedName());
    }

    static Class lookupClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
