/*
 * Groups three OSPF advanced-settings pages as tabs: passive interfaces, summarization and
 * equal-cost paths. doApply reads the device's interface info once and hands each tab its part.
 * loadRows redraws all three tabs. validate2 combines their results and reports the outcome on the
 * owner button.
 */
package unnamed;

/**
 * This panel displays a set of tabbed pagges for setting
 * advanced configuration of the OSPF routing protocol.
 */
public class OspfAdvancedPanel extends ConfigPageBase
{
    /**
     * Protocol name handed to the passive-interfaces tab.
     */
    private final String protocolName = "ospf";

    InterfaceInfo config;
    DeviceBase  device;

    protected SectionPanel tabs;
    OspfPassiveInterfacesPanel ospfGeneral;
    OspfSummarizationEdit ospfInterfaces;

    EqualCostPathsPanel ospfAreas;

    private LabeledButton ownerButton;

    public OspfAdvancedPanel(HelpSession context, DeviceBase newDevice, LabeledButton owner)
    {

        super(context, owner);
        device = newDevice;
        ownerButton = owner;
    }

    public void buildContent()
    {
        setPanelTitle("Advanced Routing Configuration for OSPF");
        setTitle2("uniospf");

        setModes(new Object[] {"Expert", "Guide"});

        tabs = new SectionPanel();
        addSection(tabs);

        tabs.setLayout(this);

        ospfGeneral = new OspfPassiveInterfacesPanel(this, this.context, device, ownerButton, protocolName);
        tabs.addWizardPage(ospfGeneral);

        ospfInterfaces = new OspfSummarizationEdit(this, this.context, device, ownerButton);
        tabs.addWizardPage(ospfInterfaces);

        ospfAreas = new EqualCostPathsPanel(this, this.context, device, ownerButton);
        tabs.addWizardPage(ospfAreas);

        super.buildContent();
    }

    protected void onDispose()
    {
        tabs.showHelp("ipospftab");
    }

    public void doApply() throws Exception
    {
        config = ((InterfaceSource) device.getComponent(InterfaceSource.class, this)).getInterfaceInfo();

        ospfGeneral.setInterfaces(config.interfaces);
        ospfInterfaces.setRows(config.areaRanges, config.areas);
        ospfAreas.setPathRows(config.processes);
    }

    public boolean validate2() throws Exception
    {
        // The non-short-circuit & runs every tab's validate2 even after one fails, so each tab can
        // mark its own errors. The result is true only if all three pass.
        boolean isValid = ospfGeneral.validate2() & ospfInterfaces.validate2() & ospfAreas.validate2();
        ownerButton.setError(isValid, "");
        return isValid;
    }

    public void loadRows()
    {
        ospfGeneral.loadRows();
        ospfInterfaces.loadRows();
        ospfAreas.loadRows();
    }

}
