/*
 * Builds and runs a form for viewing and changing the VLAN port mode of a set of selected switch
 * ports, where each port row may also name a second device at the far end of its link.
 * buildContent lays out label and control rows in two columns, or three when the first selected
 * row has a secondRowKey. loadData then fills the primary controls from values shared by all
 * selected rows and the secondary controls from the first row, offering only the modes,
 * encapsulations and VLANs that every device involved supports. While the user edits, editRow
 * range-checks the VLAN text fields and editingStarted copies changes between the primary and
 * secondary controls, using activeField and syncing to keep copies from bouncing back.
 * applyChanges writes the changed values into each row and either hands the row to the owning
 * table or validates it and sends it to the switch itself; buildContent must run before loadData
 * and applyChanges, since it creates the controls, routedPorts and portSelector they use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class VlanPortModeDialog extends PageBase
{
    /**
     * Second title line set by buildContent; the constructor swaps a null title for the default,
     * so it is never null.
     */
    private String vlanTitle;
    /**
     * Written back with setSubtitle by onDispose when the dialog is embedded; a null argument
     * becomes the empty string.
     */
    private String subtitle;

    /**
     * Table the selection comes from; null means loadData collects the ports itself through
     * portSelector, and applyChanges validates and sends each row itself instead of calling
     * updateRow.
     */
    private ObjectTable portSource;
    /**
     * Created in buildContent from the context's current topics; loadPorts reads visible nodes and
     * their picked child values from it, so loadPorts must not run before buildContent.
     */
    private NodeSearch portSelector = null;

    // Utility objects.
    Hashtable modeCompatibility;

    /**
     * The first row decides the layout, the secondary device and the initial values; every common*
     * method reads get(0), so loadData rejects an empty list before calling them.
     */
    List selectedPorts; // A list of VlanTableRow objects representing the selected ports.
    /**
     * Only loadPorts adds to it; with a table it stays the empty list made in buildContent, so
     * applyChanges then shows no routed-port warning.
     */
    List routedPorts; // A list of VlanTableRow objects representing selected ports that are routed.

    // The maximum static VLAN allowed.
    int maxStaticVlan = 1005;
    // The maximum VLAN allowed in the fields of the second link.
    int maxTrunkVlan = 1005;

    /**
     * Outer panel holding every group; loadData disables it when the selection holds no
     * switchport.
     */
    FormPanel pageGroup;
    /**
     * Built only when the guide state is not "Guide" or the dialog is embedded; the four set*Text
     * methods write to it under the negation of that same condition, so they never reach it while
     * it is null.
     */
    FieldGroup staticGroup;
    FieldGroup adminGroup;
    FieldGroup operGroup;
    FieldGroup accessGroup;
    FieldGroup pruningGroup;
    FieldGroup nativeGroup;

    // Admin controls and labels.
    LabelCellComponent adminModeLabel;
    ComboBoxWidget adminModeCombo;
    /**
     * Like the other oper controls it is always created but attached only in the dual-key layout,
     * so loadData and editingStarted can set items and editability on it without null checks.
     */
    ComboBoxWidget operModeCombo;
    LabelCellComponent adminEncapLabel;
    ComboBoxWidget adminEncapCombo;
    ComboBoxWidget operEncapCombo;

    // Oper controls.
    LabelCellComponent operModeLabel;
    LabelCellComponent operModeValue;
    LabelCellComponent operModeValueAlt;
    LabelCellComponent operEncapLabel;
    LabelCellComponent operEncapValue;
    /**
     * Unlike the other oper controls this one is created only in the dual-key layout and stays
     * null otherwise.
     */
    LabelCellComponent operEncapValueAlt;

    // VLAN controls.
    LabelCellComponent staticVlanLabel;
    StringField staticVlanField;
    StringField operStaticVlanField; // shown only in 2-link dialog

    LabelCellComponent trunkVlanLabel;
    StringField trunkVlanField;
    StringField operTrunkVlanField;

    LabelCellComponent pruningLabel;
    StringField pruningField;
    StringField operPruningField;

    LabelCellComponent nativeLabel;
    ComboBoxWidget nativeCombo;
    ComboBoxWidget operNativeCombo;

    /**
     * Control that editingStarted is currently writing into; when that control reports a change,
     * the matching branch returns at once, so a copied value is not copied back to where it came
     * from.
     */
    FormComponent activeField = null;
    /**
     * Set once the first mode copy between the links has been made; nothing in this class clears
     * it, so later mode changes only adjust the editable fields of their own link.
     */
    boolean syncing = false;

    /**
     * When true, buildContent makes the page editable, always builds staticGroup and never
     * collapses groups, and onDispose restores the subtitle instead of setting help topics.
     */
    boolean embedded;

    /**
     * Uses the default title, an empty subtitle, no table (so ports come from loadPorts) and the
     * embedded layout.
     */
    public VlanPortModeDialog(HelpSession context)
    {
        this(context, "vlanmptm", "", null, true);
    }

    // Configures constant values used by the dialog.
    public VlanPortModeDialog(HelpSession context, String title, String subtitle, ObjectTable table,
                              boolean embedded)
    {
        super(context);

        // Null title and subtitle are replaced here so setTitle2 and setSubtitle never receive
        // null.
        this.vlanTitle = (title == null) ? "vlanmptm" : title;
        this.subtitle = (subtitle == null) ? "" : subtitle;
        this.portSource = table;
        this.embedded = embedded;

        // Nine modes are keys; "ATM Trunk" and the empty string have no entry. Example: choosing
        // "Trunk Auto" on one link selects "Trunk Desirable" on the other if its combo offers it,
        // else "Trunk Auto", else leaves the other link unchanged.
        modeCompatibility = new Hashtable(); // for each mode, the modes to try in order when syncing the other link
        // static access
        modeCompatibility.put("Static Access", new ArrayList(Arrays.asList(new String[] { "Static Access", "802.1Q Trunk", "802.1Q Trunk - Nonnegotiate", "Trunk Desirable", "Multi-VLAN", "Dynamic Access"} )));
        // dynamic access
        modeCompatibility.put("Dynamic Access", new ArrayList(Arrays.asList(new String[] { "Static Access", "Dynamic Access" } )));
        // multi vlan
        modeCompatibility.put("Multi-VLAN", new ArrayList(Arrays.asList(new String[] { "Multi-VLAN", "Static Access" } )));
        // trunk desirable
        modeCompatibility.put("Trunk Desirable", new ArrayList(Arrays.asList(new String[] { "Trunk Desirable", "Trunk Auto", "802.1Q Trunk", "ISL Trunk", "Static Access" } )));
        // trunk auto
        modeCompatibility.put("Trunk Auto", new ArrayList(Arrays.asList(new String[] { "Trunk Desirable", "Trunk Auto" } )));
        // isl trunk
        modeCompatibility.put("ISL Trunk", new ArrayList(Arrays.asList(new String[] { "ISL Trunk", "Trunk Desirable" } )));
        // isl trunk - nonnegotiate
        modeCompatibility.put("ISL Trunk - Nonnegotiate", new ArrayList(Arrays.asList(new String[] { "ISL Trunk - Nonnegotiate", "ISL Trunk" } )));
        // 802.1Q trunk
        modeCompatibility.put("802.1Q Trunk", new ArrayList(Arrays.asList(new String[] { "802.1Q Trunk", "Trunk Desirable", "Static Access" } )));
        // 802.1Q trunk - nonnegotiate
        modeCompatibility.put("802.1Q Trunk - Nonnegotiate", new ArrayList(Arrays.asList(new String[] { "802.1Q Trunk - Nonnegotiate", "802.1Q Trunk", "Static Access" } )));
    }

    /**
     * Lays out the page from top to bottom: the optional staticGroup header, then the admin, oper,
     * access, pruning and native groups, each a row of label, primary control and, in the dual-key
     * layout, secondary control. Values are filled in later by loadData.
     */
    public void buildContent()
    {
        int columns;

        setTitle("Modify Port Mode");
        setTitle2(vlanTitle);
        setButtonFlags(49);
        setEditable(embedded);

        // Save off the selected ports.
        this.selectedPorts = portSource == null ? null : portSource.getSelectedRowObjects();

        // Create the list of routed ports.
        this.routedPorts = new ArrayList();

        // Create the controls.

        VlanTableRow temp = null;
        // With no table selectedPorts is null here, so the two-column layout is used; loadPorts
        // fills the list later in loadData.
        if (this.selectedPorts != null) {
            temp = (VlanTableRow)selectedPorts.get(0);
        }
        // Three columns give the secondary link its own control column beside the label and the
        // primary control; the same test decides below whether each oper control is attached.
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            columns = 3;
        } else {
            // Single-key dialog.
            columns = 2;
        }

        pageGroup = new FormPanel(columns);
        attachNode(pageGroup);

        // staticGroup carries the port name and mode text; in guide mode outside an embedded page
        // each of the other groups shows that text itself instead, and those groups start
        // collapsed.
        if(getGuideState() != "Guide" || embedded) {
            staticGroup = new FieldGroup(this, columns);
            staticGroup.collapse();
            staticGroup.setExpanded(true);
            staticGroup.setFixedWidth(true);
            pageGroup.attachNode(staticGroup);           
        }
      
        adminGroup = new FieldGroup(this, columns);
        if(getGuideState() == "Guide" && !embedded)
            adminGroup.collapse();
        adminGroup.setExpanded(true);
        adminGroup.setFixedWidth(true);
        pageGroup.attachNode(adminGroup);

        adminModeLabel = new LabelCellComponent("Administrative Mode:");
        adminGroup.attachNode(adminModeLabel);
        adminModeCombo = new ComboBoxWidget("");
        adminGroup.attachNode(adminModeCombo);
        operModeCombo = new ComboBoxWidget("");
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            adminGroup.attachNode(operModeCombo);
        }

        adminEncapLabel = new LabelCellComponent("Administrative Encapsulation:");
        adminGroup.attachNode(adminEncapLabel);
        adminEncapCombo = new ComboBoxWidget("");
        adminGroup.attachNode(adminEncapCombo);
        operEncapCombo = new ComboBoxWidget("");
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            adminGroup.attachNode(operEncapCombo);
        }

        operGroup = new FieldGroup(this, columns);
        if(getGuideState() == "Guide" && !embedded)
            operGroup.collapse();        
        operGroup.setExpanded(true);
        operGroup.setFixedWidth(true);
        pageGroup.attachNode(operGroup);

        operModeLabel = new LabelCellComponent("Operating Mode:");
        operGroup.attachNode(operModeLabel);
        operModeValue = new LabelCellComponent(" ");
        operGroup.attachNode(operModeValue);
        operModeValueAlt = new LabelCellComponent(" ");
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            operGroup.attachNode(operModeValueAlt);
        }

        operEncapLabel = new LabelCellComponent("Operating Encapsulation:");
        operGroup.attachNode(operEncapLabel);
        operEncapValue = new LabelCellComponent(" ");
        operGroup.attachNode(operEncapValue);
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            operEncapValueAlt = new LabelCellComponent(" ");
            operGroup.attachNode(operEncapValueAlt);
        }

        accessGroup = new FieldGroup(this, columns);
        if(getGuideState() == "Guide" && !embedded)
            accessGroup.collapse();
        accessGroup.setExpanded(true);
        accessGroup.setFixedWidth(true);
        pageGroup.attachNode(accessGroup);
       
        // Label shows the initial 1005 limit; loadData rewrites it once the 4094 check has run.
        staticVlanLabel = new LabelCellComponent("Static-Access VLAN [1-" + maxStaticVlan + "]:");
        accessGroup.attachNode(staticVlanLabel);
        // Only digits can be typed; the 1 to maxStaticVlan range is checked in editRow.
        staticVlanField = new StringField("", 10);
        staticVlanField.setAllowedChars("0123456789");
        accessGroup.attachNode(staticVlanField);

        // Built even in the two-column layout, where it is not attached but still gets its
        // editable state and listeners from loadData.
        operStaticVlanField = new StringField("", 10);
        operStaticVlanField.setAllowedChars("0123456789");
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            accessGroup.attachNode(operStaticVlanField);
        }

        trunkVlanLabel = new LabelCellComponent("Trunk-Allowed VLANs [all, 1-" + maxStaticVlan + "]:");
        accessGroup.attachNode(trunkVlanLabel);
        trunkVlanField = new StringField("", 10);
        trunkVlanField.setAllowedPattern("123456789AaNn");
        trunkVlanField.setAllowedChars("0123456789Ll,-NnOoEe");
        accessGroup.attachNode(trunkVlanField);

        operTrunkVlanField = new StringField("", 10);
        operTrunkVlanField.setAllowedPattern("123456789AaNn");
        operTrunkVlanField.setAllowedChars("0123456789Ll,-NnOoEe");
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            accessGroup.attachNode(operTrunkVlanField);
        }

        pruningGroup = new FieldGroup(this, columns);
        if(getGuideState() == "Guide" && !embedded)
            pruningGroup.collapse();
        pruningGroup.setExpanded(true);
        pruningGroup.setFixedWidth(true);
        pageGroup.attachNode(pruningGroup);

        // The 2-1001 range and the word none in this label match the pruning check in editRow.
        pruningLabel = new LabelCellComponent("Pruning VLANs[none, [2-1001]]:");
        pruningGroup.attachNode(pruningLabel);
        pruningField = new StringField("", 10);
        pruningField.setAllowedPattern("123456789Nn");
        pruningField.setAllowedChars("0123456789NnOoEe-");
        pruningGroup.attachNode(pruningField);

        operPruningField = new StringField("", 10);
        operPruningField.setAllowedPattern("123456789Nn");
        operPruningField.setAllowedChars("0123456789NnOoEe-");
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            pruningGroup.attachNode(operPruningField);
        }

        nativeGroup = new FieldGroup(this, columns);
        if(getGuideState() == "Guide" && !embedded)
            nativeGroup.collapse();
        nativeGroup.setExpanded(true);
        nativeGroup.setFixedWidth(true);
        pageGroup.attachNode(nativeGroup);

        nativeLabel = new LabelCellComponent("Native VLAN:");
        nativeGroup.attachNode(nativeLabel);
        nativeCombo = new ComboBoxWidget("");
        nativeGroup.attachNode(nativeCombo);
 
        operNativeCombo = new ComboBoxWidget("");
        if (temp != null && temp.secondRowKey != null) {
            // Dual-key dialog.
            nativeGroup.attachNode(operNativeCombo);
        }

        // The RowEditor listener drives editRow range checks. The edit listener links that keep
        // the two links in step are added later in loadSelection, once the values are loaded.
        adminModeCombo.addListener(new VlanModeValidator(this));
        // The secondary text fields register here even when they are not attached in the
        // two-column layout.
        staticVlanField.addListener((RowEditor)this);
        operStaticVlanField.addListener((RowEditor)this);
        trunkVlanField.addListener((RowEditor)this);
        operTrunkVlanField.addListener((RowEditor)this);
        pruningField.addListener((RowEditor)this);
        operPruningField.addListener((RowEditor)this);
        setLayout(this);

        // Used to query for devices with ports in the selection.
        portSelector = new NodeSearch(context.getCurrentTopics());
    }

    /**
     * Non-embedded dialogs attach per-group help topics here; embedded ones instead put back the
     * subtitle kept from construction.
     */
    protected void onDispose()
    {
        if (!embedded) {
            // Set the context help topics.
            adminGroup.setHelpTopic("vln4");
            operGroup.setHelpTopic("vln4a");
            accessGroup.setHelpTopic("vln25");
            pruningGroup.setHelpTopic("vln26");
            nativeGroup.setHelpTopic("vln27");
        } else {
            // Restore the subtitle.
            setSubtitle(subtitle);
        }
    }

    // Takes the values of the selected ports and sets the fields on the dialog.
    public void loadData(FormComponent source) throws ValueFormatException
    {
        // Only a load aimed at this dialog itself is handled; loads reported for child components
        // are ignored.
        if (source != this) {
            return;
        }

        // Without a table, find the selected ports ourselves.
        if (this.portSource == null) {
            // Rebuilds selectedPorts and routedPorts from the node search; routed ports are kept
            // out of the selection and only reported in applyChanges.
            this.loadPorts();
        }

        // An empty selection, for example when every picked port was routed, shows an error and
        // disables the whole page before any common* method can read get(0).
        if (selectedPorts.size() <= 0) {
            showError("There is no switchport in the selection !");
            pageGroup.setEnabled(false);
            return;
        }

        // Make sure all the values initially come from the primary link.
        VlanTableRow temp = (VlanTableRow)this.selectedPorts.get(0);
        // The secondary device of the first row stands for the whole selection when deciding
        // whether the secondary column can be edited.
        DeviceBase adminDevice = temp.secondRowKey;

        // Raised only when every distinct primary device supports 4K VLANs in transparent mode;
        // otherwise the 1005 limit stays.
        if (allPortsSupport4kVlan(selectedPorts, true)) {
            this.maxStaticVlan = 4094;
        }

        // Labels are rewritten now that the limit is known; both show maxStaticVlan.
        this.staticVlanLabel.updateText("Static-Access VLAN [1-" + this.maxStaticVlan + "]:");
        this.trunkVlanLabel.updateText("Trunk-Allowed VLANs [all, 1-" + this.maxStaticVlan + "]:");

        // Fill in the head row on the page.
        this.setPortNameText(commonPortName());
        // The header shows the device name or "Multiple", and the single port's description or
        // "Multiple".
        this.setPortModeText(commonPortType());

        // Find the list of VLANs common to all devices. If the ports
        // don't share a value, an empty entry is added.
        List vlanChoices = commonVlans(selectedPorts, true);
        // The native VLAN value comes from commonAdminMode, which reads each row's getSpeed; when
        // rows disagree it is empty.
        String vlan = commonAdminMode();
        // An empty shared value is added as an item so setInitialValue can select it and the combo
        // shows a blank for a mixed selection.
        if (vlan.equals("")) {
            vlanChoices.add(vlan);
        }
        this.nativeCombo.setItems(vlanChoices);
        this.nativeCombo.setInitialValue(vlan);

        // Find the available modes for the ports in the list.
        List modeChoices = commonModes(selectedPorts, true);
        // commonOperMode reads getInterfaceName from every row; it is the mode the enable rules
        // below test.
        String mode = commonOperMode();
        // Neither the empty string nor "ATM Trunk" appears in the lists modesFor builds for a
        // device, so they are added here to let the combo show the current value.
        if (mode.equals("") || mode.equals("ATM Trunk")) {
            modeChoices.add(mode);
        }
        this.adminModeCombo.setItems(modeChoices);
        this.adminModeCombo.setInitialValue(mode);
  
        // Enable/disable static access vlan field.
        this.staticVlanField.setEditable2(SwitchportInfo.isStaticAccess(mode));

        // Enable/disable trunk vlan field.
        this.trunkVlanField.setEditable2(SwitchportInfo.isTrunkMode(mode) || SwitchportInfo.isMultiVlan(mode));

        // Enable/disable pruning field.
        this.pruningField.setEditable2(SwitchportInfo.isTrunkMode(mode));

        // Enable/disable native vlan combo.
        this.nativeCombo.setEditable2(SwitchportInfo.isDot1qTrunk(mode));

        // A port in ATM Trunk mode can't be changed here.
        if (mode.equals("ATM Trunk")) {
            adminModeCombo.setEditable2(false);
        }
    
        // Find the available encapsulations for the ports in the list.
        List encapChoices = commonEncapsulations(selectedPorts, true);
        // commonAdminEncap reads getMediaType; a mixed selection gets a blank entry the same way
        // as the combos above.
        String encap = commonAdminEncap();
        if (encap.equals("")) {
            encapChoices.add(encap);
        }
        this.adminEncapCombo.setItems(encapChoices);
        this.adminEncapCombo.setInitialValue(encap);
        
        // Enable/disable admin encapsulation combo.
        enableForTrunkMode(commonOperMode(), adminEncapCombo);

        // Update any fields we can without regard to the secondary.
        this.operModeValue.updateText(commonOperEncap());
        // These controls show values read on the primary device: commonOperEncap feeds
        // operModeValue, commonAccessVlan feeds operEncapValue, commonTrunkVlans the static field,
        // commonTrunkAllowed the trunk field and commonPruningVlans the pruning field.
        this.operEncapValue.updateText(commonAccessVlan());
        this.staticVlanField.setValue(commonTrunkVlans());
        this.trunkVlanField.setValue(commonTrunkAllowed());
        this.pruningField.setValue(commonPruningVlans());

        // If the secondary device is a reachable cluster member that
        // supports the VLAN dialog, fill in the secondary portion of
        // the form. Otherwise, just display the name of the secondary
        // device.
        if (adminDevice != null &&
            adminDevice.isClusterCapable() &&
            adminDevice.isUp() &&
            adminDevice.isMenuEnabled(">VLAN>VLAN...")) {

            // maxTrunkVlan starts at 1005 and rises only if every distinct secondary device passes
            // the same 4K test.
            if (allPortsSupport4kVlan(selectedPorts, false)) {
                this.maxTrunkVlan = 4094;
            }

            // Both links use the smaller of the two ranges.
            if (maxStaticVlan > maxTrunkVlan) {this.maxStaticVlan = this.maxTrunkVlan;}
            else if (maxTrunkVlan > maxStaticVlan) {this.maxTrunkVlan = this.maxStaticVlan;}

            // After clamping both limits are equal, so both labels can use maxStaticVlan. Example:
            // primary at 4094 and secondary at 1005 leave both at 1005; both at 4094 keep 4094.
            this.staticVlanLabel.updateText("Static-Access VLAN [1-" + this.maxStaticVlan + "]:");
            this.trunkVlanLabel.updateText("Trunk-Allowed VLANs [all, 1-" + this.maxStaticVlan + "]:");

            // In this path the info text carries the secondary device's name and the subtext the
            // first row's port description on that device.
            this.setAdminEncapText(adminDevice.getName());
            this.setOperEncapText(temp.getDescription(adminDevice));

            // Load the oper native vlan combo.
            vlanChoices = commonVlans(selectedPorts, false);
            // Unlike the primary side, the secondary values come from the first row alone, read
            // from adminDevice, not from a value shared across rows.
            String operVlan = temp.getSpeed(adminDevice);
            if (operVlan.equals("")) {
                vlanChoices.add(operVlan);
            }
            this.operNativeCombo.setItems(vlanChoices);
            this.operNativeCombo.setInitialValue(operVlan);

            // Load the oper mode combo.
            modeChoices = commonModes(selectedPorts, false);
            mode = temp.getInterfaceName(adminDevice);
            if (mode.equals("") || mode.equals("ATM Trunk")) {
                modeChoices.add(mode);
            }
            this.operModeCombo.setItems(modeChoices);
            this.operModeCombo.setInitialValue(mode);

            // Enable/disable oper static vlan.
            this.operStaticVlanField.setEditable2(SwitchportInfo.isStaticAccess(mode));

            // Enable/disable oper trunk vlan.
            this.operTrunkVlanField.setEditable2(SwitchportInfo.isTrunkMode(mode) || SwitchportInfo.isMultiVlan(mode));

            // Enable/disable oper pruning field.
            this.operPruningField.setEditable2(SwitchportInfo.isTrunkMode(mode));

            // Enable/disable oper native vlan combo.
            this.operNativeCombo.setEditable2(SwitchportInfo.isDot1qTrunk(mode));

            // A port in ATM Trunk mode can't be changed here.
            if (mode.equals("ATM Trunk")) {
                operModeCombo.setEditable2(false);
            }

            // Load the oper encapsulation combo.
            encapChoices = commonEncapsulations(selectedPorts, false);
            encap = temp.getMediaType(adminDevice);
            if (encap.equals("")) {
                encapChoices.add(encap);
            }
            this.operEncapCombo.setItems(encapChoices);
            this.operEncapCombo.setInitialValue(encap);
           
            // Enable/disable oper encapsulation combo.
            enableForTrunkMode(temp.getInterfaceName(adminDevice), operEncapCombo);

            // Present the final field information for the secondary link.
            this.operModeValueAlt.updateText(temp.getSoftwareVersion(adminDevice));
            this.operEncapValueAlt.updateText(temp.getDuplexMode(adminDevice));
            this.operStaticVlanField.setValue(temp.getAddressField(adminDevice));
            this.operTrunkVlanField.setValue(temp.getMtu(adminDevice));
            this.operPruningField.setValue(temp.getFlowControl(adminDevice));

            // Now that everything's loaded, add the listeners which
            // keep the controls of the two links in step.
            staticVlanField.addListener((EditorEventListener)this);
            operStaticVlanField.addListener((EditorEventListener)this);
            trunkVlanField.addListener((EditorEventListener)this);
            operTrunkVlanField.addListener((EditorEventListener)this);
            adminModeCombo.addListener((EditorEventListener)this);
            operModeCombo.addListener((EditorEventListener)this);
            nativeCombo.addListener((EditorEventListener)this);
            operNativeCombo.addListener((EditorEventListener)this);
        } else {
            // The secondary device can't be used; just display its name.
            
            if (adminDevice != null) {
                // Suffix examples: a device that is not cluster capable gets "(Not Cluster
                // Member)"; a capable one without the VLAN menu gets "(Not supported)"; a capable
                // device with the menu that is merely down gets no suffix.
                String name = adminDevice.getName();
                if (!adminDevice.isClusterCapable()) {
                    name += "(Not Cluster Member)";
                } else if(!adminDevice.isMenuEnabled(">VLAN>VLAN...")) {
                    name += "(Not supported)";
                }
                
                this.setAdminEncapText(name);
                this.setOperEncapText(temp.getDescription(adminDevice));
            }

            // Disable all of the controls for the secondary link.
            this.operModeCombo.setItems(new ArrayList());
            // Empty item lists and read-only state leave nothing to choose on the secondary side;
            // the static field keeps whatever it holds but is locked, while the trunk and pruning
            // fields are also cleared.
            this.operModeCombo.setEditable2(false);
            this.operEncapCombo.setItems(new ArrayList());
            this.operEncapCombo.setEditable2(false);
            this.operStaticVlanField.setEditable2(false);
            this.operTrunkVlanField.setValue("");
            this.operTrunkVlanField.setEditable2(false);
            this.operPruningField.setValue("");
            this.operPruningField.setEditable2(false);
            this.operNativeCombo.setItems(new ArrayList());
            this.operNativeCombo.setEditable2(false);

            // Both branches register the same eight edit listeners; here the primary mode, static,
            // trunk and native handlers in editingStarted stop at their device checks, so those
            // edits are not copied to the locked secondary controls.
            this.staticVlanField.addListener((EditorEventListener)this);
            this.operStaticVlanField.addListener((EditorEventListener)this);
            this.trunkVlanField.addListener((EditorEventListener)this);
            this.operTrunkVlanField.addListener((EditorEventListener)this);
            this.adminModeCombo.addListener((EditorEventListener)this);
            this.operModeCombo.addListener((EditorEventListener)this);
            this.nativeCombo.addListener((EditorEventListener)this);
            this.operNativeCombo.addListener((EditorEventListener)this);
        }
    }

    // Writes any changed fields to the selected ports. Returns
    // false if any checks failed.
    public boolean applyChanges(FormComponent source) throws ValueFormatException
    {
        // Any source other than the dialog reports success without writing.
        if (source != this) {
            return true;
        }
        boolean success = true;

        // Example: one routed port whose peer is also routed adds two lines, one naming each
        // device.
        if (this.routedPorts.size() > 0) {
            StringBuffer text = new StringBuffer();
            text.append("The new settings will not be applied to routed ports:\n\n");
            for (Iterator iterate = this.routedPorts.iterator(); iterate.hasNext(); ) {
                VlanTableRow row = (VlanTableRow)iterate.next();
                if (row.isRouted()) {
                    text.append(row.getDescription(row.firstRowKey) + " on " + row.firstRowKey.getName() + "\n");
                }
                if (row.isPeerRouted()) {
                    text.append(row.getDescription(row.secondRowKey) + " on " + row.secondRowKey.getName() + "\n");
                }
            }
            showWarning(text.toString());
        }

        for (int i = 0; i < this.selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)this.selectedPorts.get(i);

            // Primary values are written only for controls the user changed, so untouched fields
            // keep each row's own value even when the rows differ.
            if (adminModeCombo.isDirty()) {
                row.setInterfaceValue(row.firstRowKey, (String)adminModeCombo.getCurrentValue());
            }

            if (adminEncapCombo.isDirty()) {
                row.setMediaTypeValue(row.firstRowKey, (String)adminEncapCombo.getCurrentValue());
            }

            if (staticVlanField.isDirty()) {
                row.setAddressField(row.firstRowKey, staticVlanField.getTempValue());
            }
            if (trunkVlanField.isDirty()) {
                row.setMtu(row.firstRowKey, trunkVlanField.getTempValue());
            }

            // Upgrade status is written for every row whether or not a field changed: the trunk
            // field's text in trunk or Multi-VLAN mode, the static field's text otherwise.
            // Example: mode "Static Access" with static field "20" writes "20".
            String operVlan = (String)adminModeCombo.getCurrentValue();
            if(SwitchportInfo.isTrunkMode(operVlan) || SwitchportInfo.isMultiVlan(operVlan)) {
                row.setUpgradeStatusValue(row.firstRowKey, trunkVlanField.getTempValue());
            } else {
                row.setUpgradeStatusValue(row.firstRowKey, staticVlanField.getTempValue());
            }

            if (pruningField.isDirty()) {
                row.setFlowControl(row.firstRowKey, pruningField.getTempValue());
            }

            if (nativeCombo.isDirty()) {
                row.setSpeedValue(row.firstRowKey, (String)nativeCombo.getCurrentValue());
            }

            // Checked per row, so in a mixed selection only rows whose own secondary device is
            // cluster capable, up and offers the VLAN menu receive the secondary values.
            if (row.secondRowKey != null &&
                row.secondRowKey.isClusterCapable() &&
                row.secondRowKey.isUp() &&
                row.secondRowKey.isMenuEnabled(">VLAN>VLAN...")) {
                if (operModeCombo.isDirty()) {
                    row.setInterfaceValue(row.secondRowKey, (String)operModeCombo.getCurrentValue());
                }

                if (operEncapCombo.isDirty()) {
                    row.setMediaTypeValue(row.secondRowKey, (String)operEncapCombo.getCurrentValue());
                }

                if (operStaticVlanField.isDirty()) {
                    row.setAddressField(row.secondRowKey, operStaticVlanField.getTempValue());
                }
                if (operTrunkVlanField.isDirty()) {
                    row.setMtu(row.secondRowKey, operTrunkVlanField.getTempValue());
                }
            
                // Same upgrade-status rule as the primary side, driven by the secondary mode combo
                // and the secondary fields.
                String operVlan2 = (String)operModeCombo.getCurrentValue();
                if(SwitchportInfo.isTrunkMode(operVlan2) || SwitchportInfo.isMultiVlan(operVlan2)) {
                    row.setUpgradeStatusValue(row.secondRowKey, operTrunkVlanField.getTempValue());
                } else {
                    row.setUpgradeStatusValue(row.secondRowKey, operStaticVlanField.getTempValue());
                }

                if (operPruningField.isDirty()) {
                    row.setFlowControl(row.secondRowKey, operPruningField.getTempValue());
                }            

                if (operNativeCombo.isDirty()) {
                    row.setSpeedValue(row.secondRowKey, (String)operNativeCombo.getCurrentValue());
                }            
            }

            // Hand the row to the table if there is one, else validate it and send it to the switch here.
            if (this.portSource != null) {
                // With a table the row is only handed to updateRow and success is not changed
                // here.
                this.portSource.updateRow(row);
            } else {
                // applyRow is called only when validateRow returns the empty string; a non-empty
                // message from either step is shown.
                String message = TableRowChecks.validateRow(row, null, null, null, null);
                if (message.equals(""))
                    message = VlanModel.applyRow(row);
                if (!message.equals("")) {
                    showError(message);
                }
                // One failing row makes the result false, but the loop still goes on to the
                // remaining rows.
                success &= message.equals("");
            }
        }

        // Having successfully gone through all the controls, clear any error
        // markers off of them.
        if (this.portSource == null && success) {
            // Error markers are cleared only in the standalone path and only when every row
            // succeeded; the secondary controls are not touched.
            this.adminModeCombo.setError(true, "");
            this.adminEncapCombo.setError(true, "");
            this.staticVlanField.setError(true, "");
            this.trunkVlanField.setError(true, "");
            this.pruningField.setError(true, "");
            this.nativeCombo.setError(true, "");
        }

        return success;
    }

    // Keeps the controls of the two links in step and enables the fields
    // that fit the chosen mode.
    public void editingStarted(FormComponent source)
    {

        // Get the selected ports.
        VlanTableRow temp = (VlanTableRow)this.selectedPorts.get(0);
        // Whether a primary change is copied across depends on the first row's secondary device
        // only.
        DeviceBase adminDevice = temp.secondRowKey;

        if (source == adminModeCombo) { // changed primary link mode
            String vlan = (String)adminModeCombo.getCurrentValue();

            // A blank mode chosen by the user is flagged and nothing else changes; a blank mode
            // that was loaded, not chosen, still goes on to set field editability.
            if (adminModeCombo.isDirty() && vlan.equals("")) {
                adminModeCombo.setWarning(true, "Select a mode.");
                return;
            }

            // Enable/disable admin encapsulation combo.
            enableForTrunkMode(vlan, adminEncapCombo);

            // Enable/disable admin static vlan field.
            staticVlanField.setEditable2(SwitchportInfo.isStaticAccess(vlan));

            // Enable/disable admin trunk vlan field.
            trunkVlanField.setEditable2(SwitchportInfo.isTrunkMode(vlan) || SwitchportInfo.isMultiVlan(vlan));

            // Enable/disable admin pruning field.
            pruningField.setEditable2(SwitchportInfo.isTrunkMode(vlan));
 
            // Enable/disable admin native vlan combo.
            nativeCombo.setEditable2(SwitchportInfo.isDot1qTrunk(vlan));

            // No copy to the secondary combo when this event came from a copy, once syncing is
            // set, or when the secondary device cannot be used.
            if (activeField == adminModeCombo || syncing || adminDevice == null || !adminDevice.isClusterCapable() || 
                !adminDevice.isUp() || !adminDevice.isMenuEnabled(">VLAN>VLAN...")) {
                return;
            }

            // activeField marks the secondary combo so its change event returns at the activeField
            // test in its branch. Example: choosing "Multi-VLAN" tries "Multi-VLAN" then "Static
            // Access" in operModeCombo's items; if neither is offered the secondary mode stays as
            // it was.
            activeField = operModeCombo;

            // This may fail, but we just ignore that case.
            selectMatchingItem(operModeCombo, vlan);
            syncing = true;
            activeField = null;
        } else if (source == operModeCombo) { // changed 2nd link mode
            String encap = (String)operModeCombo.getCurrentValue();

            if (operModeCombo.isDirty() && encap.equals("")) {
                operModeCombo.setWarning(true, "Select a mode.");
                return;
            }

            // Enable/disable oper encapsulation combo.
            enableForTrunkMode(encap, operEncapCombo);

            // Enable/disable oper static vlan field.
            operStaticVlanField.setEditable2(SwitchportInfo.isStaticAccess(encap));

            // Enable/disable oper trunk vlan field.
            operTrunkVlanField.setEditable2(SwitchportInfo.isTrunkMode(encap) || SwitchportInfo.isMultiVlan(encap));

            // Enable/disable oper pruning field.
            operPruningField.setEditable2(SwitchportInfo.isTrunkMode(encap));
 
            // Enable/disable oper native vlan combo.
            operNativeCombo.setEditable2(SwitchportInfo.isDot1qTrunk(encap));

            // No device check here: in the unusable-device case loadData left this combo empty and
            // read-only.
            if (activeField == operModeCombo || syncing) {
                return;
            } else {
                activeField = this.adminModeCombo;
                // This may fail, but we just ignore that case.
                selectMatchingItem(this.adminModeCombo, encap);
                syncing = true;
                activeField = null;
            }
        } else if (source == staticVlanField) { 
            // changed admin static vlan
            if (!staticVlanField.isDirty()) { return; }

            // The copy needs a usable secondary device; an unchanged field returns before this, so
            // reloads of the same value are not copied.
            if (activeField == staticVlanField ||
                adminDevice == null ||
                !adminDevice.isClusterCapable() ||
                !adminDevice.isUp() ||
                !adminDevice.isMenuEnabled(">VLAN>VLAN...")) {
                return;
            }

            // Example: typing "20" here sets the secondary static field to "20"; its own event
            // then returns at the activeField test, and activeField is cleared afterwards.
            this.activeField = this.operStaticVlanField;
            this.operStaticVlanField.setCurrentValue(this.staticVlanField.getTempValue());
            this.activeField = null;
        } else if (source == operStaticVlanField) { // changed 2nd link static vlan
            if (!operStaticVlanField.isDirty()) { return; }

            if (activeField == operStaticVlanField ||
                adminDevice == null ||
                !adminDevice.isClusterCapable() ||
                !adminDevice.isUp() ||
                !adminDevice.isMenuEnabled(">VLAN>VLAN...")) {
                return;
            }

            this.activeField = this.staticVlanField;
            this.staticVlanField.setCurrentValue(this.operStaticVlanField.getTempValue());
            this.activeField = null;
        } else if (source == trunkVlanField) { // changed admin trunk vlans
            if (!trunkVlanField.isDirty()) { return; }

            if (activeField == trunkVlanField ||
                adminDevice == null ||
                !adminDevice.isClusterCapable() ||
                !adminDevice.isUp() ||
                !adminDevice.isMenuEnabled(">VLAN>VLAN...")) {
                return;
            }

            this.activeField = this.operTrunkVlanField;
            this.operTrunkVlanField.setCurrentValue(this.trunkVlanField.getTempValue());
            this.activeField = null;
        } else if (source == operTrunkVlanField) { // changed 2nd link trunk vlans
            if (!operTrunkVlanField.isDirty()) { return; }

            // Only the echo guard applies; a secondary trunk edit is copied to the primary field
            // with no device check.
            if (activeField == operTrunkVlanField) {
                return;
            }

            this.activeField = this.trunkVlanField;
            this.trunkVlanField.setCurrentValue(this.operTrunkVlanField.getTempValue());
            this.activeField = null;
        } else if (source == nativeCombo) { // changed primary link native vlan
            if (!nativeCombo.isDirty()) { return; }

            // Echo guard first, then a blank native VLAN is flagged instead of copied.
            if (activeField == nativeCombo) {
                return;
            } else if (((String)nativeCombo.getCurrentValue()).equals("")) {
                nativeCombo.setWarning(true, "Select a Native VLAN.");
                return;
            } else if (activeField == nativeCombo ||
                       adminDevice == null ||
                       !adminDevice.isClusterCapable() ||
                       !adminDevice.isUp() ||
                       !adminDevice.isMenuEnabled(">VLAN>VLAN...")) {
                return;
            }

            // The value is copied only if the other combo lists it, since the two devices may
            // offer different VLAN sets; otherwise the secondary keeps its choice.
            this.activeField = operNativeCombo;
            String value = (String)nativeCombo.getSelectedValue();
            if (this.operNativeCombo.getItems().contains(value)) {
                this.operNativeCombo.setSelectedValue(value);
            }

            this.activeField = null;
        } else if (source == operNativeCombo) { // changed 2nd link native vlan
            if (!operNativeCombo.isDirty()) { return; }

            if (activeField == operNativeCombo) {
                return;
            } else if (((String)operNativeCombo.getCurrentValue()).equals("")) {
                operNativeCombo.setWarning(true, "Select a Native VLAN.");
                return;
            } else {
                // Same copy in reverse; no secondary device check is made on this side.
                this.activeField = nativeCombo;
                String value = (String)operNativeCombo.getSelectedValue();
                if (this.nativeCombo.getItems().contains(value)) {
                    this.nativeCombo.setSelectedValue(value);
                }
                this.activeField = null;
            }
        }
    }

    // Displays information describing the port(s) in the selection.
    void setPortNameText(String text)
    {
        // Guide mode outside an embedded page puts the text on every group header, since
        // staticGroup was not built; otherwise only staticGroup shows it.
        if(getGuideState() == "Guide" && !embedded){
            adminGroup.setTitle(text);
            operGroup.setTitle(text);
            accessGroup.setTitle(text);
            pruningGroup.setTitle(text);
            nativeGroup.setTitle(text);
        } else{
            staticGroup.setTitle(text);
        }
    }

    // Displays information describing the port(s) in the selection.
    void setPortModeText(String text)
    {
        if(getGuideState() == "Guide" && !embedded){
            adminGroup.setValueText(text);
            operGroup.setValueText(text);
            accessGroup.setValueText(text);
            pruningGroup.setValueText(text);
            nativeGroup.setValueText(text);
        } else {
            staticGroup.setValueText(text);
        }
    }

    /**
     * Used by loadData for the secondary device's name, with a suffix when that device cannot be
     * edited.
     */
    void setAdminEncapText(String text)
    {
        if(getGuideState() == "Guide" && !embedded){
            adminGroup.setInfoText(text);
            operGroup.setInfoText(text);
            accessGroup.setInfoText(text);
            pruningGroup.setInfoText(text);
            nativeGroup.setInfoText(text);
        } else {
            staticGroup.setInfoText(text);
        }
    }

    /**
     * Used by loadData for the first row's port description on the secondary device.
     */
    void setOperEncapText(String text)
    {
        if(getGuideState() == "Guide" && !embedded){
            adminGroup.setSubtext(text);
            operGroup.setSubtext(text);
            accessGroup.setSubtext(text);
            pruningGroup.setSubtext(text);
            nativeGroup.setSubtext(text);
        } else {
            staticGroup.setSubtext(text);
        }
    }

    // Enables the encapsulation combo only in the negotiating trunk modes.
    void enableForTrunkMode(String vlan, ComboBoxWidget adminEncapCombo)
    {
        // A null mode leaves the combo as it is.
        if (vlan == null) {
            return;
        }
        // The parameter hides the field of the same name, so whichever combo is passed, primary or
        // secondary, is the one changed. Example: "802.1Q Trunk" makes it read-only; "Trunk Auto"
        // makes it editable.
        if (!vlan.equals("Trunk Desirable") && !vlan.equals("Trunk Auto")) {
            adminEncapCombo.setEditable2(false);
        } else {
            adminEncapCombo.setEditable2(true);
        }
    }

    // Called when a textfields value is changed
    public void editRow(FormComponent source)
    {
        // Only changed trunk and static fields are checked; the pruning branch runs even when the
        // field is unchanged.
        if(source == trunkVlanField && trunkVlanField.isDirty()) {
            String vlan = (String)adminModeCombo.getCurrentValue();
            String staticVlan = trunkVlanField.getTempValue();
            // The current mode is passed because Multi-VLAN lists follow their own rules in
            // checkVlanList.
            checkVlanList(vlan, trunkVlanField, staticVlan, 1, maxStaticVlan);
        } else if (source == operTrunkVlanField && operTrunkVlanField.isDirty()) {
            String vlan = (String)operModeCombo.getCurrentValue();
            String staticVlan = operTrunkVlanField.getTempValue();
            // Secondary fields use maxTrunkVlan, which equals maxStaticVlan once loadData has
            // clamped them in the usable-device path.
            checkVlanList(vlan, operTrunkVlanField, staticVlan, 1, maxTrunkVlan);
        } else if (source == staticVlanField && staticVlanField.isDirty()) {
            String staticVlan = staticVlanField.getTempValue();
            checkVlanId(staticVlanField, staticVlan, 1, maxStaticVlan);
        } else if (source == operStaticVlanField && operStaticVlanField.isDirty()) {
            String staticVlan = operStaticVlanField.getTempValue();
            checkVlanId(operStaticVlanField, staticVlan, 1, maxTrunkVlan);
        } else if (source == pruningField || source == operPruningField) {
            String pruningVlan = ((StringField)source).getTempValue();
            // An empty pruning field and the word none, in any case and with surrounding spaces,
            // skip the check; anything else must be a list within 2 to 1001. The mode is passed as
            // empty, so a pruning value of "all" passes checkVlanList's non-Multi-VLAN branch.
            if (pruningVlan.length() > 0) {
                if (!pruningVlan.trim().toLowerCase().equals("none")) {
                    checkVlanList("", (StringField)source, pruningVlan, 2, 1001);
                }
            }
        }
    }

    /**
     * Warns and returns false for text that is not an integer or lies outside min..max; the
     * warning names the range. Example: "0" or "abc" with range 1 to 1005 both warn; "1005"
     * passes.
     */
    private boolean checkVlanId(StringField field, String vlanId, int min, int max) {
        try {
            // Empty text also throws here and is reported like any other non-number.
            int vlan = new Integer(vlanId).intValue();
            if (vlan >= min && vlan <= max) {
                return true;
            } else {
                field.setWarning(true, "Invalid VLAN ID. Enter an integer from " + min + " to " + max + ".");

            }
        } catch(NumberFormatException e) {
            field.setWarning(true, "Invalid VLAN ID. Enter an integer from " + min + " to " + max + ".");
        }
    
        return false;
    }

    /**
     * Returns true when the text is acceptable for the given mode, otherwise sets a warning on
     * field and returns false.
     */
    private boolean checkVlanList(String vlan, StringField field, String vlans, int min, int max) {

        // Multi-VLAN lists must name VLANs explicitly and may hold at most 250 of them; a parser
        // error is shown with its message followed by the input hint.
        if (vlan.equals("Multi-VLAN")) {
            // "all" should not be allowed
            if (vlans.toLowerCase().equals("all")) {
                field.setWarning(true, "Enter comma separated multi VLANs or range of multi VLANs with hyphen.");
                return false;
            }
            // Allowed only 250 vlans to be set at one time
            try {
                if(VlanRangeParser.countVlans(vlans, min, max) > 250) {
                    field.setWarning(true, "Number of VLANs can not exceeded 250 for Multi-VLAN mode.");
                    return false;
                }
                return true;
            } catch(Exception e) {
                field.setWarning(true, e.getMessage() + " Enter comma separated multi VLANs or range of multi VLANs with hyphen.");
                return false;
            }
        } else {
            // Outside Multi-VLAN mode the word all, in any case but without surrounding spaces, is
            // accepted without parsing.
            if (vlans.toLowerCase().equals("all")) {
                return true;
            }
        }
        boolean isVlan = false;
        try {
            // Any exception from the parser counts as an invalid range, so malformed input yields
            // the same warning as an out-of-range ID.
            isVlan = VlanRangeParser.isValidVlanRange(vlans, min, max);
        } catch(Exception e) {
            isVlan = false;
        }

        if(!isVlan)
            field.setWarning(true, "Invalid VLAN range. \nExample: 2,3,6-10. \nVLAN ID must be an integer from " + min + " to " + max + ".");

        return isVlan;
    }

    /**
     * Returns true only if every primary (admin true) or secondary (admin false) device enables
     * the 4K_Vlan menu and getVtpConfig reports operatingMode transparent, ignoring case; a
     * failing lookup counts as unsupported. An empty list, or one whose devices are all null,
     * gives true.
     */
    boolean allPortsSupport4kVlan(List ports, boolean admin) {
        DeviceBase lastDevice = null;
        for (Iterator iterate = ports.iterator(); iterate.hasNext(); ) {
            VlanTableRow row = (VlanTableRow)iterate.next();
            DeviceBase current = admin ? row.firstRowKey : row.secondRowKey;

            // A device equal to the previous row's is skipped; one that reappears after another
            // device is queried again, which costs a query but does not change the result.
            if (current != null && current != lastDevice) {
                if (!current.isMenuEnabled("4K_Vlan")) {
                    return false;
                } else {
                    try {
                        if(!current.getCli().getVtpConfig(current.getIdentifier()).operatingMode.equalsIgnoreCase("transparent")) {
                            return false;
                        }
                    } catch(Exception e) {
                        return false;
                    }
                }
            }
            lastDevice = current;
        }

        return true;
    }


    // Returns the intersection of the vlans supported on all devices in this selection.
    List commonVlans(List ports, boolean listenerType)
    {
        // Starts empty, is filled by the first device's list, then narrowed by each further
        // distinct device.
        List paths = new ArrayList();

        DeviceBase lastDevice = null;
        for (Iterator iterate = ports.iterator(); iterate.hasNext(); ) {
            VlanTableRow row = (VlanTableRow)iterate.next();
            DeviceBase current = listenerType ? row.firstRowKey : row.secondRowKey;

            if (current != null && current != lastDevice) {
                List infos = new ArrayList();

                // Strip the "Vlan" prefix from the names.
                String temp[] = current.getCli().getVlanIds(current.getIdentifier());
                for(int i = 0; i < temp.length; i++)
                {
                    // Example: "Vlan10" becomes "10", while "20" is kept as it is.
                    if(temp[i].startsWith("Vlan"))
                        infos.add(temp[i].substring(4));
                    else
                        infos.add(temp[i]);
                }
                if (paths.size() == 0) {
                    paths.addAll(infos);
                } else {
                    paths = intersect(paths, infos);
                }
            }
            lastDevice = current;
        }

        // Sorted with NumericStringComparator so the result does not follow the order in which the
        // last device listed its VLANs.
        Collections.sort(paths, new NumericStringComparator(this));
      
        return paths;
    }

    // Returns the intersection of the modes supported on all devices in this selection.
    List commonModes(List ports, boolean listenerType)
    {
        // Same narrowing as commonVlans, over modesFor; the list keeps the order of the last
        // device's list and is not sorted.
        List paths = new ArrayList();

        DeviceBase lastDevice = null;
        for (Iterator iterate = ports.iterator(); iterate.hasNext(); ) {
            VlanTableRow row = (VlanTableRow)iterate.next();
            DeviceBase current = listenerType ? row.firstRowKey : row.secondRowKey;
            if (current != null && current != lastDevice) {
                List infos = modesFor(current);

                if (paths.size() == 0) {
                    paths.addAll(infos);
                } else {
                    paths = intersect(paths, infos);
                }
            }
            lastDevice = current;
        }

        return paths;
    }

    // Returns a list of the modes which a device supports.
    List modesFor(DeviceBase device)
    {
        // Chooses a fixed mode list by capability flags and device class; none of the lists
        // contains "ATM Trunk". A null device yields a single empty entry.
        String[] lcd;
        if (device == null) {
            String[] result = {""};
            lcd = result;
        } else if (device.isMenuEnabled("is_vegas_switch")) {
            String[] list = {
                "Static Access", "Dynamic Access",
                "Trunk Desirable", "Trunk Auto",
                "ISL Trunk", "ISL Trunk - Nonnegotiate",
                "802.1Q Trunk", "802.1Q Trunk - Nonnegotiate"
            };
            lcd = list;
        } else if (device.isMenuEnabled("is_calhounII_running")) {
            String[] list = {
                "Static Access", "Dynamic Access",
                "Trunk Desirable", "Trunk Auto",
                "802.1Q Trunk", "802.1Q Trunk - Nonnegotiate"
            };
            lcd = list;
        } else {
            // legacy stays true only for a device that is not LRE, not a CommonSwitch, and either
            // is a CatalystSwitchBase or has isLegacy() false; CatalystSwitchBase takes its own
            // branch below, so for the rest legacy picks the three-mode list.
            boolean legacy = true;

            // LRE devices and common switches are never legacy.
            if (device.getDeviceType().indexOf("LRE") == -1 && !(device instanceof CommonSwitch)) {
                if (!(device instanceof CatalystSwitchBase) && device.isLegacy()) {
                    legacy = false;
                }
            } else {
                legacy = false;
            }

            if (device instanceof CatalystSwitchBase) {
                String[] list = {
                    "Static Access", "802.1Q Trunk"
                };
                lcd = list;
            } else if (legacy) {
                String[] list = {
                    "Static Access", "Dynamic Access",
                    "Multi-VLAN"
                };
                lcd = list;
            } else {
                String[] list = {
                    "Static Access", "Multi-VLAN",
                    "Dynamic Access", "ISL Trunk",
                    "802.1Q Trunk"
                };
                lcd = list;
            }
        }

        // A modifiable copy is returned; the fixed-size list from Arrays.asList alone could not be
        // added to.
        return new ArrayList(Arrays.asList(lcd));
    }

    //
    // Common encapsulations
    //

    // Returns the intersection of the encapsulations available on all the selected ports.
    List commonEncapsulations(List ports, boolean listenerType)
    {
        // Same narrowing as commonModes over encapsulationsFor; one device offering only "802.1Q"
        // reduces the whole result to that single item.
        List paths = new ArrayList();

        DeviceBase lastDevice = null;
        for (Iterator iterate = ports.iterator(); iterate.hasNext(); ) {
            VlanTableRow row = (VlanTableRow)iterate.next();
            DeviceBase current = listenerType ? row.firstRowKey : row.secondRowKey;
            if (current != null && current != lastDevice) {
                List infos = encapsulationsFor(current);

                if (paths.size() == 0) {
                    paths.addAll(infos);
                } else {
                    paths = intersect(paths, infos);
                }
            }
            lastDevice = current;
        }

        return paths;
    }

    // Encapsulations supported by the device.
    List encapsulationsFor(DeviceBase device)
    {
        // device must be non-null; commonEncapsulations passes only non-null devices.
        String[] encaps;

        // Devices with the is_calhounII_running flag or of class CatalystSwitchBase offer only
        // "802.1Q"; all others offer three choices.
        if (device.isMenuEnabled("is_calhounII_running") || device instanceof CatalystSwitchBase) {
            String[] list = {
                "802.1Q"
            };
            encaps = list;
        } else {
            String[] list = {
                "ISL", "802.1Q", "Negotiate"
            };
            encaps = list;
        }

        return new ArrayList(Arrays.asList(encaps));
    }

    // Creates an intersection of two lists while keeping the original order.
    List intersect(List list1, List list2)
    {
        // Returns a new list of the items of list2 that also occur in list1, in list2's order; a
        // null argument gives an empty list. Example: list1 [1, 2, 3] and list2 [3, 1, 5] give [3,
        // 1]. Repeats in list2 are kept.
        List paths = new ArrayList();

        if ((list1 == null) || (list2 == null)) {
            return paths;
        }

        for (int i = 0; i < list2.size(); i++) {
            if (list1.indexOf(list2.get(i)) >= 0) {
                paths.add(list2.get(i));
            }
        }

        return paths;
    }

    // Selects the first of the compatible items which exists in the selector.
    void selectMatchingItem(ComboBoxWidget widget, String current)
    {
        // A combo that is not available is left alone.
        if (!widget.isAvailable()) {
            return;
        }

        // Get the list of compatible modes.
        List compat = (List)modeCompatibility.get(current);

        // Select the first mode that is allowed and is in the widget's list.
        List items = widget.getItems();
        // The first compatible mode present in the combo wins; if none is present the selection is
        // not changed. current must be a key of modeCompatibility.
        for (int i = 0; i < compat.size(); i++) {
            int temp;
            if ((temp = items.indexOf(compat.get(i))) >= 0) {
                widget.setSelectedValue(items.get(temp));
                break;
            }
        }
    }

    boolean isCompatibleMode(String currentMode, String otherMode)
    {
        // Looks up currentMode's list in modeCompatibility, so currentMode must be one of its nine
        // keys; the position within the list does not matter here.
        return ((List)modeCompatibility.get(currentMode)).indexOf(otherMode) >= 0;
    }

    boolean isCompatibleEncap(String currentEncap, String otherEncap)
    {
        // Only the ISL and 802.1Q pair, in either order, is incompatible; equal values,
        // "Negotiate" and unknown strings all count as compatible.
        if (currentEncap.equals("ISL") && otherEncap.equals("802.1Q")) { return false; }
        if (currentEncap.equals("802.1Q") && otherEncap.equals("ISL")) { return false; }
        return true;
    }

    //
    // Common labels
    //

    // If all ports are on the same device, uses its name, else "Multiple."
    String commonPortName()
    {
        // Compares each row's primary device with the first row's using equals; rows with a null
        // primary device are skipped, but the first row's device must not be null since its name
        // is returned.
        DeviceBase lastDevice = ((VlanTableRow)selectedPorts.get(0)).firstRowKey;
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (row.firstRowKey != null && !row.firstRowKey.equals(lastDevice)) {
                return "Multiple";
            }
        }
        return lastDevice.getName();
    }

    // If there is a single port, uses its description, else "Multiple."
    String commonPortType()
    {
        // More than one selected port always gives "Multiple", even when all are on one device.
        if (selectedPorts.size() > 1) {
            return "Multiple";
        } else {
            VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
            return temp.getDescription(temp.firstRowKey);
        }
    }

    //
    // Each of these returns the value shared by all selected ports
    // on their first device, or an empty string.
    //

    String commonAdminMode()
    {
        // Shared getSpeed value across every row's primary device, or empty if any row differs;
        // loadData uses it for the native VLAN combo. Example: values 10, 10, 20 give the empty
        // string. The loop starts at the first row, which always matches itself.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getSpeed(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getSpeed(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    String commonOperMode()
    {
        // Shared getInterfaceName value, or empty; loadData uses it as the current administrative
        // mode.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getInterfaceName(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getInterfaceName(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    String commonAdminEncap()
    {
        // Shared getMediaType value, or empty; loadData uses it as the current administrative
        // encapsulation.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getMediaType(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getMediaType(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    String commonOperEncap()
    {
        // Shared getSoftwareVersion value, or empty; loadData shows it in operModeValue.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getSoftwareVersion(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getSoftwareVersion(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    String commonTrunkVlans()
    {
        // Shared getAddressField value, or empty; loadData puts it in the static VLAN field.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getAddressField(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getAddressField(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    String commonAccessVlan()
    {
        // Shared getDuplexMode value, or empty; loadData shows it in operEncapValue.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getDuplexMode(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getDuplexMode(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    String commonTrunkAllowed()
    {
        // Shared getMtu value, or empty; loadData puts it in the trunk VLAN field.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getMtu(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getMtu(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    String commonPruningVlans()
    {
        // Shared getFlowControl value, or empty; loadData puts it in the pruning field.
        VlanTableRow temp = (VlanTableRow)selectedPorts.get(0);
        String temp2 = temp.getFlowControl(temp.firstRowKey);
        for (int i = 0; i < selectedPorts.size(); i++) {
            VlanTableRow row = (VlanTableRow)selectedPorts.get(i);
            if (!temp2.equals(row.getFlowControl(row.firstRowKey))) {
                temp2 = "";
                break;
            }
        }
        return temp2;
    }

    /**
     * Rebuilds the selection from the node search: for each visible device it reads its switchport
     * list, validates it against the device's VLAN settings where supported, and keeps only the
     * ports whose names were picked under that device.
     */
    void loadPorts() throws ValueFormatException
    {
        List devices = this.portSelector.getVisibleNodes();

        this.selectedPorts = new ArrayList();
        // routedPorts must already exist from buildContent; it is cleared rather than replaced.
        this.routedPorts.clear();

        // Go through the nodes and add their selected ports.
        for (Iterator iterate = devices.iterator(); iterate.hasNext(); ) {
            DeviceBase device = (DeviceBase)iterate.next();

            List infos = device.getCli().getSwitchportInfoList(device.getIdentifier(), true);
            try {
                TableRowChecks.validateRows(infos, device.getCli().getVlanSettings(device.getIdentifier()));
            } catch(UnsupportedOperationException e) {
                // Not every CLI supports this; the ports are used as they are.
            }

            // Make the rows for the ports the user selected on the node,
            // keeping routed ports apart.
            List picked = this.portSelector.getChildValues(device);
            for (int i = 0; i < infos.size(); i++) {
                SwitchportInfo temp = (SwitchportInfo)infos.get(i);
                // A port is matched by its portName against the values picked under this device;
                // ports not picked are skipped.
                if (picked.indexOf(temp.portName) >= 0) {
                    VlanTableRow row = new VlanTableRow(temp, (SwitchportInfo)null, device, null, null, false);
                    // Routed rows, on either end, go to routedPorts and are never edited;
                    // applyChanges only warns about them.
                    if (row.isRouted() || row.isPeerRouted()) {
                        this.routedPorts.add(row);
                    } else {
                        this.selectedPorts.add(row);
                    }
                }
            }
        }
    }

    /**
     * Static forms that forward to the private checks of the given dialog, so code holding a
     * dialog can run the same checks and warnings on a field.
     */
    static boolean checkVlanId(VlanPortModeDialog dialog, StringField field, String vlanId, int min, int max) {
        return dialog.checkVlanId(field, vlanId, min, max);
    }

    static boolean checkVlanList(VlanPortModeDialog dialog, String vlan, StringField field, String vlans, int min, int max) {
        return dialog.checkVlanList(vlan, field, vlans, min, max);
    }
}
