/*
 * Edits spanning-tree port settings for the device chosen in an owning SpanningTreeWindow: a BPDU
 * Guard checkbox, a VLAN selector and a per-port table of portfast state, path cost and priority.
 * Device and port data come through the owner's static accessors, and both loadData and
 * applyChanges branch on the component that triggered them. Choosing a VLAN calls runAsync on the
 * table. The table load sets up editors for the device and reads per-port state inside one CLI
 * batch. Applying writes the changed cells, verifies portfast afterwards and asks the owner to
 * refresh its root guard tab for that VLAN.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class StpPortParametersDialog extends PageBase {
    private ComboBoxWidget vlanSelector;
    private CheckBoxField bpduGuardBox;
    private ObjectTable portTable;
    private DeviceBase device;//device the table editors were last set up for
    /**
     * Built in refreshPortTable for the current device and attached to each row as it is loaded;
     * both stay null until the first table load.
     */
    private RowEditor pathCostEditor;
    private RowEditor priorityEditor;
    private String lastVlan;//vlan the table was last loaded for
    /**
     * Paired with lastVlan. applyChanges sets it to null so the next table load cannot be skipped.
     */
    private DeviceBase lastDevice;

    /**
     * The owner supplies the selected device, port names and flags, version support, port details
     * and the refresher.
     */
    private final SpanningTreeWindow owner;

    /** Creates new form StpPortParametersDialog */
    private StpPortParametersDialog(SpanningTreeWindow owner, HelpSession help) {
        super(help);
        this.owner = owner;
    }

    public void buildContent() {
        setTitle("Port Parameters");

        FormPanel portPanel = new FormPanel();
        portPanel.setTitledBorder("VLAN ID");

        bpduGuardBox = new CheckBoxField("Enable BPDU Guard");
	portTable = new ObjectTable(context,new String[] {
            "Port", "State", "Port Fast", "Path Cost", "Priority"});
	portTable.setColumnCount(4);
	portTable.setSelectionMode(3);
        // Port and State are read-only; the three remaining columns are editable.
        portTable.setColumnEditable(new boolean[] {false, false, true, true, true});

        // Cost and priority cells accept digits only. refreshPortTable later replaces these plain
        // editors with editors specific to the device.
        StringField costField = new StringField();
        costField.setAllowedChars("0123456789");
        StringField priorityField = new StringField();
        priorityField.setAllowedChars("0123456789");

        portTable.setCellEditor2(3, costField);
        portTable.setCellEditor2(4, priorityField);

        portTable.setPrimaryLabel("stpport");
        portTable.setSecondaryLabel("Modify STP Port Parameters");

	addComponent(bpduGuardBox);
	addComponent(portPanel);
	addComponent(portTable);

        vlanSelector = new ComboBoxWidget();
        vlanSelector.setInitialValue(false);
        vlanSelector.setSelectedValue("1");//default value in combo-box
        portPanel.addComponent(vlanSelector);

        vlanSelector.setEditorListener(this);
        bpduGuardBox.addChangeListener(this);
        vlanSelector.addChangeListener(this);
        portTable.addChangeListener(this);
    }


    public void editingStarted(FormComponent led) {
        // A VLAN choice starts an asynchronous table load; other components load through their own
        // paths.
        if (led.equals(vlanSelector)) {
            portTable.runAsync();
        }
    }


    public void loadData(FormComponent led) throws ValueFormatException {
        // The device is read from the owner on each call, so a new choice in the owner's
        // navigation panel takes effect on the next load.
        DeviceBase node = SpanningTreeWindow.getNavPanel(owner).getSelectedDevice();
        CliDevice sw = node.getCliDevice();
        String nodeName = node.getDeviceId();
        // When the owner's first port name holds an "Invalid input" reply, every load stops here
        // after setting checkbox visibility. The read-only warnings are set only while the owner's
        // refresh-pending flag is true, and that flag is then cleared. The port name array must
        // have at least one entry.
        if(SpanningTreeWindow.getPortNames(owner)[0].indexOf("Invalid input")!= -1){
           if(node.isMenuEnabled("stp_bpdu_guard")){
              bpduGuardBox.setVisibleAsync(true);
           }else{
              bpduGuardBox.setVisibleAsync(false);
           }
           if(SpanningTreeWindow.getRefreshPending(owner)){
              SpanningTreeWindow.setReadOnlyWarning(owner, true);
              bpduGuardBox.setWarning(false,"Not Supported in Read-Only mode.");
              vlanSelector.setWarning(false,"Not Supported in Read-Only mode.");
              SpanningTreeWindow.setRefreshPending(owner, false);
           }
           return;
        }
        if (led.equals(bpduGuardBox)) {
           // The checkbox is shown and filled from the CLI only when the device enables
           // stp_bpdu_guard.
           if(node.isMenuEnabled("stp_bpdu_guard")){
              bpduGuardBox.setVisibleAsync(true);
                boolean checked = sw.isBpduGuardEnabled(nodeName);
                bpduGuardBox.setChecked2(checked);
           }else{
              bpduGuardBox.setVisibleAsync(false);
           }

        } else if (led.equals(vlanSelector)) {
            String selected = (String)vlanSelector.getCurrentValue();
            List ids = new ArrayList();

            // VLAN choices are the owner's port names whose matching flag is true. For example,
            // names [1,10,20] with flags [true,false,true] give [1,20]; a previous choice of 10
            // then falls back to 1. With no choices a single empty item is set.
            for (int i = 0; i < SpanningTreeWindow.getPortNames(owner).length; i++) {
                if (SpanningTreeWindow.getPortFlags(owner)[i]) {ids.add(SpanningTreeWindow.getPortNames(owner)[i]);}
            }

            if (ids.size() > 0) {
                vlanSelector.setItems(ids);
                if (ids.contains(selected)) {
                    vlanSelector.setInitialValue(selected);
                } else {
                    vlanSelector.setInitialValue(ids.get(0));
                    vlanSelector.setSelectedValue(ids.get(0));
                }
            } else {ids.add("");vlanSelector.setItems(ids);vlanSelector.setInitialValue("");}

        } else if (led.equals(portTable)) {
            String vlan = (String)vlanSelector.getCurrentValue();
            // A null current value falls back to the initial value. An empty string means no VLAN,
            // so nothing loads.
            if (vlan == null) {vlan = (String)vlanSelector.getInitialValue();}
            if (vlan.equals("")) {return;}
            // Skips the reload when the VLAN string and device are the same object references as
            // the last load.
            if (lastVlan == vlan && lastDevice == node) {return;}

            lastVlan = vlan;
            lastDevice = node;
            // Clears the rows and, for a new device, rebuilds editors before the rows below pick
            // up pathCostEditor and priorityEditor.
            refreshPortTable();

            SpanningTreeParser info = null;
            // Without version support the info is read from the CLI for this VLAN; otherwise it is
            // looked up in the owner's port details list.
            if (!SpanningTreeWindow.getVersionSupported(owner)) {
                info = sw.getSpanningTreeInfo(nodeName, vlan);
            } else {
	            info = SpanningTreeWindow.findPortInList(owner, vlan, SpanningTreeWindow.getPortDetails(owner));
	        }
            List rows = new ArrayList();

            List interfaces = info.ports;
            // A null port list leaves the table empty.
            if (interfaces == null) {portTable.clearRows();return;}

            String state = "";

            //the portfast state is read per interface, the other columns come from the spanning-tree info
           sw.startBatch();

           for (int i = 0; i < interfaces.size(); i++) {
                ConnectionCredentials tuple = (ConnectionCredentials)interfaces.get(i);
                // Each ConnectionCredentials entry describes one port: hostname is the interface,
                // and username, domain and secret fill the row's other values. The raw interface
                // state goes through toDisplayState.
                state = toDisplayState(sw.getInterfaceState(nodeName, tuple.hostname));
                StpPortParametersRow r = new StpPortParametersRow(owner, tuple.hostname,
                                           tuple.username, state, tuple.domain,tuple.secret);
                r.addRunningProfileListener(pathCostEditor);
                r.addLockListener(priorityEditor);
                rows.add(r);

            }
            sw.endBatch();
            portTable.addRows(rows);
        }
    }

    /**
     * Matches case-insensitively: null gives "NA", "checked" gives "enabled", "unchecked" or empty
     * gives "disabled", text containing "static" gives "enabled when static access", and anything
     * else gives "NA". For example, "Static" yields "enabled when static access".
     */
    protected String toDisplayState(String state) {
        if (state == null) {
            return "NA";
        } else {
            state = state.toLowerCase();
            if (state.equals("checked")) {
                return "enabled";
            } else if (state.equals("unchecked") || state.equals("")) {
                return "disabled";
            } else if (state.indexOf("static") != -1) {
                return "enabled when static access";
            } else {
                return "NA";
            }
        }
    }


    private void refreshPortTable() {
        portTable.clearRows();
        DeviceBase node = SpanningTreeWindow.getNavPanel(owner).getSelectedDevice();
        // Rows are always cleared, but editors are rebuilt only when the selected device differs
        // from the one last configured; otherwise the existing editors and validators are kept.
        if (device != null && device == node) {
            return;//no need to update
        }
        device = node;
        EnableCommandConverter converter;
        // Devices with portfast_trunk get a third portfast option for static access.
        if(device.isMenuEnabled("portfast_trunk")){
           String [] As = {"enable", "disable", "enable when static access"};
           converter = new EnableCommandConverter(As);
        }else{
           String [] As = {"enable", "disable"};
           converter = new EnableCommandConverter(As);
        }
        portTable.setCellEditor2(2, converter);//set the portfast options

        // The two-argument validator forms serve as sorters for the cost and priority columns, and
        // the one-argument forms below become the per-row listeners.
        RowEditor stateSorter = StpParameterValidator.pathCostValidator(node, true);
        RowEditor portPrioritySorter = StpParameterValidator.portPriorityValidator(node, true);
        RowEditor[] sorters = new RowEditor[] {null, null, null, stateSorter, portPrioritySorter};
        portTable.setColumnSorters(sorters);

        portTable.setCellEditor2(3, StpParameterValidator.pathCostLabel(node));
        portTable.setCellEditor2(4, StpParameterValidator.portPriorityLabel(node));

        pathCostEditor = StpParameterValidator.pathCostValidator(node);
        priorityEditor = StpParameterValidator.portPriorityValidator(node);

    }

    public boolean applyChanges(FormComponent led) throws ValueFormatException {
        // Returns true at once when neither the checkbox nor the table has pending edits.
        if (!bpduGuardBox.isDirty() && !portTable.isDirty()) {
            return true;//success if early out
        }

        DeviceBase node = SpanningTreeWindow.getNavPanel(owner).getSelectedDevice();
        CliDevice sw = node.getCliDevice();
        String nodeName = node.getDeviceId();

        boolean success = true;

        if (led.equals(bpduGuardBox)) {
            if (bpduGuardBox.isDirty()) {
                // Enabling asks for confirmation first; declining returns true without sending the
                // pending value.
                if (bpduGuardBox.getPendingValue()) {
                    StringBuffer message = new StringBuffer(250);
                    message.append("BPDU Guard is used to enforce the STP domain borders.\n");
                    message.append("Enabling BPDU Guard may shut down ports with enabled Portfast\n");
                    message.append("upon reception of BUDUs on these ports.\n");
                    message.append("Do you want to continue the BPDU Guard setting? ");
                    if (!confirm(message.toString())) {
                        return true;//cancel out
                    }
                }
                // checkResult turns the CLI reply into success, which also sets the checkbox
                // warning state.
                success = checkResult(sw.setBpduGuard(nodeName, bpduGuardBox.getPendingValue()));
                bpduGuardBox.setWarning(success, null);
            }
        } else if (led.equals(portTable)) {
            String vlan = (String)vlanSelector.getCurrentValue();

            List bpdu = null;
            List rows = portTable.getActiveRows();
            Iterator iterator = rows.iterator();
            while (iterator.hasNext()) {
                StpPortParametersRow row = (StpPortParametersRow)iterator.next();
                String port = row.getInterface();
                boolean portFast = true;
                // A set sequence is the chosen portfast option. "enable" becomes "Trunk" on
                // portfast_trunk devices, and any other non-empty text gets 'd' appended, so
                // "disable" is sent as "disabled". An empty value sends nothing, and the cell is
                // still marked successful.
                if (row.isSequenceSet()) {
                    String state = row.getSequence();
                    if(node.isMenuEnabled("portfast_trunk") && state.equals("enable")) {
                        state = "Trunk";
                    }else if(state.length() != 0){
                        state = String.valueOf(state) + 'd';
                    }
                    if(state.length() != 0){
                        portFast = checkResult(sw.setPortfast(nodeName, port, state));
                    }
                    portTable.applyRowStateAt(row, portFast, 2, null);
                    // Rows with a portfast change are collected for the check after the loop.
                    if(bpdu == null){
                       bpdu = new ArrayList();
                    }
                    bpdu.add(row);
                }

                if (row.isRunningProfileSet()) {
                    boolean costOk = checkResult(sw.setPortVlanCost(nodeName, port, vlan, row.getRunningProfile()));
                    portTable.applyRowStateAt(row, costOk, 3, null);
                    // portFast holds the row's overall result: cost and priority failures are
                    // ANDed into it, and the row result is then ANDed into success.
                    portFast &= costOk;
                }
                if (row.isLockSet()) {
                    boolean priorityOk = checkResult(sw.setPortVlanPriority(nodeName, port, vlan, row.getLock()));
                    portTable.applyRowStateAt(row, priorityOk, 4, null);
                    portFast &= priorityOk;
                }

                success &= portFast;
            }

            // The VLAN's port list is re-read after writing. For each changed port, the requested
            // option is compared with the reported sessionKey by first character only. For
            // example, requested "enable" against reported "disabled" ('e' vs 'd') puts that port
            // in the warning.
            if(bpdu != null){
              //collect ports whose portfast state did not take effect
              List errors = null;
              List portList= sw.getSpanningTreeInfo(nodeName,vlan).ports;
              for(int i=0; i<bpdu.size(); i++){
                 StpPortParametersRow row = (StpPortParametersRow)bpdu.get(i);
                 String port = row.getInterface();
                 String portOrig = row.getSequence();
                 for(int j=0; j<portList.size(); j++){
                     ConnectionCredentials tuple = (ConnectionCredentials)portList.get(j);
                     String confPort = tuple.hostname;
                     if(port.equals(confPort)){
                        if(portOrig.charAt(0) != tuple.sessionKey.charAt(0))
                        {
                            if(errors == null){
                            errors = new ArrayList();
                            }
                            errors.add(port);
                        }
                     }
                 }
              }
              if(errors != null){
                StringBuffer msg = new StringBuffer(150 + errors.size()*25);
                msg.append("Portfast can not be set as intended on following interfaces:\n");
                for(int k=0; k<errors.size(); k++){
                  msg.append(errors.get(k));
                  msg.append("\n");
                }
                msg.append("Make sure these ports are not trunk or etherchannel ports.\n");
                msg.append("Portfast should only be enabled on ports directly connected to end-user workstations.\n");
                showWarning(msg.toString());
              }
            }

            portTable.setValidationMessage(success, null);//do once

            List vId = new ArrayList();
            vId.add(vlan);

            lastDevice = null;//for force-refresh

            // The owner refreshes its root guard tab for the edited VLAN only.
            SpanningTreeWindow.getRefresher(owner).refreshTab(SpanningTreeWindow.getRootGuardTab(owner), vId);

        }

        return success;
    }

    /**
     * Lets package code build the page with its owner and help session by delegating to the
     * private constructor.
     */
    StpPortParametersDialog(SpanningTreeWindow owner, HelpSession session, EmptyPlaceholderOne marker) {
        this(owner, session);
    }
}
