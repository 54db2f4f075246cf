/*
 * Tabbed EIGRP page hosting four sub-pages: passive interfaces, auto-summary, address aggregation
 * and equal-cost paths. doApply gets one parsed route-info object from the device's OspfCommands
 * component and hands each page its lists. loadRows asks each page to reload. validate2 checks the
 * pages in order and marks the advanced button valid or invalid.
 */
package unnamed;

public class EigrpRoutingPanel extends ConfigPageBase {
    EigrpParser parser;
    DeviceBase device;
    protected SectionPanel tabs;
    AddressAggregation addressAggregation;
    PassiveInterfacesPage passivePage;
    EigrpAutoSummaryPanel autoSummaryPage;
    EqualCostPathsEdit equalCostPage;
    LabeledButton button;
    static Class commandsClass;

    public EigrpRoutingPanel(HelpSession context, DeviceBase dev, LabeledButton advButton)
    {
        super(context, advButton);
        device = dev;
        button = advButton;
    }

    public void buildContent()
    {
        setTitle("Advanced Routing Configuration for EIGRP");
        setHelpId("unieigrp");
        setModes(new Object[] {
            "Expert", "Guide"
        });

        tabs = new SectionPanel();
        setContent(tabs);
        tabs.setChangeListener((LoadApplyListener) this);

        passivePage = new PassiveInterfacesPage(this, context, device, button, "eigrp");
        tabs.addWizardPage(passivePage);

        autoSummaryPage = new EigrpAutoSummaryPanel(this, context, device, button, "eigrp");
        tabs.addWizardPage(autoSummaryPage);

        addressAggregation = new AddressAggregation(this, context, device, button, "eigrp");
        tabs.addWizardPage(addressAggregation);

        equalCostPage = new EqualCostPathsEdit(context, device, button, "eigrp", "unipigrp", "equalcost");
        tabs.addWizardPage(equalCostPage);

        super.buildContent();
    }

    protected void onDispose()
    {
       tabs.showHelp("ipeigrptab");
    }

    public void doApply() throws Exception
    {
        // The OspfCommands class is loaded on first use and cached in commandsClass.
        parser = ((OspfCommands)device.getComponent(commandsClass == null ? (commandsClass = loadClass("unnamed.OspfCommands")) : commandsClass, this)).getRouteInfo();
        passivePage.setInterfaces(parser.passiveInterfaces);

        autoSummaryPage.setInterfaces(parser.autoSummaryRows);
        addressAggregation.setData(parser.interfaces, parser.neighborsByProcess, parser.networkRows);
        equalCostPage.setPathRows(parser.maxPathRows);
    }

    public boolean validate2() throws Exception
    {
        boolean good = true;
        good = passivePage.validate2();
        // && short-circuits, so pages after the first failure are not validated. If the
        // auto-summary page fails, address aggregation and equal-cost paths are skipped and good
        // ends false.
        good = good && autoSummaryPage.validate2() && addressAggregation.validate2() && equalCostPage.validate2();

       // The button's state always reflects the combined result, with an empty message.
       if (good)
           button.setValid(true, "");
       else
           button.setValid(false, "");

       return good;
    }

    public void loadRows()
    {
        passivePage.loadRows();
        autoSummaryPage.loadRows();
        addressAggregation.loadRows();
        equalCostPage.loadRows();
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so callers need no checked-exception
     * handling.
     */
    static Class loadClass(String s) {
        Class ret;
        try {
            ret = Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }
}
