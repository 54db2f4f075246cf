/*
 * Page that edits the RIP maximum equal-cost path count of a device through its RouterConfig
 * service. loadRows, run from doApply, reads a numeric range from the service, lists every value
 * in it as a combo choice and preselects the process ID given through setProcessId. validate2
 * writes the chosen value back only when the combo is dirty and then commits it, so an unchanged
 * page sends nothing to the device.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class EqualCostPathsPage extends ConfigPageBase
{
    private FormPanel panel2;
    private ComboBoxWidget pathsLabel;
    private LabeledButton helpTopic;
    /**
     * Set through setProcessId before loadRows; it is used only as the combo's initial value.
     */
    private String processId;
    private final RipAdvancedDialog factory;
    DeviceBase device;

    public EqualCostPathsPage(RipAdvancedDialog factory, HelpSession conf, DeviceBase device, LabeledButton help)
    {
        super(conf, help);
        this.factory = factory;
        this.device = device;
        this.helpTopic = help;
    }

    public void buildContent()
    {
        setPageTitle("Equal Cost Paths");
        setHelpContext("unirip");
        setViewModes(new Object[]{"Expert", "Guide"});

        panel2 = new FormPanel(2);
        panel2.setSharedLayout(true);
        addComponent(panel2);
        pathsLabel = new ComboBoxWidget("Equal Cost Paths:");
        panel2.addComponent(pathsLabel);
        pathsLabel.addEditorListener((EditorEventListener) this);

        super.buildContent();

    }

    protected void onDispose()
    {
        panel2.setHelpId("iprtr10");
    }

    public void doApply() throws java.lang.Exception
    {
        loadRows();
    }

    public void loadRows()
    {
        try
        {
            // The class is looked up once and cached in routerConfigClass for every later call.
            RouterConfig router = (RouterConfig) device.getService(routerConfigClass == null ? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
            Range protocolVersion = router.getProtocolVersion();
            
            // The label shows the bounds; a range of 1 to 6 gives "Equal Cost Paths[1-6]:".
            pathsLabel.setLabelText("Equal Cost Paths[" + protocolVersion.getLow() + "-" + protocolVersion.getHigh() + "]:");
            int low = protocolVersion.getLow();
            int high = protocolVersion.getHigh();
            List ports = new ArrayList();
            // Both bounds are inclusive: low 1 and high 4 yield "1", "2", "3", "4", while low
            // greater than high yields an empty list.
            for (int i = low; i <= high; i++)
            {
                ports.add("" + i);
            }
            pathsLabel.setItems(ports);
        }
        catch (Exception ex)
        {
            // without a readable range the list stays as it is
        }
        // Runs even when the range lookup failed, so the preselection is applied to whatever items
        // the combo already holds.
        pathsLabel.setInitialValue(processId);
    }

    public boolean needsUpdate()
    {
        return pathsLabel.isDirty();
    }

    public boolean validate2() throws Exception
    {
        if (!needsUpdate())
        {
            return true;
        }
        RouterConfig router = (RouterConfig) device.getService(routerConfigClass == null ? (routerConfigClass = loadClass("unnamed.RouterConfig")) : routerConfigClass, this);
        // The protocol is fixed to "rip" and the second argument is null; the selected value is
        // passed as the same string shown in the list.
        router.setMaximumPaths("rip", null, (String) pathsLabel.getCurrentValue());
        pathsLabel.commitChanges(true, "");
        return true;
    }

    public void setProcessId(String processId)
    {
        this.processId = processId;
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
            // The checked ClassNotFoundException is rethrown as an Error, so the getService
            // lookups need not handle it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Cached class loaded by loadClass() */
    static Class routerConfigClass;
}
