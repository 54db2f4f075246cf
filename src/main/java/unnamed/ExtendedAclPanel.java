/*
 * Edits one extended IP access-control entry in a form. buildContent creates the widgets, and
 * loadData fills them from an existing AclRule when one was passed in; a null entry means a new
 * rule is being created. As the user changes selections, editingStarted and editRow enable,
 * disable and flag the fields that depend on each other. applyChanges calls saveEntry, which
 * copies widget values into the AclRule and then either adds it to the ItemListPanel or tells that
 * list its selected rule changed. ICMP, IGMP, TCP and UDP options are edited on a separate page
 * built by getTaskToLaunch, which is handed the Vectors to fill. Precedence, TOS and DSCP are
 * shown as labels such as "flash(3)" and stored as bare names by paired set and strip helpers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The panel passes itself as painter, controller and button owner of its own widgets, so each
 * callback below identifies its source widget by comparing it against the field references.
 */
public class ExtendedAclPanel extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor {

    protected ComboBoxWidget keywordField;
    protected ComboBoxWidget protocolField;
    protected LabeledButton protocolOptionsButton;
    /**
     * Limited to 0 through 255 and used only when the protocol combo shows "other"; its number
     * then becomes the stored protocol string.
     */
    protected LongField otherProtocolField;
    protected ComboBoxWidget logField;
    protected ComboBoxWidget precedenceField;
    protected ComboBoxWidget tosField;
    protected ComboBoxWidget dscpField;
    protected IpAddressField sourceAddressField;
    protected ComboBoxWidget sourceWildcardField;
    protected IpAddressField destinationAddressField;
    protected ComboBoxWidget destinationWildcardField;
    /**
     * Stays null when the device lacks TimeRangeApi, so every later use checks for null first.
     */
    protected ComboBoxWidget timeRangeField;

    /**
     * The protocol name used by getTaskToLaunch to choose an options page. editingStarted sets it,
     * and so does loadData for a rule whose protocol is in protocolOptions.
     */
    protected String selectedProtocol;
	/**
	 * These Vectors collect protocol options only in create mode; saveEntry attaches them to the
	 * new AclRule. In modify mode the options pages fill the entry's own Vectors instead.
	 */
	public Vector icmpOptions, igmpOptions;
    public Vector tcpSourcePorts, tcpDestPorts, tcpFlags;
    public Vector udpSourcePorts, udpDestPorts;
    /**
     * Used only for the TimeRangeApi capability check and to fetch the time-range names.
     */
    protected DeviceBase permissions;
    /**
     * Null while creating a rule; saveEntry assigns it, so from then on the panel behaves as in
     * modify mode.
     */
    protected AclRule entry;
    /**
     * Receives addItem for a new rule, or modifySelected after an existing rule is changed in
     * place.
     */
    protected ItemListPanel entryStore;

    protected String[] keywordOptions = { "permit", "deny" };
    /**
     * "other" is last; loadData treats any stored protocol outside this list as a protocol number.
     */
    protected String[] protocolOptions =
        { "ahp", "eigrp", "esp", "gre", "icmp", "igmp", "igrp", "ip", "ipinip", "nos", "ospf", "pcp", "pim",
            "tcp", "udp", "other" };
    /**
     * The first label is never stored: saveEntry turns "No logging" into an empty remark.
     */
    protected String[] logOptions = { "No logging", "log", "log-input" };
    /**
     * "none" followed by values 0 to 7, each shown as name(number); setPrecedence and
     * stripPrecedenceLabel convert between these labels and the bare names.
     */
    protected String[] precedenceOptions =
        {
            "none", "routine(0)", "priority(1)", "immediate(2)", 
            "flash(3)", "flash-override(4)", "critical(5)", "internet(6)", "network(7)"};
    /**
     * "none" followed by every value 0 to 63 in order, so the list has 65 entries; values with a
     * standard name are labelled name(number) and the rest are plain digits.
     */
    protected String[] dscpOptions =
        { "none", "default(0)", "1", "2", "3", "4", "5", "6", "7", "cs1(8)",
        "9", "af11(10)", "11", "af12(12)", "13", "af13(14)", "15", "cs2(16)",
        "17", "af21(18)", "19", "af22(20)", "21", "af23(22)", "23", "cs3(24)",
        "25", "af31(26)", "27", "af32(28)", "29", "af33(30)", "31", "cs4(32)",
        "33", "af41(34)", "35", "af42(36)", "37", "af43(38)", "39", "cs5(40)",
        "41", "42", "43", "44", "45", "ef(46)", "47", "cs6(48)",
        "49", "50", "51", "52", "53", "54", "55", "cs7(56)",
        "57", "58", "59", "60", "61", "62", "63" };
    /**
     * "none" followed by 0 to 15; only 0, 1, 2, 4 and 8 carry names.
     */
    protected String[] tosOptions =
        { "none", "normal(0)", "min-monetary-cost(1)", "max-reliability(2)", "3",
        "max-throughput(4)", "5", "6", "7", "min-delay(8)", "9", "10",
        "11", "12", "13", "14", "15" };

    /**
     * These groups are kept as fields so onDispose can attach help ids to them as a unit.
     */
    protected FormPanel sourceGroup;
    protected FormPanel protocolGroup;
    protected FormPanel destinationGroup;

    /**
     * Only stores its arguments; no widget exists until buildContent runs, and the other methods
     * need those widgets.
     */
    public ExtendedAclPanel(
        HelpSession context,
        ItemListPanel entryStore,
        AclRule entry,
        DeviceBase permissions) {
        super(context);
        this.entryStore = entryStore;
        this.entry = entry;
        this.permissions = permissions;
    }

    /**
     * The title and help topic depend on whether an entry was supplied; the widgets are built the
     * same way in both cases.
     */
    public void buildContent() {
        if (entry == null) {
            setTitle("Create ACE -  Extended");
            setHelpTopic("aclextdg");
        } else {
            setTitle("Modify ACE -  Extended");
            setHelpTopic("aclexted");
        }
        setHelpContext("aclextdg");

        // create two sub form panels in left and right halves
        FormPanel center = new FormPanel(2);
        FormPanel left = new FormPanel(2);
        FormPanel right = new FormPanel(2);
        center.attachNode(left);
        center.attachNode(right);
        center.setTitledBorder("ACL Type: Extended IP");
        this.attachNode(center);

        // The top box
        keywordField = new ComboBoxWidget("Keyword:", keywordOptions);
        keywordField.setLayout(this);
        left.attachNode(keywordField); 
        
        logField = new ComboBoxWidget("Log:", logOptions);
        logField.setPainter(this);
        left.attachNode(logField);
        
        precedenceField = new ComboBoxWidget("Precedence:", precedenceOptions);
        precedenceField.setPainter(this);
        left.attachNode(precedenceField);
        
        tosField = new ComboBoxWidget("Type of Service:", tosOptions);
        tosField.setPainter(this);
        left.attachNode(tosField);
        
        // The source box
        sourceGroup = new FormPanel(2);
        sourceGroup.setSharedLayout(true);
        
        sourceAddressField = new IpAddressField("Source Address:");
        sourceAddressField.setRequired(true);
        // Registering the panel as controller lets editRow react to address edits.
        sourceAddressField.setController(this);
        sourceAddressField.setPainter(this);
        sourceGroup.attachNode(sourceAddressField);
        
        // Both wildcard combos take their choices from AclConstants.i; the callbacks treat the
        // value "any" specially.
        sourceWildcardField = new ComboBoxWidget("Source Wildcard:", AclConstants.i);
        sourceWildcardField.setPainter(this);
        sourceWildcardField.setController(this);
        sourceGroup.attachNode(sourceWildcardField);
        sourceGroup.setDelegating(true);
        left.attachNode(sourceGroup);
       
        // The protocol box
        protocolGroup = new FormPanel(2);
        protocolGroup.setSharedLayout(true);
                 
        protocolField = new ComboBoxWidget("Protocol:", protocolOptions);
        protocolField.setPainter(this);
        protocolGroup.attachNode(protocolField);
        
        otherProtocolField = new LongField("Other protocol[0-255]:", 0L, 255L);
        otherProtocolField.setRequired(true);
        otherProtocolField.setController(this);
        protocolGroup.attachNode(otherProtocolField);
        
        // The blank label takes up a grid cell in the two-column protocol group ahead of the
        // options button.
        LabelCellComponent filler = new LabelCellComponent("   ");
        protocolGroup.attachNode(filler);
        
        // The panel is passed as owner, so getTaskToLaunch receives this button as caller when it
        // is pressed.
        protocolOptionsButton = new LabeledButton("Protocol options...",this);
        protocolGroup.attachNode(protocolOptionsButton);
            
        right.attachNode(protocolGroup);
        protocolGroup.setDelegating(true);
        
        
        dscpField = new ComboBoxWidget("DSCP:", dscpOptions);
        dscpField.setPainter(this);
        dscpField.setController(this);
        right.attachNode(dscpField);

        // Destination Box
        destinationGroup = new FormPanel(2);
        destinationGroup.setSharedLayout(true);
      
        destinationAddressField = new IpAddressField("Destination Address:");
        destinationAddressField.setRequired(true);
        destinationAddressField.setPainter(this);
        destinationAddressField.setController(this);
        destinationGroup.attachNode(destinationAddressField);
        
        destinationWildcardField = new ComboBoxWidget("Destination Wildcard:", AclConstants.i);
        destinationWildcardField.setPainter(this);
        destinationWildcardField.setController(this);
        destinationGroup.attachNode(destinationWildcardField);
        
        destinationGroup.setDelegating(true);
        right.attachNode(destinationGroup);

        // Skipped when the device lacks TimeRangeApi, which leaves timeRangeField null.
        if (permissions.supports(TimeRangeApi.class)) {
            timeRangeField = new ComboBoxWidget("Time Range:");
            right.attachNode(timeRangeField);
        }

    }
    
     /**
      * Attaches help ids to each field and group, so it needs buildContent to have run first; the
      * time-range id is set only when that combo exists.
      */
     protected void onDispose(){
         keywordField.showHelp("aclec1");
         logField.showHelp("aclec2");
         precedenceField.showHelp("aclec3");
         tosField.showHelp("aclec4");
         sourceGroup.showHelp("aclec5");
         protocolGroup.showHelp("aclec6");
         dscpField.showHelp("aclec7");
         destinationGroup.showHelp("aclec8");
         if (timeRangeField != null) { 
             timeRangeField.showHelp("aclec9"); 
         }
     }

        /**
         * Fills the time-range choices first, then, in modify mode, copies each non-null entry
         * value into its widget; in create mode it only locks the dependent protocol controls.
         */
        public void loadData(FormComponent panel) throws Exception {
            if (permissions.supports(TimeRangeApi.class)) {
                List timeRangeNames =
                    ((TimeRangeApi) permissions.getComponent(TimeRangeApi.class, this))
                        .getTimeRangeNames();
                new ArrayList(timeRangeNames);
                // "none" is inserted at index 0 of the list that getTimeRangeNames returned, so it
                // is the first choice offered.
                timeRangeNames.add(0, "none");
                timeRangeField.setItems(timeRangeNames);
            }

            if (entry != null) {
                if (entry.action != null) {
                    keywordField.setInitialValue(entry.action);
                }

                if (entry.protocol != null) {
                    // A protocol found in the list is selected by name; anything else is taken to
                    // be a protocol number.
                    if (Arrays.asList(protocolOptions).contains(entry.protocol)) {
                        protocolField.setInitialValue(entry.protocol);
                        selectedProtocol = entry.protocol;
                        // Only these four protocols have an options page, so only they enable the
                        // options button.
                        if (entry.protocol.equals("icmp")
                            || entry.protocol.equals("igmp")
                            || entry.protocol.equals("tcp")
                            || entry.protocol.equals("udp")) {
                            protocolOptionsButton.setEnabled(true);
                        }
                        otherProtocolField.setEditable2(false);
                    } else {
                        // The stored number is put back behind the "other" choice. A non-numeric
                        // protocol string makes Integer.parseInt throw NumberFormatException out
                        // of loadData. The field stays uneditable until editingStarted sees
                        // "other" picked again.
                        protocolField.setInitialValue("other");
                        otherProtocolField.setValue(
                            Integer.parseInt(entry.protocol));
                        otherProtocolField.setEditable2(false);
                    }
                }
                if (entry.sourceAddress != null) {
                    sourceAddressField.setValue(entry.sourceAddress);
                }

                if (entry.sourceAddrMode != null) {
                    sourceWildcardField.setInitialValue(entry.sourceAddrMode);
                }

                if (entry.destAddress != null) {
                    destinationAddressField.setValue(entry.destAddress);
                }

                if (entry.destAddrMode != null) {
                    destinationWildcardField.setInitialValue(entry.destAddrMode);
                }

                if (entry.precedence != null) {
                    // Stored values are bare names or digits, such as "flash" or "3", and
                    // setPrecedence maps both forms to the combo label "flash(3)".
                    setPrecedence(entry.precedence);
                }

                if (entry.tos != null) {
                    setTosValue(entry.tos);
                }

                if (entry.dscp != null) {
                    setDscp(entry.dscp);
                }
                
                // An empty remark means no logging, so the log combo keeps its first choice.
                if (entry.remark != null && !entry.remark.equals("")) {
                    logField.setInitialValue(entry.remark);
                }

                if (entry.timeRange != null && timeRangeField != null) {
                    timeRangeField.setInitialValue(entry.timeRange);
                }

            } else { // creating a new ACE

                // Until a protocol is picked, no options page can open and no protocol number can
                // be typed.
                protocolOptionsButton.setEnabled(false);
                otherProtocolField.setEditable2(false);
            }
        }

             
        public boolean applyChanges(FormComponent panel)
            throws ValueFormatException {
            // A false result from saveEntry aborts the apply before the button's warning state is
            // changed.
            if (!saveEntry()) {
                return false;
            }
            protocolOptionsButton.setWarning(true, null);
            return true;
        }

        public void editingStarted(FormComponent field) {
           if (field == protocolField) {
               // selectedProtocol is set here, and by loadData for an entry with a named protocol.
               // getTaskToLaunch reads it.
               selectedProtocol =
                   (String) protocolField.getSelectedValue();
               // For any protocol that is chosen, the number field is locked and its warning
               // cleared; the button is enabled only for the four protocols that have an options
               // page.
               if (selectedProtocol.equals("icmp")
                   || selectedProtocol.equals("igmp")
                   || selectedProtocol.equals("tcp")
                   || selectedProtocol.equals("udp")) {
                   protocolOptionsButton.setEnabled(true);
                   otherProtocolField.setEditable2(false);
                   otherProtocolField.setWarning(false, null);
               } else {
                   protocolOptionsButton.setEnabled(false);
                   otherProtocolField.setEditable2(false);
                   otherProtocolField.setWarning(false, null);
               }
               // Runs after the branch above, so "other" is the only choice that leaves the number
               // field editable.
               if (selectedProtocol.equals("other")) {
                   otherProtocolField.setEditable2(true);
               }
           } else if (field == dscpField) {
               if ((String) dscpField.getSelectedValue() != "none") {
                   tosField.setEditable2(false);
                   precedenceField.setEditable2(false);
               } else {
                   tosField.setEditable2(true);
                   precedenceField.setEditable2(true);
               }
           } else if ((field == tosField) || (field == precedenceField)) {
               String tos = (String) tosField.getSelectedValue();
               String precedence =
                   (String) precedenceField.getSelectedValue();
               if (tos.equals("none") && precedence.equals("none")) {
                   dscpField.setEditable2(true);
               } else {
                   dscpField.setEditable2(false);
               }
           } else if (field == sourceWildcardField) {
               if (sourceWildcardField.getCurrentValue().equals("any")) {
                  sourceAddressField.setWarning(false, "");
                  sourceAddressField.setEditable2(false);
               }
               else {
                  sourceAddressField.setEditable2(true);
               }
           } else if (field == destinationWildcardField) {
               if (destinationWildcardField.getCurrentValue().equals("any")) {
                  destinationAddressField.setWarning(false, "");
                  destinationAddressField.setEditable2(false);
               }
               else {
                  destinationAddressField.setEditable2(true);
               }
           }
       }

       /**
        * Returns null when the caller is some other button or when selectedProtocol has no options
        * page. selectedProtocol must be set before this runs, which is done by editingStarted or
        * loadData.
        */
       public PageBase getTaskToLaunch(LabeledButton caller){
           PageBase panel = null;
           if (caller == protocolOptionsButton ) {
               // In modify mode, missing Vectors are created on the entry itself and the page gets
               // them directly, which is why saveEntry's modify branch never reassigns them.
               if (entry != null) {
                   if (selectedProtocol.equals("icmp")) {
                       if (entry.icmpTypes == null ) { entry.icmpTypes = new Vector(); }
                       panel = new IcmpAceOptionsPage(super.context ,protocolOptionsButton, entry.icmpTypes);
                   } else if (selectedProtocol.equals("igmp")) {
                       if (entry.igmpTypes == null ) { entry.igmpTypes = new Vector(); }
                       panel = new IgmpAceOptionsPage(super.context ,protocolOptionsButton, entry.igmpTypes);
                   } else if (selectedProtocol.equals("tcp")) {
                       if (entry.tcpSrcPorts == null ) { entry.tcpSrcPorts = new Vector(); }
                       if (entry.tcpDestPorts == null ) { entry.tcpDestPorts = new Vector(); }
                       if (entry.tcpFlags == null ) { entry.tcpFlags = new Vector(); }
                       panel= new TcpOptionsPanel(super.context ,protocolOptionsButton, entry.tcpSrcPorts, entry.tcpDestPorts, entry.tcpFlags, false);
                   } else if (selectedProtocol.equals("udp")) {
                       if (entry.udpSrcPorts == null ) { entry.udpSrcPorts = new Vector(); }
                       if (entry.udpDestPorts == null ) { entry.udpDestPorts = new Vector(); }
                       panel= new UdpOptionsPanel(super.context ,protocolOptionsButton, entry.udpSrcPorts, entry.udpDestPorts, false);
                   } 
               } else {
                   if (selectedProtocol.equals("icmp")){
                       if (icmpOptions == null) { icmpOptions = new Vector(); }
                       panel = new IcmpAceOptionsPage(super.context, protocolOptionsButton, icmpOptions);
                   } else if (selectedProtocol.equals("igmp")) {
                       if (igmpOptions == null) { igmpOptions = new Vector(); }
                       panel = new IgmpAceOptionsPage(super.context, protocolOptionsButton, igmpOptions);
                   } else if (selectedProtocol.equals("tcp")) {
                       if (tcpSourcePorts == null) { tcpSourcePorts = new Vector(); }
                       if (tcpDestPorts == null) { tcpDestPorts = new Vector(); }
                       if (tcpFlags == null) { tcpFlags = new Vector(); }
                       panel = new TcpOptionsPanel(super.context, protocolOptionsButton, tcpSourcePorts, tcpDestPorts, tcpFlags, false);
                   } else if (selectedProtocol.equals("udp")) {
                       if (udpSourcePorts == null) { udpSourcePorts = new Vector(); }
                       if (udpDestPorts == null) { udpDestPorts = new Vector(); }
                       panel = new UdpOptionsPanel(super.context, protocolOptionsButton, udpSourcePorts, udpDestPorts, false);
                   }
               } 
           }
           return panel;
       }
             
       /**
        * Nothing happens when editing stops; all reactions are in editingStarted and editRow.
        */
       public void editingStopped(FormComponent field) {
       }
      
       /**
        * Updates the address warning flags whenever an address or wildcard field changes. The flag
        * is true when the wildcard is not "any" and the address is in error (isValidState) or partial.
        */
       public void editRow(FormComponent field) {
         int index = 0;  
         // A change to either the address or its wildcard re-evaluates the pair, because the flag
         // depends on both.
         if (field == sourceAddressField || field == sourceWildcardField) { 
         boolean goodAddress = false;
         if (!sourceWildcardField.getCurrentValue().equals("any") && 
             (sourceAddressField.isValidState() || sourceAddressField.isPartial())) { 
             goodAddress = true;
       
         }
          sourceAddressField.setWarning(goodAddress,"Invalid Source Address.");
       } else if (field == destinationAddressField || field == destinationWildcardField) { 
         boolean goodAddress = false;
         if (!destinationWildcardField.getCurrentValue().equals("any") && 
             (destinationAddressField.isValidState() || destinationAddressField.isPartial())) { 
             goodAddress = true;
       
         }
         destinationAddressField.setWarning(goodAddress,"Invalid Destination Address.");
       }
   }

       
   /**
    * Returns false and flags the number field when "other" is chosen with nothing typed; every
    * named protocol passes, and the addresses are not checked here.
    */
   public boolean isEditing() {
      if (protocolField.getCurrentValue().equals("other") &&
         (otherProtocolField.getTempValue()==null || otherProtocolField.getTempValue().equals("") )) {
         otherProtocolField.setWarning(true,"No protocol number specified");
         return false;
      } 
      return true;
    }
        
        

        /**
         * In create mode a new AclRule is built, filled and added. In modify mode the existing
         * object is overwritten field by field and the list is told its selection changed.
         */
        public boolean saveEntry() {
            if (entry == null) { // create a new ACE
                // From here on entry is non-null, so a second apply on the same panel takes the
                // modify branch instead of adding the rule again.
                entry = new AclRule();

                entry.action = (String) keywordField.getCurrentValue();

                entry.protocol = (String) protocolField.getCurrentValue();
                if (entry.protocol.equals("other")) {
                    // Needs a typed number, which isEditing is the check for. For example, 47 is
                    // stored as the string "47", and loadData later sends it back to the number
                    // field because it is not in protocolOptions.
                    entry.protocol = otherProtocolField.getTempValue().toString();
                }
                // Option Vectors are attached by reference; one stays null if its page was never
                // opened in this panel.
                if (entry.protocol.equals("igmp") ) {
                    entry.igmpTypes = igmpOptions;
                } else if (entry.protocol.equals("icmp")) {
                    entry.icmpTypes = icmpOptions;
                } else if (entry.protocol.equals("tcp")) {
                entry.tcpSrcPorts = tcpSourcePorts;
                entry.tcpDestPorts = tcpDestPorts;
                entry.tcpFlags = tcpFlags; 
                } else if (entry.protocol.equals("udp")) {
                    entry.udpSrcPorts = udpSourcePorts;
                    entry.udpDestPorts = udpDestPorts; 
                } else if (entry.protocol.equals("other")) {
                    entry.protocol = otherProtocolField.getTempValue().toString();
                }

                entry.sourceAddress = sourceAddressField.getTempValue();

                entry.sourceAddrMode = (String) sourceWildcardField.getCurrentValue();

                entry.destAddress = destinationAddressField.getTempValue();

                entry.destAddrMode = (String) destinationWildcardField.getCurrentValue();

                // Labels lose their number, so "flash(3)" is stored as "flash", while "none"
                // passes through unchanged.
                entry.precedence = stripPrecedenceLabel
                    ((String) precedenceField.getCurrentValue());

                entry.tos=stripTosLabel((String) tosField.getCurrentValue());
                    
                // Named DSCP labels become names, for example "af21(18)" becomes "af21"; unnamed
                // values such as "5" and "none" are stored as they are.
                entry.dscp = stripDscpLabel((String)dscpField.getCurrentValue());

                entry.remark =
                    (String) logField.getCurrentValue();
                // The empty string is what loadData reads as no logging.
                if (entry.remark.equals("No logging")) {  entry.remark=""; }

                if (timeRangeField != null) {
                    entry.timeRange =
                        (String) timeRangeField.getCurrentValue();
                }
                entryStore.addItem(entry);
            } else { // modifying an existing ACE
                // The protocol option Vectors are not touched here, because in modify mode the
                // options pages were given the entry's own Vectors.
                entry.action = (String) keywordField.getCurrentValue();

                entry.protocol = (String) protocolField.getCurrentValue();
                if (entry.protocol.equals("other")) {
                    entry.protocol = otherProtocolField.getTempValue().toString();
                }
                entry.sourceAddress = sourceAddressField.getTempValue();

                entry.sourceAddrMode = (String) sourceWildcardField.getCurrentValue();

                entry.destAddress = destinationAddressField.getTempValue();

                entry.destAddrMode = (String) destinationWildcardField.getCurrentValue();

                entry.precedence =
                    stripPrecedenceLabel(
                        (String) precedenceField.getCurrentValue());

                entry.tos=stripTosLabel((String) tosField.getCurrentValue());
                
                entry.dscp =  stripDscpLabel((String)dscpField.getCurrentValue());
                    

                entry.remark = (String) logField.getCurrentValue();
                if (entry.remark.equals("No logging")) {  entry.remark="";}

                if (timeRangeField != null) {
                    entry.timeRange =
                        (String) timeRangeField.getCurrentValue();
                }
                entryStore.modifySelected();

            }
            return true;
        }

        /**
         * Accepts either form of a stored value: "af21" and "18" both select "af21(18)". Values
         * with no name, such as "5" or "none", fall through to the last branch and match the plain
         * combo choice.
         */
        private void setDscp(String dscpValue) {
            
            if (dscpValue.equals("default") || dscpValue.equals("0")) { dscpField.setInitialValue("default(0)"); }
            else if (dscpValue.equals("cs1") || dscpValue.equals("8")) { dscpField.setInitialValue("cs1(8)"); }
            else if (dscpValue.equals("af11") || dscpValue.equals("10")) { dscpField.setInitialValue("af11(10)"); }
            else if (dscpValue.equals("af12") || dscpValue.equals("12")) { dscpField.setInitialValue("af12(12)"); }
            else if (dscpValue.equals("af13") || dscpValue.equals("14")) { dscpField.setInitialValue("af13(14)"); }
            else if (dscpValue.equals("cs2") || dscpValue.equals("16")) { dscpField.setInitialValue("cs2(16)"); }
            else if (dscpValue.equals("af21") || dscpValue.equals("18")) { dscpField.setInitialValue("af21(18)"); }
            else if (dscpValue.equals("af22") || dscpValue.equals("20")) { dscpField.setInitialValue("af22(20)"); }
            else if (dscpValue.equals("af23") || dscpValue.equals("22")) { dscpField.setInitialValue("af23(22)"); }
            else if (dscpValue.equals("cs3") || dscpValue.equals("24")) { dscpField.setInitialValue("cs3(24)"); }
            else if (dscpValue.equals("af31") || dscpValue.equals("26")) { dscpField.setInitialValue("af31(26)"); }
            else if (dscpValue.equals("af32") || dscpValue.equals("28")) { dscpField.setInitialValue("af32(28)"); }
            else if (dscpValue.equals("af33") || dscpValue.equals("30")) { dscpField.setInitialValue("af33(30)"); }
            else if (dscpValue.equals("cs4") || dscpValue.equals("32")) { dscpField.setInitialValue("cs4(32)"); }
            else if (dscpValue.equals("af41") || dscpValue.equals("34")) { dscpField.setInitialValue("af41(34)"); }
            else if (dscpValue.equals("af42") || dscpValue.equals("36")) { dscpField.setInitialValue("af42(36)"); }
            else if (dscpValue.equals("af43") || dscpValue.equals("38")) { dscpField.setInitialValue("af43(38)"); }
            else if (dscpValue.equals("cs5") || dscpValue.equals("40")) { dscpField.setInitialValue("cs5(40)"); }
            else if (dscpValue.equals("ef") || dscpValue.equals("46")) { dscpField.setInitialValue("ef(46)"); }
            else if (dscpValue.equals("cs6") || dscpValue.equals("48")) { dscpField.setInitialValue("cs6(48)"); }
            else if (dscpValue.equals("cs7") || dscpValue.equals("56")) { dscpField.setInitialValue("cs7(56)"); }
            else dscpField.setInitialValue(dscpValue);
        }

        /**
         * The inverse of setDscp: a name(number) label returns just the name, and any other label
         * is returned unchanged.
         */
        private String stripDscpLabel(String label) {
            
            if (label.equals("default(0)")) 
                return "default";
            else if (label.equals("cs1(8)")) 
                return "cs1";
            else if (label.equals("af11(10)")) 
                return "af11";
            else if (label.equals("af12(12)")) 
                return "af12";
            else if (label.equals("af13(14)")) 
                return "af13";
            else if (label.equals("cs2(16)")) 
                return "cs2";
            else if (label.equals("af21(18)")) 
                return "af21";
            else if (label.equals("af22(20)")) 
                return "af22";
            else if (label.equals("af23(22)")) 
                return "af23";
            else if (label.equals("cs3(24)")) 
                return "cs3";
            else if (label.equals("af31(26)")) 
                return "af31";
            else if (label.equals("af32(28)")) 
                return "af32";
            else if (label.equals("af33(30)")) 
                return "af33";
            else if (label.equals("cs4(32)")) 
                return "cs4";
            else if (label.equals("af41(34)")) 
                return "af41";
            else if (label.equals("af42(36)")) 
                return "af42";
            else if (label.equals("af43(38)")) 
                return "af43";
            else if (label.equals("cs5(40)")) 
                return "cs5";
           
            else if (label.equals("ef(46)")) 
                return "ef";
            else if (label.equals("cs6(48)")) 
                return "cs6";
            else if (label.equals("cs7(56)")) 
                return "cs7";
           
            else
                return label;
        }

        /**
         * Only 0, 1, 2, 4 and 8 have names; a value such as "3" or "none" falls through and
         * selects the matching plain choice.
         */
        private void setTosValue(String tosValue) {
            
            if (tosValue.equals("normal") || tosValue.equals("0")) 
                tosField.setInitialValue("normal(0)"); 
            else if (tosValue.equals("min-monetary-cost") || tosValue.equals("1")) 
                 tosField.setInitialValue("min-monetary-cost(1)");
            else if (tosValue.equals("max-reliability") || tosValue.equals("2")) 
                 tosField.setInitialValue("max-reliability(2)");
            else if (tosValue.equals("max-throughput") || tosValue.equals("4")) 
                 tosField.setInitialValue("max-throughput(4)");
            else if (tosValue.equals("min-delay") || tosValue.equals("8")) 
                 tosField.setInitialValue("min-delay(8)");
            else
                 tosField.setInitialValue(tosValue);
      }

        /**
         * The inverse of setTosValue; labels without a name, and "none", come back unchanged.
         */
        private String stripTosLabel(String label) {
           
           if (label.equals("normal(0)"))
               return "normal";
           else if (label.equals("min-monetary-cost(1)"))
                return "min-monetary-cost";
           else if (label.equals("max-reliability(2)"))
           return "max-reliability";
           else if (label.equals("max-throughput(4)"))
           return "max-throughput";
           else if (label.equals("min-delay(8)"))
           return "min-delay";
           else return label;
       }

        /**
         * Maps "critical" or "5" to "critical(5)". There is no fallback branch, so a value outside
         * these eight, such as "none", leaves the combo's selection as it is.
         */
        private void setPrecedence(String pdValue){
            if (pdValue.equals("routine") || pdValue.equals("0")) {
                precedenceField.setInitialValue("routine(0)");
            }
            else if (pdValue.equals("priority") || pdValue.equals("1") ) {
                precedenceField.setInitialValue("priority(1)");
            }
            else if (pdValue.equals("immediate") || pdValue.equals("2") ) {
                precedenceField.setInitialValue("immediate(2)");
            }
            else if (pdValue.equals("flash") || pdValue.equals("3") ) {
                precedenceField.setInitialValue("flash(3)");
            }
            else if (pdValue.equals("flash-override") || pdValue.equals("4") ) {
                precedenceField.setInitialValue("flash-override(4)");
            }
            else if (pdValue.equals("critical") || pdValue.equals("5") ) {
                precedenceField.setInitialValue("critical(5)");
            }
            else if (pdValue.equals("internet") || pdValue.equals("6") ) {
                precedenceField.setInitialValue("internet(6)");
            }
            else if (pdValue.equals("network") || pdValue.equals("7")) {
                precedenceField.setInitialValue("network(7)");
            }
        }

        /**
         * The inverse of setPrecedence: "critical(5)" becomes "critical", and "none" is returned
         * unchanged.
         */
        private String stripPrecedenceLabel(String label) {

            if (label.equals("routine(0)")) 
                return "routine";
            else if (label.equals("priority(1)")) 
                return "priority";
            else if (label.equals("immediate(2)")) 
                return "immediate";
            else if (label.equals("flash(3)")) 
                return "flash";
            else if (label.equals("flash-override(4)")) 
                return "flash-override";
            else if (label.equals("critical(5)")) 
                return "critical";
            else if (label.equals("internet(6)")) 
                return "internet";
            else if (label.equals("network(7)")) 
                return "network";
            else 
                return label;
        }
}
