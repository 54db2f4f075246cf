/*
 * Static route page inside an IpRoutingProtocolsPage: a four-column table of routes with Add and
 * Delete buttons, backed by the RouterConfig service of the device selected in the owner's
 * navLink. loadData reads the static routes into table rows. applyChanges walks the table's
 * removed rows and new rows and calls setStaticRoute for each. Add opens a StaticRouteEdit only
 * when IP routing is enabled on the device, and Delete only changes the table until the next
 * apply.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class StaticRoutingPanel extends PageBase
{
    private final IpRoutingProtocolsPage owner;
    private DataTablePanel routeTable;
    private LabeledButton addButton;
    private LabeledButton deleteButton;
    private FormPanel routeGroup;
    /**
     * Class object cached lazily by loadClass, so Class.forName runs once rather than on every
     * service lookup.
     */
    static Class routerConfigClass;
    
    public StaticRoutingPanel(final IpRoutingProtocolsPage owner, final HelpSession helpSession) {
        super(helpSession);
        this.owner = owner;
    }
    
    public void buildContent() {
        setTitle("Static");
        setHelpTopic("statrwin");
        final FormPanel formPanel = new FormPanel();
        addContent(formPanel);
        routeGroup = new FormPanel();
        routeGroup.setSharedLayout(true);
        routeGroup.setTitledBorder("Static Routing Table");
        formPanel.attachNode(routeGroup);
        // Column order must match the item order used in loadData and applyChanges: index 2 holds
        // the gateway and index 3 the outgoing interface.
        routeTable = new DataTablePanel(new String[] { "Destination/Network IP", "Network Mask", "Gateway IP", "Outgoing Interface" });
        routeTable.setMode(1);
        routeTable.setPreferredSize(400, 150);
        routeGroup.attachNode(routeTable);
        routeTable.setSelectionMode(2);
        final FormPanel formPanel2 = new FormPanel(2);
        routeGroup.attachNode(formPanel2);
        formPanel2.attachNode(addButton = new LabeledButton("Add", this));
        formPanel2.attachNode(deleteButton = new LabeledButton("Delete"));
        formPanel2.setColumns(3);
        routeTable.setPainter((EditorEventListener)this);
        deleteButton.setPainter((EditorEventListener)this);
        routeTable.setLayout((LoadApplyListener)this);
    }
    
    protected void onDispose() {
        routeGroup.showHelp("ipsr2");
    }
    
    public void loadData(final FormComponent formComponent) throws Exception {
        if (formComponent != routeTable) {
            return;
        }
        // The service is resolved again from the current selection on every load, and any failure
        // propagates, since loadData declares Exception.
        final List routes = ((RouterConfig)owner.navLink.getSelectedDevice().getService((StaticRoutingPanel.routerConfigClass == null) ? (StaticRoutingPanel.routerConfigClass = loadClass("unnamed.RouterConfig")) : StaticRoutingPanel.routerConfigClass, this)).getRouteTable().staticRoutes;
        final ArrayList<ObjectArray> items = new ArrayList<ObjectArray>();
        for (int i = 0; i < routes.size(); ++i) {
            final TableRow tableRow = (TableRow)routes.get(i);
            // Each TableRow's address, mask, vlan and state fields fill the four columns in that
            // order.
            items.add(new ObjectArray(new Object[] { tableRow.address, tableRow.mask, tableRow.vlan, tableRow.state }));
        }
        routeTable.setItems(items);
    }
    
    public boolean applyChanges(final FormComponent formComponent) throws Exception {
        // The service is looked up before the dirty check, so a failed lookup throws even when
        // nothing changed.
        final RouterConfig routerConfig = (RouterConfig)owner.navLink.getSelectedDevice().getService((StaticRoutingPanel.routerConfigClass == null) ? (StaticRoutingPanel.routerConfigClass = loadClass("unnamed.RouterConfig")) : StaticRoutingPanel.routerConfigClass, this);
        if (!routeTable.isDirty()) {
            return true;
        }
        boolean b = false;
        final List removedItems = routeTable.getRemovedItems();
        for (int i = 0; i < removedItems.size(); ++i) {
            final ObjectArray objectArray = (ObjectArray)removedItems.get(i);
            // An empty gateway cell falls back to the interface cell; a row with an empty gateway
            // and interface Vlan1 passes Vlan1 as the third argument.
            String s = (String)objectArray.getItem(2);
            if (s.equals("")) {
                s = (String)objectArray.getItem(3);
            }
            try {
                routerConfig.setStaticRoute((String)objectArray.getItem(0), (String)objectArray.getItem(1), s, true);
            }
            catch (Exception ex) {
                b = true;
                routeTable.applyAddition((ValueList)objectArray, false, ex.getMessage());
                continue;
            }
            routeTable.applyAddition((ValueList)objectArray, true, "");
        }
        final List newItems = routeTable.getNewItems();
        for (int j = 0; j < newItems.size(); ++j) {
            final ObjectArray objectArray2 = (ObjectArray)newItems.get(j);
            String s2 = (String)objectArray2.getItem(2);
            if (s2.equals("")) {
                s2 = (String)objectArray2.getItem(3);
            }
            // This loop has no catch, so a failure here propagates and ends applyChanges before
            // commitChanges runs.
            routerConfig.setStaticRoute((String)objectArray2.getItem(0), (String)objectArray2.getItem(1), s2, false);
            routeTable.applyRemoval((ValueList)objectArray2, true, "");
        }
        // Commits with true only when no row failed, and returns the same value, so any failed row
        // makes the result false.
        routeTable.commitChanges(b == false, "");
        return b == false;
    }
    
    public void editingStopped(final FormComponent formComponent) {
        if (formComponent == routeTable) {
            // Delete is shown only while at least one row is selected.
            deleteButton.onVisibilityChange(routeTable.getSelectedItems().size() > 0);
        }
    }
    
    public PageBase createTask(final LabeledButton cliSequenceAction) {
        StaticRouteEdit staticRouteEdit = null;
        // Any other button returns null. Add first checks IP routing on the device; if it is
        // disabled or the check throws, an error is shown and null is returned, so no editor
        // opens.
        if (cliSequenceAction == addButton) {
            final DeviceBase device = owner.navLink.getSelectedDevice();
            try {
                if (!((RouterConfig)device.getService((StaticRoutingPanel.routerConfigClass == null) ? (StaticRoutingPanel.routerConfigClass = loadClass("unnamed.RouterConfig")) : StaticRoutingPanel.routerConfigClass, this)).isIpRoutingEnabled()) {
                    showError("IP Routing not enabled.");
                    return staticRouteEdit;
                }
            }
            catch (Exception ex) {
                showError(ex.getMessage());
                return staticRouteEdit;
            }
            staticRouteEdit = new StaticRouteEdit(this, super.context);
        }
        return staticRouteEdit;
    }
    
    public void editingStarted(final FormComponent formComponent) {
        if (formComponent == deleteButton) {
            // Removes the selected rows from the table only; the device is changed at the next
            // applyChanges.
            routeTable.removeSelected();
        }
    }
    
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Expose the owner page and the route table to other classes in the package.
     */
    static IpRoutingProtocolsPage getOwner(StaticRoutingPanel panel) {
        return panel.owner;
    }

    static DataTablePanel getRouteTable(StaticRoutingPanel panel) {
        return panel.routeTable;
    }
}
