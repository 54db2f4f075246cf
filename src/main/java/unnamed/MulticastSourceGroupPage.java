/*
 * Read-only report that lists a device's multicast routes in a six-column table. setDevice must be
 * called before loadData. loadData fetches the device's AbstractQosTask component, runs it with
 * applyQos, then drains its results, adding one PortDetailRow per MrouteEntry. A failure in either
 * step is logged and loadData returns without adding rows.
 */
package unnamed;

public class MulticastSourceGroupPage extends PageBase implements DeviceAware{
    protected DeviceBase device = null;
    protected ObjectTable reportTable = null;
    
    protected String[] columnNames = {
        "Source/Group",
        "Flags",
        "Outgoing Interfaces",
        "Incoming Interface",
        "Forwarding Counts",
        "Other Counts"
    };
    
    /**
     * log starts as getLogger(1); being static, the cursor methods below change it for every
     * instance.
     */
    protected static CmsLogger log = CmsLogger.getLogger (1);
    public void showWaitCursor() 		  {log = CmsLogger.getLogger (1);}
    public void showDefaultCursor()		{log = CmsLogger.getLogger (2);}
    
    
    
    public MulticastSourceGroupPage(HelpSession s) {
        super(s);
    }
    
    public void buildContent() {
        reportTable = new ObjectTable(super.context, columnNames);
        reportTable.setColumnSortLevel(1);
        reportTable.setColumnSortLevel(1);
        reportTable.setChangeListener(this);
        reportTable.setButtonsEnabled(false);
        
        addLayout(reportTable);
    }
    
    
    public void loadData(FormComponent c) {
        AbstractQosTask mpt;
        try {
            // The component is requested with this page as the second argument; device must
            // already be set by setDevice or this call throws NullPointerException.
            mpt = (AbstractQosTask)device.getComponent(AbstractQosTask.class, this);
        } catch (AclLoadException ex1) {
            MulticastSourceGroupPage.log.error("MulticastSourceGroupReport: Cannot access data component");
            return;
        }
        
        try {
            mpt.applyQos();
        } catch (CliException ex2) {
            MulticastSourceGroupPage.log.error("MulticastSourceGroupReport: Cannot build report - " + ex2.getMessage());
            return;
        }
        
        MrouteEntry entry;
        // Each pass takes one entry from getQosResult; the loop ends the first time checkQos
        // returns false.
        while (mpt.checkQos()) {
            entry = mpt.getQosResult();
            MulticastSourceGroupPage.log.emit("Report: " + entry);
            reportTable.insertRow(new PortDetailRow(this,entry));
        }
    }
    
    public void setDevice(DeviceBase d) {
        device = d;
    }
}
