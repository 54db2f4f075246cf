package unnamed;

import java.util.List;

/**
 * This class is a wrapper around AggregatePolicerEditor for creating
 * or modifying an aggregate policer.
 */
public class AggregatePolicerPage extends PageBase {

    protected DeviceBase device;
    protected ItemListPanel policyEditor;
    protected Policer policer; // if not null, we are modifying and this is
                               // the item to modify
    protected PolicerEditor policerPanel;

    /**
     * Create or modify an aggregate policer.
     */
    public AggregatePolicerPage(
                                HelpSession context,
                                DeviceBase device,
                                ItemListPanel policyEditor,
                                Policer existingPolicer) {
        super(context);
        this.device = device;
        // Null means create; otherwise this policer is the one being edited.
        policer = existingPolicer;
        this.policyEditor = policyEditor;
    }
    
    /**
     * Configures the dialog depending on whether a policer is
     * being created or modified.
     */
    public void buildContent() {
        List policerList = policyEditor.getItems();
        if (policer == null) {
            setPageTitle("Create QoS Aggregate Policer");
            setHelpTopic("qoscagpl");
            policerPanel = new PolicerEditor(context,
                                                      device,
                                                      null,
                                                      policerList);
        } else {
            setPageTitle("Modify QoS Aggregate Policer");
            setHelpTopic("qosmagpl");
            policerPanel = new PolicerEditor(context,
                                                      device,
                                                      policer,
                                                      policerList);
        }
        setContentPanel(policerPanel);

        // The change listener on the name field is the only listener this page attaches.
        policerPanel.nameField.addChangeListener((LoadApplyListener)this);
    }

    protected void onDispose() {
        if (policer == null) {
            policerPanel.nameField.setHelpKey("qagpl3");
            policerPanel.rateField.setHelpKey("qagpl4");
            policerPanel.burstField.setHelpKey("qagpl5");
            policerPanel.exceedAction.setHelpKey("qagpl6");
        } else {
            policerPanel.nameField.setHelpKey("qagpl7");
            policerPanel.rateField.setHelpKey("qagpl8");
            policerPanel.burstField.setHelpKey("qagpl9");
            policerPanel.exceedAction.setHelpKey("qagpl10");
        }
    }

    /**
     * Adds the policer built from the dialog fields to the policer
     * list when the OK button is pressed.
     */ 
    public boolean applyChanges(FormComponent caller) {
        Policer policer = policerPanel.createPolicer();
        // The result is added as a new item even when modifying; the old entry is not replaced
        // here.
        policyEditor.addItem(policer);
        return true;
    }
}
