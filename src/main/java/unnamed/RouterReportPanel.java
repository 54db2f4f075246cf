/*
 * Shows two read-only reports for the device picked in the selector: its routing table and its
 * HSRP standby groups. loadData runs per panel and fills only the table of the refreshed panel.
 * Routes are read through the device's RouterConfig, and standby groups through its CLI device. In
 * the standby report, the active router's address is replaced by the display name of the cluster
 * switch that owns it, when one is found. Choosing another device or pressing Clear Routes
 * refreshes the page.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 **  IP Routing Reports Panel
 **/
public final class RouterReportPanel extends PageBase {

    protected DeviceSingleSelector      deviceSelector;
    protected SectionPanel   reportTabs;
    protected FormPanel      redundancyPanel;
    protected DataTablePanel hsrpTable;
    protected FormPanel      routingPanel;
    protected LabeledButton  clearButton;
    protected DataTablePanel routeTable;

    /**
     * Column order must match the five values built for each route in loadData.
     */
    protected static final String[] routeColumns =
        { "Routing Protocol", "Destination", "Mask","Connected via", "Interface" };

    /**
     * Eight columns, in the same order as the HsrpRow fields copied in loadData.
     */
    protected static final String[] hsrpColumns =
        { "Group Number", "Group Name", "State", "Active Device",
          "Virtual IP", "Priority", "Pre-emption", "Interface" };

    /**
     * Static and shared by all instances; showWaitCursor and showDefaultCursor swap it between the
     * loggers for arguments 1 and 2.
     */
    protected static CmsLogger log = CmsLogger.getLogger(1);

    public void showWaitCursor() {
        log = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor() {
        log = CmsLogger.getLogger(2);
    }

    public RouterReportPanel(HelpSession session) {
        super(session);
    }

    protected void buildContent() {
        setPanelTitle("Router Reports");
        setTitle2("routrpt");
        setButtonFlags(41);

        deviceSelector = new DeviceSingleSelector(context, null, this);
        deviceSelector.setFilterText(">Reports>Router Reports...");
        addSelector(deviceSelector);

        reportTabs = new SectionPanel();
        addSection(reportTabs);

        setFlagged(false);
        buildRoutingTable();
        buildRedundancy();
    }

    protected void buildRoutingTable() {
        routingPanel = new FormPanel();
        reportTabs.addPanel(routingPanel, "Routing Table");

        routeTable = new DataTablePanel(routeColumns);
        routeTable.setKeyColumns(1);
        routeTable.setSelectionMode(-1);
        routingPanel.addChild(routeTable);

        clearButton = new LabeledButton("Clear Routes");
        clearButton.setPainter(this);
        routingPanel.addChild(clearButton);

        routingPanel.setLayout(this);
    }

    protected void buildRedundancy() {
        redundancyPanel = new FormPanel();
        reportTabs.addPanel(redundancyPanel, "Routing Redundancy");

        hsrpTable = new DataTablePanel(hsrpColumns);
        hsrpTable.setKeyColumns(2);
        hsrpTable.setPreferredSize(550,150);
        hsrpTable.setSelectionMode(-1);
        redundancyPanel.addChild(hsrpTable);

        redundancyPanel.setPainter(this);
        redundancyPanel.setLayout(this);
    }

    public void loadData(FormComponent refresher) throws Exception {
        log.emit("RouterReport: updateMirrorFromDevice ["+refresher.toString()+"]");
        DeviceBase item = deviceSelector.getSelectedDevice();
        if (refresher == redundancyPanel) {
            HsrpInfoParser hsrpInfo = new HsrpInfoParser();
            log.emit("RouterReport: Updating HSRP report.");
            log.emit("RouterReport: Updating for device ["+item.getDisplayName()+"]");
            try {
                // A CliException is logged and shown, and the HSRP table keeps its previous rows.
                hsrpInfo = item.getCliDevice().getStandbyInfo(item.getEsn());
            } catch (CliException ce) {
                log.emit(ce.toString());
                showError(ce.toString());
                return;
            }
            Iterator walker = hsrpInfo.getEntries().iterator();
            List data = new ArrayList();
            while (walker.hasNext()) {
                HsrpRow tableRow = (HsrpRow) walker.next();
                // The active address is mapped to a display name; a null address stays null.
                String clusterName = clusterNameFor(tableRow.activeAddress, item);
                data.add(
                    new ObjectArray( new Object[] {
                                         tableRow.group,
                                         tableRow.name,
                                         tableRow.state,
                                         clusterName,
                                         tableRow.virtualAddress,
                                         tableRow.priority,
                                         tableRow.preempt,
                                         tableRow.interfaceName
                                     }
                                   )
                );
            }
            hsrpTable.setItems(data);
        } else if (refresher == routingPanel) {
            RouterConfig routerConfig = null;
            log.emit("RouterReport: Updating Routing Table report.");
            log.emit("RouterReport: Updating for device ["+item.getDisplayName()+"]");
            routerConfig = (RouterConfig) item.getComponent(RouterConfig.class, this);
            RouteTableParser2 routeInfoParser = routerConfig.getRouteTable();
            Iterator walker = routeInfoParser.getRoutes().iterator();
            List data = new ArrayList();
            while (walker.hasNext()) {
                TableRow tableRow = (TableRow) walker.next();
                data.add(new ObjectArray(new Object[] { tableRow.name, tableRow.address, tableRow.mask, tableRow.vlan, tableRow.state }));
            }
            routeTable.setItems(data);
        }
    }

    /**
     * Scans every alias of every cluster member and returns the display name of the first member
     * that has an alias holding routerIp as a whole address. If routerIp contains "local", the
     * first alias that does not match returns the given device's name instead, so this needs at
     * least one member with one alias. When nothing matches, or the lookup throws, routerIp itself
     * is returned.
     */
    public String clusterNameFor(String routerIp, DeviceBase device) {
        if (routerIp == null) {
            return null;
        }
        try {
            Cluster clusterData = (Cluster) context.getSession().getData("clusterdata");
            Iterator walker = clusterData.getMembers().iterator();
            while (walker.hasNext()) {
                DeviceBase clusterSwitch = (DeviceBase) walker.next();
                Iterator addressWalker = clusterSwitch.getCliDevice().getIpAliases(clusterSwitch.getEsn()).iterator();
                while (addressWalker.hasNext()) {
                    String switchIp = (String) addressWalker.next();
                    if (containsAddress(switchIp, routerIp)) {
                        return clusterSwitch.getDisplayName();
                    }
                    else if (routerIp.indexOf("local") != -1) {
                        return device.getDisplayName();
                    }
                }
            }
        } catch (Exception ce) {
            log.error("RouterReport: Cluster Switch lookup failed "+ce.getMessage());
        }
        return routerIp;
    }

    private static boolean containsAddress(String text, String ip) {
        // Restarting the search at i + 1 still finds a later occurrence after a rejected one.
        for (int i = text.indexOf(ip); i != -1; i = text.indexOf(ip, i + 1)) {
            int end = i + ip.length();
            boolean startOk = i == 0 || !(Character.isDigit(text.charAt(i - 1)) || text.charAt(i - 1) == '.');
            boolean endOk = end == text.length() || !(Character.isDigit(text.charAt(end)) || text.charAt(end) == '.');
            if (startOk && endOk) {
                return true;
            }
        }
        return false;
    }

    public boolean applyChanges(FormComponent refresher) throws Exception {
        // The reports have nothing to write back.
        return true;
    }

    public void editingStarted(FormComponent changer) {
        if (changer == deviceSelector) {
            refreshContent();
        } else if (changer == clearButton) {
            try {
                DeviceBase item = deviceSelector.getSelectedDevice();
                RouterConfig routerConfig = (RouterConfig) item.getComponent(RouterConfig.class, this);
                // A failure is shown, and the page is refreshed either way so the routing table
                // reflects the device.
                routerConfig.clearRoutes();
            } catch (Exception ex) {
                showError(ex.getMessage());
            }
            refreshContent();
        }
    }

    public void editingStopped(FormComponent changer) {
    }

}
