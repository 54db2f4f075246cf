/*
 * Builds a form for changing the settings of one or more selected switch ports, and writes the
 * changed values back through each port's switch CLI. buildContent takes the visible switches and
 * their selected port names from NodeSearch and builds one view per switch. It then narrows speed,
 * duplex, flow control, inline power and 802.1p choices to what every selected switch and port
 * accepts. Last, it lays out rows: one port gets values read from the device, several ports get
 * fields that start blank. applyChanges walks the same selection and sends only the fields marked
 * modified, so buildContent must have run first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PortSettingsPage extends PageBase {
   /**
    * Supplies the visible switches and, for each switch, the names of its selected ports.
    */
   private NodeSearch portStore;
   private StringField descriptionField;
   private ComboBoxWidget statusField;
   private ComboBoxWidget duplexField;
   private ComboBoxWidget speedField;
   private ComboBoxWidget portFastField;
   /**
    * Starts true and is cleared by buildPortFastOptions when some switch lacks the portfast_trunk
    * menu; applyChanges reads it to decide how an "enable" choice is sent.
    */
   private boolean allTrunkable = true;
   private ComboBoxWidget priorityField;
   private ComboBoxWidget flowControlField;
   private ComboBoxWidget flowCtrlSendField;
   private ComboBoxWidget flowCtrlReceiveField;
   private ComboBoxWidget inlinePowerField;
   private String[] portFastOptions;
   private String[] priorityOptions;
   private String[] flowCtrlOptions;
   private String[] flowCtrlTypeOptions;
   private String[] statusOptions;
   private String[] inlinePowerOptions;
   private String[] priorityOptionsWithNone;
   private String[] multiStatusOptions;
   /**
    * Switch objects (DeviceBase) in view, in the order NodeSearch returned them.
    */
   private List ports;
   /**
    * Maps each switch to the object ViewFactory built for it; readers cast the value to
    * PortSettingsSource.
    */
   private Map portDetails;
   /**
    * Port objects for every selected port on every switch, flattened in switch order by
    * collectEntries.
    */
   private List selection;
   /**
    * Null until collectSpeedDuplex sees the first port, then the speed choices shared by all
    * selected ports; an empty list means no speed row is shown.
    */
   private List speedValues;
   /**
    * Same life cycle as speedValues, but for duplex choices.
    */
   private List duplexValues;
   private boolean inlinePowerSupported;
   private boolean supports802Dot1p;
   /**
    * Flow control choices common to all selected ports: checked selects one combined field,
    * enabled adds a receive field, visible adds a send field, and columns holds the option labels.
    */
   private TableRow2 flowCtrlInfo;
   private boolean flowCtrlAvailable;
   /**
    * Zero means no port count seen yet; allSameMode stores the first switch's count here and
    * compares the rest against it.
    */
   private int commonMode;

   public PortSettingsPage(HelpSession sessionRef) {
      super(sessionRef, 2);
      this.portFastOptions = new String[]{"auto", "never"};
      this.priorityOptions = new String[]{"0", "1", "2", "3", "4", "5", "6", "7"};
      this.flowCtrlOptions = new String[]{"desired", "on", "off"};
      this.flowCtrlTypeOptions = new String[]{"Symmetric", "Asymmetric", "off"};
      this.statusOptions = new String[]{"enable", "disable"};
      this.inlinePowerOptions = new String[]{"", "auto", "never"};
      this.priorityOptionsWithNone = new String[]{"", "0", "1", "2", "3", "4", "5", "6", "7"};
      this.multiStatusOptions = new String[]{"", "enable", "disable"};
      this.inlinePowerSupported = true;
      this.supports802Dot1p = true;
      this.flowCtrlAvailable = true;
      this.commonMode = 0;
      // Created here rather than in buildContent, because buildContent reads it first thing to
      // fill ports and selection.
      this.portStore = new NodeSearch(sessionRef.getCurrentTopics());
   }

   public void buildContent() {
      if(this.portStore != null) {
         this.ports = this.portStore.getVisibleNodes();
         this.selection = this.collectEntries(this.ports);
      }

      ViewFactory viewFactory = new ViewFactory();
      if(this.ports != null) {
         // Keyed by switch, so a switch with many selected ports gets only one view.
         this.portDetails = new HashMap();

         for(int i = 0; i < this.ports.size(); ++i) {
            DeviceBase sw = (DeviceBase)this.ports.get(i);
            this.portDetails.put(sw, viewFactory.create(sw));
         }
      }

      // These three fill the option lists and capability flags that addSingleSettings and
      // addMultiSettings read, so they must stay ahead of the row builders.
      this.collectSpeedDuplex();
      this.computeCapabilities();
      this.checkFlowControl();
      this.setCaption("Modify Port Settings");
      this.setTitle2("portdg");
      this.setSubtitle("");
      this.setButtonFlags(49);
      // Exactly one port gets rows prefilled from the device; zero or several ports take the
      // multi-port layout, whose fields start blank.
      if(this.selection.size() == 1) {
         this.addSingleSettings();
      } else {
         this.addMultiSettings();
      }

      this.setLayout((LoadApplyListener)this);
   }

   /**
    * Turns each switch's selected port names into port objects via findPort, keeping switch order;
    * for example, a switch with two selected ports followed by a switch with one gives a
    * three-entry list, and an empty switch list gives an empty list.
    */
   private List collectEntries(List switches) {
      List allPorts = new ArrayList();

      for(Iterator iterPort = switches.iterator(); iterPort.hasNext(); ) {
         DeviceBase sw = (DeviceBase)iterPort.next();
         List portNames = this.portStore.getChildValues(sw);

         for(int portIt = 0; portIt < portNames.size(); ++portIt) {
            String portName = (String)portNames.get(portIt);
            allPorts.add(sw.findPort(portName));
         }
      }

      return allPorts;
   }

   /**
    * Maps a CLI checkbox state to a PortFast choice without regard to case: null gives "",
    * "checked" gives "enable", "unchecked" or an empty string gives "disable", and any other text
    * gives "enable when static access" if it contains "static", else "". For example
    * "Static-Access" lowercases to "static-access" and maps to "enable when static access".
    */
   protected String mapStateLabel(String state) {
      if(state == null) {
         return "";
      } else {
         String lowercasedState = state.toLowerCase();
         if(lowercasedState.equals("checked")) {
            return "enable";
         } else if(!lowercasedState.equals("unchecked") && !lowercasedState.equals("")) {
            return lowercasedState.indexOf("static") != -1?"enable when static access":"";
         } else {
            return "disable";
         }
      }
   }

   /**
    * Used only when exactly one port is selected; each value is read from that port's switch CLI
    * by device id and port name and preselected in its combo box.
    */
   private void addSingleSettings() {
      AbstractPort port = (AbstractPort)this.selection.get(0);
      DeviceBase parentSwitch = port.getDeviceRef();
      String swHandle = parentSwitch.getDeviceId();
      CliDevice sw = parentSwitch.getCli();
      String portName = port.getName();
      this.addRow(new LabelCellComponent("Host Name:", parentSwitch.getHostName()));
      this.addRow(new LabelCellComponent("Interface:", portName));
      this.descriptionField = new StringField("Description:", 13);
      this.descriptionField.setExcludedChars("?");
      this.addRow(this.descriptionField);
      this.descriptionField.setValue(sw.getInterfaceDescription(swHandle, portName));
      // The status, duplex, speed and PortFast reads all happen between this call and the matching
      // applyQuirks(..., false) below; the description is read before it, and flow control,
      // priority and inline power after it.
      this.applyQuirks(parentSwitch, sw, true);
      String statusText = sw.getInterfaceEnabled(swHandle, portName);
      // Any status other than "checked" in any case, including an empty string, is shown as
      // "disable".
      String mappedStatus = statusText.equalsIgnoreCase("checked")?"enable":"disable";
      this.statusField = new ComboBoxWidget("Status:", this.statusOptions);
      this.statusField.setSelectedItem(mappedStatus);
      this.addRow(this.statusField);
      // The row appears only when collectSpeedDuplex left at least one common value, and its
      // options carry no blank entry because startAtZero is true.
      if(this.duplexValues.size() != 0) {
         String duplexStatus = sw.getInterfaceDuplex(swHandle, portName);
         String[] duplexOptions = this.toStringArray(this.duplexValues, true);
         this.duplexField = new ComboBoxWidget("Duplex:", duplexOptions);
         this.duplexField.setSelectedItem(duplexStatus);
         this.addRow(this.duplexField);
      }

      if(this.speedValues.size() != 0) {
         String speedStatus = sw.getInterfaceSpeed(swHandle, portName);
         String[] speedOptions = this.toStringArray(this.speedValues, true);
         this.speedField = new ComboBoxWidget("Speed:", speedOptions);
         this.speedField.setSelectedItem(speedStatus);
         this.addRow(this.speedField);
      }

      String[] fpchoices = this.buildPortFastOptions();
      // The raw PortFast state goes through mapStateLabel, so the preselected text matches one of
      // the labels built by buildPortFastOptions.
      String fpmode = this.mapStateLabel(sw.getPortfastState(swHandle, portName));
      this.portFastField = new ComboBoxWidget("PortFast", fpchoices);
      this.portFastField.setSelectedItem(fpmode);
      this.addRow(this.portFastField);
      this.applyQuirks(parentSwitch, sw, false);
      // Stays false when the switches report different port counts or no common flow control
      // choices were found, and then no flow control row is added at all.
      if(this.flowCtrlAvailable) {
         // A checked row gets one combined field; otherwise separate receive and send fields are
         // shown, filled from a NegotiationState read with the version-dependent call below.
         if(this.flowCtrlInfo.checked) {
            this.flowControlField = new ComboBoxWidget("Flow Control", this.flowCtrlInfo.columns);
            String flowCtrl = sw.getFlowControl(swHandle, portName);
            this.flowControlField.setSelectedItem(flowCtrl);
            this.addRow(this.flowControlField);
         } else {
            NegotiationState flowCtrlState;
            // newer IOS releases report flow control differently
            if(IosVersionHelper.getInstance(parentSwitch).compareToString("12.1(11)EA1") != -1) {
               // Any result other than -1 from the version comparison takes this reader; only -1
               // falls back to the legacy one.
               flowCtrlState = sw.getFlowControlState(swHandle, portName);
            } else {
               flowCtrlState = sw.getLegacyFlowControlState(swHandle, portName);
            }

            // Receive is preselected from the peer state and send from the local state of the same
            // NegotiationState.
            if(this.flowCtrlInfo.enabled) {
               this.flowCtrlReceiveField = new ComboBoxWidget("Flow Ctrl (Receive):", this.flowCtrlInfo.columns);
               this.flowCtrlReceiveField.setSelectedItem(flowCtrlState.getPeerState());
               this.addRow(this.flowCtrlReceiveField);
            }

            if(this.flowCtrlInfo.visible) {
               this.flowCtrlSendField = new ComboBoxWidget("Flow Ctrl (Send):", this.flowCtrlInfo.columns);
               this.flowCtrlSendField.setSelectedItem(flowCtrlState.getLocalState());
               this.addRow(this.flowCtrlSendField);
            }
         }
      }

      if(this.supports802Dot1p) {
         String priority = sw.getPriorityDefault(swHandle, portName);
         this.priorityField = new ComboBoxWidget("802.1p Priority:", this.priorityOptions);
         this.priorityField.setSelectedItem(priority);
         this.addRow(this.priorityField);
      }

      if(this.inlinePowerSupported) {
         String inlinePower = sw.getPowerInlineConfigured(swHandle, portName);
         this.inlinePowerField = new ComboBoxWidget("Inline Power:", this.portFastOptions);
         this.inlinePowerField.setSelectedItem(inlinePower);
         this.addRow(this.inlinePowerField);
      }

   }

   // Enters (isSingle true) or leaves (false) the CLI mode some switch models and versions need for reading
   private void applyQuirks(DeviceBase sw, CliDevice cli, boolean isSingle) {
      String version;
      // When entering, Catalyst3550Base and StackDevice switches always enable the running-config
      // cache. CatalystSwitchBase does so only when its version contains "EA". Catalyst2900Base,
      // SwitchModelBase and CommonSwitch do so, together with the status cache, only when the
      // version contains "WC" but neither "WC(1)" nor "WC2". Any other switch type gets no change.
      if(isSingle) {
         if(!(sw instanceof Catalyst3550Base) && !(sw instanceof StackDevice)) {
            if(sw instanceof CatalystSwitchBase) {
               version = sw.getVersion();
               if(version.indexOf("EA") != -1) {
                  if(!version.equals("12.1(4)EA1")) {
                     cli.enableRunningConfigCache();
                  }

                  cli.enableRunningConfigCache();
               }
            } else if(sw instanceof Catalyst2900Base || sw instanceof SwitchModelBase || sw instanceof CommonSwitch) {
               version = sw.getVersion();
               // For example, a version string containing "WC2" fails this test, so neither cache
               // is touched for that switch.
               if(version.indexOf("WC") != -1 && version.indexOf("WC(1)") == -1 && version.indexOf("WC2") == -1) {
                  ((InterfaceStatusReader)cli).enableStatusCache();
                  cli.enableRunningConfigCache();
               }
            }
         } else {
            cli.enableRunningConfigCache();
         }
      } else if(!(sw instanceof Catalyst3550Base) && !(sw instanceof StackDevice)) {
         if(sw instanceof CatalystSwitchBase) {
            version = sw.getVersion();
            if(version.indexOf("EA") != -1) {
               if(!version.equals("12.1(4)EA1")) {
                  cli.disableRunningConfigCache();
               }

               cli.disableRunningConfigCache();
            }
         } else if(sw instanceof Catalyst2900Base || sw instanceof SwitchModelBase || sw instanceof CommonSwitch) {
            version = sw.getVersion();
            if(version.indexOf("WC") != -1 && version.indexOf("WC(1)") == -1 && version.indexOf("WC2") == -1) {
               ((InterfaceStatusReader)cli).clearStatusCache();
               cli.disableRunningConfigCache();
            }
         }
      } else {
         cli.disableRunningConfigCache();
      }

   }

   /**
    * Builds the PortFast choices and sets allTrunkable as a side effect. The "enable when static
    * access" choice is offered only when every switch supports portfast_trunk, and a leading blank
    * meaning "leave unchanged" is added when more than one port is selected. For example, three
    * selected ports on trunkable switches give {"", "enable", "disable", "enable when static
    * access"}.
    */
   private String[] buildPortFastOptions() {
      String blank = "";
      String[] common = new String[]{"enable", "disable"};
      String staticChoice = "enable when static access";
      Iterator it = this.ports.iterator();

      // Stops at the first switch without portfast_trunk, since one such switch is enough to clear
      // the flag.
      while(it.hasNext()) {
         DeviceBase mode = (DeviceBase)it.next();
         if(!mode.isMenuEnabled("portfast_trunk")) {
            this.allTrunkable = false;
            break;
         }
      }

      String[] options;
      if(this.allTrunkable) {
         if(this.selection.size() == 1) {
            options = new String[]{common[0], common[1], staticChoice};
         } else {
            options = new String[]{blank, common[0], common[1], staticChoice};
         }
      } else if(this.selection.size() == 1) {
         options = new String[]{common[0], common[1]};
      } else {
         options = new String[]{blank, common[0], common[1]};
      }

      return options;
   }

   /**
    * Used for zero or several selected ports: nothing is read from the devices, and most combo
    * boxes start on a blank entry, so applyChanges sends only the fields the user actually
    * changes.
    */
   private void addMultiSettings() {
      LabelCellComponent hostName = new LabelCellComponent("Host Name:", "Multiple");
      this.addRow(hostName);
      // When all selected ports sit on one switch, the real host name replaces "Multiple".
      if(this.ports.size() == 1) {
         hostName.updateText(((DeviceBase)this.ports.get(0)).getHostName());
      }

      this.addRow(new LabelCellComponent("Interface:", "Multiple"));
      this.descriptionField = new StringField("Description:", 13);
      this.descriptionField.setExcludedChars("?");
      this.addRow(this.descriptionField);
      this.statusField = new ComboBoxWidget("Status:", this.multiStatusOptions);
      this.addRow(this.statusField);
      if(this.duplexValues.size() != 0) {
         // Passing false puts an empty entry first, which stands for "no change" across the
         // selection.
         String[] strs = this.toStringArray(this.duplexValues, false);
         this.duplexField = new ComboBoxWidget("Duplex:", strs);
         this.addRow(this.duplexField);
      }

      if(this.speedValues.size() != 0) {
         String[] strs = this.toStringArray(this.speedValues, false);
         this.speedField = new ComboBoxWidget("Speed:", strs);
         this.addRow(this.speedField);
      }

      String[] strs = this.buildPortFastOptions();
      this.portFastField = new ComboBoxWidget("PortFast", strs);
      // Preselects the blank entry so PortFast is left alone unless the user picks a value.
      this.portFastField.setSelectedItem("");
      this.addRow(this.portFastField);
      if(this.flowCtrlAvailable) {
         if(this.flowCtrlInfo.checked) {
            this.flowControlField = new ComboBoxWidget("Flow Control", this.flowCtrlInfo.withLeadingBlank(0));
            this.addRow(this.flowControlField);
         } else {
            if(this.flowCtrlInfo.enabled) {
               this.flowCtrlReceiveField = new ComboBoxWidget("Flow Ctrl (Receive):", this.flowCtrlInfo.withLeadingBlank(0));
               this.addRow(this.flowCtrlReceiveField);
            }

            if(this.flowCtrlInfo.visible) {
               this.flowCtrlSendField = new ComboBoxWidget("Flow Ctrl (Send):", this.flowCtrlInfo.withLeadingBlank(0));
               this.addRow(this.flowCtrlSendField);
            }
         }
      }

      if(this.supports802Dot1p) {
         // The priority list with a leading blank lets the user leave priority unchanged on all
         // ports.
         this.priorityField = new ComboBoxWidget("802.1p Priority:", this.priorityOptionsWithNone);
         this.addRow(this.priorityField);
      }

      if(this.inlinePowerSupported) {
         this.inlinePowerField = new ComboBoxWidget("Inline Power:", this.inlinePowerOptions);
         this.addRow(this.inlinePowerField);
      }

   }

   /**
    * Intersects the speed and duplex choices of every selected port. The first port seen seeds
    * each list, but only when it offers more than one choice, so a single-choice first port leaves
    * that list empty and the row hidden for the whole selection. Each port then keeps only values
    * also in its own arrays; for example, a first port offering {auto, 10, 100} and a second
    * offering {auto, 100} leave {auto, 100}.
    */
   private void collectSpeedDuplex() {
      for(int i = 0; i < this.ports.size(); ++i) {
         DeviceBase sw = (DeviceBase)this.ports.get(i);
         PortSettingsSource viewer = (PortSettingsSource)this.portDetails.get(sw);
         List c = this.portStore.getChildValues(sw);
         if(c.size() != 0) {
            for(int j = 0; j < c.size(); ++j) {
               String name = (String)c.get(j);
               // The array from getPortNames is used as the speed choices and the one from
               // getPortValues as the duplex choices.
               String[] speed = viewer.getPortNames(name);
               String[] duplex = viewer.getPortValues(name);
               if(this.speedValues == null) {
                  this.speedValues = new ArrayList();
                  if(speed.length > 1) {
                     this.appendAll(this.speedValues, speed);
                  }
               }

               if(this.duplexValues == null) {
                  this.duplexValues = new ArrayList();
                  if(duplex.length > 1) {
                     this.appendAll(this.duplexValues, duplex);
                  }
               }

               if(this.speedValues.size() != 0) {
                  this.retainAllowed(this.speedValues, speed);
               }

               if(this.duplexValues.size() != 0) {
                  this.retainAllowed(this.duplexValues, duplex);
               }

               // Once neither list has anything left, no later port can add values back, so the
               // scan stops early.
               if(this.speedValues.size() + this.duplexValues.size() == 0) {
                  return;
               }
            }
         }
      }

   }

   /**
    * Both flags start true and can only be cleared. Inline power needs every switch to enable the
    * "tel" menu and no selected port name starting with "Gi"; 802.1p needs every switch to enable
    * "802Dot1p".
    */
   private void computeCapabilities() {
      for(int i = 0; i < this.ports.size(); ++i) {
         DeviceBase sw = (DeviceBase)this.ports.get(i);
         if(this.inlinePowerSupported) {
            this.inlinePowerSupported &= sw.isMenuEnabled("tel");
            if(this.inlinePowerSupported) {
               Iterator ports = this.portStore.getChildValues(sw).iterator();

               // inline power is not offered for gigabit ports
               while(true) {
                  if(!ports.hasNext()) {
                     break;
                  }

                  String port = ports.next().toString();
                  if(port.startsWith("Gi")) {
                     this.inlinePowerSupported = false;
                     break;
                  }
               }
            }
         }

         if(this.supports802Dot1p) {
            this.supports802Dot1p &= sw.isMenuEnabled("802Dot1p");
         }

         // Once both features are ruled out, the remaining switches cannot change the result.
         if(!this.inlinePowerSupported && !this.supports802Dot1p) {
            break;
         }
      }

   }

   /**
    * Flow control is offered only when all switches report the same port count and
    * findFlowCtrlInfo finds option labels for every selected port.
    */
   private void checkFlowControl() {
      this.flowCtrlAvailable = this.allSameMode();
      if(this.flowCtrlAvailable) {
         this.flowCtrlInfo = this.findFlowCtrlInfo();
         if(this.flowCtrlInfo.columns == null) {
            this.flowCtrlAvailable = false;
         }
      }

   }

   /**
    * The first switch's port count is stored in commonMode, and any later switch with a different
    * count returns false; for example counts 24, 24, 48 fail at the third switch.
    */
   private boolean allSameMode() {
      for(int i = 0; i < this.ports.size(); ++i) {
         DeviceBase sw = (DeviceBase)this.ports.get(i);
         PortSettingsSource viewer = (PortSettingsSource)this.portDetails.get(sw);
         int ports = viewer.getPortCount();
         if(this.commonMode == 0) {
            this.commonMode = ports;
         }

         if(this.commonMode != ports) {
            return false;
         }
      }

      return true;
   }

   /**
    * Walks every selected port and returns the first row with no columns straight away, which
    * turns flow control off. Otherwise it keeps the first row found and, whenever a later port
    * offers fewer labels, takes that port's labels and ANDs in its enabled and visible flags. For
    * example, a first port with three labels and a second with two ends with the two-label set.
    * Rows of equal length leave the kept flags as they are.
    */
   private TableRow2 findFlowCtrlInfo() {
      TableRow2 flowCtrlInfo = null;

      for(int i = 0; i < this.ports.size(); ++i) {
         DeviceBase sw = (DeviceBase)this.ports.get(i);
         PortSettingsSource viewer = (PortSettingsSource)this.portDetails.get(sw);
         List ports = this.portStore.getChildValues(sw);
         Iterator it = ports.iterator();

         while(it.hasNext()) {
            String port = (String)it.next();
            TableRow2 tmpInfo = viewer.getPort(port);
            if(tmpInfo.columns == null) {
               return tmpInfo;
            }

            if(flowCtrlInfo == null) {
               flowCtrlInfo = tmpInfo;
            }

            // keep the smallest common set of options
            if(flowCtrlInfo.columns.length > tmpInfo.columns.length) {
               flowCtrlInfo.columns = tmpInfo.columns;
               flowCtrlInfo.enabled &= tmpInfo.enabled;
               flowCtrlInfo.visible &= tmpInfo.visible;
               // With neither receive nor send allowed there is nothing to show, so columns is
               // cleared to make checkFlowControl drop flow control.
               if(!flowCtrlInfo.enabled & !flowCtrlInfo.visible) {
                  flowCtrlInfo.columns = null;
                  return flowCtrlInfo;
               }
            }
         }
      }

      return flowCtrlInfo;
   }

   /**
    * Appends the array's items in order to the end of the list.
    */
   private void appendAll(List values, Object[] selected) {
      for(int j = 0; j < selected.length; ++j) {
         values.add(selected[j]);
      }

   }

   /**
    * With startAtZero false, slot 0 is reserved for an empty "no change" entry and the list
    * follows it; for example {auto, 100} gives {"", auto, 100} when false and {auto, 100} when
    * true.
    */
   private String[] toStringArray(List list, boolean startAtZero) {
      int start = 0;
      int size = list.size();
      String[] array;
      if(!startAtZero) {
         array = new String[size + 1];
         array[0] = "";
         ++start;
      } else {
         array = new String[size];
      }

      for(int i = 0; i < list.size(); ++i) {
         array[start++] = (String)list.get(i);
      }

      return array;
   }

   /**
    * Removes from the list, in place, each entry that is not in keep, and returns the same list.
    */
   private List retainAllowed(List baseConstraints, String[] keep) {
      if(baseConstraints.size() == 0) {
         return baseConstraints;
      } else {
         for(int row = 0; row < baseConstraints.size(); ++row) {
            boolean found = false;
            String value = (String)baseConstraints.get(row);

            for(int j = 0; j < keep.length; ++j) {
               if(value.equals(keep[j])) {
                  found = true;
                  break;
               }
            }

            if(!found) {
               baseConstraints.remove(value);
               // Removing an entry shifts the next one into this index, so the index steps back to
               // check it. For example, {auto, 10, 100} with keep {auto, 100} removes "10" and
               // then checks "100" at the same index.
               --row;
            }

            if(baseConstraints.size() == 0) {
               return baseConstraints;
            }
         }

         return baseConstraints;
      }
   }

   public void loadData(FormComponent target) throws ValueFormatException {
      this.portStore.getVisibleNodes().iterator();
   }

   /**
    * Shared field values apply to every selected port, so a multi-port edit writes the same choice
    * to each one. Each modified field is sent through the port's switch CLI, and each result
    * passes through checkResult. The method always returns true, even when some writes fail;
    * failures only add a warning.
    */
   public boolean applyChanges(FormComponent target) throws ValueFormatException {
      boolean all = true;

      for(Iterator dg = this.selection.iterator(); dg.hasNext(); ) {
         AbstractPort port = (AbstractPort)dg.next();
         DeviceBase sw = port.getDeviceRef();
         CliDevice cli = sw.getCli();
         String handle = sw.getDeviceId();
         String name = port.getName();
         boolean ok = true;
         String s;
         String addr;
         if(this.statusField != null && this.statusField.isModified()) {
            s = (String)this.statusField.getSelectedItem();
            addr = cli.setInterfaceEnabled(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.duplexField != null && this.duplexField.isModified()) {
            s = (String)this.duplexField.getSelectedItem();
            addr = cli.setDuplex(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.speedField != null && this.speedField.isModified()) {
            s = (String)this.speedField.getSelectedItem();
            addr = cli.setSpeed(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.portFastField != null && this.portFastField.isModified()) {
            s = (String)this.portFastField.getSelectedItem();
            // Sent values: with all switches trunkable, "enable" becomes "Trunk"; otherwise
            // "enable" becomes "enabled" and "disable" becomes "disabled". The blank choice stays
            // empty and is not sent.
            if(this.allTrunkable && s.equals("enable")) {
               s = "Trunk";
            } else if(s.length() != 0) {
               s = s + 'd';
            }

            if(s.length() != 0) {
               addr = cli.setPortfast(handle, name, s);
               ok &= this.checkResult(addr);
            }
         }

         if(this.descriptionField != null && this.descriptionField.isModified()) {
            s = this.descriptionField.getText();
            addr = cli.setDescription(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.flowControlField != null && this.flowControlField.isModified()) {
            s = (String)this.flowControlField.getSelectedItem();
            addr = cli.setFlowControl(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.flowCtrlReceiveField != null && this.flowCtrlReceiveField.isModified()) {
            s = (String)this.flowCtrlReceiveField.getSelectedItem();
            addr = cli.setFlowControlReceive(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.flowCtrlSendField != null && this.flowCtrlSendField.isModified()) {
            s = (String)this.flowCtrlSendField.getSelectedItem();
            addr = cli.setFlowControlSend(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.priorityField != null && this.priorityField.isModified()) {
            s = (String)this.priorityField.getSelectedItem();
            addr = cli.setPriorityDefault(handle, name, s);
            ok &= this.checkResult(addr);
         }

         if(this.inlinePowerField != null && this.inlinePowerField.isModified()) {
            s = (String)this.inlinePowerField.getSelectedItem();
            addr = cli.setPowerInline(handle, name, s);
            ok &= this.checkResult(addr);
         }

         // A failure on one port does not stop the loop, so the remaining ports are still written
         // and a single warning covers them all.
         all &= ok;
      }

      if(!all) {
         this.showWarning("Some of settings may not be proceeded as desired.\nPlease verify the results using primary Port Setting dialog from pull-down menu");
      }

      return true;
   }
}
