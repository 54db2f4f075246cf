/*
 * Drives a multi-page wizard that picks a device, collects video server addresses, ties each one
 * to an interface with a rate and burst, and then writes access lists, QoS class maps and ingress
 * policy maps for them. loadData reads the selected device's interfaces, policy maps, class maps,
 * access lists and policy attachments into maps held in fields. applyClusters later reads those
 * same maps and adds to them. ServerRow objects are the shared data: the Add button puts each one
 * in both the server list and the interface table, and applyClusters walks the table's rows. Page
 * events arrive through editingStarted, editingStopped, editRow and onNodeAdded, which compare the
 * source against the page and widget fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class VideoWizard extends ConfigurationPanel implements NodeListener {

     Cluster clusterData = null;
     
     DeviceSingleSelector devicePage;
     
     FormPanel serverPage;
     StringField serverIpField;
     LabeledButton addButton;
     LabeledButton removeButton;
     ItemListPanel serverList;
     
     FormPanel interfacePage;
     DataTablePanel interfaceTable;
     ComboBoxWidget interfaceChooser;
     LabeledButton advancedButton;
     
     FormPanel entryPointPage;
     RadioOptionGroup yesNoChoice;     
     public static final String[] yesNoOptions = {"Yes", "No"};
     
     FormPanel uplinkPage;
     MessageBox uplinkText;
     
     /**
      * Starting policer rate and burst for each new ServerRow, which copies them in its
      * constructor. loadData may change the burst, so rows built before that keep the older value.
      */
     int defaultRate = 100000;
     int defaultBurst = 2000;
      
     /**
      * Cluster members from the session's cluster data. loadData and applyClusters set it, and
      * editRow passes a copy of it when computing uplink trunks.
      */
     List clusterSwitches;
     DeviceBase clusterConfig;
     List policyRules;
     List ethernetPorts;
     /**
      * Lookup maps filled by loadData and read by applyClusters and ServerRow. interfaceRules maps
      * a name from getName() to its QosPolicy, ingressPolicies maps a policy-map label to its
      * ListNode, qosClasses maps a class-map name to its ClassMatch, and accessLists maps an ACL
      * name to its AccessList. They stay null until loadData builds them.
      */
     HashMap interfaceRules;
     HashMap ingressPolicies;
     HashMap qosClasses;
     HashMap accessLists;

     /**
      * Headers for the interface table; the second column is the one that gets the interface combo
      * box in loadData.
      */
     public static final String[] columnNames = {"Video Server",
                                          "Interface"};
     
     
     public VideoWizard(HelpSession context) {
          super(context);
     }
     
     
     protected void onDispose() {
          messagePanel.showHelp("vidwiz0");
          devicePage.showHelp("vidwiz1");
          serverPage.showHelp("vidwiz2");
          interfacePage.showHelp("vidwiz3");
          entryPointPage.showHelp("vidwiz5");
          uplinkPage.showHelp("vidwiz6");
     }

     
     /**
      * Pages are added in wizard order: welcome message, device selector, server addresses,
      * connection points, entry-point question and uplinks. Widgets that depend on loaded data
      * start disabled or as placeholders, and the event handlers and loadData later enable or
      * replace them.
      */
     public void buildPages() {
          setTitle("Video Wizard");
          setTitle2("videowiz");

          
          addMessage("Welcome to the AVVID Video Wizard.");

          
          devicePage = new DeviceSingleSelector(context, null, this);
          devicePage.setFilterText(">Device>AVVID Wizards>Video...");
          addPage(devicePage);
          
          serverPage = new FormPanel(false);
          serverPage.setSharedLayout(true);
          serverPage.setNotifier(this);
          serverPage.setTitle("Enter Video Server IP Addresses");
          addPanel(serverPage);
          
          FormPanel ipPanel = new FormPanel();
          serverPage.attachNode(ipPanel);
          ipPanel.setTitledBorder("Video Server IP Address:");
          serverIpField = new IpAddressField("");
          serverIpField.setRequired(true);
          serverIpField.setPainter(this);
          serverIpField.setEnabled(false);
          ipPanel.attachNode(serverIpField);
          FormPanel buttonPanel = new FormPanel();
          buttonPanel.setFixedFill(true);
          addButton = new LabeledButton("Add");
          addButton.setIconWithPosition(context.getListener().loadIcon("rarrow.gif"), 13);
          // Add and Remove start disabled. editingStarted enables Add once the address field has
          // text, and editingStopped enables Remove while list items are selected.
          addButton.setEnabled(false);
          addButton.setPainter(this);
          buttonPanel.attachNode(addButton);
          removeButton = new LabeledButton("Remove");
          removeButton.setEnabled(false);
          removeButton.setPainter(this);
          buttonPanel.attachNode(removeButton);
          serverPage.attachNode(buttonPanel);
          FormPanel listPanel = new FormPanel();
          listPanel.setTitledBorder("Video Servers");
          serverPage.attachNode(listPanel);
          serverList = new ItemListPanel();
          serverList.setPainter(this);
          serverList.setController(this);
          listPanel.attachNode(serverList);
          
          interfacePage = new FormPanel();
          interfacePage.setTitle("Specify Connection Point");
          interfacePage.setSharedLayout(true);
          addPanel(interfacePage);
          interfaceTable = new DataTablePanel(columnNames);
          interfaceTable.setMode(1);
          // One flag per column, matching columnNames: only the Interface column is flagged.
          interfaceTable.setColumnFlags(new boolean[] {false, true});
          interfaceTable.setPreferredSize(300, 100);
          interfaceTable.setPainter(this);
          interfaceTable.setController(this);
          // Placeholder only; loadData replaces it with a combo box filled with the device's
          // interface names and installs that one as the table's column editor.
          interfaceChooser = new ComboBoxWidget();
          interfacePage.attachNode(interfaceTable);
      
          //make button trigger modal dialog
          advancedButton = new LabeledButton("Advanced Options...", this);
          advancedButton.setConstraints(new ValueTriple(13, 0, 0));
          interfacePage.attachNode(advancedButton);
    
          entryPointPage = new FormPanel();
          entryPointPage.setTitle("Is cluster commander the management entry point?");
          entryPointPage.setSharedLayout(true);
          addPanel(entryPointPage);
          LabelCellComponent clusterLabel = new LabelCellComponent("Is this PC connected to the cluster command switch?");
          entryPointPage.attachNode(clusterLabel);
          // loadData selects No by default, and editRow reacts to the choice by filling the uplink
          // page or setting its state.
          yesNoChoice = new RadioOptionGroup(yesNoOptions, false);
          yesNoChoice.setController(this);
          entryPointPage.attachNode(yesNoChoice);
          
          uplinkPage = new FormPanel();
          uplinkPage.setTitle("Manually Configure Uplinks");
          uplinkPage.setSharedLayout(true);
          addPanel(uplinkPage);
          uplinkText = new MessageBox("Manually configure these uplinks to be 802.1Q trunks:");
          uplinkPage.attachNode(uplinkText);
     }

     
     /**
      * Writes configuration for each row of the interface table, in table order, using the maps
      * built by loadData, so loadData must have run on the same device first. Each row gets an
      * access list, a class map matching it, and a policer line at the head of an ingress policy
      * that is attached to the row's interface. After the rows, the egress queues of the cluster
      * members are configured.
      */
     public void applyClusters(Output output) throws Exception {
          DeviceBase device = getConfiguration();
          // The editor classes are resolved through loadClass once and kept in the static fields;
          // a missing class surfaces as NoClassDefFoundError, which is an Error and not an
          // Exception.
          QosClassMapApi maskEditor = (QosClassMapApi)     device.getComponent(qosClassMapApiClass == null ? qosClassMapApiClass = loadClass("unnamed.QosClassMapApi") : qosClassMapApiClass,this);
          QosPolicyMapApi entryEditor = (QosPolicyMapApi) device.getComponent(qosPolicyMapApiClass == null ? qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi") : qosPolicyMapApiClass,this);
          AccessListApi accessListApi = (AccessListApi) device.getComponent(accessListApiClass == null ? accessListApiClass = loadClass("unnamed.AccessListApi") : accessListApiClass,this);

          //make hashmap to track addition of policy lines
          HashMap policyByInterface = new HashMap();
          AccessList tempAcl = null;
          String originMessage = "";
          
          List sourceList = interfaceTable.getItemList();
          Iterator sourceIt = sourceList.iterator();
          while (sourceIt.hasNext()) {
            try {
                ServerRow entry = (ServerRow)sourceIt.next();
          
                //step 1: create access list (or if one exists, re-use it)
                String aclName = "videowizard_" + entry.address.replace('.','-');
                AccessList acl = null;
                if (accessLists.containsKey(aclName))
                    acl = (AccessList)accessLists.get(aclName);
                else {
                    // A new list holds a single AddressSpec built from the server address.
                    acl = new AccessList();
                    acl.type = 0;
                    acl.name = aclName;
                    acl.named = false;
                    AddressSpec spec = new AddressSpec();
                    spec.address = "permit";
                    spec.netmask = entry.address;
                    spec.wildcardBits = "host";
                    spec.logKeyword = "";
                    acl.entries.add(spec);
                }
                // Only the first message for a row carries this server prefix; the later messages
                // for the row are indented with a tab.
                originMessage = "For Video Server " + entry.address + ":\n";
                output.print(originMessage + "\tCreating ACL for server IP address");
                // Called for reused and new ACLs alike.
                accessListApi.getIpAclConfig(acl);
                tempAcl = null;
                
                
                //step 2: create matching class (if one doesn't exist)
                ClassMatch newClass = null;
                // Class maps are keyed by the ACL name as well; when one of that name is present,
                // it is reused and no addMask call is made.
                if (qosClasses.containsKey(aclName)) {
                    newClass = (ClassMatch)qosClasses.get(aclName);
                } else {
                    newClass = new ClassMatch(aclName, "", (byte) 3, acl.name);
                    output.print("\tCreating QoS class to match ACL");
                    maskEditor.addMask(newClass);
                }
                
                
                //step 3: create policy line and add to ingress policy
                Policer policer = new Policer(null);
                // Each row gets its own policer carrying that row's burst and rate, and it is
                // wrapped with the class map into one policy line.
                policer.setActionType((byte) 1);
                policer.setExcessRate(entry.burst);
                policer.setCommittedRate(entry.rate);
                PolicyClass pc = new PolicyClass("Not Trusted", (byte) 1, (byte) 34, newClass, policer);
                ListNode policy = null;
                boolean newEntry = false;
                // A policy already used for this interface in this run comes first. Otherwise an
                // interface found in interfaceRules reuses its policy from ingressPolicies.
                // Otherwise a new policy takes the first name not in ingressPolicies among
                // videowizard_policy, videowizard_policy2, videowizard_policy3 and so on; with the
                // first two present, the loop tries both and picks videowizard_policy3.
                if (policyByInterface.containsKey(entry.interfaceName))  
                    policy = (ListNode)policyByInterface.get(entry.interfaceName);
                else {
                    if (!interfaceRules.containsKey(entry.interfaceName)) {
                        newEntry = true;
                        String policyName = "videowizard_policy";
                        int counter = 2;
                        while (ingressPolicies.containsKey(policyName)) {
                            policyName = "videowizard_policy" + counter;
                            counter++;
                        }
                        policy = new ListNode(policyName);
                    } else {
                        QosPolicy rule = (QosPolicy)interfaceRules.get(entry.interfaceName);
                        String policyName = rule.getFirstLabel();
                        if (policyName.startsWith("videowizard_policy"))
                            policy = (ListNode)ingressPolicies.get(policyName);
                        else
                            policy = (ListNode)ingressPolicies.get(policyName);
                        
                        //track policies for this interface
                        policyByInterface.put(entry.interfaceName, policy);
                    }
                }
                // The new line goes in at index 0, ahead of the policy's existing lines, and the
                // whole policy is sent again with addRange. Two servers on one interface therefore
                // end with the later row's line first.
                List mapEntries = policy.getChildren();
                mapEntries.add(0, pc);
                policy.setChildren(mapEntries);
                output.print("\tAdding class to ingress policy for " + entry.interfaceName);
                entryEditor.addRange(policy);

                //step 4: attach ingress policy to selected interface
                if (newEntry) {
                    // Only newly named policies are attached and recorded. Recording in
                    // policyByInterface makes later rows for the same interface reuse this policy,
                    // and recording in ingressPolicies stops the naming loop from picking this
                    // name again.
                    output.print("\tAttaching ingress policy to " + entry.interfaceName);
                    //use simple api to set other fields to empty               
                    entryEditor.checkEntry(entry.interfaceName, "", "", policy.getLabel(), "");
                    //add policy to our hashmap
                    policyByInterface.put(entry.interfaceName, policy);
                    ingressPolicies.put(policy.getLabel(), policy);
                }
                
            } catch (Exception e) {
               // Shows the message and continues with the next server row.
               showError(e.getMessage());
            }
          }
          
          // Runs once after the loop, whether or not any row failed.
          output.print("Configuring egress queues across cluster to recognize video priority");

          try {
               // The member list is read again here, so it reflects the cluster data at apply
               // time.
               clusterSwitches = clusterData.getMembers();
               QosConfigurator.configureQueues(clusterSwitches, output);
          } catch (HelpException help) {
              showError(help.getMessage());
          } catch (Exception exc) {
              showError(exc.getMessage());
          }
     }
     
     
     /**
      * The device chosen on the selector page; ServerRow reads its feature flags, and
      * applyClusters configures it.
      */
     public DeviceBase getConfiguration() {
          return devicePage.getSelectedDevice();
     }

     
     /**
      * Rejects a row whose first cell holds non-blank text and shows that text as an error. A null
      * row, a null first cell or a blank one is accepted: a first cell of "x" returns false, and "
      * " returns true.
      */
     public boolean applyEntry(List entries, int position, String[] row) {
          if ((row != null) && (row[0] != null) &&
          !row[0].trim().equals("")) {
               showError(row[0]);
               return false;
          } else {
               return true;
          }
     }
     
     
    /**
     * Fills the wizard's state from the session and the selected device: cluster members and
     * command switch, default burst, Ethernet ports, and the four lookup maps. A HelpException
     * from the cluster lookup or a CliException from the device is shown as an error and skips the
     * rest of its try block, so maps built after the failing step keep their previous values.
     */
    public void loadData(FormComponent component) throws Exception {
        
        try {
            clusterData = (Cluster)context.getSession().lookup("clusterdata");
            clusterSwitches = clusterData.getMembers();
            clusterConfig = clusterData.getCommandSwitch();
        } catch (HelpException help) {
            showError(help.getMessage());
        }
        
        //open required managed components
        DeviceBase device = devicePage.getSelectedDevice();
        QosClassMapApi maskEditor = (QosClassMapApi)device.getComponent(qosClassMapApiClass == null ? qosClassMapApiClass = loadClass("unnamed.QosClassMapApi") : qosClassMapApiClass,this);
        QosPolicyMapApi entryEditor = (QosPolicyMapApi) device.getComponent(qosPolicyMapApiClass == null ? qosPolicyMapApiClass = loadClass("unnamed.QosPolicyMapApi") : qosPolicyMapApiClass,this);
        AccessListApi accessListApi = (AccessListApi) device.getComponent(accessListApiClass == null ? accessListApiClass = loadClass("unnamed.AccessListApi") : accessListApiClass,this);

        //get default rate and burst based on platform features
        if (device.isMenuEnabled("Calhoun II Limited Policer Burst Range"))
            defaultBurst = 64;
        // Both checks can apply and the later one wins. A device with both features gets a burst
        // of 1000, one with only the first gets 64, and any other keeps 2000. The rate default is
        // not changed here.
        if (device.isMenuEnabled("QoS LOTR Style Statistics"))
            defaultBurst = 1000;
        
        //get common command interface information list
        List interfaceNames = device.getInterfaceNames();
        
        //get device interface list to determine row to use when creating policy map
        CliDevice cliDevice = device.getCliDevice();
        // The host name identifies the device when asking the CLI for its interface table.
        String id = device.getHostName();
        try {
            InterfaceInfoParser addresses = cliDevice.getInterfaceInfo(id);
            Collection allAddresses = addresses.getInterfaces();
            ethernetPorts = new ArrayList();
            Iterator addrIt = allAddresses.iterator();
            while (addrIt.hasNext()) {
                AddressEntry entry = (AddressEntry)addrIt.next();
                // This is a substring match, so any name containing Ethernet, such as
                // GigabitEthernet, is kept. editingStarted later searches these ports for a subnet
                // containing a new server address.
                if (entry.first.indexOf("Ethernet") != -1) {
                        ethernetPorts.add(entry);
                }
            }
            
            //get names of active ingress policy-maps and create hashmap
            ingressPolicies = new HashMap();
            // ingressPolicies is rebuilt on each load, keyed by label; applyClusters adds the
            // policies it creates so that later names avoid them.
            List policyMaps = entryEditor.getEntryList();
            Iterator policyIt = policyMaps.iterator();
            while (policyIt.hasNext()) {
                ListNode node = (ListNode)policyIt.next();
                ingressPolicies.put(node.getLabel(), node);
            }
            //create hashmap of qos class-maps
            qosClasses = new HashMap();
            List classList = maskEditor.getMasks();
            Iterator classIt = classList.iterator();
            while (classIt.hasNext()) {
                ClassMatch mask = (ClassMatch)classIt.next();
                 qosClasses.put(mask.getName(), mask);
            }
            
            //create hashmap of current access lists
            accessLists = new HashMap();
            Vector accessListEntries = accessListApi.getAccessLists();
            Iterator aclIt = accessListEntries.iterator();
            while (aclIt.hasNext()) {
                AccessList acl = (AccessList)aclIt.next();
                accessLists.put(acl.name, acl);
            } 
                
            //create hashmap of current policy-to-interface associations
            interfaceRules = new HashMap();
            //get list of acl entries attached to the named interface
            policyRules = entryEditor.getSelectedEntries();
            Iterator it = policyRules.iterator();
            while(it.hasNext()) {
              QosPolicy policy = (QosPolicy)it.next();
              // Entries with an empty first label are skipped, so an interface found in
              // interfaceRules always has a label that ServerRow and applyClusters can use.
              if (!policy.getFirstLabel().equals(""))
                  interfaceRules.put(policy.getName(), policy);
            }
            
            //set source of interfaces in combo box
            interfaceChooser = new ComboBoxWidget(null, interfaceNames, null);
            interfaceChooser.setController(this);
            interfaceChooser.setWarning(true, "An interface has not been specified");
            // The first column gets no editor, matching the column flags set in buildPages.
            interfaceTable.setColumns(new ValueEditorHost[] {null, interfaceChooser});
            
            //select yes-no option to default to "no"
            yesNoChoice.setSelectedValue(yesNoOptions[1]);
            
        } catch (CliException cliErr) {
             showError(cliErr.getMessage());
        }
    }
     
    public void editingStarted(FormComponent source) {
        // Choosing a device calls refreshEntries, then rebuilds each table row from its address
        // alone. Interface, rate and burst go back to the defaults current at that point.
        if (source == devicePage) {            
            refreshEntries();
            //refresh context specifier for all rows
            List sourceList = interfaceTable.getSourceList();
            Iterator it = sourceList.iterator();
            while(it.hasNext()) {
                ServerRow row = (ServerRow)it.next();
                String address = row.address;
                interfaceTable.removeItem(row);
                ServerRow oldRow = new ServerRow(this, address);
                interfaceTable.addOrUpdateItem(oldRow);
                interfaceTable.addToSource(oldRow);
            }
        } else if (source == serverIpField) {
            // Add is enabled only when the trimmed text is non-empty, so an entry of only spaces
            // keeps it disabled.
            addButton.setEnabled(!serverIpField.getText2().trim().equals(""));
        } else if (source == addButton) {
            //do not proceed if IP address is invalid
            if (serverIpField.isInvalid()) return;
  
            // The new row starts with the default rate and burst and no interface.
            String ipAddress = serverIpField.getText2();
            ServerRow row = new ServerRow(this, ipAddress);
            
            //see if this IP address is in the same address-space as an Ethernet interface
            Iterator interfaceIt = ethernetPorts.iterator();
            // The first Ethernet port whose subnet holds the address supplies the interface. It is
            // set on the field directly, bypassing setItem, so no rate limits are applied and
            // policyName stays null. If no port matches, interfaceName stays null and editRow
            // warns about that row.
            while (interfaceIt.hasNext()) {
                AddressEntry entry = (AddressEntry)interfaceIt.next();
                if (inSameSubnet(ipAddress, entry.third, entry.fourth)) {
                    row.interfaceName = entry.first;
                    break;
                }
            }
            // A repeated address only raises a warning on the field; the row is still added to the
            // interface table's source below.
            if (!serverList.containsItem(row)) {
                //add to list of video servers
                serverList.addItem(row);
            } else 
                serverIpField.setWarning(true, "The IP address is already listed");

            //add to row to interface table
            interfaceTable.addToSource(row);
            
        } else if (source == removeButton) {
            // Each selected row leaves both the list and the table, and the table is then reset
            // with a copy of its own item list.
            List temp = serverList.getSelectedItems();
            Iterator it = temp.iterator();
            while (it.hasNext()) {
                ServerRow row = (ServerRow)it.next();
                //remove from ip address list and dataTable source
                serverList.removeItem(row);
                interfaceTable.removeItem(row);
                //update contents of the ip table
                List newList = new ArrayList(interfaceTable.getItemList());
                interfaceTable.setItems(newList);
            }
        }
    }

    public void editingStopped(FormComponent source) {
        // Remove follows the selection: it is enabled while one or more items are selected.
        if (source == serverList) 
            removeButton.setEnabled(serverList.getSelectedItems().size() > 0);
        
    }
     

    /**
     * Validates the element in source by setting warnings, not by blocking. For the interface
     * table, only the first row without an interface is reported.
     */
    public void editRow(FormComponent source) {
        if (source == serverList) {
            if (serverList.isItemsEmpty())
                serverList.setWarning(true, "No video servers have been specified");
        } else if (source == interfaceTable) {
            //make sure an interface is selected for each row
            List interfaceRows = interfaceTable.getItemList();
            Iterator rowIt = interfaceRows.iterator();
            while(rowIt.hasNext()) {
                ServerRow row = (ServerRow)rowIt.next();
                if (row.interfaceName == null) {
                    interfaceTable.setWarning(true, "An interface has not been specified for " + row.address);
                    return;
                }
            }
        } else if (source == interfaceChooser) {
             //make sure an interface is selected
            if (interfaceChooser.getSelectedValue() == null)
                interfaceChooser.setWarning(true, "An interface has not been specified");
         } else if (source == yesNoChoice) {
            // Choosing No asks QosConfigurator for trunk uplink messages over a copy of the member
            // list and shows them one per line on the uplink page; any other choice gives that
            // page a different state. If configureTrunkPair throws, the error is shown and any
            // messages already collected are still displayed.
            if (yesNoChoice.getCurrentValue().equals(yesNoOptions[1])) {
                List messages = new ArrayList();
                 try {
                     QosConfigurator.configureTrunkPair(clusterConfig, new ArrayList(clusterSwitches), messages, null);
                 } catch (Exception e) {
                    showError(e.getMessage());
                 }
                 StringBuffer buffer = new StringBuffer();
                 Iterator messageIt = messages.iterator();
                 while (messageIt.hasNext())
                    buffer.append(((String)messageIt.next()) + "\n");
                 uplinkPage.setEnabledState((byte) 2);
                 uplinkText.setText(buffer.toString());
            } else 
                uplinkPage.setEnabledState((byte) 3);
         }

    }

    /**
     * When the server page is reached on a device with the mask_restricted_acl feature, the
     * policy-map summary decides. No capacity with fewer than 4 other entries gives a warning, and
     * exactly 4 gives an error. Counts above 4, or capacity with fewer than 4, pass without a
     * message.
     */
    public void onNodeAdded(FormComponent source) {
        if (source == serverPage) {
            DeviceBase device = devicePage.getSelectedDevice();
            if (device.isMenuEnabled("mask_restricted_acl")) {
                PolicyMapSummary summary = new PolicyMapSummary(device);
                if (!summary.hasCapacity() && summary.getOtherCount() < 4)
                    showWarning("Configuration may fail on the selected device due to resource limitations.");
                else if (summary.getOtherCount() == 4) {
                    showError("Insufficient resources.  Cannot run wizard on the selected device.  Please select another device or exit the wizard.");
                    return;
                }                
            }
        }
    }

    public void onNodeRemoved(FormComponent component) {}
     
     //configure dynamic pages
    public PageBase buildPage(LabeledButton invoker) {
        // Advanced options open only after every row has an interface; validation that flags the
        // table (a row without one) returns null and no page opens.
        if (invoker == advancedButton) {
		  editRow(interfaceTable);
          if (interfaceTable.isValidState()) 
            return null;
          return new RateBurstOptionsPanel(this, context);
        }
        // Any other button opens no page.
        return null;
     }
     

    //determine whether two addresses exist in the same subnet based on net mask info
    private boolean inSameSubnet(String address, String interfaceAddress, String netmask) {
        Tokenizer addrIt = new Tokenizer(address, ".");
        Tokenizer infaceIt = new Tokenizer(interfaceAddress, ".");
        Tokenizer maskIt = new Tokenizer(netmask, ".");
        for (int i = 0; i < 4; i++) {
            int mask = Integer.parseInt(maskIt.nextToken());
            int octet1 = Integer.parseInt(addrIt.nextToken());
            int octet2 = Integer.parseInt(infaceIt.nextToken());
            if (mask == 255 && octet1 != octet2) return false;
            if ((mask & octet1) != (mask & octet2)) return false;
        }
        return true;
    }
    
    //utility function to support delayed class loading
    static Class loadClass(String typeName) {
        // A missing class becomes NoClassDefFoundError instead of a checked exception. Callers
        // keep the result in the static fields below and reuse it on later calls.
        try {
            return Class.forName(typeName);
        } catch (ClassNotFoundException nocl) {
            throw new NoClassDefFoundError(nocl.getMessage());
        }
    }
    
    //fields for delayed class loading
    static Class qosClassMapApiClass, qosPolicyMapApiClass, accessListApiClass;

}
