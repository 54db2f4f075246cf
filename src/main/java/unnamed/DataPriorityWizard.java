/*
 * Runs a four-page wizard that prioritizes selected TCP and UDP applications on selected cluster
 * devices. loadData fills the device list from the session's cluster, and editRow checks the
 * device and application selections. editingStarted keeps one priority row per selected
 * application, and onNodeRemoved keeps one interface form per selected device in deviceStates.
 * applyClusters reads those rows and forms to build, for each device, ACLs, class maps that match
 * them, and policed policy classes added to an ingress policy map on each chosen interface, then
 * configures egress queues across the cluster. buildPages must run before loadData or any event
 * method, because they all use the widgets it creates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * The instance passes itself as notifier, controller and painter of its pages and widgets, so the
 * event methods below compare their source argument with those fields by identity.
 */
public
class
  DataPriorityWizard
extends
  ConfigurationPanel
implements
  NodeListener
{
  // Initialization --------------------------------------------------
  Cluster clusterData;
  // First step:
  FormPanel deviceStep;
  /**
   * The right-hand side holds the chosen DeviceWrapper entries, and applyClusters configures each
   * of them in turn.
   */
  DualListPanel deviceSelector;
  /**
   * The cluster's command switch, returned by getConfiguration; set to null when the cluster
   * lookup fails.
   */
  DeviceBase rootDevice;
  /**
   * Wraps only the cluster members that have the wizard menu entry enabled; onNodeRemoved walks
   * this list to add or drop per-device forms.
   */
  List devices;
  // Second step:
  FormPanel appStep;
  /**
   * Offers LabeledIndexEntry items built from applications; its right side drives the rows of
   * priorityTable.
   */
  DualListPanel appSelector;
  /**
   * buildPage opens AddApplicationWizard for this button, passing applications and appSelector.
   */
  LabeledButton defineNewButton;
  // Third step:
  FormPanel priorityStep;
  /**
   * Holds one ApplicationPriorityRow per selected application, and applyClusters turns each row
   * into an ACL, class map and policy class.
   */
  DataTablePanel priorityTable;
  LabeledButton advancedButton;
  // Fourth step:
  FormPanel summaryStep;
  LabelCellComponent noDevicesLabel;
  int defaultLimit;
  /**
   * Starts at 2000; editRow lowers it to 64 or 1000 when a selected device reports the matching
   * capability.
   */
  int burstLimit;
  boolean useIpAddresses;
  /**
   * Maps each selected DeviceWrapper to its InterfaceSelectWizard form, so applyClusters needs an
   * entry for every selected device.
   */
  HashMap deviceStates;
  // Data -----------------------------------------------------------
  List applications;
  /**
   * Lists the VlanMapRef choices in the order the combo box of the priority column shows them.
   */
  List priorityLevels;
  // ----------------------------------------------------------------
    // Utilities of this class:
  String[] priorityColumns = new String[]{ "Application", "Priority" };
  // ================================================================
  /**
   * Predefined Port-Protocol Maps for all the known TCP services:
   */
  public static final String[]  tcpServiceNames = new String[] {
    "bgp", "chargen", "cmd", "daytime", "discard", "domain", "echo",
    "exec", "finger", "ftp", "ftp-data", "gopher", "hostname", "ident",
    "irc", "klogin", "kshell", "login", "lpd", "nntp", "pim-auto-rp",
    "pop2", "pop3", "smtp", "sunrpc", "syslog", "tacacs", "talk",
    "telnet", "time", "uucp", "whois", "www"
  };
  /**
   * Pairs by index with tcpServiceNames, so both arrays must stay the same length (33 each); for
   * example "ftp" at index 9 pairs with 21.
   */
  public static final int[]  tcpPortNumbers = new int[] {
    179, 19, 514, 13, 9, 53, 7,
    512, 79, 21, 20, 70, 101, 113,
    194, 543, 544, 513, 515, 119, 496,
    109, 110, 25, 111, 514, 49, 517,
    23, 37, 540, 43, 80
  };
  // Predefined Port-Protocol Maps for all the known UDP services:
  public static final String[]  udpServiceNames = new String[] {
    "biff", "bootpc", "bootps", "discard", "dnsix", "domain", "echo", "isakmp",
    "mobile-ip", "nameserver", "netbios-dgm", "netbios-ns",
    "netbios-ss", "ntp", "pim-auto-rp", "rip", "snmp", "snmptrap",
    "sunrpc", "syslog", "tacacs", "talk", "tftp", "time", "who", "xdmcp"
  };
  /**
   * Pairs by index with udpServiceNames (26 entries each); the row breaks differ between the two
   * arrays, so "isakmp" at index 7 pairs with 500 at the start of the second row.
   */
  public static final int[]  udpPortNumbers = new int[] {
    512, 68, 67, 9, 195, 53, 7,
    500, 434, 42, 138, 137,
    139, 123, 496, 520, 161,
    162, 111, 514, 49, 517,
    69, 37, 513, 177
  };
  // ================================================================
  public
  DataPriorityWizard(
    HelpSession debugWindow)
  {
    super(debugWindow);
    clusterData = null;
    // Define three traffic priority levels:
    priorityLevels = new Vector();
    // Each level carries this wizard, its label and a number; the list order fixes the order of
    // the combo-box choices.
    priorityLevels.add(new VlanMapRef(
      this,
      "Critical Priority (AF3)",
      26));
    priorityLevels.add(new VlanMapRef(
      this,
      "High Priority (AF2)",
      18));
    priorityLevels.add(new VlanMapRef(
      this,
      "Medium Priority (AF1)",
      10));
    // Compile a list of all the standard network applications:
    applications = buildApplicationList();
    // ----------------------------------------------------------------
    deviceStates = new HashMap();
    defaultLimit = 100000;
    burstLimit = 2000; // Normal Policer burst limitation.
    useIpAddresses = true; // Cleared when a selected device lacks source and destination IP support.
    // ----------------------------------------------------------------

  }
  // ================================================================

  /**
   * Assigns the help topic of each wizard page.
   */
  protected
  void
  onDispose()
  {
    // Each page gets its own help topic key, starting with the message panel.
    messagePanel.showHelp("datwiz0");
    deviceStep.showHelp("datwiz1");
    appStep.showHelp("datwiz2");
    priorityStep.showHelp("datwiz3");
  }  // End of the 'onDispose' method.

  // ================================================================
  public
  void
  buildPages()
  {
    this.setTitle("Priority Data Wizard");
    this.setTitle2("datawiz");
    addMessage("Welcome to the AVVID Data Wizard.");

    // Pages are added in this order: devices, applications, priorities, then the summary that
    // holds the per-device interface forms.
    deviceStep = new FormPanel();
    deviceStep.setSharedLayout(true);
    deviceStep.setTitle("Select Devices");
    deviceStep.setNotifier(this);
    addPage(deviceStep);
    // Created with no items; loadData fills it once the cluster is known.
    deviceSelector = new DualListPanel(
      "Available Devices",
      "Selected Devices",
      null,
      null);
    deviceSelector.setController(this);
    deviceStep.attachNode(deviceSelector);

    appStep = new FormPanel();
    appStep.setTitle("Choose Applications To Prioritize");
    appStep.setSharedLayout(true);
    addPage(appStep);
    // The left side starts with every predefined and added application, and the right side starts
    // empty.
    appSelector = new DualListPanel(
      "Available Applications",
      "Selected Applications",
      applications,
      null);
    appSelector.setPainter(this);
    appSelector.setController(this);
    appStep.attachNode(appSelector);
    defineNewButton = new LabeledButton(
      "Define New",
      this);
    defineNewButton.setConstraints(new ValueTriple(13, 0, 0));
    appStep.attachNode(defineNewButton);

    priorityStep = new FormPanel();
    priorityStep.setTitle("Assign Priorities");
    priorityStep.setSharedLayout(true);
    addPage(priorityStep);
    priorityTable = new DataTablePanel(priorityColumns);
    priorityTable.setKeyColumn(1);
    // Only the second column is flagged, and only it gets an editor, so the priority is edited
    // through a combo box of priorityLevels while the application column stays fixed.
    priorityTable.setColumnFlags(new boolean[]{ false, true });
    priorityTable.setColumns(new ValueEditorHost[] {
      null,
      new ComboBoxWidget(priorityLevels.toArray()) });
    priorityTable.setPreferredSize(300, 100);
    priorityTable.setSortable(false);
    priorityTable.setPainter(this);
    priorityStep.attachNode(priorityTable);
    advancedButton = new LabeledButton(
      "Advanced Options...",
      this);
    advancedButton.setConstraints(new ValueTriple(13, 0, 0));
    priorityStep.attachNode(advancedButton);

    summaryStep = new FormPanel();
    addPage(summaryStep);
    // onNodeRemoved attaches this label when no device is selected.
    noDevicesLabel = new LabelCellComponent("No Devices Have Been Selected.");
    summaryStep.attachNode(noDevicesLabel);
  }  // End of the 'buildPages' method.

  // ================================================================
  public
  void
  applyClusters(
    final Output output)
    throws
      Exception
  {
    // Loop over devices:
    Iterator iterator;
    // Each selected device is configured on its own; a failure to lock one device skips it without
    // stopping the others.
    for(
      iterator = deviceSelector.getRightValues().iterator();
      iterator.hasNext();
      )
    {
      DeviceWrapper consideredDevice = (DeviceWrapper) iterator.next();

      CliSession cli = consideredDevice.device.getCliSession();
      QosClassMapApi cmClient;
      // Each component class is resolved once through loadClass and cached in a static field for
      // later devices and calls.
      cmClient = (QosClassMapApi) consideredDevice.device.getComponent(
        qosClassMapApiClass == null
        ? (qosClassMapApiClass = loadClass("unnamed.QosClassMapApi"))
        : qosClassMapApiClass,
        this);
      QosPolicyMapApi aclClient;
      aclClient = (QosPolicyMapApi) consideredDevice.device.getComponent(
        qosPolicyMapApiClass == null
        ? (qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi"))
        : qosPolicyMapApiClass,
        this);


      HashMap aclPolicers = new HashMap();
      Object newMask = null;

      // For each device, there is a different Access-Lists.  However we 'accumulate'
      // policer classes in one location.

      Vector newClasses = new Vector();
      // Header for this device's output, printed with the first ACL created and then cleared at
      // the end of each row.
      String message = "For " + consideredDevice.device.getDisplayName()+":\n";

      boolean alreadyAcquire = false;
      // The one-element array holds the current thread and is the form addCommandRecords and
      // removeCommandRecords take.
      Thread[] locker = new Thread[]{Thread.currentThread()};

      // The first attempt takes the command record at once; if that throws, addCommandRecords
      // waits for it; if that also throws, the device is skipped. alreadyAcquire is true only on
      // the first path.
      try
      {
        // Try to acquire CLI privileges:
        cli.getCommandRecord(locker[0]);
        alreadyAcquire = true;
      }
      catch(
        ConfigException e)
      {
        // Otherwise wait to acquire:
        try
        {
          cli.addCommandRecords(locker, output);
        }
        catch(
          ConfigException ex)
        {
          continue; // Could not lock the device, so skip it.
        }
      }

      // Cast from the form onNodeRemoved stored; a selected device without an entry gives null
      // here, and the next line throws out of applyClusters.
      InterfaceSelectWizard deviceState = (InterfaceSelectWizard)
        deviceStates.get(consideredDevice);
      // Copies of the form's maps, so the additions made during this run do not reach the form
      // itself; the local names are used as they stand.
      HashMap interfacePolicyMaps = new HashMap(deviceState.channelsByName);
      HashMap existingPolicyMaps = new HashMap(deviceState.groupsByKey);
      HashMap existingInterfaces = new HashMap(deviceState.portsByName);
      HashMap existingClassMaps = new HashMap(deviceState.interfacesByName);

      AccessListApi aclApi = (AccessListApi) consideredDevice.device.getComponent(
        accessListApiClass == null
          ? (accessListApiClass = loadClass("unnamed.AccessListApi"))
          : accessListApiClass,
        this);

      // Ready the ACLs.

      for(
        Iterator iofPriorityTable = priorityTable.getItemList().iterator();
        iofPriorityTable.hasNext();
        )
      {
        // A failure on any row, such as a null field or a failing device call, skips only that
        // row; its policy class is then left out.
        try
        {
          // The name is built from the entry's location and index, so an entry with location tcp
          // and index 21 gives "datawizard_tcp-21".
          ApplicationPriorityRow config = (ApplicationPriorityRow) iofPriorityTable.next();
          String name = "datawizard_" + config.device.getLocation() +
              "-" + config.device.getIndex();

          AccessList acl = new AccessList();
          acl.type = 1;
          acl.name = name;
          acl.named = false;

          // An ACL is created only when its name is not yet known, so repeated rows or runs reuse
          // it.
          if(!interfacePolicyMaps.containsKey(name))
          {
            AclRule rule = new AclRule();
            rule.action = "permit";
            rule.protocol = config.device.getLocation();
            // Any location other than "tcp" is treated as UDP; the rule matches the source port
            // with "eq" and the port number.
            if(rule.protocol.equals("tcp"))
            {
              rule.tcpSrcPorts = (new Vector());
              rule.tcpSrcPorts.add("eq");
              rule.tcpSrcPorts.add(Integer.toString(config.device.getIndex()));
            }
            else
            {
              rule.udpSrcPorts = (new Vector());
              rule.udpSrcPorts.add("eq");
              rule.udpSrcPorts.add(Integer.toString(config.device.getIndex()));
            }
  
            // An empty address means match any host; otherwise the rule names a single host.
            if(config.vlanName.equals(""))
              rule.sourceAddrMode = "any";
            else
            {
              rule.sourceAddrMode = "host";
              rule.sourceAddress = config.vlanName;
            }
            if(config.vlanDescription.equals(""))
              rule.destAddrMode = "any";
            else
            {
              rule.destAddrMode = "host";
              rule.destAddress = config.vlanDescription;
            }
            rule.remark = "";
            acl.entries.add(rule);
            message += "\tFor "+config.device.toString()+":\n";
            output.print(message+"\t\tCreate ACL for port and protocol");
            aclApi.getIpAclConfig(acl);
            // Recorded so that a later row with the same name does not create the ACL again.
            interfacePolicyMaps.put(name, acl);
          }

    // Ready the ClassMaps.

          ClassMatch mask = new ClassMatch(name, "", (byte) 3, acl.name);
          // The class map is sent only once per name, but the mask is used for the policy class
          // every time.
          if(!existingClassMaps.containsKey(name))
          {
            output.print("\t\tCreate QoS class to match ACL");
            cmClient.addMask(mask);
            existingClassMaps.put(name, mask);
          }
          // A zero burst or rate falls back to 2000; for example maxRate 0 and maxBurst 500 give
          // committed 2000 and excess 500.
          Policer policer = new Policer(null);
          policer.setActionType((byte) 1);
          policer.setExcessRate(config.maxBurst == 0 ? 2000 : config.maxBurst);
          policer.setCommittedRate(config.maxRate == 0 ? 2000 : config.maxRate);
          // The row's port sequence is cast to a byte; the class joins newClasses, which every
          // selected interface of this device receives.
          PolicyClass newPolicy = new PolicyClass(
            "Not Trusted",
            ((byte) 1),
            (byte) config.port.sequence,
            mask,
            policer);
          newClasses.add(newPolicy);
        } catch(Exception caught)
        {
          // Try the next one.
        }
        // The device header is printed only once.
        message = "";
      }

      // Ready the PolicyMaps.  For each interface (or channel), there is a PolicyMap
      // which may contain multiple ACcessLists.

      for(
        Iterator iofSelectedInterface = deviceState.interfaceList.getRightValues().iterator();
        iofSelectedInterface.hasNext();
        )
      {
        // Each interface chosen on the device's form gets either a new policy map or the map it
        // already has.
        String selectedInterface = (String) iofSelectedInterface.next();
        // Add to a pre-existing PolicyMap where the interface has one.
        boolean apply = false;
        try
        {
          ListNode policyMap;
          // The new name starts at "datawizard_policy" and then tries "datawizard_policy2",
          // "datawizard_policy3" and so on; if the first two exist, the result is
          // "datawizard_policy3".
          if(!existingInterfaces.containsKey(selectedInterface))
          {
            String policyName = "datawizard_"+ "policy";
            int policyNumber = 2;
            while(existingPolicyMaps.containsKey(policyName))
            {
              policyName = "datawizard_" + "policy" + policyNumber++;
            }
            policyMap = new ListNode(policyName);
            output.print("\tCreate ingress policy for "+selectedInterface);
            // The map is sent once when created and again after the classes are added.
            aclClient.addRange(policyMap);
            apply = true;
          }
          else
          {
            // An existing policy is found through its first label; if no map has that name,
            // policyMap is null and the interface is skipped by the catch below.
            String policyName = ((QosPolicy)existingInterfaces.get(
              selectedInterface)).getFirstLabel();
            if(policyName.startsWith("datawizard_policy"))
              policyMap = (ListNode) existingPolicyMaps.get(policyName);
            else
              policyMap = (ListNode) existingPolicyMaps.get(policyName);
            aclPolicers.put(selectedInterface, policyMap);
          }
          policyMap.getChildren().addAll(newClasses);
          output.print("\tAdd application classes to ingress policy for "+selectedInterface);
          aclClient.addRange(policyMap);
          // Only a newly created map is attached to the interface and recorded, so the name search
          // for the next interface moves past it.
          if(apply)
          {
            output.print("\tAttach ingress policy to "+selectedInterface);
            aclClient.checkEntry(
              selectedInterface,
              "",
              "",
              policyMap.getLabel(),
              "");
            aclPolicers.put(
              selectedInterface,
              policyMap);
            existingPolicyMaps.put(
              policyMap.getLabel(),
              policyMap);
          }
        } catch(Exception e)
        {
          // Try the next selected interface.
        }
      }

      // The command record is released only when the lock was taken through the waiting path.
      if(alreadyAcquire == false)
      {
        try
        {
          cli.removeCommandRecords(locker);
        }
        catch(
          ConfigException e)
        {
        }
      }
    }
    // Deploy the changes to the cluster, -- a global effect.
    output.print("Configure egress queues across cluster to recognize data priority");

    // Now download changes to switches.
    try
    {
      // Runs once after all devices, over every cluster member; failures, including a null
      // clusterData, are shown as errors and not rethrown.
      QosConfigurator.configureQueues(
        this.clusterData.getMembers(),
        output);
    }
    catch(
      HelpException e)
    {
      this.showError(e.getMessage());
    }
    catch(
      Exception e)
    {
      this.showError(e.getMessage());
    }
    return;
  }  // End of the 'applyClusters' method.

  public
  DeviceBase
  getConfiguration()
  {
    return rootDevice;
  }

  // ================================================================
  /**
   * The choice validator, calls showError(msg) to suppress the Apply.
   */
  public
  boolean
  applyEntry(
    List node,
    int target,
    String[] choice2)
  {
    // A first message that is not blank is shown as an error and blocks the apply; a null array, a
    // null first entry or a blank one lets it proceed.
    if(
      choice2 != null
      &&
      choice2[0] != null
      &&
      !choice2[0].trim().equals(""))
    {
      this.showError(choice2[0]);
      return false;
    }
    return true;
  }

  // ================================================================
  public
  void
  loadData(
    FormComponent context)
  {
    try
    {
      // Reads the cluster from the session of this.context, not from the parameter; on failure the
      // device lists are not filled.
      this.clusterData = (Cluster) this.context.getSession().lookup("clusterdata");
    }
    catch(
      HelpException e)
    {
      this.rootDevice = null;
      this.showError(
        "Could not obtain information about the cluster.  Establish connectivity before proceeding.");
      return;
    }
    this.rootDevice = clusterData.getCommandSwitch();
    List clusterDevices = clusterData.getMembers();

    devices = new Vector();
    for(
      Iterator iterator = clusterDevices.iterator();
      iterator.hasNext();
      )
    {
      DeviceBase newDevice = (DeviceBase) iterator.next();
      // Only members with this menu entry enabled become selectable.
      if(newDevice.isMenuEnabled(">Device>AVVID Wizards>Data..."))
      {
        DeviceWrapper existingDevice = new DeviceWrapper(newDevice);
        devices.add(existingDevice);
      }
    }

    // All eligible devices are set as items, and distribute gets an empty list as its argument.
    deviceSelector.setItems(devices);
    deviceSelector.distribute(new Vector());
  }

  // ================================================================

  public
  void
  editingStarted(
    FormComponent source)
  {
    // Matched pairs of selected application and existing row are struck from both working lists;
    // the applications left get new rows and the rows left are removed. For example, selection
    // {ftp, www} with rows {ftp, smtp} adds a www row and removes the smtp row.
    if(source == appSelector)
    {
      // Figure out which applications were added or removed, so the priority table follows:
      List availableApps = new ArrayList(appSelector.getRightValues());
      List priorityOldRows = new ArrayList(priorityTable.getItemList());
      for(
        Iterator appsIterator = appSelector.getRightValues().iterator();
        appsIterator.hasNext();
        )
      {
        LabeledIndexEntry newApp = (LabeledIndexEntry) appsIterator.next();
        for(
          Iterator iofPriorityTableRows = priorityOldRows.iterator();
          iofPriorityTableRows.hasNext(); )
        {
          ApplicationPriorityRow existingPriority = (ApplicationPriorityRow)
            iofPriorityTableRows.next();
          // The break right after removing from priorityOldRows stops that iteration before the
          // removal can disturb it, and a row matches only one application.
          if(existingPriority.device.equals(newApp))
          {
            availableApps.remove(newApp);
            priorityOldRows.remove(existingPriority);
            break;
          }
        }
      }
      for(
        Iterator appsIterator = availableApps.iterator();
        appsIterator.hasNext();
        )
      {
        priorityTable.addToSource(new ApplicationPriorityRow(this,
          (LabeledIndexEntry) appsIterator.next()));
      }
      for(
        Iterator iofPriorityTableRows = priorityOldRows.iterator();
        iofPriorityTableRows.hasNext();
        )
      {
        priorityTable.removeItem(
          (ApplicationPriorityRow) iofPriorityTableRows.next());
        priorityTable.setItems(new ArrayList(priorityTable.getItemList()));
      }
    }
    return;
  }

  // ================================================================
  /**
   * Validates the device and application selections and updates their warnings.
   */
  public
  void
  editRow(
    FormComponent source)
  {
    // Devices are checked in selection order, and the warning clears only if the loop reaches its
    // end.
    if(source == deviceSelector)
    {
      List targets = deviceSelector.getRightValues();
      if(targets.isEmpty())
      {
        deviceSelector.setWarning(
          true,
          "No device has been selected");
      } else
      {
        Iterator iterator = targets.iterator();
        for(
          ; iterator.hasNext()
          ;
          )
        {
          DeviceWrapper node2 = (DeviceWrapper) iterator.next();
          DeviceBase node = node2.device;
          // For devices with this flag, no capacity with fewer than 4 others shows a warning
          // dialog, and exactly 4 others sets a selector warning; either case returns without
          // checking the remaining devices.
          if(node.isMenuEnabled("mask_restricted_acl"))
          {
            PolicyMapSummary deviceInfo = new PolicyMapSummary(node);
            if(!deviceInfo.hasCapacity() && deviceInfo.getOtherCount() < 4)
            {
              this.showWarning("Configuration may fail on "+
                node.getDisplayName()+
                " due to resource limitations.");
              return;
            }
            if(deviceInfo.getOtherCount()==4)
            {
              deviceSelector.setWarning(
                true,
                "Insufficient resources.  Cannot run wizard on "+
                node.getDisplayName());
              return;
            }
          }
          // Checked in order, so a device with both flags ends at 1000; a later device overwrites
          // the value set by an earlier one.
          if(node.isMenuEnabled("Calhoun II Limited Policer Burst Range"))
            burstLimit = 64;

          if(node.isMenuEnabled("QoS LOTR Style Statistics"))
            burstLimit = 1000;

          // Nothing in this class sets it back to true, so one device without the capability
          // clears it until a new wizard is created.
          if(!node.isMenuEnabled("AVVID Data Wizard Source and Destination IP Addresses"))
            useIpAddresses = false;
        } // end of "for each selected device" loop.

        deviceSelector.setWarning(false, null);
      }
      return;
    } else if(source == appSelector)
    {
      // The selection is only checked for emptiness; the priority rows are kept in step by
      // editingStarted.
      List targets = appSelector.getRightValues();
      if(targets.isEmpty())
      {
        appSelector.setWarning(
          true,
          "No applications have been selected");
      } else
      {
        appSelector.setWarning(false, null);
      }
      return;
    }
  } // End of the 'editRow' method.

  // ================================================================

  public
  void
  onNodeAdded(
    FormComponent node)
  {}

  // ================================================================
  /**
   * Rebuilds the final summary page after the device page changes.
   */
  public
  void
  onNodeRemoved(
    FormComponent context)
  {
    // Only changes to the device page rebuild the summary.
    if(context == deviceStep)
    {
      List existingDevices = deviceSelector.getRightValues();

      //
      // First, manage the 'no devices selected' component,
      // attach or remove it according to change in the list:
      if(summaryStep.containsChild(noDevicesLabel) && !existingDevices.isEmpty())
      {
        summaryStep.refreshNode(noDevicesLabel);
      } else
      if(!summaryStep.containsChild(noDevicesLabel) && existingDevices.isEmpty())
      {
        summaryStep.attachNode(noDevicesLabel);
      }

      //
      // Next, add forms for new devices, and remove for those
      // that have been removed:
      for(
        Iterator iterator = devices.iterator();
        iterator.hasNext();)
      {
        // A selected device that already has a form keeps it; a newly selected one gets a fresh
        // InterfaceSelectWizard appended; a deselected one has its form passed to refreshNode and
        // dropped, so selecting it again starts from a new form.
        DeviceWrapper newDevice = (DeviceWrapper) iterator.next();
        if(existingDevices.contains(newDevice))
        {
          if(deviceStates.containsKey(newDevice))
          {
            continue; // Keep as is.
          } else
          {
            // Create page for the newly added device:
            InterfaceSelectWizard form = new InterfaceSelectWizard(this,this.context, newDevice);
            deviceStates.put(newDevice, form);
            // Add it as the last node:
            summaryStep.attachChild(form);
          }
        } else
        {
          if(deviceStates.containsKey(newDevice))
          {
            FormPanel oldDevice = (FormPanel) deviceStates.get(newDevice);
            summaryStep.refreshNode(oldDevice);
            deviceStates.remove(newDevice);
          } else
          {
            continue;
          }
        }
      }
      return;
    }

  } // End of the 'onNodeRemoved' method.

  // ================================================================
  public
  PageBase
  buildPage(
    LabeledButton action)
  {
    // Buttons are told apart by identity; any other button gives null.
    if(action == defineNewButton)
    {
      return new AddApplicationWizard(
        this.context,
        applications,
        appSelector);
    } else
    if(action == advancedButton)
    {
      return new TrafficRateWizardStep(this, context);
    }
    return null;
  }

  // ================================================================
  protected
  Vector
  buildApplicationList()
  {
    // Let's collate the regular ports services into the usual
    // format... TCP first then UDP.
    Vector applications = new Vector();
    // All TCP entries come first, then all UDP entries, 59 in total.
    int index = 0;
    int limit = tcpServiceNames.length;
    for(
      ; index < limit
      ;
      index++)
    {
      applications.add(
        new LabeledIndexEntry(
          "tcp",
          tcpServiceNames[index],
          tcpPortNumbers[index]));
    }
    for(
      index = 0,
      limit = udpServiceNames.length
      ; index < limit
      ;
      index++)
    {
      applications.add(
        new LabeledIndexEntry(
          "udp",
          udpServiceNames[index],
          udpPortNumbers[index]));
    }
    return applications;
  }  // End of the 'buildApplicationList' method.


  /**
   * The checked ClassNotFoundException becomes a NoClassDefFoundError, so callers need no catch
   * clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  /**
   * Static caches filled on first use in applyClusters and shared by every wizard instance.
   */
  static Class qosClassMapApiClass;
  static Class qosPolicyMapApiClass;
  static Class accessListApiClass;

}  // End of the 'DataPriorityWizard' class definition.
