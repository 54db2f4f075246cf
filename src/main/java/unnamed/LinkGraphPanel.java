/*
 * Polls traffic data for one device port and charts it. onInit builds a NodeSearch over the
 * session's current topics, and refreshLinks picks the first port of the visible nodes as the
 * default link before the device/interface selector and data combo are built around it. setupChart
 * creates a LinkGraphPoller bound to that link. Selector and combo events re-target the poller,
 * loadData on chartSettings re-targets it and starts its thread, and onDispose2 shuts it down.
 * onBeforeBuild converts the stored polling interval from seconds to milliseconds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LinkGraphPanel extends ChartTypePanel {
    private DeviceBase selectedEntity;

    private String selectedLink;

    private DeviceInterfaceSelectorPanel linkSelector;

    private ComboBoxWidget dataCombo;

    private List dataTypes;

    private NodeSearch graphSource;

    private List devices;

    private List links;

    public LinkGraphPanel(HelpSession ctx) {
        super(ctx);
        // Order matters: editingStarted passes the poller the index of the combo selection in this
        // list, so "% Utilization" is 0 and "Packet Drops & Errors" is 3.
        dataTypes = Arrays.asList(new String[] {
                "% Utilization", "Transmitted/Received Packets", "Packet Forwarding Methods", "Packet Drops & Errors"
        });
    }

    public LinkGraphPanel(HelpSession ctx, DeviceBase dev, String port) {
        super(ctx);
        dataTypes = Arrays.asList(new String[] {
                "% Utilization", "Transmitted/Received Packets", "Packet Forwarding Methods", "Packet Drops & Errors"
        });
        selectedEntity = dev;
        // These values last only until onInit, where refreshLinks replaces both whenever the
        // visible nodes expose at least one port.
        selectedLink = port;
    }

    public void onInit() {
        setTitle("Link Graphs");
        setHelpKey("lnkbdwin");
        graphSource = new NodeSearch(context.getCurrentTopics());
        // Runs before the selector is built, so the selector opens on the link chosen here rather
        // than the constructor's.
        refreshLinks();

        linkSelector = new DeviceInterfaceSelectorPanel(context, new DeviceWrapper(selectedEntity), selectedLink, this);
        linkSelector.setFilterPattern(">Reports>Link Graphs...");
        linkSelector.setListType(1);
        linkSelector.addActionListener( (EditorEventListener)this);
        addSelector(linkSelector);

        optionsPanel.add(zoomOutButton);
        optionsPanel.add(zoomInButton);

        dataCombo = new ComboBoxWidget("Data:", dataTypes, null);
        dataCombo.addActionListener( (EditorEventListener)this);
        optionsPanel.add(dataCombo);

        optionsPanel.add(nextPollLabel);

        // A graph changes nothing on the device, so the window shows no read-only warning.
        setAccessMode(1);
    }

    public void buildContent() {
        super.buildContent();
        graphSource = new NodeSearch(context.getCurrentTopics());
        refreshLinks();

        // Drops the time span button and zoom choice placed by super.buildContent, leaving only
        // the zoom in/out buttons for this graph.
        optionsPanel.remove(timeSpanButton);
        optionsPanel.remove(zoomChoice);
    }

    /**
     * Treats each child value of a node in graphSource as a port name and resolves it with
     * getPort, keeping node order and then child order; two nodes with two and one ports give
     * three entries, the first of which becomes the default link.
     */
    private List collectLinkObjects(List nodes) {
        List items = new ArrayList();
        for (Iterator node_itr = nodes.iterator(); node_itr.hasNext(); ) {
            DeviceBase node = ( (DeviceBase)node_itr.next());
            List links = graphSource.getChildValues(node);
            for (int i = 0; i < links.size(); i++) {
                String l_name = (String)links.get(i);
                items.add(node.getPort(l_name));
            }
        }

        return items;
    }

    private void refreshLinks() {
        // graphSource is still null when buildContent runs before onInit, so nothing is selected
        // yet.
        if (graphSource == null)
            return;

        devices = graphSource.getVisibleNodes();

        links = collectLinkObjects(devices);
        // On an empty list the constructor's device and port stay selected.
        if (links.size() > 0) {
            AbstractPort linkPort = (AbstractPort) links.get(0);
            selectedLink = linkPort.getName();
            selectedEntity = linkPort.getDeviceRef();
            // use the logical stack of a stacked device
            if (selectedEntity instanceof StackDevice) {
                if ( ( (StackDevice)selectedEntity).isLogicalStack())
                    selectedEntity = ( (StackDevice)selectedEntity).getLogicalStack();
            }
        }
    }

    protected boolean supportsStacking() {
        return true;
    }

    protected void setupChart() {
        poller = new LinkGraphPoller(chartPanel, pollIntervalMs,
                                                       super.maxPoints);
        // With no device the poller has no link until the selector or chartSettings supplies one.
        if (selectedEntity != null)
            ( (LinkGraphPoller)poller).setLink(selectedEntity, selectedLink);
    }

    protected void onBeforeBuild() {
        // get polling interval from preferences
        try {
            Cluster cdata = (Cluster)super.context.
                    getSession().getService("clusterdata");
            // If the lookup throws either caught exception, the assignment below is skipped and
            // pollIntervalMs keeps its earlier value.
            cdata.getCommandSwitch();
            // The property holds seconds with default "5", so the default gives 5 * 1000 = 5000
            // ms.
            pollIntervalMs =
                Integer.valueOf(PropertyManager.getInstance().
                                 getOrCreateProperty("GraphPollingInterval", "5")).intValue()
                * 1000;
        }
        catch (HelpException ex) {
        }
        catch (UnsupportedOperationException e) {
        }
    }

    public void editingStarted(FormComponent source) {
        super.editingStarted(source);
        if (source == linkSelector)
            ( (LinkGraphPoller)poller).setLink(linkSelector.getSelectedDevice(),
                                               linkSelector.getSelectedName());

        else if (source == dataCombo) {
            ((LinkGraphPoller)poller).setDataType(dataTypes.indexOf(dataCombo.getSelectedItem()), true);
        }
    }

    public void loadData(FormComponent source) {
        if (source == chartSettings) {
            ( (LinkGraphPoller)poller).setLink(linkSelector.getSelectedDevice(),
                                               linkSelector.getSelectedName());

            // The poller thread is started at most once; later loads only re-target it.
            if (poller.isAlive() == false) {
                poller.start();
            }
        }
    }

    protected void onDispose2() {
        // stop the internal timer
        poller.shutdown();
    }
}
