/*
 * Page with a device selector above a tab set that holds static routing and one tab per routing
 * protocol. editingStarted refreshes the tabs when the selector is the source, and loadData acts
 * only when called for the tabs. loadData asks the selected device's RouterConfig service for its
 * route information. Then, for RIP, IGRP, EIGRP and OSPF in turn, it removes the tab when the
 * device lacks that feature, or re-adds it if needed and hands it data from that route
 * information. The static routing tab is added once in buildContent and is not removed here.
 */
package unnamed;

/**
 * Manages the page in the Basic Router Config window which shows the IP
 * routing protocols of the selected device.
 */
public class IpRoutingProtocolsPage extends PageBase implements DeviceOps
{

    RipDialog ripPage;

    SectionPanel tabs;
    StaticRoutingPanel routingPage;
    IgrpPanel igrpPage;
    EigrpDialog eigrpPage;
    /**
     * Route information of the currently selected device, replaced on each loadData call for the
     * tabs.
     */
    RouteInfo routingConfig;
    OspfConfigPanel ospfPage;
    DeviceSingleSelector navLink;
    HelpSession frame;

    public IpRoutingProtocolsPage(HelpSession frame)
    {
        super(frame);
        this.frame = frame;
    }

    public void buildContent()
    {
        setPageTitle("IP Routing Protocols");
        setHelpContext("unibasic");
        setViewModes(new Object[]
                {
                    "Expert", "Guide",
                });

        FormPanel panel = new FormPanel(false);
        panel.setFlat(true);
        addComponent(panel);
        navLink = new DeviceSingleSelector(super.context, null, this);
        navLink.setFilterText(">Device>IP Routing>Protocols...");  //NOI18N
        panel.addPanel(navLink);

        tabs = new SectionPanel();
        addComponent(tabs);

        // Every tab is added here once; loadData later removes the tabs the selected device does
        // not support and adds them back when another device does.
        routingPage = new StaticRoutingPanel(this, super.context);
        tabs.addWizardPage(routingPage);
        ripPage = new RipDialog(this, super.context);
        tabs.addWizardPage(ripPage);
        igrpPage = new IgrpPanel(this, super.context);
        tabs.addWizardPage(igrpPage);
        eigrpPage = new EigrpDialog(this, super.context);
        tabs.addWizardPage(eigrpPage);
        ospfPage = new OspfConfigPanel(this, super.context);
        tabs.addWizardPage(ospfPage);
        tabs.addFormListener((LoadApplyListener) this);

    }

    protected void onDispose()
    {
        navLink.setHelpId("iprtr1");
        tabs.setHelpId("iprtgtab");
    }

    /**
     * Shows a tab for each routing protocol the selected device supports and
     * loads its current settings.
     */
    public void loadData(FormComponent owner) throws java.lang.Exception
    {
        DeviceBase newDevice = navLink.getSelectedDevice();
        try
            {
            // Calls for any other component are ignored, so the service lookup happens only when
            // the tabs load.
            if (owner == tabs)
                {
                RouterConfig router = (RouterConfig) newDevice.getService(routerConfigClass == null ? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
                routingConfig = router.getRouteInfo();
                // Each protocol follows the same pattern: a missing feature removes the tab if
                // present, while a present feature ensures the tab and reloads its data, so
                // switching devices keeps the tab set in step with the device.
                if (!newDevice.hasFeature("rip"))
                {
                    if (tabs.containsPanel(ripPage))
                    {
                        tabs.removePanel(ripPage);
                    }
                }
                else
                {
                    if (!tabs.containsPanel(ripPage))
                    {
                        tabs.addWizardPage(ripPage);
                    }
                    ripPage.setNetworks(routingConfig.getSubnets(), routingConfig.getRoutingNetworks());
                }
                if (!newDevice.hasFeature("igrp"))
                {
                    if (tabs.containsPanel(igrpPage))
                    {
                        tabs.removePanel(igrpPage);
                    }
                }
                else
                {
                    if (!tabs.containsPanel(igrpPage))
                    {
                        tabs.addWizardPage(igrpPage);
                    }
                    igrpPage.loadNetworks(routingConfig.getRipRoutes());
                }
                if (!newDevice.hasFeature("eigrp"))
                {
                    if (tabs.containsPanel(eigrpPage))
                    {
                        tabs.removePanel(eigrpPage);
                    }
                }
                else
                {
                    if (!tabs.containsPanel(eigrpPage))
                    {
                        tabs.addWizardPage(eigrpPage);
                    }
                    eigrpPage.setNetworks(routingConfig.getOspfRoutes());
                }
                if (!newDevice.hasFeature("ospf"))
                {
                    if (tabs.containsPanel(ospfPage))
                    {
                        tabs.removePanel(ospfPage);
                    }
                }
                else
                {
                    if (!tabs.containsPanel(ospfPage))
                    {
                        tabs.addWizardPage(ospfPage);
                    }
                    ospfPage.setRows(routingConfig.getEigrpRoutes());
                }

            }
        }
        catch (Exception ex)
        {
            // Falls back to toString for exceptions without a message, so the error text passed on
            // is never null.
            showError(ex.getMessage() != null ? ex.getMessage() : ex.toString());
        }

    }

    public void editingStarted(FormComponent child)
    {
        if (child == navLink)
        {
            tabs.refresh();
            return;
        }
    }

    /** Used by methods to load classes. */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // The checked ClassNotFoundException is rethrown as an Error, so the getService lookup
            // need not handle it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Cached class loaded by loadClass() */
    static Class routerConfigClass;

}
