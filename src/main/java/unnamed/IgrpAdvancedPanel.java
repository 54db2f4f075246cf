/*
 * Hosts a single equal-cost-paths editor for IGRP inside one form panel. doApply fetches the
 * device's protocol info and passes its entries to the editor, and loadRows redraws it. validate2
 * forwards the editor's result to the owner button, so the caller sees whether the advanced
 * settings were accepted.
 */
package unnamed;

/**
 * This panel displays the settings for advanced
 * configuration of the IGRP routing protocol.
 */
public class IgrpAdvancedPanel extends ConfigPageBase
{

    AdvancedConfig advancedConfig;
    DeviceBase  device;

    protected FormPanel panel4;

    EqualCostPathsEdit igrpOptions;

    LabeledButton ownerButton;

    public IgrpAdvancedPanel(HelpSession context, DeviceBase newDevice, LabeledButton owner)
    {
        super(context, owner);
        device = newDevice;
        ownerButton = owner;
    }

    public void buildContent()
    {
        setPanelTitle("Advanced Routing Configuration for IGRP");
        setTitle2("unipigrp");

        setModes(new Object[] {"Expert", "Guide"});

        panel4 = new FormPanel();
        addSection(panel4);

        panel4.setLayout(this);

        igrpOptions = new EqualCostPathsEdit(this.context, device, ownerButton, "igrp", "unipigrp", "equalcost");
        panel4.attachChild(igrpOptions);

        super.buildContent();
    }

    protected void onDispose()
    {
    }

    public void doApply() throws Exception
    {
        // The fetched config is kept in a field, but only its entries list is used here.
        advancedConfig = ((ProtocolInfoSource) device.getComponent(ProtocolInfoSource.class, this)).getProtocolInfo();
        igrpOptions.setPathRows(advancedConfig.entries);
    }

    public boolean validate2() throws Exception
    {
        boolean isValid = igrpOptions.validate2();
        // The owner button's error state mirrors validity, with an empty message.
        ownerButton.setError(isValid, "");
        return isValid;
    }

    public void loadRows()
    {
        igrpOptions.loadRows();
    }

}
