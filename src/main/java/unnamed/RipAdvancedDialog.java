/*
 * Groups four RIP settings pages into tabs and drives them together. buildContent creates the
 * pages, doApply loads their data from one device summary, loadRows refreshes each page, and
 * validate2 applies them in tab order. The pages share this dialog's device locator and validator
 * button, and validate2 reports the combined result on that button. buildContent must run before
 * doApply or loadRows, since both use the pages it creates.
 */
package unnamed;

public class RipAdvancedDialog extends ConfigPageBase {
    
    private final String protocolName = "rip";
    StringField spacer;
    private String pendingMessage;
    ProtocolSummary routingData;
    DeviceBase serviceLocator;
    protected SectionPanel tabs;
    RipVersionPage sourcePanel;
    PassiveInterfaces timerPanel;
    AutoSummaryPanel versionPanel;
    EqualCostPathsPage interfacePanel;
    private LabeledButton validator;
    static Class routingDataClass;

    public RipAdvancedDialog(HelpSession context, DeviceBase serviceLocator, LabeledButton validator) {
        super(context, validator);
        spacer = new StringField();
        pendingMessage = null;
        this.serviceLocator = serviceLocator;
        this.validator = validator;
    }

    public void buildContent() {
        setTitle("Advanced Routing Configuration for RIP");
        setHelpId("unirip");
        setModes(new Object[]{
                    "Expert", "Guide"
                });
        tabs = new SectionPanel();
        addChild(tabs);
        tabs.setListener((LoadApplyListener) this);
        
        timerPanel = new PassiveInterfaces(this, super.context, serviceLocator, validator);
        tabs.addWizardPage(timerPanel);
        
        versionPanel = new AutoSummaryPanel(this, super.context, serviceLocator, validator, protocolName);
        tabs.addWizardPage(versionPanel);
        
        sourcePanel = new RipVersionPage(this, super.context, serviceLocator, validator);
        tabs.addWizardPage(sourcePanel);        

        interfacePanel = new EqualCostPathsPage(this, super.context, serviceLocator, validator);
        tabs.addWizardPage(interfacePanel);        
        super.buildContent();
    }

    protected void onDispose() {
        tabs.showHelp("ipriptab");
    }

    public void doApply()  throws Exception {
        // Looks up the "unnamed.InterfaceCommandBase" component once per JVM and caches its Class in a static field, then
        // reads one summary and hands each field to its tab.
        routingData = ((InterfaceCommandBase)serviceLocator.getComponent((routingDataClass == null) ? (routingDataClass = classForName("unnamed.InterfaceCommandBase")) : routingDataClass, this)).getSummary();
        // Each part of the summary goes to one page. Primary and tertiary go to the
        // passive-interfaces page, the enabled flag to the auto-summary page, secondary to the
        // version page, and the label to the equal-cost-paths page.
        timerPanel.setData(routingData.getPrimary(), routingData.getTertiary());
        versionPanel.setEnabledState(routingData.isEnabled());
        sourcePanel.setRipInfo(routingData.getSecondary());
        interfacePanel.setProcessId(routingData.getLabel());
    }

    public boolean validate2() throws Exception {
        // && stops at the first page that returns false, so later pages are not applied. For
        // example, if the auto-summary page fails, the version and equal-cost-paths pages are
        // skipped and the button is marked invalid. An exception leaves before setValid runs.
        boolean result =  timerPanel.validate2()
                           && versionPanel.validate2()
                           && sourcePanel.validate2() 
                           && interfacePanel.validate2();
        validator.setValid(result, "");
        return result;
    }
    
    /**
     * Refreshes the pages in the same tab order that validate2 uses.
     */
    public void loadRows() {
        timerPanel.loadRows();
        versionPanel.loadRows();
        sourcePanel.loadRows();
        interfacePanel.loadRows();
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
