/*
 * Builds the page title, a device selector filtered to this menu path, and a section panel with
 * one DnsConfigPanel tab, with the page as the section's painter. An edit in the selector starts a
 * background reload of the tabs. The static getSelector lets other classes reach the selector of a
 * given panel.
 */
package unnamed;

/**
 * IP Addresses window: a device selector over the IP settings of the selected device, held in the
 * DNS tab (default gateway, domain name, domain lookup and DNS servers).
 */
public class IpAddressesPanel extends PageBase {
    private DeviceSingleSelector selector;
    private SectionPanel tabs;
    private DnsConfigPanel dnsPanel;

    public IpAddressesPanel(HelpSession session) {
        super(session);
    }

    public void buildContent() {
        setTitle("IP Addresses");
        setTitle2("ipaddrdg");
        (selector = new DeviceSingleSelector(super.context, null, this)).setFilterText(">Administration>IP Addresses...");
        addSelector(selector);
        (tabs = new SectionPanel()).setPainter((EditorEventListener)this);
        addContent(tabs);
        dnsPanel = new DnsConfigPanel(this, super.context);
        tabs.addWizardPage(dnsPanel);
    }

    public void editingStarted(FormComponent component) {
        // Changing the device reloads the tabs in the background.
        if (component == selector) {
            tabs.runAsync();
        }
    }

    /**
     * Returns null until buildContent has run on that panel.
     */
    static DeviceSingleSelector getSelector(IpAddressesPanel panel) {
        return panel.selector;
    }
}
