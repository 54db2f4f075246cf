/*
 * Page whose buildContent adds two children that share the page context: the selector and a
 * ConfigStatusTask. When editing starts in the selector, editingStarted runs the task
 * asynchronously. A ViewFactory made in the constructor is kept for the table page.
 */
package unnamed;

/**
 * Port > Port Settings window: a device selector over the configuration and runtime status tables
 * of the selected device's ports. The table page reaches the selector and the port-source factory
 * through the static accessors below.
 */
public class PortSettingsWindow extends PageBase
{
    private DeviceSingleSelector selector;
    private ConfigStatusTask portTables;
    private ViewFactory portSources;

    public PortSettingsWindow(HelpSession session)
    {
        super(session);
        // Created in the constructor, so getPortSourceFactory returns it even before buildContent
        // has run.
        portSources = new ViewFactory();
    }

    public void buildContent()
    {
        setTitle("Port Settings");
        setTitle2("portdg");

        selector = new DeviceSingleSelector(super.context, null, this);
        selector.setFilterText(">Port>Port Settings...");
        attachChild(selector);

        portTables = new ConfigStatusTask(this, super.context);
        attachChild(portTables);
    }

    public void editingStarted(FormComponent source)
    {
        // Only editing in the selector starts a reload; events from other children are ignored.
        if (source.equals(selector))
            portTables.runAsync();
    }

    static DeviceSingleSelector getDeviceModel(PortSettingsWindow window)
    {
        // Null until buildContent has run.
        return window.selector;
    }

    static ViewFactory getPortSourceFactory(PortSettingsWindow window)
    {
        return window.portSources;
    }
}
