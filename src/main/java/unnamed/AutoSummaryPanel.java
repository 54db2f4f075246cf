package unnamed;

/**
 * Shows and changes the auto-summarization setting of one routing instance. The on/off state
 * arrives through setEnabledState and is displayed by loadRows, which doApply calls. validate2
 * writes to the device's RouterConfig only when the combo box was edited. It passes the stored
 * instance name and a route selector that this class leaves null.
 */
class AutoSummaryPanel extends ConfigPageBase
{
    private final RipAdvancedDialog owner;

    private FormPanel          summaryPanel;
    private ComboBoxWidget     summaryField;
    private final String       enableLabel;
    private final String       disableLabel;

    private LabeledButton      ownerButton;
    DeviceBase device;
    String instanceName;
    String routeSelector;
    /**
     * Last known device state, set from outside, and only read when loadRows picks the displayed
     * value.
     */
    private boolean enabled;

    public AutoSummaryPanel(RipAdvancedDialog parent, HelpSession context, DeviceBase device, LabeledButton owner, String instanceName)
    {
        super(context, owner);
        this.owner = parent;
        enableLabel = "Enable";
        disableLabel = "Disable";
        routeSelector = null;
        this.device = device;
        this.ownerButton = owner;
        this.instanceName = instanceName;
    }

    public void buildContent()
    {
        setPanelTitle("Auto Summarization");
        setTitle2("unirip");

        setModes(new Object[] {"Expert", "Guide"});

        summaryPanel = new FormPanel(2);
        summaryPanel.setSharedLayout(true);
        addSection(summaryPanel);

        summaryField = new ComboBoxWidget("Summarization: ",
                    new String[] { enableLabel, disableLabel });
        summaryPanel.addChild(summaryField);

        summaryField.setPainter(this);

        super.buildContent();
    }

    protected void onDispose()
    {
        summaryPanel.showHelp("iprtr8");
    }

    public void doApply() throws Exception
    {
        loadRows();
    }

    public void loadRows()
    {
        // The strings must match the combo entries built from enableLabel and disableLabel in the
        // constructor.
        summaryField.setInitialValue(enabled ? "Enable" : "Disable");
    }

    public boolean needsUpdate()
    {
        return summaryField.isDirty();
    }

    public boolean validate2() throws Exception
    {
        if (needsUpdate() == false)
        {
            return true;
        }
        RouterConfig routerConfig = (RouterConfig) device.getComponent(RouterConfig.class, this);
        // Any selection other than "Enable" maps to false, so "Disable" turns summarization off.
        boolean newState = ((String)summaryField.getSelectedValue()).equals("Enable") ? true : false;
        routerConfig.setAutoSummary(instanceName, routeSelector, newState);
        // After the write, the field's error state is set with an empty message.
        summaryField.setError(true, "");
        return true;
    }

    public void setEnabledState(boolean enabled)
    {
        this.enabled = enabled;
    }
}
