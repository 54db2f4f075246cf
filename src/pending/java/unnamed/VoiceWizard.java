/*
 * Builds a multi-page voice wizard over a cluster of switches and sends the chosen settings to
 * each device through its CLI. buildPages must run first to create every page and widget.
 * loadClusterData then fills the segmentation and phone-connection lists from the session's
 * cluster and sets the commander choice. While the user edits, editingStarted and editRow keep the
 * lists, the per-device phone panels, the VLAN range and the uplink note consistent, and they set
 * warnings. applyClusters then works through the backbone devices, the phone panels, the
 * CallManager interface and the cluster-wide trunk and queue settings, writing progress to the
 * given output.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;

public class VoiceWizard extends ConfigurationPanel
{
    Cluster clusterData;
    DeviceBase commander;
    /**
     * Holds the phone-capable cluster members as DeviceWrapper items; this is the full item set of
     * the backbone list.
     */
    List clusterDevices;
    /**
     * Holds members that have the voice VLAN option and a link record whose local device reports
     * IP_PHONE. They are the default phone-connection choice, and editRow bars them from the
     * backbone.
     */
    List phoneDevices;
    List emptyList;
    /**
     * Any member whose class is one of these, or extends one, is left out of every list by
     * isPhoneCapable.
     */
    final public static Class[] nonPhoneTypes = {abk.class};
    /**
     * loadClusterData checks these through isVoiceDevice(m, true) to choose the default backbone
     * candidates.
     */
    final public static Class[] uplinkTypes = {aby.class, aiw.class};
    /**
     * editRow checks these through isVoiceDevice(m, false) when it validates the backbone
     * selection.
     */
    final public static Class[] accessTypes = {avf.class, alk.class, abm.class, avp.class, avd.class, acr.class, ain.class, anx.class};
    /**
     * Maps each chosen phone-connection DeviceWrapper to its VoicePhoneStep panel. editRow adds
     * and removes entries as the access list changes, and applyClusters reads the values.
     */
    HashMap phonePanels;
    Image switchIcon;
    Image vegasIcon;
    Image phoneIcon;
    Image endStationIcon;
    /**
     * applyClusters only ever passes on index 0.
     */
    final public static String[] phoneTypeNames = {"Cisco IP Phone (Single)", "PC Running Cisco SoftPhone"};
    FormPanel topologyPage;
    RadioOptionGroup topologyChooser;
    /**
     * These are compared with the chooser's selected command. Index 0 limits the backbone to one
     * device, index 2 needs exactly two, and index 1 adds spanning-tree and per-port flag
     * settings.
     */
    final public static String[] topologyNames = {"Star Topology", "Redundant Uplink Topology", "U Topology"};
    FormPanel segmentationPage;
    DualListPanel backboneList;
    FormPanel phoneConnectionPage;
    DualListPanel accessList;
    FormPanel phonePage;
    LabelCellComponent noPhoneNotice;
    FormPanel callManagerPage;
    CheckBoxField callManagerCheck;
    DeviceInterfaceSelectorPanel callManagerInterface;
    FormPanel voiceVlanPage;
    LabelCellComponent voiceVlanLabel;
    LongField voiceVlanField;
    FormPanel commanderPage;
    RadioOptionGroup commanderChoice;
    /**
     * Set in the static block: index 0 is Yes and index 1 is No.
     */
    final public static String[] yesNoOptions;
    FormPanel uplinkPage;
    MessageBox uplinkNote;
    
    /**
     * Images are loaded through the session listener. The device lists stay empty until
     * loadClusterData runs.
     */
    public VoiceWizard(final HelpSession session) {
        super(session);
        this.clusterData = null;
        this.clusterDevices = new Vector();
        this.emptyList = Collections.EMPTY_LIST;
        this.phoneDevices = new Vector();
        this.phonePanels = new HashMap();
        this.switchIcon = session.getListener().loadImage("34x22-WorkgroupSwitchGreen.gif");
        this.vegasIcon = session.getListener().loadImage("32x32-Vegas_green.gif");
        this.phoneIcon = session.getListener().loadImage("32x32_IP_Phone_green.gif");
        this.endStationIcon = session.getListener().loadImage("32x32-end_station_green.gif");
    }
    
    /**
     * Gives the message panel and each page or list widget its help ID.
     */
    protected void onDispose() {
        this.messagePanel.setHelpId("vocwiz0");
        this.topologyPage.setHelpId("vocwiz1");
        this.backboneList.setHelpId("vocwiz2");
        this.accessList.setHelpId("vocwiz3");
        this.callManagerPage.setHelpId("vocwiz7");
        this.voiceVlanPage.setHelpId("vocwiz8");
        this.commanderPage.setHelpId("vocwiz9");
        this.uplinkPage.setHelpId("vocwiz10");
    }
    
    /**
     * Each page is attached to the wizard in turn. Its widgets register this wizard as controller
     * or editor listener, so edits come back to editRow and editingStarted.
     */
    public void buildPages() {
        this.setTitle("Voice Wizard");
        this.setTitle2("voicewiz");
        this.addMessage("Welcome to the AVVID Voice Wizard.");
        (this.topologyPage = new FormPanel()).setTitle("Choose Cluster Topology");
        this.topologyPage.setSharedLayout(true);
        this.attachNode(this.topologyPage);
        // There is one diagram panel per topology name, in the same order as topologyNames.
        final JPanel[] panes = new JPanel[3];
        final VlanDiagramPanel star = new VlanDiagramPanel(this);
        star.setPreferredSize(new Dimension(140, 130));
        panes[0] = star;
        final NetworkDiagramPanel3 redundant = new NetworkDiagramPanel3(this);
        redundant.setPreferredSize(new Dimension(140, 130));
        panes[1] = redundant;
        final NetworkDiagramPanel4 u = new NetworkDiagramPanel4(this);
        u.setPreferredSize(new Dimension(140, 130));
        panes[2] = u;
        this.topologyChooser = new RadioOptionGroup(VoiceWizard.topologyNames, false, 1, panes);
        this.topologyPage.attachNode(this.topologyChooser);
        this.topologyPage.setMinimumSize(700, 200);
        (this.segmentationPage = new FormPanel()).setTitle("Define Network Segmentation");
        this.attachNode(this.segmentationPage);
        (this.backboneList = new DualListPanel("Access Layer Devices", "Backbone Layer Devices", null, null)).addEditorListener((EditorEventListener)this);
        this.backboneList.setController((RowEditor)this);
        this.segmentationPage.attachNode(this.backboneList);
        (this.phoneConnectionPage = new FormPanel()).setTitle("Choose IP Phone Connection Devices");
        this.attachNode(this.phoneConnectionPage);
        (this.accessList = new DualListPanel("Other Access Layer Devices", "IP Phone Connection Points", null, null)).setController((RowEditor)this);
        this.phoneConnectionPage.attachNode(this.accessList);
        this.phonePage = new FormPanel();
        this.attachNode(this.phonePage);
        this.phonePage.attachNode(this.noPhoneNotice = new LabelCellComponent("No IP Phone connection devices have been specified.  Click Next."));
        (this.callManagerPage = new FormPanel()).setTitle("Select CallManager Interface");
        this.callManagerPage.setSharedLayout(true);
        this.attachNode(this.callManagerPage);
        this.callManagerCheck = new CheckBoxField("Yes, the CallManager is connected to a cluster member");
        this.callManagerCheck.addEditorListener((EditorEventListener)this);
        this.callManagerPage.attachNode(this.callManagerCheck);
        this.callManagerPage.attachChild(this.callManagerInterface = new DeviceInterfaceSelectorPanel(this.context));
        // Hidden until the CallManager check box is ticked; editingStarted switches it.
        this.callManagerInterface.setVisibleFlag(false);
        (this.voiceVlanPage = new FormPanel()).setSharedLayout(true);
        this.voiceVlanPage.setTitle("Specify Voice VLAN");
        this.attachNode(this.voiceVlanPage);
        this.voiceVlanPage.attachNode(this.voiceVlanLabel = new LabelCellComponent(""));
        // Starts at 1–1005; editRow may widen the range to 2–4094 once the access list is edited.
        this.voiceVlanPage.attachNode(this.voiceVlanField = new LongField("Voice VLAN ID: ", 1L, 1005L));
        (this.commanderPage = new FormPanel()).setTitle("Is cluster commander the management entry point?");
        this.commanderPage.setSharedLayout(true);
        this.attachNode(this.commanderPage);
        this.commanderPage.attachNode(new LabelCellComponent("Is this PC connected to the cluster command switch?"));
        this.commanderChoice = new RadioOptionGroup(VoiceWizard.yesNoOptions, false);
        this.commanderPage.setController((RowEditor)this);
        this.commanderPage.attachNode(this.commanderChoice);
        (this.uplinkPage = new FormPanel()).setTitle("Manually Configure Uplinks");
        this.uplinkPage.setSharedLayout(true);
        this.attachNode(this.uplinkPage);
        this.uplinkPage.attachNode(this.uplinkNote = new MessageBox("Manually configure these uplinks to be 802.1Q trunks:"));
    }
    
    /**
     * Sorts cluster members into the list widgets. Each phone-capable member goes into
     * clusterDevices. Those with the voice VLAN option become access candidates, and of those, the
     * ones with a phone link become phoneDevices. Members that match uplinkTypes become default
     * backbone candidates. clusterDevices and phoneDevices are appended to, not replaced.
     */
    public void loadClusterData(final FormComponent formPanel) {
        try {
            this.clusterData = (Cluster)this.context.getSession().getAttribute("clusterdata");
        }
        catch (HelpException e) {
            // If the lookup fails, the commander is cleared and clusterDevices is reset, and the
            // widgets keep what they held.
            this.commander = null;
            this.clusterDevices = new Vector();
            return;
        }
        // When the session lookup fails, loading stops here and no cluster data is used.
        this.commander = this.clusterData.getCommandSwitch();
        final List members = this.clusterData.getMembers();
        final List backboneCandidates = new Vector();
        final List accessCandidates = new Vector();
        for (final DeviceBase m : (List<DeviceBase>) members) {
            final DeviceWrapper dw = new DeviceWrapper(m);
            if (this.isPhoneCapable(m)) {
                this.clusterDevices.add(dw);
                if (this.hasVoiceVlanOption(m)) {
                    accessCandidates.add(dw);
                    if (!this.findPhoneInterfaces(m, false).isEmpty()) {
                        this.phoneDevices.add(dw);
                    }
                }
                if (!this.isVoiceDevice(m, true)) {
                    continue;
                }
                backboneCandidates.add(dw);
            }
        }
        // Each list gets its full item set first, and distribute is then given the preselected
        // subset.
        this.backboneList.setItems(this.clusterDevices);
        this.backboneList.distribute(backboneCandidates);
        this.accessList.setItems(accessCandidates);
        this.accessList.distribute(this.phoneDevices);
        // Defaults to "No"; the edit handler runs so the uplink page lists the trunk commands.
        this.commanderChoice.setSelectedValue(VoiceWizard.yesNoOptions[1]);
        this.editRow(this.commanderChoice);
    }
    
    /**
     * Each backbone device is probed first. A NullPointerException from getDeviceInfo shows an
     * error and ends the apply, so no later device, phone or cluster-wide step runs. Spanning-tree
     * settings are applied to each backbone device only for the redundant uplink topology.
     */
    public void applyClusters(final Output out) throws Exception {
        out.setDisplayState((byte)2);
        final String topo = this.topologyChooser.getSelectedCommand();
        // The phone type is fixed to the first entry, so configurePhoneInterfaces sets the voice
        // VLAN on every device that offers that menu.
        final String phoneType = VoiceWizard.phoneTypeNames[0];
        for (final DeviceWrapper dw : (List<DeviceWrapper>) this.backboneList.getRightValues()) {
            final DeviceBase s = dw.device;
            try {
                s.getDeviceInfo();
            }
            catch (NullPointerException e) {
                this.showError("Could not obtain information about one or more cluster devices.\nPlease make sure all cluster members are up, then open the Voice Wizard again.");
                return;
            }
            if (topo == VoiceWizard.topologyNames[1]) {
                this.configureSpanningTree(s, out);
            }
        }
        // Each VoicePhoneStep holds its device and the ports chosen in its interface chooser.
        for (final VoicePhoneStep panel : (Collection<VoicePhoneStep>) this.phonePanels.values()) {
            this.configurePhoneInterfaces(((DeviceWrapper) panel.device).device, panel.interfaceChooser.getRightValues(), topo, phoneType, out);
        }
        if (this.callManagerInterface.isAvailable()) {
            final DeviceBase callManagerSwitch = this.callManagerInterface.getSelectedDevice();
            final String callManagerInterface = this.callManagerInterface.getSelectedName();
            out.print("Configure CallManager interface (" + callManagerInterface + " on " + callManagerSwitch.getDisplayName() + ")");
            this.configureCallManagerInterface(callManagerSwitch, callManagerInterface, out);
        }
        try {
            // With Yes, the trunks are configured with a null command list and printed to out.
            // With No, editRow has already shown those commands on the uplink page. Queue setup
            // runs in both cases.
            if (this.commanderChoice.getCurrentValue().equals(VoiceWizard.yesNoOptions[0])) {
                out.print("Configure all uplinks in cluster as 802.1Q trunks:");
                final Vector members = new Vector(this.clusterData.getMembers());
                QosConfigurator.configureTrunkPair(this.commander, members, null, out);
            }
            out.print("Configure egress queues across cluster to recognize voice priority");
            QosConfigurator.configureQueues(this.clusterData.getMembers(), out);
        }
        catch (CliException ce) {
            this.showError(ce.getMessage());
        }
    }
    
    /**
     * This method and the other two configure methods share one pattern. If the CLI already has a
     * command record for the current thread, output goes to that record and release stays true.
     * Otherwise the thread is registered to write to the given output and is removed again at the
     * end. If registration fails, the method returns without doing anything.
     */
    private void configureSpanningTree(final DeviceBase s, Output outStream) {
        final CliDevice cli = s.getCli();
        final String spec = s.getAddress();
        final Thread[] threads = { Thread.currentThread() };
        boolean release = false;
        try {
            outStream = cli.getCommandRecord(threads[0]);
            release = true;
        }
        catch (ConfigException ce) {
            try {
                cli.addCommandRecords(threads, outStream);
            }
            catch (ConfigException ce2) {
                return;
            }
        }
        outStream.print("Configure spanning tree for backbone on " + s.getDisplayName());
        // All three spanning-tree options are set for the whole device, using its address.
        cli.setPortFast(spec, true);
        cli.setRootGuard(spec, true);
        cli.setUplinkFast(spec, true);
        if (!release) {
            try {
                cli.removeCommandRecords(threads);
            }
            catch (ConfigException ce3) {
                return;
            }
        }
    }
    
    /**
     * Creates the voice VLAN on the device, then sets up each chosen port. A CLI error on one port
     * is shown, and the loop goes on with the next port.
     */
    private void configurePhoneInterfaces(final DeviceBase s, final List ports, final String topo, final String phoneType, Output outStream) {
        final CliDevice cli = s.getCli();
        final String spec = s.getAddress();
        final Thread[] threads = { Thread.currentThread() };
        boolean release = false;
        try {
            outStream = cli.getCommandRecord(threads[0]);
            release = true;
        }
        catch (ConfigException ce) {
            try {
                cli.addCommandRecords(threads, outStream);
            }
            catch (ConfigException ce2) {
                return;
            }
        }
        final String vlanId = this.voiceVlanField.getTextValue();
        outStream.print("Create voice VLAN " + vlanId + " on " + s.getDisplayName());
        // Example: VLAN ID "10" is padded to four digits and prefixed, giving "VLAN0010", and its
        // SAID is 100000 + 10 = "100010". IDs that already have four or more digits get no
        // padding. The text must parse as an int, or parseInt throws.
        StringBuffer vlanName = new StringBuffer(vlanId);
        for (int c = 4 - vlanId.length(); c > 0; --c) {
            vlanName.insert(0, '0');
        }
        vlanName.insert(0, "VLAN");
        final String said = Integer.toString(100000 + Integer.parseInt(vlanId));
        try {
            // Any CliException from creating the VLAN is ignored, so port setup still runs.
            cli.createVlan(spec, vlanId, vlanName.toString(), said, "1500", "0", "0", "Active");
        }
        catch (CliException ce3) {}
        // The header line is printed together with the first port. message is reset only after a
        // port succeeds, so after a failure the next print repeats the earlier text.
        String message = "Configure phone connection interfaces on " + s.getDisplayName() + ":\n";
        for (final VlanTableModel vm : (List<VlanTableModel>) ports) {
            final String ifname = vm.name;
            message = message + "\t" + ifname;
            outStream.print(message);
            try {
                // On devices without the multi_access menu, each port becomes an 802.1Q trunk
                // whose native VLAN is the model's sequence number.
                if (!s.isMenuEnabled("multi_access")) {
                    cli.setPortVlanMode(spec, ifname, "802.1Q Trunk", null);
                    cli.setNativeVlan(spec, ifname, Integer.toString(vm.sequence));
                }
                // This call is given the field's numeric value as a string, while VLAN creation
                // above uses the field's text.
                if (s.isMenuEnabled(">VLAN>Voice VLAN...") && phoneType == VoiceWizard.phoneTypeNames[0]) {
                    cli.getVoiceVlan(spec, ifname, this.voiceVlanField.getTempValue().toString());
                }
                if (s instanceof Catalyst3524PwrXlSwitch) {
                    cli.setInterfaceDuplex(spec, ifname, "auto");
                }
                // The redundant uplink topology also sets a port flag, but only on devices without
                // the multi_access menu.
                if (topo == VoiceWizard.topologyNames[1] && !s.isMenuEnabled("multi_access")) {
                    cli.setPortFlag(spec, ifname, true);
                }
                message = "";
            }
            catch (CliException ce4) {
                this.showError(ce4.getMessage());
            }
        }
        if (!release) {
            try {
                cli.removeCommandRecords(threads);
            }
            catch (ConfigException ce5) {
                return;
            }
        }
    }
    
    /**
     * Creates the VLAN the same way configurePhoneInterfaces does, then makes the CallManager port
     * a static access port in the voice VLAN. A failure on that port is shown with its message.
     */
    private void configureCallManagerInterface(final DeviceBase s, final String ifname, Output outStream) {
        final CliDevice cli = s.getCli();
        final String spec = s.getAddress();
        final Thread[] threads = { Thread.currentThread() };
        boolean release = false;
        try {
            outStream = cli.getCommandRecord(threads[0]);
            release = true;
        }
        catch (ConfigException ce) {
            try {
                cli.addCommandRecords(threads, outStream);
            }
            catch (ConfigException ce2) {
                return;
            }
        }
        final String vlanId = this.voiceVlanField.getTextValue();
        outStream.print("Create voice VLAN " + vlanId + " on " + s.getDisplayName());
        StringBuffer vlanName = new StringBuffer(vlanId);
        for (int c = 4 - vlanId.length(); c > 0; --c) {
            vlanName.insert(0, '0');
        }
        vlanName.insert(0, "VLAN");
        final String said = Integer.toString(100000 + Integer.parseInt(vlanId));
        try {
            cli.createVlan(spec, vlanId, vlanName.toString(), said, "1500", "0", "0", "Active");
        }
        catch (CliException ce3) {}
        try {
            cli.setPortVlanMode(spec, ifname, "Static Access", this.voiceVlanField.getTempValue().toString());
        }
        catch (CliException ce4) {
            this.showError("Could not configure the CallManager interface.\n" + ce4.getMessage());
        }
        if (!release) {
            try {
                cli.removeCommandRecords(threads);
            }
            catch (ConfigException ce5) {
                return;
            }
        }
    }
    
    /**
     * Returns the cluster command switch. It is null before loading and after a failed session
     * lookup.
     */
    public DeviceBase getConfiguration() {
        return this.commander;
    }
    
    /**
     * Accepts a CLI reply when it is missing or blank, when it starts with VLAN and says added or
     * modified, or when it names the configure/-/vlan path and says command completed. Any other
     * reply is shown as an error and returns false.
     */
    public boolean applyEntry(final List queue, final int rowid, final String[] reply) {
        if (reply == null || reply[0] == null || reply[0].trim().equals("")) {
            return true;
        }
        if (reply[0].startsWith("VLAN") && (reply[0].indexOf("added") != -1 || reply[0].indexOf("modified") != -1)) {
            return true;
        }
        if (reply[0].indexOf("configure/-/vlan") != -1 && reply[0].indexOf("command completed.") != -1) {
            return true;
        }
        this.showError(reply[0]);
        return false;
    }
    
    /**
     * A change to the backbone recomputes the access candidates: cluster devices with the voice
     * VLAN option, minus those now on the backbone's right-hand side. phoneDevices is then passed
     * to distribute again over the new list.
     */
    public void editingStarted(final FormComponent c) {
        if (c == this.backboneList) {
            final List items = new Vector();
            for (final DeviceWrapper dw : (List<DeviceWrapper>) this.clusterDevices) {
                if (this.hasVoiceVlanOption(dw.device)) {
                    items.add(dw);
                }
            }
            for (final Object o : this.backboneList.getRightValues()) {
                items.remove(o);
            }
            this.accessList.setItems(items);
            this.accessList.distribute(this.phoneDevices);
        }
        if (c == this.callManagerCheck) {
            this.callManagerInterface.setVisibleFlag(this.callManagerCheck.getPendingValue());
        }
    }
    
    /**
     * Handles three sources. For the backbone list it validates the selection against the
     * topology. For the access list it rebuilds the phone panels and the VLAN range. For the
     * commander choice it refreshes the uplink note.
     */
    public void editRow(final FormComponent c) {
        if (c == this.backboneList) {
            final List l = this.backboneList.getRightValues();
            final String topo = this.topologyChooser.getSelectedCommand();
            // Example: with Star Topology and two backbone devices, the first rule warns. With U
            // Topology, one or three devices warn. The first rule that fails sets a warning and
            // returns.
            if (topo.equals(VoiceWizard.topologyNames[0]) && l.size() > 1) {
                this.backboneList.setWarning(true, "A star topology cannot have more than one backbone device.");
                return;
            }
            if (topo.equals(VoiceWizard.topologyNames[2]) && l.size() != 2) {
                this.backboneList.setWarning(true, "A U topology must have exactly two backbone devices.");
                return;
            }
            // Devices are checked against accessTypes here, unlike the uplinkTypes that
            // loadClusterData uses for the defaults.
            for (final DeviceWrapper dw : (List<DeviceWrapper>) l) {
                if (this.phoneDevices.contains(dw)) {
                    this.backboneList.setWarning(true, dw.device.getDisplayName() + " has IP phones connected to it directly." + " It cannot be a backbone device.");
                    return;
                }
                if (!this.isVoiceDevice(dw.device, false)) {
                    this.backboneList.setWarning(true, dw.device.getDisplayName() + " does not have backbone-layer capabilities." + " It cannot be a backbone device.");
                    return;
                }
            }
            // The warning is cleared only when every rule passes.
            this.backboneList.setWarning(false, null);
        }
        else {
            if (c == this.accessList) {
                // Starts true and can only fall. A device without the 4K_Vlan menu makes it false,
                // and every device after that keeps it false. A query that throws leaves it
                // unchanged. With no cluster devices it stays true.
                boolean allowing6k = true;
                final List phones = this.accessList.getRightValues();
                // The no-phone notice is attached only when no connection point is chosen. The
                // containsChild checks stop it being attached twice, and refreshNode is applied to
                // it once phones are chosen.
                if (this.phonePage.containsChild(this.noPhoneNotice) && !phones.isEmpty()) {
                    this.phonePage.refreshNode(this.noPhoneNotice);
                }
                else if (!this.phonePage.containsChild(this.noPhoneNotice) && phones.isEmpty()) {
                    this.phonePage.attachNode(this.noPhoneNotice);
                }
                for (final DeviceWrapper w : (List<DeviceWrapper>) this.clusterDevices) {
                    final DeviceBase s = w.device;
                    if (allowing6k && s.isMenuEnabled("4K_Vlan")) {
                        try {
                            allowing6k = s.getCli().getVlanInfo(s.getAddress()).mode.equals("Transparent");
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        allowing6k = false;
                    }
                    // A panel is created once for each chosen device and kept across later edits.
                    // For a device no longer chosen, its panel is passed to refreshNode and
                    // dropped from the map.
                    if (phones.contains(w)) {
                        if (this.phonePanels.containsKey(w)) {
                            continue;
                        }
                        final VoicePhoneStep p = new VoicePhoneStep(this, this.context, w);
                        this.phonePanels.put(w, p);
                        this.phonePage.attachChild(p);
                    }
                    else {
                        if (!this.phonePanels.containsKey(w)) {
                            continue;
                        }
                        final FormPanel p2 = (FormPanel) this.phonePanels.get(w);
                        this.phonePage.refreshNode(p2);
                        this.phonePanels.remove(w);
                    }
                }
                // Example: if every cluster device has 4K_Vlan and reports Transparent mode, IDs
                // 2–4094 are allowed; otherwise the range is 1–1005.
                if (allowing6k) {
                    this.voiceVlanField.setLabel("Voice VLAN ID [2-4094]:");
                    this.voiceVlanField.setRange(2L, 4094L);
                }
                else {
                    this.voiceVlanField.setLabel("Voice VLAN ID [1-1005]:");
                    this.voiceVlanField.setRange(1L, 1005L);
                }
            }
            else if (c == this.commanderChoice) {
                // With No, the trunk commands are gathered into commands and written one per line
                // into the uplink note, and the uplink page gets state 2. Yes gives the page state
                // 3.
                if (this.commanderChoice.getCurrentValue().equals(VoiceWizard.yesNoOptions[1])) {
                    final AbstractList commands = new Vector();
                    final Vector members = new Vector(this.clusterData.getMembers());
                    try {
                        QosConfigurator.configureTrunkPair(this.commander, members, commands, (Output)this.context);
                    }
                    catch (CliException ce) {
                        this.showError(ce.getMessage());
                    }
                    final StringBuffer note = new StringBuffer();
                    for (final String s2 : (AbstractList<String>) commands) {
                        note.append(s2 + "\n");
                    }
                    this.uplinkPage.setEnabledState((byte)2);
                    this.uplinkNote.setText(note.toString());
                }
                else {
                    this.uplinkPage.setEnabledState((byte)3);
                }
            }
        }
    }
    
    /**
     * Always returns null.
     */
    public PageBase buildPage(final LabeledButton onNext) {
        return null;
    }
    
    /**
     * A member is phone-capable unless its class is one of nonPhoneTypes or extends one of them.
     */
    private boolean isPhoneCapable(final DeviceBase m) {
        for (int i = 0; i < VoiceWizard.nonPhoneTypes.length; ++i) {
            if (VoiceWizard.nonPhoneTypes[i].isAssignableFrom(m.getClass())) {
                return false;
            }
        }
        return true;
    }
    
    private boolean hasVoiceVlanOption(final DeviceBase m) {
        return m.isMenuEnabled(">VLAN>Voice VLAN...");
    }
    
    /**
     * up selects uplinkTypes, otherwise accessTypes. The result is true when the device's class is
     * assignable to any entry.
     */
    private boolean isVoiceDevice(final DeviceBase m, final boolean up) {
        final Class[] types = up ? VoiceWizard.uplinkTypes : VoiceWizard.accessTypes;
        for (int i = 0; i < types.length; ++i) {
            if (types[i].isAssignableFrom(m.getClass())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Collects the remote port of each link record whose local device has the IS_IP_PHONE menu.
     * With includeMultiples false it stops after the first match, so the result holds at most one
     * port.
     */
    private List findPhoneInterfaces(final DeviceBase m, final boolean includeMultiples) {
        final Vector ifList = new Vector();
        final List lrList = m.getLinkRecords();
        for (final LinkRecord lr : (List<LinkRecord>) lrList) {
            if (lr.getLocalDevice().isMenuEnabled("IS_IP_PHONE")) {
                ifList.add(lr.getRemotePort());
                if (!includeMultiples) {
                    break;
                }
                continue;
            }
        }
        return ifList;
    }
    
    /**
     * Turns a missing class into a NoClassDefFoundError with the same message, so callers need not
     * catch a checked exception.
     */
    static Class classForName(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe) {
            final NoClassDefFoundError ncdf = new NoClassDefFoundError(cnfe.getMessage());
            throw ncdf;
        }
    }
    
    /**
     * A static entry point that gives other classes the private lookup for a given wizard.
     */
    static List findPhoneInterfacesOf(final VoiceWizard wizard, final DeviceBase m, final boolean includeMultiples) {
        return wizard.findPhoneInterfaces(m, includeMultiples);
    }
    
    static {
        // loadClusterData selects index 1 (No) as the default.
        yesNoOptions = new String[] { "Yes", "No" };
    }
}
