package unnamed;

/**
 * Panel entry point to QoS policies, displays list of policy maps on device
 * and attach points.
 */
public class PolicyPanel
extends PageBase
{
    private DeviceSingleSelector navigator;
    private QosPolicyPage policiesPanel;
    private PolicyAttach policyDetailsPanel;// attach points of policy
    private SectionPanel mainPanel;
    
    /**
     * Creates the panel for the given help session
     */
    public PolicyPanel(HelpSession ctx)
    {
        super(ctx);
    }
        
    public void buildContent()
    {
        setCaption("QoS Policies");
        setTitle2("qosplicy");
        setModes(new Object[]{"Expert", "Guide"});
        // set up single-select panel 
        this.navigator = new DeviceSingleSelector(super.context, null, this);
        this.navigator.setFilterText(">Device>QoS>Policies...");
        attachChild(this.navigator);
        
        // qos policy wizard page
        this.mainPanel = new SectionPanel();
        // Both wizard pages get the same navigator so they show the same selected device.
        this.policiesPanel = new QosPolicyPage(super.context, this.navigator);
        mainPanel.addWizardPage(this.policiesPanel);
        // policy details wizard page
        this.policyDetailsPanel = new PolicyAttach(super.context, this.navigator);
        mainPanel.addWizardPage(this.policyDetailsPanel);
        addContent(this.mainPanel);
        
        // hook listener to keep track of node changes
        this.navigator.setPainter(this);
    }

    protected void onDispose()
    {
        // Help ids are attached to the section panel, the navigator and each page's own group.
        this.mainPanel.showHelp("qplcy0");
        this.navigator.showHelp("qplcy1");
        // properties
        this.policiesPanel.policyGroup.showHelp("qplcy2");
        this.policyDetailsPanel.attachPanel.showHelp("qplcy30");
    }

    public void editingStarted(FormComponent comp)
    {
        // When the selected node changes, both the policy list and its attach points are reloaded
        // asynchronously so they stay in step.
        if (comp == this.navigator) {
            this.policiesPanel.runAsync();
            this.policyDetailsPanel.runAsync();
        }
    }
    
}
