/*
 * Shows a device's alarm profiles as a tree table and writes edits back through a ConfigAccess
 * service taken from the device selected in the parent AlarmsPanel. buildContent must run first
 * because it creates profileTable. loadData then fetches profile names and alarm-type keys, turns
 * the keys into 1-based indices and labels, and adds one profile node per name with a five-column
 * child row per known alarm type. applyChanges depends on the alarmService, existingNames and
 * indices that loadData stores. It reports failed deletions, creates new profiles whose names are
 * not already loaded, and saves only the widgets marked dirty in each visible profile.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AlarmProfilesPanel extends PageBase {

    /**
     * Created in buildContent and reused by loadData, which puts a new root node on it for each
     * load.
     */
    TreeTableView profileTable;
    /**
     * Five header names in the same order as ports 0 to 4 of each row built by createAlarmRow and
     * the five flags of the selection mask.
     */
    List profileColumns;
  /**
   * 1-based position of the matching alarm type in alarmKeys, set by recordAlarmIndices; 0 means
   * the type has not been seen yet.
   */
  private int linkIndex;
  private int forwardingIndex;
  private int operatingIndex;
  private int fcsIndex;
  private String[] alarmKeys;


  /**
   * Overwritten by every createAlarmRow call, so these fields hold only the widgets of the last
   * row built; saveProfile reads each row's widgets through its ports instead.
   */
  private CheckBoxField alarmBox,syslogBox,notifyBox;
  private ComboBoxWidget relayCombo;

  private ConfigAccess alarmService;

  /**
   * Four fixed slots in the order Link, Operating, Forwarding, FCS; a null slot means no key
   * matched, and both row builders skip that type.
   */
  private String[] portAlarmLabels;


  private NewProfileItem profileNode;
    /**
     * Names of the profiles loaded from the device, refilled on each loadData; applyChanges uses
     * it to detect duplicate new names and to find changed profiles.
     */
    private Vector existingNames;
    private final AlarmsPanel controller4;


    /**
     * Starts every index at 0 and leaves all four label slots null, so no alarm rows can be built
     * until recordAlarmIndices has run.
     */
    public AlarmProfilesPanel(AlarmsPanel controller4, HelpSession session) {
        super(session);
        this.controller4 = controller4;
        linkIndex = 0;
        forwardingIndex = 0;
        operatingIndex = 0;
        fcsIndex = 0;
        alarmKeys = null;
        portAlarmLabels = new String[4];
        profileColumns = new ArrayList();
        profileColumns.add("Alarm Type");
        profileColumns.add("Alarm");
        profileColumns.add("Syslog");
        profileColumns.add("SNMP Trap");
        profileColumns.add("Relay");

    }


  /**
   * Builds an empty table under a placeholder "Alarm Profiles" root and registers this page as a
   * listener on the table and on the parent alarm panel.
   */
  public void buildContent() {

      setTitle("Alarm Profiles");

      AlarmsPanel.getAlarmPanel(controller4).setFilterText(">Device>Alarms...");


      profileTable = new TreeTableView(context,profileColumns);
      profileNode = new NewProfileItem(this,"Alarm Profiles");
      profileTable.setCurrentNode(profileNode);

      addPanel(profileTable);
      profileTable.setListener(this);
      // One flag per column in profileColumns; all five columns are selectable.
      profileTable.setSelectionMask(new boolean[] {true,true,true,true,true});
      profileTable.addListener(this);
      AlarmsPanel.getAlarmPanel(controller4).addListener(this);
  }

 /**
  * Maps each alarm key to a 1-based index and a label. For keys ["Link..", "FCS.."], linkIndex
  * becomes 1 and fcsIndex 2, with labels[0] "Link Fault" and labels[3] "FCS Error Threshold". Each
  * type has its own slot. Slots with no match stay null, and an index
  * from an earlier call is kept when its type is missing.
  */
 private void recordAlarmIndices(String[] keys)
  {
    // Each key is tested in the order Link, Operating, Forwarding, FCS and stops at the first
    // match, so a key containing both "Link" and "FCS" counts only as Link; the label slot is
    // fixed per type, while the index comes from the key's position plus one.
    for(int i=0;i < keys.length;i++)
      {
      if(keys[i].indexOf("Link")!=-1) {
                                   linkIndex = i+1;
                                   portAlarmLabels[0] = "Link Fault";

                                   }
      else if(keys[i].indexOf("Operating")!=-1) {
                                            operatingIndex = i+1;
                                            portAlarmLabels[1] = "Port not Operating";
                                           }
      else if(keys[i].indexOf("Forwarding") != -1) {
                                       forwardingIndex = i+1;
                                       portAlarmLabels[2] = "Port not Forwarding";
                                      }
      else if(keys[i].indexOf("FCS") != -1) {
                                       fcsIndex = i+1;
                                       portAlarmLabels[3] = "FCS Error Threshold";
                                      }
      }
  }

   /**
    * Adds a new profile node with one child row per known alarm type, using PortStatusInfo built
    * with a third argument of true; action states 0 to 2 of each row are set to false with
    * "NOTHING".
    */
   private void addProfileEntry( TreeTableView profileTable, TreeNode profileNode, String profileName) {


       PortProfileTable node = new PortProfileTable(this,profileName);
       profileTable.addChild(profileNode, node);
       PortStatusInfo status = new PortStatusInfo(this,profileName,true);
         for (int i=0; i < portAlarmLabels.length; i++) {
            if (portAlarmLabels[i] == null) continue;
            TreeNode child = new TreeNode(createAlarmRow(portAlarmLabels[i],status));
            child.setActionState(0, false, "NOTHING");
            child.setActionState(1, false, "NOTHING");
            child.setActionState(2, false, "NOTHING");
            profileTable.addChild(node,child);
           }

 }


    /**
     * Used by loadData for profiles that already exist on the device: it records the name in
     * existingNames so a new profile of the same name is rejected later, then attaches the profile
     * node and its PortStatusRow children with moveNode.
     */
    private void addDeviceProfile( TreeTableView profileTable, NewProfileItem profileNode, String profileName) {

        PortStatusInfo status = new PortStatusInfo(this, profileName);
        PortProfileTable node = new PortProfileTable(this,PortStatusInfo.getName(status));
        existingNames.addElement(PortStatusInfo.getName(status));
        profileTable.moveNode(profileNode, node);
        for (int i=0; i < portAlarmLabels.length; i++) {
            if (portAlarmLabels[i] == null) continue;
            profileTable.moveNode(node,new PortStatusRow(this,createAlarmRow(portAlarmLabels[i],status)));

        }
    }


  /**
   * The order matters: the service comes from the selected device, listUserNames must be fed to
   * recordAlarmIndices before any row is built (otherwise every label slot is still null and no
   * rows appear), and existingNames is recreated so that names from an earlier load do not pile
   * up.
   */
  public void loadData(FormComponent f) throws Exception
  {

      Vector profileKeys = new Vector();
      existingNames = new Vector();
      TreeNode child = null;

      Cluster cluster = (Cluster)super.context.getSession().lookup("clusterdata");
      // serviceClass is resolved by name on the first load and cached in the static field for
      // later loads.
      alarmService = (ConfigAccess) AlarmsPanel.getAlarmPanel(controller4).getSelectedDevice().getComponent(serviceClass == null ?  (serviceClass = classForName("unnamed.ConfigAccess")) : serviceClass,this);


      profileKeys = alarmService.listEntries();

      alarmKeys = alarmService.listUserNames();
      recordAlarmIndices(alarmKeys);
      String[] pKeys = new String[profileKeys.size()];

      for(int j=0;j < pKeys.length;j++)
      pKeys[j] = profileKeys.elementAt(j).toString();


   // A new root node replaces the one from buildContent, so each load rebuilds the tree from an
   // empty node.
   profileNode = new NewProfileItem(this,"Alarm Profiles");
   profileTable.setCurrentNode(profileNode);

   for (int i=0; i < pKeys.length; i++) {
            addDeviceProfile(profileTable,profileNode,pKeys[i]);
       }


  }


    /**
     * Picks the Link, Operating, Forwarding or FCS settings by substring of alarmType; a type
     * matching none keeps all three flags false. A null relay becomes "Disable", so the combo
     * always starts on one of its four choices.
     */
    private PortView createAlarmRow(String alarmType, PortStatusInfo status)
  {
    // take the stored settings that belong to this alarm type
    boolean enableAlarm = false;
    boolean enableSyslog=false;
    boolean enableNotify=false;
    String relay=null;
    if(alarmType.indexOf("Link")!=-1) {
    enableAlarm = PortStatusInfo.isLinkAlarm(status);
    enableSyslog=PortStatusInfo.isLinkSyslog(status);
    enableNotify=PortStatusInfo.isLinkNotify(status);
    relay =  PortStatusInfo.getLinkRelay(status);
    }
    else if(alarmType.indexOf("Operating")!=-1) {
    enableAlarm = PortStatusInfo.isOperatingAlarm(status);
    enableSyslog=PortStatusInfo.isOperatingSyslog(status);
    enableNotify=PortStatusInfo.isOperatingNotify(status);
    relay =  PortStatusInfo.getOperatingRelay(status);
    }
    else if(alarmType.indexOf("Forwarding")!=-1) {
    enableAlarm =  PortStatusInfo.isForwardingAlarm(status);
    enableSyslog=PortStatusInfo.isForwardingSyslog(status);
    enableNotify=PortStatusInfo.isForwardingNotify(status);
    relay =  PortStatusInfo.getForwardingRelay(status);
    }
    else if(alarmType.indexOf("FCS")!=-1) {
    enableAlarm =  PortStatusInfo.isFcsAlarm(status);
    enableSyslog=PortStatusInfo.isFcsSyslog(status);
    enableNotify=PortStatusInfo.isFcsNotify(status);
    relay =  PortStatusInfo.getFcsRelay(status);
    }

    if(relay == null)
    relay = "Disable";



    PortView alarmContainer = new RowContainer();

    alarmBox = new CheckBoxField();
    notifyBox = new CheckBoxField();
    syslogBox = new CheckBoxField();



    // The initial value set below is what saveProfile later reads back as getDefaultValue to know
    // which relay was on before the edit.
    relayCombo = new ComboBoxWidget("",
                  new String[] {"Major", "Minor", "Major and Minor", "Disable"});
    alarmBox.setChecked2(enableAlarm);
    notifyBox.setChecked2(enableNotify);
    syslogBox.setChecked2(enableSyslog);
    relayCombo.setInitialValue(relay);

    // Port indices 0 to 4 match the column order in profileColumns, and saveProfile reads ports 1
    // to 4 by these same numbers.
    alarmContainer.setPort(0, new LabelCellComponent(alarmType));

    // place the widgets in a column
    //
    alarmContainer.setPort(1, alarmBox);
    alarmContainer.setPort(2, syslogBox);
    alarmContainer.setPort(3, notifyBox);
    alarmContainer.setPort(4, relayCombo);

    return alarmContainer;
  }


    /**
     * Runs in three phases: deletion reports from getName are checked for "not delete", new
     * children are name-checked and created, then every visible profile is saved. Errors are
     * gathered into one message shown at the end, and the method returns true even when some
     * errors occurred.
     */
    public boolean applyChanges(FormComponent f) throws Exception
  {

      int errorCount = 0;


      StringBuffer errorString = new StringBuffer();
      errorString.append("Error Status Report : \n");

      Vector modProfiles = profileNode.getNames(existingNames);

      Object errStr = null;

      if(modProfiles.size() > 0) {


          for(int i=0; i < modProfiles.size();i++) {
          String profile = modProfiles.elementAt(i).toString();
          String errReport = alarmService.getName(profile);
          // A "not delete" report counts as an error even when it mentions neither "default" nor
          // "in use"; in that case no line is added to the message.
          if(errReport.indexOf("not delete") != -1) {
                                           errorCount = errorCount + 1;
                                      if(errReport.indexOf("default")!=-1)
                                         errorString.append("Cannot delete profile - "+profile+" - since it is the default profile \n ");
					 else if(errReport.indexOf("in use") != -1)
                                         errorString.append("Cannot delete profile - "+profile+" - since it is in use \n");
					  }
          }


          }
      Vector newProfiles = profileNode.getChildren2();


          if(newProfiles.size() > 0) {


          for(int i=0; i < newProfiles.size();i++) {

              PortStatusInfo status = (PortStatusInfo) newProfiles.elementAt(i);
              String checkError = null;
              // Names are checked only against profiles loaded from the device; existingNames is
              // not extended here as new profiles are created.
              checkError = checkProfileName(PortStatusInfo.getName(status),existingNames);

              if(checkError.equals("valid"))
                  applyNewProfile(status);
              else {
                    errorCount = errorCount + 1;
                    errorString.append(checkError+"\n");
                }

          }


          }

      Vector rows = profileNode.getVisibleChildren();

       if(rows.size() >0) {

           for(int i=0; i < rows.size();i++)
             saveProfile((PortProfileTable)rows.elementAt(i));

        }

       if(errorCount > 0)
           showMessage(errorString.toString());

      runAsync();

      return true;
  }

    /**
     * Returns the literal "valid" or an error sentence, and callers compare against "valid" with
     * equals. Matching uses exact, case-sensitive string equality, and an empty list always yields
     * "valid".
     */
    private String checkProfileName(String name, Vector profileNames) {

        String validity = "valid";
        boolean duplicate = false;
        for(int i=0; i< profileNames.size();i++) {
            Object presentProfile = null;
            presentProfile = profileNames.elementAt(i);
            if(presentProfile.toString().equals(name)) {
                duplicate = true;
            }
        }
        if(duplicate)
            validity =  "Cannot create profile - "+name+" - since it already exists";
        else
            return validity;

        return validity;
    }

    /**
     * Writes back only the ports whose isDirty is true. A checked box calls setEntry and an
     * unchecked box calls addEntry, each for the matching key with the row's status string.
     */
    private void saveProfile(PortProfileTable profileRow) throws Exception {

      String profileName = profileRow.getNodeModel().getValue().toString();
      List rowList =  profileRow.getEditableChildren();

     for (int i=0; i < rowList.size(); i++){
       PortStatusRow row = (PortStatusRow) rowList.get(i);
       PortView ports = row.getRow();
       String alarmType = ports.getPort(0).getValue().toString();
       String alarmStatus = PortStatusRow.statusOf(row);
       boolean alarm = ((CheckBoxField)ports.getPort(1)).getPendingValue();
       boolean syslog = ((CheckBoxField)ports.getPort(2)).getPendingValue();
       boolean snmpTrap = ((CheckBoxField)ports.getPort(3)).getPendingValue();
       String relay = ports.getPort(4).getValue().toString();
       String defaultRelay = ports.getPort(4).getDefaultValue().toString();

       if(ports.getPort(1).isDirty()) {
           if(alarm)
           alarmService.setEntry(profileName, "alarm", alarmStatus);
           else
           alarmService.addEntry(profileName, "alarm", alarmStatus);
          }
       if(ports.getPort(2).isDirty()) {
           if(syslog)
           alarmService.setEntry(profileName, "syslog", alarmStatus);
           else
           alarmService.addEntry(profileName, "syslog", alarmStatus);
          }
       if(ports.getPort(3).isDirty()) {
           if(snmpTrap)
           alarmService.setEntry(profileName, "notifies", alarmStatus);
           else
           alarmService.addEntry(profileName, "notifies", alarmStatus);
          }
           // "Disable" calls addEntry on both relay keys and "Major and Minor" calls setEntry on
           // both. For a single relay, the other key also gets addEntry when the previous value
           // had it on; for example, a change from "Major and Minor" to "Major" calls addEntry on
           // relay-minor and then setEntry on relay-major.
           if(ports.getPort(4).isDirty()) {
            if(relay.equals("Disable")) {
             alarmService.addEntry(profileName, "relay-major", alarmStatus);
             alarmService.addEntry(profileName, "relay-minor", alarmStatus);
                                       }
            else if(relay.equals("Major and Minor")){
             alarmService.setEntry(profileName, "relay-major", alarmStatus);
             alarmService.setEntry(profileName, "relay-minor", alarmStatus);
             }
            else if(relay.equals("Major")) {
                if(defaultRelay.equals("Minor") || defaultRelay.equals("Major and Minor")) {
                 alarmService.addEntry(profileName, "relay-minor", alarmStatus);
             	 alarmService.setEntry(profileName, "relay-major", alarmStatus);
             	}
                else
                alarmService.setEntry(profileName, "relay-major", alarmStatus);
                }
            else if(relay.equals("Minor")) {
            	if(defaultRelay.equals("Major") || defaultRelay.equals("Major and Minor")) {
                 alarmService.addEntry(profileName, "relay-major", alarmStatus);
             	 alarmService.setEntry(profileName, "relay-minor", alarmStatus);
             	}
             	else
             	alarmService.setEntry(profileName, "relay-minor", alarmStatus);
                }
            }
     }

    }




    /**
     * Creates the profile on the switch first, then writes each alarm type with its index as a
     * string; linkIndex 3 is written as "3".
     */
    public void applyNewProfile(PortStatusInfo status) throws Exception {
        // Every block below writes its flags only when they are true, and a relay of "Disable" or
        // null writes no relay key; an index still at 0 is written as "0".
        alarmService.getValue(PortStatusInfo.getName(status));



    if(PortStatusInfo.isLinkAlarm(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "alarm", ""+linkIndex);
      if(PortStatusInfo.isLinkSyslog(status))
          alarmService.setEntry(PortStatusInfo.getName(status), "syslog", ""+linkIndex);
      if(PortStatusInfo.isLinkNotify(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "notifies", ""+linkIndex);
      if(PortStatusInfo.getLinkRelay(status) != null) {
          if(PortStatusInfo.getLinkRelay(status).equals("Major"))
           alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+linkIndex);
          else if(PortStatusInfo.getLinkRelay(status).equals("Minor"))
            alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+linkIndex);
          else if(PortStatusInfo.getLinkRelay(status).equals("Major and Minor")) {
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+linkIndex);
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+linkIndex);
                                                    }
          }



    if(PortStatusInfo.isForwardingAlarm(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "alarm", ""+forwardingIndex);
      if(PortStatusInfo.isForwardingSyslog(status))
          alarmService.setEntry(PortStatusInfo.getName(status), "syslog", ""+forwardingIndex);
      if(PortStatusInfo.isForwardingNotify(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "notifies", ""+forwardingIndex);
      if(PortStatusInfo.getForwardingRelay(status) != null) {
          if(PortStatusInfo.getForwardingRelay(status).equals("Major"))
           alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+forwardingIndex);
          else if(PortStatusInfo.getForwardingRelay(status).equals("Minor"))
            alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+forwardingIndex);
          else if(PortStatusInfo.getForwardingRelay(status).equals("Major and Minor")) {
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+forwardingIndex);
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+forwardingIndex);
                                                    }
          }


    if(PortStatusInfo.isOperatingAlarm(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "alarm", ""+operatingIndex);
      if(PortStatusInfo.isOperatingSyslog(status))
          alarmService.setEntry(PortStatusInfo.getName(status), "syslog", ""+operatingIndex);
      if(PortStatusInfo.isOperatingNotify(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "notifies", ""+operatingIndex);
      if(PortStatusInfo.getOperatingRelay(status) != null) {
          if(PortStatusInfo.getOperatingRelay(status).equals("Major"))
           alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+operatingIndex);
          else if(PortStatusInfo.getOperatingRelay(status).equals("Minor"))
            alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+operatingIndex);
          else if(PortStatusInfo.getOperatingRelay(status).equals("Major and Minor")) {
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+operatingIndex);
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+operatingIndex);
                                                      }
          }


    if(PortStatusInfo.isFcsAlarm(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "alarm", ""+fcsIndex);
      if(PortStatusInfo.isFcsSyslog(status))
          alarmService.setEntry(PortStatusInfo.getName(status), "syslog", ""+fcsIndex);
      if(PortStatusInfo.isFcsNotify(status))
        alarmService.setEntry(PortStatusInfo.getName(status), "notifies", ""+fcsIndex);
      if(PortStatusInfo.getFcsRelay(status) != null) {
          if(PortStatusInfo.getFcsRelay(status).equals("Major"))
           alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+fcsIndex);
          else if(PortStatusInfo.getFcsRelay(status).equals("Minor"))
            alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+fcsIndex);
          else if(PortStatusInfo.getFcsRelay(status).equals("Major and Minor")) {
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-major", ""+fcsIndex);
          alarmService.setEntry(PortStatusInfo.getName(status), "relay-minor", ""+fcsIndex);
                                                    }
          }

    }

    /**
     * Cached ConfigAccess class, filled on the first loadData call.
     */
    static Class serviceClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
     * message, so callers need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Gives static, package-level access to the private addProfileEntry of the given panel.
     */
    static void doAddProfileEntry(AlarmProfilesPanel panel, TreeTableView profileTable, TreeNode profileNode, String profileName) {
        panel.addProfileEntry(profileTable, profileNode, profileName);
    }

    /**
     * The get*Index and get*Code accessors return the same four fields in pairs, so both names
     * give identical values.
     */
    static int getLinkIndex(AlarmProfilesPanel panel) {
        return panel.linkIndex;
    }

    static int getOperatingIndex(AlarmProfilesPanel panel) {
        return panel.operatingIndex;
    }

    static int getForwardingIndex(AlarmProfilesPanel panel) {
        return panel.forwardingIndex;
    }

    static int getFcsIndex(AlarmProfilesPanel panel) {
        return panel.fcsIndex;
    }

    static AlarmsPanel getController4(AlarmProfilesPanel panel) {
        return panel.controller4;
    }

    static int getLinkCode(AlarmProfilesPanel owner)
    {
        return owner.linkIndex;
    }

    static int getForwardingCode(AlarmProfilesPanel owner)
    {
        return owner.forwardingIndex;
    }

    static int getOperatingCode(AlarmProfilesPanel owner)
    {
        return owner.operatingIndex;
    }

    static int getFcsCode(AlarmProfilesPanel owner)
    {
        return owner.fcsIndex;
    }
}
