/*
 * Builds and commits a form for one extended IP ACE. buildContent lays out the action, protocol
 * and source and destination address/wildcard widgets, and adds DSCP and time-range combos when
 * the device reports the TimeRangeApi feature. loadData fills the widgets from aceData, or leaves
 * their defaults in create mode. applyChanges commits through saveAce, which either adds a new
 * AclRule to aclEditor or rewrites aceData in place. The tcp/udp port and flag vectors are fields
 * shared with the options pages from getTaskToLaunch, so what those pages change is what saveAce
 * writes.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Form for creating or editing one extended IP ACE. With no rule passed in it builds a new AclRule
 * on commit and adds it to the list; otherwise it updates the passed rule in place.
 */
public class MaskRestrictedExtendedAclPanel extends PageBase implements LoadApplyListener, EditorEventListener, RowEditor
{
   /**
    * Its selected string is stored unchanged as the rule's action, so it must hold one of the
    * actionChoices spellings.
    */
   protected ComboBoxWidget      keywordChoice;
   
   /**
    * The selection here drives protocolName and whether protocolOptions is enabled; saveAce also
    * uses it to decide which port vectors are written.
    */
   protected ComboBoxWidget      protocolChoice;
   /**
    * Opens the tcp or udp options page built by getTaskToLaunch; it is enabled only while the
    * protocol is tcp or udp.
    */
   protected LabeledButton        protocolOptions;
   
   /**
    * When sourceWildcard is "any" this field is locked and its warning cleared, and editRow
    * suppresses the warning, so the address is not checked in that case.
    */
   protected IpAddressField      sourceAddress;
   protected ComboBoxWidget      sourceWildcard;
   
   /**
    * Handled exactly like sourceAddress, but paired with destWildcard.
    */
   protected IpAddressField      destAddress;
   protected ComboBoxWidget      destWildcard;
   
   /**
    * Created only when the feature check passes and null otherwise; every later read of it sits
    * behind the same check.
    */
   protected ComboBoxWidget      dscpChoice;
   /**
    * Null unless the feature check passes; saveAce and onDispose test it for null, and loadData
    * only uses it under the feature check.
    */
   protected ComboBoxWidget      timeRangeChoice;
   
   /**
    * Name of the current protocol. getTaskToLaunch calls equals on it, so it must be set before
    * the options button is used: by loadData for a listed protocol or by editingStarted on the
    * protocol combo.
    */
   protected String              protocolName;
  
   /**
    * tcp source ports, destination ports and flags handed to TcpOptionsPanel. In edit mode these
    * refer to the rule's own vectors, so changes made in the options page appear on the rule.
    */
   public Vector             tcpSourcePorts;
   public Vector             tcpDestPorts;
   public Vector             tcpOptions;
   
   /**
    * udp counterparts handed to UdpOptionsPanel, following the same sharing as the tcp vectors.
    */
   public Vector             udpSourcePorts;
   public Vector             udpDestPorts;
   
   /**
    * Rule being edited; null selects create mode. After a successful create, saveAce leaves the
    * new rule here, so a second commit on the same panel takes the edit path and changes that
    * rule.
    */
   protected AclRule                 aceData;
   /**
    * Receives addItem for a newly created rule and modifySelected after an edit.
    */
   protected ItemListPanel           aclEditor;
   /**
    * Field-set key of the ACL the rule belongs to. saveAce compares it with the key
    * PolicyMapSummary.extractValue derives from the form's values.
    */
   protected String                  fieldSetKey;
   
   /**
    * Queried for the TimeRangeApi feature, which gates both the DSCP and time-range widgets, and
    * asked for the TimeRangeApi object that supplies the time-range names.
    */
   protected DeviceBase           featureChecker;
   
   /**
    * Display order of the keyword choices; saveAce stores the selected string as the rule action.
    */
   protected String []               actionChoices =
                                         { "permit", "deny"};

   /**
    * Only these protocols are offered; loadValues leaves the choice unset for a rule whose
    * protocol is not in this list.
    */
   protected String[]                protocolChoices = 
                                         { "ip", "tcp", "udp"};

   /**
    * Stored for precedence and tos on every save, and for dscp when the feature is unsupported.
    */
   protected String                  noneValue = "none";
   
   /**
    * Kept as fields so onDispose can give each group its help id after buildContent has built
    * them.
    */
   protected FormPanel               sourceGroup;
   protected FormPanel               destGroup;
   protected FormPanel               protocolGroup;
   
   /**
    * Only stores its arguments; no widget exists until buildContent runs. Passing a null ace
    * selects create mode for the whole life of the panel, until a successful save fills aceData.
    */
   public MaskRestrictedExtendedAclPanel(HelpSession helpSession, ItemListPanel editor,
                            AclRule ace, String fieldSetKey, DeviceBase featureChecker)
   {
      super(helpSession);
      
      this.aclEditor      = editor;
      this.aceData        = ace;
      this.fieldSetKey    = fieldSetKey;
      this.featureChecker = featureChecker;
   }

   /**
    * Must run before loadData, onDispose and any event method, all of which use the widgets
    * created here. Column 1 gets keyword, two spacers, the source group and DSCP; column 2 gets
    * the protocol group, the destination group and the time range.
    */
   public void buildContent()
   {
      // A null rule means create mode, which selects the create titles; otherwise the modify
      // titles are used.
      if(aceData == null) {
         this.setTitle("Create ACE -  Extended");
         this.setTitle2("aclextdg");
      }
      else {
         this.setTitle("Modify ACE -  Extended");
         this.setTitle2("aclexted");
      }
      
      // The override always uses the create id, whichever mode set the second title.
      this.setTitleOverride("aclextdg");

      // aclPanel wraps col1 and col2 under the single titled border and is the only panel added to
      // the page.
      FormPanel aclPanel = new FormPanel(false);
      FormPanel col1     = new FormPanel(2);
      FormPanel col2     = new FormPanel(2);
      
      aclPanel.attachNode(col1);
      aclPanel.attachNode(col2);
      aclPanel.setTitledBorder("ACL Type: Extended IP");
      this.addPanel(aclPanel);

      // Column 1
      keywordChoice= new ComboBoxWidget("Keyword:",actionChoices);
      // Unlike the address and wildcard widgets, the keyword combo is wired only through
      // addChangeListener, so editingStarted and editRow never receive it.
      keywordChoice.addChangeListener(this);
      col1.attachNode(keywordChoice);
      
      LabelCellComponent spacer = new LabelCellComponent("   ");
      // The spacers only pad column 1 so its rows line up with column 2.
      spacer.setEnabledState((byte) 3);
      col1.attachNode(spacer);
      
      spacer = new LabelCellComponent("   ");
      spacer.setEnabledState((byte) 3);
      col1.attachNode(spacer);

      sourceGroup = new FormPanel(2);
      sourceGroup.setSharedLayout(true);

      // Source Address and Wildcard
      sourceAddress = new IpAddressField("Source Address:");
      sourceAddress.setRequired(true);
      // Registered both as editor listener and as plain listener, so address changes reach editRow
      // for the warning check.
      sourceAddress.addEditorListener(this);
      sourceAddress.addListener(this);
      sourceGroup.attachNode(sourceAddress);
      
      sourceWildcard= new ComboBoxWidget("Source Wildcard:", AclConstants.wildcardChoices);
      // The wildcard reports to editingStarted, which locks or unlocks sourceAddress, and to
      // editRow, which recomputes its warning.
      sourceWildcard.addListener(this);    
      sourceWildcard.addEditorListener(this);
      sourceGroup.attachNode(sourceWildcard);
      // The group is built before it is attached to the column, so the delegation flag is set on
      // the finished group.
      sourceGroup.setDelegating(true);
      col1.attachNode(sourceGroup);
      
      protocolGroup = new FormPanel(2);
      protocolGroup.setSharedLayout(true);
      
      // Protocol
      protocolChoice= new ComboBoxWidget("Protocol:", protocolChoices);
      // Only an editor listener is added, so editingStarted is the single place where a protocol
      // change updates protocolName and the options button.
      protocolChoice.addEditorListener(this);
      protocolGroup.attachNode(protocolChoice);
      
      spacer = new LabelCellComponent("   ");
      protocolGroup.attachNode(spacer);
      
      // The page passes itself to the button, and getTaskToLaunch receives this button back as its
      // argument when the options page is requested.
      protocolOptions = new LabeledButton("Protocol options...", this);
      
      protocolGroup.attachNode(protocolOptions);
      col2.attachNode(protocolGroup);
      protocolGroup.setDelegating(true);

      destGroup = new FormPanel(2);
      destGroup.setSharedLayout(true);

      // Destination Address and Wildcard
      destAddress = new IpAddressField("Destination Address:");
      destAddress.setRequired(true);
      destAddress.addEditorListener(this);
      destAddress.addListener(this);
      destGroup.attachNode(destAddress);
      
      destWildcard = new ComboBoxWidget("Destination Wildcard:", AclConstants.wildcardChoices);
      destWildcard.addEditorListener(this);
      destWildcard.addListener(this);
      destGroup.attachNode(destWildcard);
      destGroup.setDelegating(true);
      col2.attachNode(destGroup);
      
      // DSCP
      if(featureChecker.isFeatureSupported(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass)) {
         dscpChoice = new ComboBoxWidget("DSCP:", AclConstants.dscpChoices);
         dscpChoice.addEditorListener(this);
         dscpChoice.addListener(this);
         
         col1.attachNode(dscpChoice);
      }
      
      // Time Range
      if(featureChecker.isFeatureSupported(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass)) {
         // Created with no items; loadData supplies "none" followed by the device's time-range
         // names.
         timeRangeChoice = new ComboBoxWidget("Time Range:");
      
         col2.attachNode(timeRangeChoice);
      }
   }
   
   /**
    * Hands each top-level widget or group its help key; dscpChoice and the address fields inside
    * the groups receive none of their own.
    */
   protected void onDispose()
   {
      // timeRangeChoice may be null when the feature is unsupported, so it is checked before use.
      keywordChoice.accept("aclec1");
      
      sourceGroup.setHelpId("aclec5");
      protocolGroup.setHelpId("aclec6");
      destGroup.setHelpId("aclec8");
      
      if(timeRangeChoice!=null) {
         timeRangeChoice.accept("aclec9");
      }
   }

   /**
    * Time-range names are loaded first so that setInitialValue on timeRangeChoice later can pick a
    * name already in the combo. In edit mode each rule field is pushed into its widget only when
    * non-null; a null field leaves that widget at its default.
    */
   public void loadData(FormComponent fc) throws Exception
   {
      // load the time range names
      if(featureChecker.isFeatureSupported(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass)) {
         
         // getFeature receives this page as its second argument, and the result is cast to
         // TimeRangeApi.
         TimeRangeApi timeRangeFeature = (TimeRangeApi) featureChecker.getFeature(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass, this);
         
         List l = timeRangeFeature.getTimeRangeNames();
         // Adding at index 0 puts "none" first, ahead of the device's names. The list from the
         // feature is changed in place.
         l.add(0, "none");
         
         // Example: device names ["work", "night"] become ["none", "work", "night"], so "none" is
         // the default choice.
         timeRangeChoice.setItems(l);
      }
      
      // set the desired values
      if(aceData != null) {        
         // action
         if(aceData.action != null)
            keywordChoice.setInitialValue(aceData.action);

         // protocol
         if(aceData.protocol != null) {
            // An unknown protocol is not selected in the combo, but its tcp or udp port data is
            // still loaded below.
            if(Arrays.asList(protocolChoices).contains(aceData.protocol)) {
               protocolChoice.setInitialValue(aceData.protocol);
               // For an existing rule this is the only assignment before user input, so
               // getTaskToLaunch can open the right options page without the protocol combo being
               // touched.
               protocolName = aceData.protocol;
            
               if(aceData.protocol.equals("tcp") || aceData.protocol.equals("udp"))
                  protocolOptions.setOptionsEnabled(true);
            }
            
            // Only non-null rule vectors replace the fields; a null one leaves the field as it
            // was, and getTaskToLaunch later replaces it with an empty Vector.
            if(aceData.protocol.equals("tcp")) {
         
               // sources
               if(aceData.tcpSrcPorts != null) {
                  // The rule's vectors are shared, not copied, so edits in the options panel
                  // change the rule directly.
                  tcpSourcePorts = aceData.tcpSrcPorts;
               }
               // destinations
               if(aceData.tcpDestPorts != null) {
                  tcpDestPorts = aceData.tcpDestPorts;
               }
               // flags
               if(aceData.tcpFlags != null) {
                  tcpOptions = aceData.tcpFlags;
               }  
      
            }
            else if(aceData.protocol.equals("udp")) {
               // sources
               if(aceData.udpSrcPorts != null) {
                  udpSourcePorts = aceData.udpSrcPorts;
               }
               // destinations
               if(aceData.udpDestPorts != null) {
                  udpDestPorts = aceData.udpDestPorts;
               }
            }
         }

         // source IP address
         if(aceData.sourceAddress != null)
            sourceAddress.setValue(aceData.sourceAddress);

      
         // source address mode
         if(aceData.sourceAddrMode != null)
            sourceWildcard.setInitialValue(aceData.sourceAddrMode);
      
         // destination IP address
         if(aceData.destAddress != null)
            destAddress.setValue(aceData.destAddress);

         // destination address mode
         if(aceData.destAddrMode != null)
            destWildcard.setInitialValue(aceData.destAddrMode);
         
         // time-range
         if(featureChecker.isFeatureSupported(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass)) {
            // Both timeRangeChoice and dscpChoice exist only when this check passes, so these
            // guards keep a null widget from being used.
            if(aceData.timeRange != null)
               timeRangeChoice.setInitialValue(aceData.timeRange);
         }
         
         if(featureChecker.isFeatureSupported(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass)) {
            if(aceData.dscp != null)
               this.setDscpValue(aceData.dscp);
         }         
      }
      else {         
         // In create mode options stay off until the protocol choice is changed to tcp or udp.
         protocolOptions.setOptionsEnabled(false);
      }      
   }

   /**
    * Returns false as soon as saveAce rejects the rule, leaving the button's warning state
    * unchanged; a ValueFormatException from the widgets propagates to the caller.
    */
   public boolean applyChanges(FormComponent fc) throws ValueFormatException
   {
      if(!saveAce())
         return false;
      
      // Runs only after a successful save, to update the options button's warning state.
      protocolOptions.setWarning(true, null);
      
      return true;
   }
   
   /**
    * Only the protocol combo and the two wildcard combos are handled; events from any other
    * registered widget are ignored.
    */
   public void editingStarted(FormComponent fc)
   {
      if(fc == protocolChoice) {
         // protocolName is set here, and by loadData for an existing rule. getTaskToLaunch calls
         // equals on it.
         protocolName = (String) protocolChoice.getSelectedValue();
         
         // Example: switching to "ip" disables the button; the tcp/udp vectors stay in the fields,
         // but saveAce assigns them only when the protocol is tcp or udp.
         if(protocolName.equals("tcp") || protocolName.equals("udp")) {
            protocolOptions.setOptionsEnabled(true);
         }
         else {
            protocolOptions.setOptionsEnabled(false);
         }
      }
      else if(fc == sourceWildcard) {
         // With "any" the address is ignored, so its warning is cleared and the field is locked.
         if(sourceWildcard.getCurrentValue().equals("any") ) {
            sourceAddress.setWarning(false, "");
            sourceAddress.setEditable2(false);
         }
         else {
            sourceAddress.setEditable2(true);
         }
      }
      else if(fc == destWildcard) {
         if(destWildcard.getCurrentValue().equals("any")) {
            destAddress.setWarning(false, "");
            destAddress.setEditable2(false);
         }
         else {
            destAddress.setEditable2(true);
         }
      }
   }

   /**
    * Builds the options page opened by protocolOptions and returns it. Each vector passed on is
    * first made non-null so the page has somewhere to add entries, and because the same Vector
    * objects stay in the fields, saveAce later stores whatever the page changed.
    */
   public PageBase getTaskToLaunch(LabeledButton editor)
   {
      PageBase panel = null;
      
      if(editor == protocolOptions) {
         // Edit mode fetches the vectors from the rule again, so a page opened after loadData
         // starts from the rule's current lists.
         if(aceData != null) {
            // Edit mode starts from the rule's own vectors, with empty ones for any that are null,
            // so the panel can add entries.
            if(protocolName.equals("tcp")) {
               // sources
               if(aceData.tcpSrcPorts != null) {
                  tcpSourcePorts = aceData.tcpSrcPorts;
               }
               else {
                  tcpSourcePorts = new Vector();
               }
               // destinations
               if(aceData.tcpDestPorts != null) {
                  tcpDestPorts = aceData.tcpDestPorts;
               }
               else {
                  tcpDestPorts = new Vector();
               }
               // flags
               if(aceData.tcpFlags != null) {
                  tcpOptions = aceData.tcpFlags;
               }   
               else {
                  tcpOptions = new Vector();
               }
               
               panel = new TcpOptionsPanel(super.context, protocolOptions, tcpSourcePorts, tcpDestPorts, tcpOptions, true);
            }
            else if(protocolName.equals("udp")) {
               // sources
               if(aceData.udpSrcPorts == null) {
                  udpSourcePorts = new Vector();
               }
               // destinations
               if(aceData.udpDestPorts == null) {
                  udpDestPorts = new Vector();
               }
               
               panel = new UdpOptionsPanel(super.context, protocolOptions, udpSourcePorts, udpDestPorts, true);
            }
         }
         else {
            // In create mode a vector is created only once and then reused, so opening the page a
            // second time shows entries added the first time.
            if(protocolName.equals("tcp")) {
               // sources
               if(tcpSourcePorts == null) {
                  tcpSourcePorts = new Vector();
               }
               // destinations
               if(tcpDestPorts == null) {
                  tcpDestPorts = new Vector();
               }
               // flags
               if(tcpOptions == null) {
                  tcpOptions = new Vector();
               }
               
               panel = new TcpOptionsPanel(super.context, protocolOptions, tcpSourcePorts, tcpDestPorts, tcpOptions, true);
            }
            else if(protocolName.equals("udp")) {
               // sources
               if(udpSourcePorts == null) {
                  udpSourcePorts = new Vector();
               }
               // destinations
               if(udpDestPorts == null) {
                  udpDestPorts = new Vector();
               }
               
               panel = new UdpOptionsPanel(super.context, protocolOptions, udpSourcePorts, udpDestPorts, true);
            }
         }
      }
      
      // Returns null for any other editor, or for a protocol other than tcp or udp.
      return panel;
   }

   public void editingStopped(FormComponent fc)
   {

   }

   /**
    * Runs whenever an address or its wildcard changes and sets or clears that side's warning with
    * the matching message; the other side is left alone.
    */
   public void editRow(FormComponent fc)
   {
      if (fc == sourceAddress || fc == sourceWildcard)
      {
          // A warning is shown when the wildcard is not "any" and the address is empty or already
          // warned by its own check (isRequired).
          sourceAddress.setWarning(((!sourceWildcard.getCurrentValue().equals("any")) && (sourceAddress.isRequired() || sourceAddress.isEmpty())), "Invalid Source Address.");
      }
      else if (fc == destAddress || fc == destWildcard)
      {
          destAddress.setWarning(((!destWildcard.getCurrentValue().equals("any")) && (destAddress.isRequired() || destAddress.isEmpty())), "Invalid Destination Address.");
      }
   }

   public boolean isEditing()
   {
      return true;
   }

   /**
    * Reads every widget into a rule, checks its field set against fieldSetKey and then adds or
    * updates. Returns false only after showing the mismatch error; otherwise returns true once
    * aclEditor has been told.
    */
   public boolean saveAce()
   {
      // Create path: fill a new rule, check its field set, then add it. On failure aceData is set
      // back to null so the next commit runs the create path again.
      if(aceData == null) {
         aceData = new AclRule();
         
         // Both values are taken as the combos' strings, for example "permit" and "tcp", and the
         // protocol string also selects which vectors are linked below.
         aceData.action   = (String) keywordChoice.getCurrentValue();
         aceData.protocol = (String) protocolChoice.getCurrentValue();
        
         // The chosen protocol's vectors are linked, not rebuilt; the other protocol's fields stay
         // null on the new rule, and for "ip" no vectors are set at all.
         if(aceData.protocol.equals("tcp")) {
            // sources
            aceData.tcpSrcPorts = tcpSourcePorts;
            
            // destinations
            aceData.tcpDestPorts = tcpDestPorts;
   
            // flags
            aceData.tcpFlags = tcpOptions;  
         }
         else if(aceData.protocol.equals("udp")) {
            // sources
            aceData.udpSrcPorts = udpSourcePorts;
            
            // destinations
            aceData.udpDestPorts = udpDestPorts;
         }
         
         aceData.sourceAddress   = sourceAddress.getAddress();
         aceData.sourceAddrMode  = (String) sourceWildcard.getCurrentValue();

         aceData.destAddress     = destAddress.getAddress();
         aceData.destAddrMode    = (String) destWildcard.getCurrentValue();    
         
         // precedence and tos are never taken from the form; every saved rule carries "none" for
         // both.
         aceData.precedence = noneValue;
         aceData.tos        = noneValue;
         if(featureChecker.isFeatureSupported(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass)){
            String dscpValue = (String) dscpChoice.getCurrentValue();
            // The combo label is turned back into its keyword, for example "ef(46)" becomes "ef".
            aceData.dscp = toDscpKeyword(dscpValue);
         }
         else {
            aceData.dscp = noneValue; 
         }
         // The remark is always stored as an empty string, replacing nothing since the rule is
         // new.
         aceData.remark     = "";
      
         // the field set of this new ACE must match the ACL's field set
         String fieldSetExisting = PolicyMapSummary.extractValue(aceData, 1);
         
         // A mismatch is allowed when either key is empty or "ip-proto". Example: an ACL key "tcp"
         // with a new ACE key "udp" is rejected, but either one against "ip-proto" passes.
         if( !(fieldSetKey.equals("") || fieldSetExisting.equals("")
               || fieldSetKey.equals("ip-proto") || fieldSetExisting.equals("ip-proto"))
               && !fieldSetKey.equals(fieldSetExisting)) {
            this.showError("The field sets of all the ACEs in an ACL should match.");
            aceData = null;
            return false;
         }
         
         // Set after the field-set check, so the check does not depend on the time range.
         if(timeRangeChoice != null)
            aceData.timeRange = (String) timeRangeChoice.getCurrentValue();

         // From here aceData is the rule held by the list, so later commits on this panel modify
         // that same object.
         aclEditor.addItem(aceData);
      }
      else {
         // Edit path: a temporary rule with only the fields the check needs is tested first, so a
         // rejected edit leaves aceData unchanged.
         AclRule tmp = new AclRule();
         
         // The temporary rule gets the same values as the create path up to the addresses, without
         // precedence, tos, dscp, remark or time range.
         tmp.action   = (String) keywordChoice.getCurrentValue();
         tmp.protocol = (String) protocolChoice.getCurrentValue();
         
         if(tmp.protocol.equals("tcp")) {
            // sources
            tmp.tcpSrcPorts = tcpSourcePorts;
            
            // destinations
            tmp.tcpDestPorts = tcpDestPorts;
   
            // flags
            tmp.tcpFlags = tcpOptions;  
         }
         else if(tmp.protocol.equals("udp")) {
            // sources
            tmp.udpSrcPorts = udpSourcePorts;
            
            // destinations
            tmp.udpDestPorts = udpDestPorts;
         }
         
         tmp.sourceAddress   = sourceAddress.getAddress();
         tmp.sourceAddrMode  = (String) sourceWildcard.getCurrentValue();

         tmp.destAddress     = destAddress.getAddress();
         tmp.destAddrMode    = (String) destWildcard.getCurrentValue();      
      
         // The field-set key is taken from the temporary rule, and the same acceptance rule as in
         // the create path follows.
         String fieldSetExisting = PolicyMapSummary.extractValue(tmp, 1);
         
         if( !(fieldSetKey.equals("") || fieldSetExisting.equals("")
               || fieldSetKey.equals("ip-proto") || fieldSetExisting.equals("ip-proto"))
               && !fieldSetKey.equals(fieldSetExisting)) {
            this.showError("The field sets of all the ACEs in an ACL should match.");
            return false;
         }
         
         // Port and flag vectors are written back here, so vectors created for the options panel
         // are kept in the rule.
         aceData.action   = (String) keywordChoice.getCurrentValue();
         // Only now is the real rule written, so every field below is replaced from the form in
         // one pass.
         aceData.protocol = (String) protocolChoice.getCurrentValue();
         if(aceData.protocol.equals("tcp")) {
            aceData.tcpSrcPorts  = tcpSourcePorts;
            aceData.tcpDestPorts = tcpDestPorts;
            aceData.tcpFlags     = tcpOptions;
         }
         else if(aceData.protocol.equals("udp")) {
            aceData.udpSrcPorts  = udpSourcePorts;
            aceData.udpDestPorts = udpDestPorts;
         }
 
         aceData.sourceAddress   = sourceAddress.getAddress();
         aceData.sourceAddrMode  = (String) sourceWildcard.getCurrentValue();

         aceData.destAddress     = destAddress.getAddress();
         aceData.destAddrMode    = (String) destWildcard.getCurrentValue();
         
         aceData.precedence = noneValue;
         aceData.tos        = noneValue;
         // Starts as "none" and is overwritten with the combo value only when the DSCP combo
         // exists.
         String dscpValue   = noneValue;
         if(featureChecker.isFeatureSupported(timeRangeApiClass==null?(timeRangeApiClass=loadClass("unnamed.TimeRangeApi")):timeRangeApiClass)){
            dscpValue = (String) dscpChoice.getCurrentValue();
            aceData.dscp = toDscpKeyword(dscpValue);
         }
         else {
            aceData.dscp = noneValue;
         }
               
         aceData.remark     = "";            
      
         // Without the time-range feature the rule's stored time range is left as it was.
         if(timeRangeChoice != null)
            aceData.timeRange = (String) timeRangeChoice.getCurrentValue();
      
         // The rule was changed in place, so the list only needs to redraw the selected row.
         aclEditor.modifySelected();
      }
      
      return true;
   }

   /**
    * Accepts a keyword or a decimal code, for example "af11" or "10", both giving "af11(10)". Any
    * other value is passed through as is.
    */
   private void setDscpValue(String number)
   {
      if (number.equals("default") || number.equals("0")) {
         dscpChoice.setInitialValue("default(0)");

      } else if (number.equals("cs1") || number.equals("8")) {
         dscpChoice.setInitialValue("cs1(8)");

      } else if (number.equals("af11") || number.equals("10")) {
         dscpChoice.setInitialValue("af11(10)");

      } else if (number.equals("af12") || number.equals("12")) {
         dscpChoice.setInitialValue("af12(12)");

      } else if (number.equals("af13") || number.equals("14")) {
         dscpChoice.setInitialValue("af13(14)");

      } else if (number.equals("cs2") || number.equals("16")) {
         dscpChoice.setInitialValue("cs2(16)");

      } else if (number.equals("af21") || number.equals("18")) {
         dscpChoice.setInitialValue("af21(18)");

      } else if (number.equals("af22") || number.equals("20")) {
         dscpChoice.setInitialValue("af22(20)");

      } else if (number.equals("af23") || number.equals("22")) {
         dscpChoice.setInitialValue("af23(22)");

      } else if (number.equals("cs3") || number.equals("24")) {
         dscpChoice.setInitialValue("cs3(24)");

      } else if (number.equals("af31") || number.equals("26")) {
         dscpChoice.setInitialValue("af31(26)");

      } else if (number.equals("af32") || number.equals("28")) {
         dscpChoice.setInitialValue("af32(28)");

      } else if (number.equals("af33") || number.equals("30")) {
         dscpChoice.setInitialValue("af33(30)");

      } else if (number.equals("cs4") || number.equals("32")) {
         dscpChoice.setInitialValue("cs4(32)");

      } else if (number.equals("af41") || number.equals("34")) {
         dscpChoice.setInitialValue("af41(34)");

      } else if (number.equals("af42") || number.equals("36")) {
         dscpChoice.setInitialValue("af42(36)");

      } else if (number.equals("af43") || number.equals("38")) {
         dscpChoice.setInitialValue("af43(38)");

      } else if (number.equals("cs5") || number.equals("40")) {
         dscpChoice.setInitialValue("cs5(40)");

      } else if (number.equals("ef") || number.equals("46")) {
         dscpChoice.setInitialValue("ef(46)");

      } else if (number.equals("cs6") || number.equals("48")) {
         dscpChoice.setInitialValue("cs6(48)");

      } else if (number.equals("cs7") || number.equals("56")) {
         dscpChoice.setInitialValue("cs7(56)");

      } else {
         // Example: "50" matches no branch and is passed to setInitialValue unchanged.
         dscpChoice.setInitialValue(number);
      }
   }

   /**
    * The reverse of setDscpValue: "af11(10)" gives "af11". Unmatched text is returned unchanged.
    */
   private String toDscpKeyword(String keyword){
      // Labels are compared exactly, so "AF11(10)" or " af11(10)" would fall through and be
      // returned as given.
      if(keyword.equals("default(0)")){
         return "default";
      }
      if(keyword.equals("cs1(8)")){
         return "cs1";
      }
      if(keyword.equals("af11(10)")){
         return "af11";
      }
      if(keyword.equals("af12(12)")){
         return "af12";
      }
      if(keyword.equals("af13(14)")){
         return "af13";
      }
      if(keyword.equals("cs2(16)")){
         return "cs2";
      }
      if(keyword.equals("af21(18)")){
         return "af21";
      }
      if(keyword.equals("af22(20)")){
         return "af22";
      }
      if(keyword.equals("af23(22)")){
         return "af23";
      }
      if(keyword.equals("cs3(24)")){
         return "cs3";
      }
      if(keyword.equals("af31(26)")){
         return "af31";
      }
      if(keyword.equals("af32(28)")){
         return "af32";
      }
      if(keyword.equals("af33(30)")){
         return "af33";
      }
      if(keyword.equals("cs4(32)")){
         return "cs4";
      }
      if(keyword.equals("af41(34)")){
         return "af41";
      }
      if(keyword.equals("af42(36)")){
         return "af42";
      }
      if(keyword.equals("af43(38)")){
         return "af43";
      }
      if(keyword.equals("cs5(40)")){
         return "cs5";
      }
      if(keyword.equals("ef(46)")){
         return "ef";
      }
      if(keyword.equals("cs6(48)")){
         return "cs6";
      }
      if(keyword.equals("cs7(56)")){
         return "cs7";
      }
      
      // Example: "custom" matches no label and is returned as "custom".
      return keyword;
   }
   /**
    * Filled lazily by the inline checks and shared by all instances.
    */
   static Class timeRangeApiClass;

    /**
     * Resolves the class by name for the feature checks; a ClassNotFoundException becomes the
     * Error below.
     */
    static Class loadClass(String s){
        try{
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception){
            // Rethrown as an Error, so callers need no checked-exception handling.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
