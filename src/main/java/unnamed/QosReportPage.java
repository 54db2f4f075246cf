package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class shows the current QoS statistics for the selected device
 * and interface in a table, for either the ingress or the egress side.
 */
public class QosReportPage extends PageBase {

    // The logger to use for this component's messages.
    private static CmsLogger logger = CmsLogger.getDefault();

    /** Switches to the default logger. */
    public void showWaitCursor() {
        // Despite its name, this only switches to the default logger and does not change the
        // cursor.
        logger = CmsLogger.getDefault();
    }

    /** Switches to the primary logger. */
    public void showDefaultCursor() {
        logger = CmsLogger.getPrimary();
    }

    // These are used to build the table
    private DeviceInterfaceSelectorPanel device;     // device selector.
    private FormPanel reportPanel;           // form panel for layout
    private DataTablePanel reportTable;      // scrollable table
    private ComboBoxWidget directionCombo;   // ingress or egress combo box
    
    private LabeledButton showAllButton;     // allows other dscps that
                                             // have been hidden to be seen
    private LabeledButton hideSelectedButton; // removes table entries from display
    /**
     * Rows are sorted by column 0, the DSCP text.
     */
    private final int[] sortOrder = { 0 };   // the table will be sorted
                                             // in order of the DSCP.
    private Vector hiddenDscps = new Vector();
    
    // Column Headings for reports
    String[] ingressColumns = { "DSCP",
                               "Incoming",
                               "No Change",
                               "Classified",
                               "Policed",
                               "Dropped"
                            };
    String[] egressColumns = {
            "DSCP",
            "Outgoing",
            "Policed",
            "Dropped"
          };

    SaveReportTask reportWindow;

    public QosReportPage(
            HelpSession context){
        super(context);
    }
    public QosReportPage(
            HelpSession context, DeviceInterfaceSelectorPanel device){
        super(context);
        this.device = device;
    }

    /**
     * Produces a panel with a table that lists the monitored dscps
     * and their statistics for the ingress or egress side.
     */
	public void buildContent()  
	    {
		setPageTitle("QoS Reports");
        setHelpTopic("qosreprt");
        
        reportWindow = new SaveReportTask(context);
        reportWindow.addEditorListener((EditorEventListener)this);

        reportPanel = new FormPanel();
        reportPanel.setTitledBorder("QoS Report Table (values are in bytes)");
        addChild(reportPanel);

        reportTable = new DataTablePanel(ingressColumns);
        reportTable.setSelectionMode(1);
        reportTable.setEditable(false);
        reportTable.setViewportSize(550,150);
        
        reportTable.addEditorListener((EditorEventListener)this);
        reportTable.addChangeListener((LoadApplyListener) this);
        reportPanel.addChild(reportTable);

        FormPanel managePanel = new FormPanel(false,1);
        reportPanel.addChild(managePanel);
        
        showAllButton = new LabeledButton("Show all monitored DSCPs");
        showAllButton.setEnabled(false);
        showAllButton.addEditorListener((EditorEventListener)this);
        managePanel.addChild(showAllButton);

        hideSelectedButton = new LabeledButton("Hide selected DSCPs");
        hideSelectedButton.setEnabled(false);
        hideSelectedButton.addEditorListener((EditorEventListener)this);
        managePanel.addChild(hideSelectedButton);

        directionCombo = new ComboBoxWidget("Report of:",
            new String[] {"Ingress", "Egress"});
        directionCombo.setEditable(false);
        directionCombo.addEditorListener((EditorEventListener) this);
        managePanel.addChild(directionCombo);
	    addChild(reportWindow);
    }
    
    /**
     * Processes Events
     * @param origin  the component that is the source of the
     *                event.
     */
    public void loadData(FormComponent origin) throws Exception {
        refreshTable();
    }

    /**
     * fills the table with relevant data
     */
    private void refreshTable() {
        try {
            String direction = (String)directionCombo.getSelectedValue();
            // Only Ingress and Egress are matched, without regard to case; any other value leaves
            // the table unchanged.
            if(direction.equalsIgnoreCase("Ingress")){
                reportTable.setItems(collectRows(true));
                } else if (direction.equalsIgnoreCase("Egress")){
                    reportTable.setItems(collectRows(false));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the device selector, direction combo box, buttons
     * and report window events.
     */
    public void editingStarted(FormComponent origin){
        // These checks are independent ifs rather than else-ifs, so each origin is tested on its
        // own.
        if (origin.equals(device)) {
             // reset the hidden dscps if we start
             // looking at another device
             showAllButton.setEnabled(false);
             // Hidden DSCPs belong to one device, so the list is cleared when the device changes.
             hiddenDscps.clear();
             refreshTable();
        } if (origin.equals(directionCombo)){
            String direction =
                (String)directionCombo.getSelectedValue();
            if(direction.equalsIgnoreCase("Ingress")){
                // The column headings must match the row width that collectRows builds for the
                // same direction.
                reportTable.setRows(ingressColumns);
            } else if (direction.equalsIgnoreCase("Egress")){
                reportTable.setRows(egressColumns);
            }
            refreshTable();
        } if (origin.equals(hideSelectedButton)){
            showAllButton.setEnabled(true);
            hideSelectedButton.setEnabled(false);
            Iterator it = reportTable.getSelectedItems().iterator();
            while (it.hasNext()){
                ValueList selection = (ValueList)it.next();
                // Column 0 holds the DSCP label, including "Others", and that is what collectRows
                // compares.
                hiddenDscps.add(selection.getItem(0));
            }
            // Rows are only removed from view; they stay hidden on refresh until Show all clears
            // the list.
            reportTable.removeSelected();
        } if (origin.equals(showAllButton)){
             showAllButton.setEnabled(false);
             hiddenDscps.clear();
             refreshTable();
        } if (origin.equals(reportWindow)) {
            // Initialize StringBuffer
            StringBuffer cliReportData = new StringBuffer();
            
            cliReportData.append("QoS Statistics Report\n");
            cliReportData.append("Device : " +
                device.getSelectedDevice() + "\n");
            cliReportData.append("Interface : " +
                device.getSelectedName() + " [" +
                directionCombo.getCurrentValue() + " side]\n");
            // The report exports the rows currently shown, so hidden DSCPs are left out.
            cliReportData.append(new CsvExporter(reportTable).toString());
	        reportWindow.setReportText(cliReportData.toString());
        }
    }

    /**
     * Enables the hide button when table rows are selected.
     */
    public void editingStopped(FormComponent origin){
        if (origin.equals(reportTable)){
            hideSelectedButton.setEnabled(!reportTable.isSelectionEmpty2());
        }
    }

    /**
     * gets the data that should be in the table
     */
    private List collectRows(boolean ingress) throws Exception {
        // setup parameters
        Iterator collectorList = null;
        if(ingress) {
            collectorList = getIngressStats().iterator();
        } else {
            collectorList = getEgressStats().iterator();
        }
        Vector applicableObjects = new Vector();

        while (collectorList.hasNext()){
            // add the statistics of every dscp that is not hidden
            Object[] row = new Object[6];
            ProbeOption temp = (ProbeOption)collectorList.next();
            // A negative value marks the catch-all entry, shown as "Others".
            if (temp.getValue() < 0) row[0] = "Others";
            else row[0] = String.valueOf(temp.getValue());
            if (hiddenDscps.indexOf(row[0]) == -1) {
                if (ingress) {
                    RateStats stat = (RateStats)temp;
                    row[1] = String.valueOf(stat.getFirstCount());
                    row[2] = String.valueOf(stat.getFirstCount2());
                    row[3] = String.valueOf(stat.getSecondCount2());
                    // Policed uses the second count and Classified uses the second alternate
                    // count, matching the column order.
                    row[4] = String.valueOf(stat.getSecondCount());
                    row[5] = String.valueOf(stat.getThirdCount());
                } else {
                    CounterRecord stat = (CounterRecord)temp;
                    row[1] = String.valueOf(stat.getFirstCount());
                    row[2] = String.valueOf(stat.getSecondCount());
                    row[3] = String.valueOf(stat.getThirdCount());
                }
                applicableObjects.add(new ObjectArray(row, sortOrder));
            }
        }

        return applicableObjects;
    }

    /**
     * Builds the collection of ingress data
     */
    public Vector getIngressStats() throws Exception {
        DeviceBase device = this.device.getSelectedDevice();
        String intefaceName = this.device.getSelectedName();
        ConfigStore xdb = (ConfigStore)
            device.getModel(configStoreClass == null
	      ? (configStoreClass = classForName("unnamed.ConfigStore")) : configStoreClass, this);
        // Ingress data comes from getList and egress data from getEntries on the same model.
        return xdb.getList(intefaceName);
    }
    
    /**
     * Builds the collection of egress data
     */
    public Vector getEgressStats() throws Exception {
         DeviceBase device = this.device.getSelectedDevice();
         String intefaceName = this.device.getSelectedName();
         ConfigStore xdb = (ConfigStore)
             device.getModel(configStoreClass == null
	       ? (configStoreClass = classForName("unnamed.ConfigStore")) : configStoreClass, this);
         return xdb.getEntries(intefaceName);
    }
    static Class configStoreClass;

    static Class classForName(String className) {
        try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
