/*
 * Moves ports between an "Available Ports" list and a "Ports Monitored" list with Add, Remove and
 * Select All buttons, under a read-only Monitor Port field. Each list and button reports edits
 * back to this page: editingStarted moves the selected items across, and editingStopped keeps Add
 * and Remove enabled only while their source list has a selection. Changes to the monitored list
 * go to a VlanListListener when a port table was given, and to this page otherwise. Other classes
 * reach the page's fields through the static getters, which take the page as argument.
 */
package unnamed;

import java.util.List;

public class MonitoredPortsPage extends PageBase
{
    private DataTablePanel portTable;
    private String title4;
    private StringField monitorPortField;

    private ItemListPanel availablePortsList;
    private ItemListPanel monitoredPortsList;

    private LabeledButton addButton;
    private LabeledButton removeButton;
    private LabeledButton selectAllAvailable;
    private LabeledButton selectAllMonitored;

    private PortMonitorPanel listener;
    /**
     * mode5 is static, so every instance shares it. showWaitCursor and showDefaultCursor switch it
     * between loggers 1 and 2, and a switch made by one page is seen by all of them.
     */
    private static CmsLogger mode5 = CmsLogger.getLogger(1);

    public void showWaitCursor()
    {
        mode5 = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor()
    {
        mode5 = CmsLogger.getLogger(2);
    }

    /**
     * title is kept only for getTitle, and a null portTable selects the page itself as the
     * monitored list's change listener in buildContent.
     */
    public MonitoredPortsPage(HelpSession ctxt, String title,
               DataTablePanel portTable, PortMonitorPanel listener)
    {
        super(ctxt);
        this.title4 = title;

        this.portTable = portTable;
        this.listener = listener;
    }

    public void buildContent()
    {
        setTitle("Modify Monitored Ports");
        setTitle2("prtmondg");

        FormPanel mportPanel = new FormPanel(2);
        FormPanel panelTop = new FormPanel(false);
        panelTop.setSharedLayout(true);

        addComponent(mportPanel);
        addComponent(panelTop);

        monitorPortField = new StringField("Monitor Port:", 20);
        monitorPortField.setEditable2(false);
        mportPanel.attachNode(monitorPortField);

        FormPanel left = new FormPanel();
        FormPanel center = new FormPanel();
        FormPanel right = new FormPanel();

        left.setTitledBorder("Available Ports");
        center.setFixedFill(true);
        right.setTitledBorder("Ports Monitored");

        panelTop.attachNode(left);
        panelTop.attachNode(center);
        panelTop.attachNode(right);

        availablePortsList = new ItemListPanel();
        // The available list starts enabled for selection; its contents only change through the
        // Add and Remove buttons.
        availablePortsList.setEnabled(true);
        left.attachNode(availablePortsList);

        selectAllAvailable = new LabeledButton("Select All");
        left.attachNode(selectAllAvailable);

        addButton = new LabeledButton("Add");
        // Both icons are loaded through the context's listener; the second argument sets the
        // icon's position.
        addButton.setIconWithPosition(super.context.getListener().
                                loadIcon("rarrow.gif"), 13);
        addButton.setEnabled(false);

        removeButton = new LabeledButton("Remove");
        removeButton.setIconWithPosition(super.context.getListener().
                                loadIcon("larrow.gif"), 17);
        removeButton.setEnabled(false);

        center.attachNode(addButton);
        center.attachNode(removeButton);

        monitoredPortsList = new ItemListPanel();
        right.attachNode(monitoredPortsList);

        selectAllMonitored = new LabeledButton("Select All");
        right.attachNode(selectAllMonitored);

        availablePortsList.addEditorListener(this);
        selectAllAvailable.addEditorListener(this);
        addButton.addEditorListener(this);
        removeButton.addEditorListener(this);
        monitoredPortsList.addEditorListener(this);
        selectAllMonitored.addEditorListener(this);

        // The choice of listener is fixed when the content is built; setting portTable later would
        // not change it.
        if(portTable != null)
            monitoredPortsList.setChangeListener(new VlanListListener(this, null));
        else
            monitoredPortsList.setChangeListener(this);
    }

    public void editingStarted(FormComponent source)
    {
        // The selection is read before removeSelected drops those entries. Add itself stays
        // enabled afterwards until the next editingStopped from the available list.
        if(source.equals(addButton))
        {
            List items = availablePortsList.getSelectedItems();
            monitoredPortsList.addItems(items);
            availablePortsList.removeSelected();
        } else
        if(source.equals(removeButton))
        {
            List items = monitoredPortsList.getSelectedItems();
            availablePortsList.addItems(items);
            monitoredPortsList.removeSelected();
        } else
        if(source.equals(selectAllAvailable))
        {
            // Select All enables the matching move button at once rather than waiting for an
            // editingStopped call from the list.
            availablePortsList.selectAll();
            addButton.setEnabled(true);
        } else
        if(source.equals(selectAllMonitored))
        {
            monitoredPortsList.selectAll();
            removeButton.setEnabled(true);
        }
    }

    public void editingStopped(FormComponent source)
    {
        // Add follows the available list's selection and Remove follows the monitored list's; each
        // button is updated only by edits from its own list.
        if(source.equals(availablePortsList))
            addButton.setEnabled(!availablePortsList.isSelectionEmpty());
        else
        if(source.equals(monitoredPortsList))
            removeButton.setEnabled(!monitoredPortsList.isSelectionEmpty());
    }

    /**
     * These static getters return the fields as stored, so the components read null until
     * buildContent has run.
     */
    static String getTitle(MonitoredPortsPage monitoredportspage)
    {
        return monitoredportspage.title4;
    }

    static DataTablePanel getPortTable(MonitoredPortsPage monitoredportspage)
    {
        return monitoredportspage.portTable;
    }

    static StringField getMonitorPortField(MonitoredPortsPage monitoredportspage)
    {
        return monitoredportspage.monitorPortField;
    }

    static ItemListPanel getMonitoredPortsList(MonitoredPortsPage monitoredportspage)
    {
        return monitoredportspage.monitoredPortsList;
    }

    static ItemListPanel getAvailablePortsList(MonitoredPortsPage monitoredportspage)
    {
        return monitoredportspage.availablePortsList;
    }
}
