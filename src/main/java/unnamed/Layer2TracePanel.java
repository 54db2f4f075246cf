/*
 * Collects the inputs for an advanced layer 2 trace and stores them in a shared CommandContext.
 * loadData fills the switch list and shows the VLAN and MAC fields only while the context reports
 * a connection. Any edit reloads the page through editingStarted, so visibility follows the
 * connection state. applyChanges copies the VLAN, source, destination and chosen switch into the
 * context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 **  Layer 2 Trace Panel gathers user input for a Layer 2 Trace.
 **/
public final class Layer2TracePanel extends PageBase implements LoadApplyListener {

    StringField       vlanField;
    StringField       sourceField;
    FormPanel         macPanel;
    StringField       destinationField;
    ComboBoxWidget    switchField;

    /**
     * Both the source of the session whose switches are offered and the receiver of the entered
     * values.
     */
    CommandContext traceSource;

    protected static CmsLogger log =
        CmsLogger.getLogger(2);

    public Layer2TracePanel(HelpSession parentContext,
                            CommandContext traceSource) {
        super(parentContext);
        this.traceSource = traceSource;
    }

    public void buildContent() {
        setPanelTitle("Advanced Layer 2 Trace");
        setTitle2("pngadvtr");
        setButtonFlags(49);

        vlanField = new StringField("VLAN: ", 5);
        vlanField.setEditable2(true);
        // The input fields start disabled and hidden; loadData decides their visibility.
        vlanField.setEnabledFlag(false);
        vlanField.setVisibleAsync(false);
        vlanField.setConstraints(new ValueTriple(18, 2, 0));
        vlanField.setHint(" ?");

        sourceField = new StringField("Source: ", 15);
        sourceField.setEnabledFlag(false);
        sourceField.setVisibleAsync(false);
        sourceField.setHint(" ?");

        destinationField = new StringField("Destination: ", 15);
        destinationField.setEnabledFlag(false);
        destinationField.setVisibleAsync(false);
        destinationField.setHint(" ?");

        switchField = new ComboBoxWidget("Switch:");
        switchField.setEnabledFlag(false);

        macPanel = new FormPanel(4);
        macPanel.setTitledBorder("MAC Interfaces:");
        macPanel.addChild(sourceField);
        macPanel.addChild(destinationField);

        FormPanel formPanel = new FormPanel(4);
        formPanel.addChild(vlanField);
        formPanel.addChild(switchField);

        addSection(macPanel);
        addSection(formPanel);

        setLayout(this);
    }

    public void editingStarted(FormComponent changer) {
        // Any edit triggers a full refresh, which runs loadData again.
        refreshContent();
    }

    public void loadData(FormComponent changer) throws ValueFormatException {
        try {
            Cluster clusterData = (Cluster) context.getSession().getData("clusterdata");
            List switchList = new ArrayList();
            // The context's own device is offered first when its menu flag is set. Cluster members
            // follow in iteration order and are skipped when already present, so each device
            // appears once.
            if (traceSource.getSession().isMenuEnabled("pingl3trace")) {
                switchList.add(traceSource.getSession());
            }
            Iterator clusterMembers = clusterData.getMembers().iterator();
            while (clusterMembers.hasNext()) {
                DeviceBase clusterMember = (DeviceBase) clusterMembers.next();
                if (clusterMember.isMenuEnabled("pingl3trace") && !switchList.contains(clusterMember)) {
                    switchList.add(clusterMember);
                }
            }
            switchField.setItems(switchList);
        }
        catch (Exception ex) {
            showError(ex.getMessage());
        }
        if (traceSource.isConnected()) {
            vlanField.setVisibleAsync(true);
            sourceField.setVisibleAsync(true);
            destinationField.setVisibleAsync(true);
            macPanel.setVisibleAsync(true);
        }
        else {
            macPanel.setVisibleAsync(false);
            vlanField.setVisibleAsync(false);
            sourceField.setVisibleAsync(false);
            destinationField.setVisibleAsync(false);
        }
    }

    public boolean applyChanges(FormComponent changer) throws ValueFormatException {
        // The VLAN, source and destination text go into the context's process, protocol and area
        // slots respectively.
        traceSource.setProcess(vlanField.getTempValue());
        traceSource.setProtocol(sourceField.getTempValue());
        traceSource.setArea(destinationField.getTempValue());
        // Assumes each switch list entry is a DeviceBase, so the cast fails otherwise.
        traceSource.setSession((DeviceBase) switchField.getCurrentValue());
        return true;
    }

}
