/*
 * Builds an ARP page with a device selector on top and a section panel below that holds an ARP
 * entries page and a cache timeout page, all created in buildContent. Picking a device in the
 * selector calls editingStarted, which reloads the section panel asynchronously so both pages show
 * the newly selected device.
 */
package unnamed;

public class ArpPanel extends PageBase {
    private DeviceSingleSelector tabs;
    private DeviceBase arpOwner;
    private SectionPanel arpTable;
    private ArpEntriesPanel arpEntryPanel;
    private ArpCacheTimeoutPanel arpProxyPanel;
    
    public ArpPanel(final HelpSession helpSession) {
        super(helpSession);
    }
    
    public void buildContent() {
        setTitle("ARP");
        setHelpTopic("arpdg");
        (tabs = new DeviceSingleSelector(super.context, null, this)).setFilterText(">Administration>ARP...");
        addSelector(tabs);
        (arpTable = new SectionPanel()).setPainter((EditorEventListener)this);
        addContent(arpTable);
        arpEntryPanel = new ArpEntriesPanel(this, super.context);
        arpProxyPanel = new ArpCacheTimeoutPanel(this, super.context);
        arpTable.addWizardPage(arpEntryPanel);
        arpTable.addWizardPage(arpProxyPanel);
    }
    
    public void editingStarted(final FormComponent formComponent) {
        // Only the device selector triggers a reload; events from any other component are ignored.
        if (formComponent == tabs) {
            arpTable.runAsync();
        }
    }

    /**
     * Static accessor that lets other classes in the package read this page's selector.
     */
    static DeviceSingleSelector getSelector(ArpPanel panel) {
        return panel.tabs;
    }
}
