/*
 * Builds the flooding control window for one device at a time. buildContent creates the selector
 * and every tab once, and updatePages then adds or removes tabs to match the selected device.
 * Picking another device calls editingStarted, which reruns updatePages and then runs the tab
 * panel asynchronously. The tab pages receive this window and read its state through the static
 * accessors. readOnly starts false and changes only through setReadOnly.
 */
package unnamed;

/**
 * Port > Flooding Control window: a device selector over tabs for the selected device. Devices
 * with the "suppression_level" feature get the suppression level table; the others get one
 * storm-control table per storm type. The tabs reach the device, the read-only flag and the
 * selected ports through the static accessors below.
 */
public class Session extends PageBase
{
    private DeviceSingleSelector selector;
    private SectionPanel tabs;
    private SuppressionLevelPanel suppressionPage;
    private FloodingControlPage[] stormPages;
    private NodeSearch selectedPorts;
    private boolean readOnly;

    public Session(HelpSession session)
    {
        super(session);
        // Built once from the session's current topics and returned unchanged by getRouteSource.
        selectedPorts = new NodeSearch(session.getCurrentTopics());
    }

    public void buildContent()
    {
        setTitle("Flooding Control");
        setTitle2("fldctlmd");

        selector = new DeviceSingleSelector(super.context, null, this);
        selector.setFilterText(">Port>Flooding Control...");
        attachChild(selector);

        tabs = new SectionPanel();
        attachNode(tabs);

        suppressionPage = new SuppressionLevelPanel(this, super.context, null);
        stormPages = new FloodingControlPage[] {
            new FloodingControlPage(this, super.context, "Broadcast Storm", "/broadcast", null),
            new FloodingControlPage(this, super.context, "Multicast Storm", "/multicast", null),
            new FloodingControlPage(this, super.context, "Unicast Storm", "/unicast", null) };
        for (int i = 0; i < stormPages.length; i++)
            stormPages[i].setIngress(true);
        // Runs with whatever device the selector starts with, which may be none.
        updatePages();
    }

    public void editingStarted(FormComponent source)
    {
        if (source.equals(selector))
        {
            updatePages();
            tabs.runAsync();
        }
    }

    /**
     * Shows the suppression level tab or the storm-control tabs, as the selected device supports.
     */
    private void updatePages()
    {
        DeviceBase device = selector.getSelectedDevice();
        // With no device selected the suppression layout is shown, which also keeps the device
        // calls further down from running on null.
        boolean suppression = device == null || device.isMenuEnabled("suppression_level");
        if (suppression)
        {
            // The containsPanel checks make repeated calls idempotent: a tab is never added twice
            // or removed when it is absent.
            for (int i = 0; i < stormPages.length; i++)
                if (tabs.containsPanel(stormPages[i]))
                    tabs.removePanel(stormPages[i]);
            if (!tabs.containsPanel(suppressionPage))
                tabs.addWizardPage(suppressionPage);
        }
        else
        {
            if (tabs.containsPanel(suppressionPage))
                tabs.removePanel(suppressionPage);
            // For example, a device without flooding_control_utilization gets threshold mode on
            // all three storm tabs. The mode is reset on every call, even for tabs already shown.
            String mode = device.isMenuEnabled("flooding_control_utilization") ? "utilization" : "threshold";
            for (int i = 0; i < stormPages.length; i++)
            {
                stormPages[i].setThresholdMode(mode);
                if (!tabs.containsPanel(stormPages[i]))
                    tabs.addWizardPage(stormPages[i]);
            }
        }
    }

    static DeviceSingleSelector getConnection(Session window)
    {
        return window.selector;
    }

    static boolean isReadOnly(Session window)
    {
        return window.readOnly;
    }

    static void setReadOnly(Session window, boolean readOnly)
    {
        window.readOnly = readOnly;
    }

    static NodeSearch getRouteSource(Session window)
    {
        return window.selectedPorts;
    }
}
