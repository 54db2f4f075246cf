/*
 * Drives a form page that creates and removes a standby command switch group (HSRP) on the cluster
 * stored in the session as "clusterdata". buildContent creates the member lists, the attribute
 * fields and the remove button that every other method uses. loadData reads the cluster, fills the
 * VLAN choices and attributes, and records in standbyEnabled whether a virtual IP already exists.
 * applyChanges then adds the group to the chosen members and removes it from the highlighted ones;
 * if no group was enabled, it also binds clustering and polls until the standby switch is active.
 * editingStarted on the remove button takes the group down, and editRow with validateGroup checks
 * input as it is edited.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class StandbyCommand extends PageBase
  implements EditorEventListener, RowEditor
{
  protected DualListPanel candidates;
  protected ComboBoxWidget groupVlan;
  protected FormPanel membersPanel;
  protected FormPanel attributesPanel;
  protected IpAddressField virtualIp;
  protected LongField groupNumber;
  protected StringField groupName;
  protected LabeledButton removeGroup;
  /**
   * Set by loadData to whether the command switch already has a virtual IP; applyChanges binds
   * clustering and waits for activation only while it is false.
   */
  protected boolean standbyEnabled = false;
  /**
   * The logger is static, so the swap done by showWaitCursor and showDefaultCursor affects every
   * instance; 2 is both the starting choice and the restored one.
   */
  private static CmsLogger log = CmsLogger.getLogger(2);

  public void showWaitCursor()
  {
    log = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor()
  {
    log = CmsLogger.getLogger(2);
  }

  public StandbyCommand(HelpSession session)
  {
    super(session);
  }

  public void buildContent()
  {
    setTitle("Standby Command Switches");
    setTitle2("stndbydg");

    this.membersPanel = new FormPanel();
    this.attributesPanel = new FormPanel(4);
    this.attributesPanel.setPreferredSize3(600, 100);

    attachPanel(this.membersPanel);
    attachPanel(this.attributesPanel);

    this.candidates = new DualListPanel("Current Candidates", "Standby Command Group", null, null);

    this.candidates.setRightSelectable(true);
    this.membersPanel.setTitledBorder("Group Members");
    this.membersPanel.attachNode(this.candidates);

    this.groupVlan = new ComboBoxWidget("Group VLAN");
    this.virtualIp = new IpAddressField("Virtual IP Address", "");
    // The number field gets the bounds 0 and 255, the same range editRow checks.
    this.groupNumber = new LongField("Group Number <0-255>", 0L, 255L);

    this.groupName = new StringField("Group Name", 16, "");

    this.groupName.setLabelSuffix(" ?");

    this.groupName.addListener(this);
    this.groupName.setEditorListener(this);

    this.attributesPanel.attachNode(this.groupVlan);
    this.attributesPanel.attachNode(this.virtualIp);
    this.attributesPanel.setTitledBorder("Group Attributes");
    this.attributesPanel.attachNode(this.groupNumber);
    this.attributesPanel.attachNode(this.groupName);
    this.attributesPanel.setFixedFill(true);

    this.removeGroup = new LabeledButton("Remove Group");
    this.removeGroup.setEditorListener(this);
    attachPanel(this.removeGroup);

    // This object is registered on the candidate list, the virtual IP, the group number, the group
    // name and the remove button, and the callbacks below tell them apart by identity.
    this.candidates.setChangeListener(this);
    this.candidates.addListener(this);
    this.virtualIp.setChangeListener(this);
    this.groupNumber.setChangeListener(this);
    this.groupNumber.addListener(this);

    // When the context reports no level restriction, every attribute field becomes read-only and
    // the group list stops being selectable.
    if (!super.context.isLevelRestricted())
    {
      this.groupVlan.setEditable2(false);
      this.groupNumber.setEditable2(false);
      this.candidates.setRightSelectable(false);
      this.virtualIp.setEditable2(false);
      this.groupName.setEditable2(false);
    }
  }

  public void loadData(FormComponent component)
    throws ValueFormatException
  {
    // Only the candidate list triggers a reload, and that reload refills the list and all
    // attribute fields together.
    if (component == this.candidates)
    {
      List allItems = new ArrayList();
      List groupItems = new ArrayList();
      List vlanItems = new ArrayList();

      Cluster cluster = null;

      Iterator switches = null;
      try
      {
        // The session entry is removed before it is read; a failure in the removal, the read or
        // the switch listing is logged and returns before any field is touched.
        super.context.getSession().removeData("clusterdata");

        cluster = (Cluster)super.context.getSession().getData
          ("clusterdata");
        switches = cluster.getSwitches().iterator();
      }
      catch (Exception e)
      {
        log.error("StandbyCommand: updateMirrorFromDevice failed - " + e
          .getMessage());
        return;
      }
      DeviceBase commandSwitch = cluster.getCommandSwitch();
      // This flag of the command switch decides whether a VLAN preselection is read and, further
      // down, which members are listed.
      boolean isVegas = commandSwitch.isMenuEnabled("is_vegas_switch");

      String virtualIpAddress = cluster.getCommandSwitch().getConfig().getVirtualIp();
      String standbyGroup = null;

      this.standbyEnabled = false;

      // No virtual IP means no group exists yet: the VLAN combo gets an "auto" entry plus the
      // switch's VLANs, and removal is disabled.
      if ((virtualIpAddress == null) || (virtualIpAddress.trim().equals("")))
      {
        this.standbyEnabled = false;
        String[] vlanLines = cluster.getCommandSwitch().getConnection().getVlanLines(
          cluster.getCommandSwitch().getSwitchId());

        vlanItems.add(new NamedPair(this, "auto", "selection"));
        // only every other line is read
        for (int i = 0; i < vlanLines.length; i += 2)
        {
          log.emit("StandbyCommand: Vlan line [" + vlanLines[i] + "]");
          // Each line read must hold at least two whitespace-separated tokens, which become the
          // pair's two strings; lines at odd indexes are skipped.
          StringTokenizer tokenizer = new StringTokenizer(vlanLines[i]);
          vlanItems.add(new NamedPair(this, tokenizer
            .nextToken(), tokenizer
            .nextToken()));
        }

        this.groupVlan.setItems(vlanItems);
        this.groupVlan.setInitialValue(null);

        this.removeGroup.setEditable2(false);

        // Only for command switches without the "is_vegas_switch" flag is the VLAN whose label
        // matches the device's current selection preselected and marked applied.
        if (!isVegas)
        {
          String selectedVlan = cluster.getCommandSwitch().getConnection().getVlanSelection(
            cluster.getCommandSwitch().getSwitchId());
          for (int j = 0; j < vlanItems.size(); j++) {
            NamedPair item = (NamedPair)vlanItems.get(j);
            if (item.label.equals(selectedVlan))
            {
              this.groupVlan.setSelectedValue(item);
              this.groupVlan.setApplied(true, null);
              break;
            }
          }
        }
      }
      else
      {
        // A virtual IP means the group exists, so its IP, number, routed interface and name are
        // shown and removal is enabled.
        this.standbyEnabled = true;
        log.emit("StandbyCommand: Virtual IP is [" + virtualIpAddress + "].");
        this.virtualIp.setValue(virtualIpAddress);

        standbyGroup = cluster.getCommandSwitch().getConfig().getStandbyGroup();

        if (standbyGroup != null)
        {
          log.emit("StandbyCommand: Standby group is [" + standbyGroup + "].");

          int number = 0;
          // A group string that does not parse as an integer is logged and shown as 0, and the
          // number field is locked either way.
          try
          {
            number = Integer.parseInt(standbyGroup);
          }
          catch (NumberFormatException e)
          {
            log.error("StandbyCommand: Unable to determine group number from [" + 
              standbyGroup + "] - " + e
              .getMessage());
          }
          this.groupNumber.setValue(number);
          this.groupNumber.setEditable2(false);

          try
          {
            // The HSRP table is searched by the group number text; the row's interface name, minus
            // any VLAN prefix, becomes the only VLAN choice, and the list stays empty when no
            // interface is found.
            HsrpRow hsrpRow = cluster.getCommandSwitch().getConnection().getStandbyInfo(null).findByGroup(this.groupNumber
              .getText2());
            try
            {
              if ((hsrpRow == null) || (hsrpRow.interfaceName.equals("")))
              {
                log.error("StandbyCommand: Unable to determine the interface of the standby group");

                log.error("StandbyCommand:        The HSRP group number is: " + this.groupNumber
                  .getText2());
              }
              else if ((hsrpRow.interfaceName.startsWith("VLAN")) || (hsrpRow.interfaceName
                .startsWith("vlan")) || (hsrpRow.interfaceName
                .startsWith("Vlan")))
              {
                // Four-letter prefixes are tested before the two-letter ones because "VLAN10" also
                // starts with "VL": it yields "10", not "AN10". "VL20" yields "20", and a name
                // such as "Gi0/1" is kept whole.
                vlanItems.add(new NamedPair(this, hsrpRow.interfaceName.substring(4), ""));
              }
              else if ((hsrpRow.interfaceName.startsWith("VL")) || (hsrpRow.interfaceName
                .startsWith("vl")))
              {
                vlanItems.add(new NamedPair(this, hsrpRow.interfaceName.substring(2), ""));
              }
              else
              {
                vlanItems.add(new NamedPair(this, hsrpRow.interfaceName, ""));
              }
            }
            catch (NullPointerException e)
            {
              log.error("StandbyCommand: Unable to determine the interface of the standby group");

              log.error("StandbyCommand:        The HSRP group number is: " + this.groupNumber
                .getText2());
            }
            this.groupVlan.setItems(vlanItems);

            // The single entry becomes the initial value, or null when none was added.
            this.groupVlan.setInitialValue(vlanItems.isEmpty() ? null : vlanItems.get(0));
          }
          catch (CliException e)
          {
            log.error("StandbyCommand: Unable to determine routed interface for redundancy - " + e
              .getMessage());
          }

        }
        else
        {
          log.error("StandbyCommand: No standby Group Number configured even though a standby Virtual IP is present");

          // An empty string, unlike null, still sends the member loop below into its enabled-group
          // branch, because that loop tests only for null.
          standbyGroup = "";
        }

        String standbyName = cluster.getCommandSwitch().getConfig().getStandbyName();
        if (standbyName != null)
          this.groupName.setValue(standbyName);
        else
          this.groupName.setValue("");
        this.removeGroup.setEditable2(true);
      }

      // An enabled group is shown locked; otherwise the fields are cleared, unlocked and their
      // error marks reset.
      if (this.standbyEnabled)
      {
        log.emit("StandbyCommand: Standby group is currently enabled.");

        this.groupVlan.setEditable2(false);
        this.virtualIp.setEditable2(false);
        this.groupNumber.setEditable2(false);
        this.groupName.setEditable2(false);
      }
      else
      {
        log.emit("StandbyCommand: Standby group is currently disabled.");

        this.groupName.setValue("");
        this.groupName.setEditable2(true);

        this.groupNumber.setValue((Long)null);
        this.groupNumber.setEditable2(true);

        this.virtualIp.setValue("");
        this.virtualIp.setEditable2(true);

        this.groupName.setError(false, null);
        this.groupNumber.setError(false, null);
        this.virtualIp.setError(false, null);

        this.groupVlan.setEditable2(true);
      }

      while (switches.hasNext())
      {
        DeviceBase member = (DeviceBase)switches.next();

        // skip switches whose kind does not match the command switch
        boolean skip = (commandSwitch instanceof SwitchBase)
          ? ((member.isMenuEnabled("is_vegas_switch")) && (!(member instanceof SwitchBase)))
          : (member instanceof SwitchBase)
            ? ((commandSwitch.isMenuEnabled("is_vegas_switch")) && (!(commandSwitch instanceof SwitchBase)))
            : (((isVegas) && (!member.isMenuEnabled("is_vegas_switch")))
              || ((!isVegas) && (member.isMenuEnabled("is_vegas_switch"))));
        // A SwitchBase command switch drops members that carry "is_vegas_switch" but are not
        // SwitchBase. Under any other command switch, a SwitchBase member is dropped when the
        // command switch has the flag. When neither is SwitchBase, a member is dropped when the
        // two flags differ.
        if (skip)
        {
          continue;
        }

        log.emit("StandbyCommand: " + member.getDisplayName() + " - " + member
          .getMemberType());
        // standbyGroup is non-null exactly when a virtual IP exists: then CC, AC, SC and PC
        // members go in both lists and HC only in the full one. With no group, only CC goes in
        // both lists and AC, HC, SC and PC only in the full one; any other type is left out in
        // either case.
        if (standbyGroup != null)
        {
          if ((member.getMemberType().equalsIgnoreCase("CC")) || 
            (member.getMemberType().equalsIgnoreCase("AC")) || 
            (member.getMemberType().equalsIgnoreCase("SC")) || 
            (member.getMemberType().equalsIgnoreCase("PC")))
          {
            allItems.add(new DeviceListItem(member));
            groupItems.add(new DeviceListItem(member));
            continue;
          }
          if (member.getMemberType().equalsIgnoreCase("HC")) {
            allItems.add(new DeviceListItem(member));
            continue;
          }
        }
        else if ((member.getMemberType().equalsIgnoreCase("AC")) || 
          (member.getMemberType().equalsIgnoreCase("HC")) || 
          (member.getMemberType().equalsIgnoreCase("SC")) || 
          (member.getMemberType().equalsIgnoreCase("PC")))
        {
          allItems.add(new DeviceListItem(member));
        }
        else if (member.getMemberType().equalsIgnoreCase("CC")) {
          allItems.add(new DeviceListItem(member));
          groupItems.add(new DeviceListItem(member));
        }
      }
      // The full list goes in through setItems and the group subset through setLeftItems.
      this.candidates.setItems(allItems);
      this.candidates.setLeftItems(groupItems);
    }
  }

  public boolean hasVlanInterface(List entries)
  {
    boolean found = false;

    Iterator iterator = entries.iterator();
    while (iterator.hasNext())
    {
      AddressEntry entry = (AddressEntry)iterator.next();

      String name = entry.first.toLowerCase();

      // Matching is case-insensitive on each entry's first field and stops at the first hit. Since
      // "vl" is part of "vlan", any name containing "vl" counts: "Vlan5" gives true and "Gi1/0/1"
      // false, and an empty list gives false.
      if ((name.indexOf("vlan") != -1) || (name.indexOf("vl") != -1))
      {
        found = true;
        break;
      }

    }

    return found;
  }

  public List intersectInterfaces(List first, List second)
  {
    List common = new ArrayList();

    first.iterator();
    second.iterator();
    common.iterator();

    // For each first-list name, in first-list order, the earliest second-list entry with an equal
    // first field is kept, so a name repeated in the first list appears repeatedly. The cost grows
    // with the product of the two sizes.
    Iterator firstIterator = first.iterator();
    while (firstIterator.hasNext())
    {
      AddressEntry entry = (AddressEntry)firstIterator.next();
      Iterator secondIterator = second.iterator();
      while (secondIterator.hasNext())
      {
        AddressEntry other = (AddressEntry)secondIterator.next();
        if (entry.first.equals(other.first))
        {
          common.add(other);
          break;
        }
      }
    }

    Iterator commonIterator = common.iterator();
    while (commonIterator.hasNext())
    {
      AddressEntry entry = (AddressEntry)commonIterator.next();
      log.emit("The final routed 'common' interfaces are: " + entry.first);
    }

    return common;
  }

  public String autoSelectVlan(Iterator devices)
    throws ValueFormatException
  {
    new ArrayList();
    new InterfaceInfoParser();

    // The iterator must yield at least one device, and that device's interface list starts the
    // running intersection.
    ItemWrapper device = (DeviceListItem)devices.next();

    List common = device.getItem().getConnection().getInterfaceInfo(device.getItem().getSwitchId()).getInterfaces();
    // Each later device narrows the common set. The method returns an "ERROR:" text as soon as
    // nothing is common, the device just read has no VLAN-like interface, or its interfaces cannot
    // be read. The first device is never checked with hasVlanInterface.
    while (devices.hasNext())
    {
      ItemWrapper nextDevice = (DeviceListItem)devices.next();
      try
      {
        List interfaces = nextDevice.getItem().getConnection().getInterfaceInfo(nextDevice.getItem().getSwitchId()).getInterfaces();
        common = intersectInterfaces(common, interfaces);

        if (common.size() == 0)
          return "ERROR: Auto-assign failed. Devices must have the same properly configured VLANs";

        if (!hasVlanInterface(interfaces))
          return "ERROR: Auto-assign failed. Devices required a properly configured VLAN";
      }
      catch (CliException e) {
        log.error("StandbyCommand: Auto Selection Method failed");
        // An error string is returned, so the caller reports it and stops.
        return "ERROR: Auto-assign failed. Unable to read interface information - " + e.getMessage();
      }
    }

    Iterator commonIterator = common.iterator();
    String vlanName = "null";

    // The result is the first common name without its first four characters, so "Vlan10" gives
    // "10" and applyChanges makes it "vlan10"; with nothing in common the text "null" is returned.
    if (commonIterator.hasNext()) {
      AddressEntry entry = (AddressEntry)common.get(0);
      vlanName = entry.first.substring(4);
    }

    return vlanName;
  }

  public boolean applyChanges(FormComponent component)
    throws Exception
  {
    if (component == this.candidates)
    {
      // The right-hand values are the members that get the group, and the highlighted right-hand
      // values are the devices it is removed from.
      List members = this.candidates.getRightValues();
      List removedMembers = this.candidates.getRightHighlighted();
      List errors = new ArrayList();
      Cluster cluster = null;
      try
      {
        cluster = (Cluster)super.context.getSession().getData("clusterdata");
      }
      catch (Exception e)
      {
        log.error("StandbyCommand: updateMirrorFromDevice failed - " + e
          .getMessage());
        return false;
      }
      log.emit("StandbyCommand: Checking for HSRP group additions...");

      // The VLAN name is "vlan" plus the chosen label, so the "auto" entry yields "vlanauto" and
      // triggers automatic selection over the members.
      String vlan = "vlan" + ((NamedPair)this.groupVlan.getCurrentValue()).label;

      if (vlan.indexOf("auto") != -1)
      {
        Iterator memberIterator = members.iterator();
        vlan = "vlan" + autoSelectVlan(memberIterator);
        try
        {
          // An error text from autoSelectVlan is thrown and caught at once, so it is logged and
          // shown and the apply stops with false before any device is changed.
          if (vlan.indexOf("ERROR") != -1)
            throw new ValueFormatException(vlan);
        }
        catch (Exception e)
        {
          log.error("StandbyCommand:" + e.getMessage());
          showError(e.getMessage());
          errors.add(e.getMessage());
          return false;
        }
      }

      members.iterator();
      cluster.getCommandSwitch();
      String priority = "150";
      Iterator memberIterator = members.iterator();
      // The command switch is added first with priority 150, and the other members follow with 100
      // in a second pass. A failed add records the error and removes the group from that device
      // again; a failed removal is only logged, and the loop goes on to the next device.
      while (memberIterator.hasNext())
      {
        ItemWrapper device = (DeviceListItem)memberIterator.next();
        if (!device.getItem().isCommandSwitch()) {
          continue;
        }
        try
        {
          log.emit("StandbyCommand: Adding command device [" + device
            .getItem().getDisplayName() + "] to group.");
          device.getItem().getConnection().addHsrpGroup(
            device.getItem(), vlan, HttpCliEngine.encodeUrl(this.groupName
            .getText2()), this.groupNumber
            .getText2(), this.virtualIp
            .getText2(), priority, true);

          // An interface reported as "down" after a successful add produces only a warning, not an
          // error.
          if (device.getItem().getConnection().getInterfaceAdminState(device
            .getItem().getSwitchId(), vlan).equals("down"))
            showWarning("Since " + vlan + " is administratively down, HSRP would not work.");
        }
        catch (CliException e) {
          errors.add(device.getItem().getDisplayName() + ": " + e
            .getMessage());
          try
          {
            device.getItem().getConnection().removeStandbyGroup(
              device.getItem(), vlan, this.groupNumber.getText2());
          }
          catch (CliException cleanupError) {
            log.error("StandbyCommand: Error during cleanup removing standby group from [" + device
              .getItem().getDisplayName() + "] - " + e
              .getMessage());
          }
        }
      }

      memberIterator = members.iterator();
      // The same add-and-rollback runs for every non-command member, with the lower priority.
      String memberPriority = "100";
      while (memberIterator.hasNext())
      {
        ItemWrapper device = (DeviceListItem)memberIterator.next();
        if (device.getItem().isCommandSwitch())
        {
          continue;
        }

        try
        {
          log.emit("StandbyCommand: Adding device [" + device
            .getItem().getDisplayName() + "] to group.");
          device.getItem().getConnection().addHsrpGroup(
            device.getItem(), vlan, HttpCliEngine.encodeUrl(this.groupName
            .getText2()), this.groupNumber
            .getText2(), this.virtualIp
            .getText2(), memberPriority, true);
        }
        catch (CliException e) {
          errors.add(device.getItem().getDisplayName() + ": " + e
            .getMessage());
          try
          {
            device.getItem().getConnection().removeStandbyGroup(
              device.getItem(), vlan, this.groupNumber.getText2());
          }
          catch (CliException cleanupError) {
            log.error("StandbyCommand: Error during cleanup removing standby group from [" + device
              .getItem().getDisplayName() + "] - " + e
              .getMessage());
          }
        }
      }
      log.emit("StandbyCommand: Checking for HSRP group removals...");

      // Removal errors are collected but do not stop the remaining removals.
      Iterator removedIterator = removedMembers.iterator();
      while (removedIterator.hasNext())
      {
        ItemWrapper device = (DeviceListItem)removedIterator.next();
        try
        {
          log.emit("StandbyCommand: Removing device [" + device
            .getItem().getDisplayName() + "] from group.");
          device.getItem().getConnection().removeStandbyGroup(
            device.getItem(), vlan, this.groupNumber.getText2());
        }
        catch (CliException e) {
          errors.add(e.getMessage());
        }
      }

      // Binding and the activation wait happen only when no group was enabled at load time and at
      // least one member was chosen; the progress indicator opened here is closed after both
      // loops.
      if ((!this.standbyEnabled) && (members.size() > 0))
      {
        Object progress = super.context.frame.beginProgress();
        super.context.frame.updateProgress("Waiting for the HSRP groups to become active ...", progress);

        // Up to five bind attempts, each after a 20000 ms sleep, so giving up takes about 100 s.
        // An interrupted sleep still goes on to the attempt, success ends the loop, and only the
        // fifth failure is recorded.
        for (int attempt = 0; attempt < 5; attempt++)
        {
          try {
            log.emit("StandbyCommand: Pausing for 5 seconds before binding.");
            Thread.sleep(20000L);
          }
          catch (InterruptedException e)
          {
            log.emit("StandbyCommand: Interrupt exception waiting for group binding");
          }
          try
          {
            cluster.getCommandSwitch().getConnection().bindClustering(HttpCliEngine.encodeUrl(this.groupName
              .getText2()));
            log.emit("StandbyCommand: Bound HSRP clustering.");
            break;
          }
          catch (CliException e) {
            log.emit("StandbyCommand: Attempt " + attempt + " to bind failed - " + e
              .getMessage());
            if (attempt == 4)
              errors.add(e.getMessage());
          }
        }
        super.context.frame.updateProgress("Waiting for the standby command switch to become active ...", progress);

        // Activation is polled up to five times, 5000 ms apart, only while no error is recorded,
        // so a failed bind skips the wait; a fifth check without an active standby adds an error.
        for (int check = 0; (check < 5) && (errors.size() == 0); check++)
        {
          try
          {
            log.emit("StandbyCommand: Pausing for 5 seconds for standby to activate.");
            Thread.sleep(5000L);
          }
          catch (InterruptedException e)
          {
            log.emit("StandbyCommand: Interrupt exception waiting for standby activation");
          }

          if (cluster.getCommandSwitch().getConfig().isStandbyActive())
          {
            this.removeGroup.setEditable2(true);
            break;
          }
          if (check == 4) {
            errors.add("The devices are configured but the Standby Command Switch is not active.<P>Please check the VLAN configuration for the standby group.");
          }

        }

        super.context.frame.updateProgress("", progress);
        super.context.frame.endProgress(progress);
      }

      // On any error, all messages are joined with newlines into one dialog and false is returned
      // with the fields left unapplied. On success, every field is marked applied, the cached
      // cluster entry is dropped and the attributes are laid out again.
      if (errors.size() > 0)
      {
        Iterator errorIterator = errors.iterator();

        StringBuffer buffer = new StringBuffer();
        while (errorIterator.hasNext())
        {
          buffer.append((String)errorIterator.next());
          if (errorIterator.hasNext())
            buffer.append('\n');
        }
        showError(buffer.toString());
        return false;
      }
      this.candidates.setApplied(true, null);
      this.virtualIp.setApplied(true, null);
      this.groupName.setApplied(true, null);
      this.groupVlan.setApplied(true, null);
      this.groupNumber.setApplied(true, null);

      super.context.getSession().removeData("clusterdata");

      this.attributesPanel.refreshLayout();

      return true;
    }
    // Other components need no work here and report success.
    return true;
  }

  public void editingStarted(FormComponent component)
  {
    // Only the remove button acts here; other components are ignored.
    if (component == this.removeGroup)
    {
      log.emit("StandbyCommand: Removing the cluster redundancy group...");
      List errors = new ArrayList();
      // The group is removed from the devices currently selected in the right-hand list, and the
      // VLAN comes from the combo's selected label.
      Iterator memberIterator = this.candidates.getRightSelectedValues().iterator();

      String vlan = "vlan" + ((NamedPair)this.groupVlan.getSelectedValue()).label;
      Cluster cluster = null;
      try
      {
        cluster = (Cluster)super.context.getSession().getData("clusterdata");
      }
      catch (Exception e)
      {
        log.error("StandbyCommand: removeGroup valueChange failed - " + e
          .getMessage());
        return;
      }
      try
      {
        DeviceBase commandSwitch = cluster.getCommandSwitch();
        // Deletion is refused when the virtual IP is the command switch's address, since that
        // would cut off this session.
        if (this.virtualIp.getText2().equals(commandSwitch.getAddress()))
        {
          showError("The virtual IP address currently provides connectivity to this device. This Standby Command Group can not be deleted.");

          return;
        }
        // Clustering is removed from the command switch first; if that fails, the error is kept
        // and member removal still goes ahead.
        cluster.getCommandSwitch().getConnection().removeClustering();
        log.emit("StandbyCommand: Removed clustering from HSRP group");
      }
      catch (CliException e)
      {
        errors.add(e.getMessage());
      }

      while (memberIterator.hasNext())
      {
        ItemWrapper device = (DeviceListItem)memberIterator.next();
        try
        {
          log.emit("StandbyCommand: Removing device [" + device
            .getItem().getDisplayName() + "] from group " + this.groupNumber
            .getText2() + ", VLAN " + vlan);
          device.getItem().getConnection().removeStandbyGroup(
            device.getItem(), vlan, this.groupNumber.getText2());
        }
        catch (CliException e) {
          errors.add(e.getMessage());
        }

      }

      // Errors are joined with newlines and shown, and the session entry is dropped and the page
      // refreshed whether or not any occurred.
      if (errors.size() > 0)
      {
        Iterator errorIterator = errors.iterator();

        StringBuffer buffer = new StringBuffer();
        while (errorIterator.hasNext())
        {
          buffer.append((String)errorIterator.next());
          if (errorIterator.hasNext())
            buffer.append('\n');
        }
        showError(buffer.toString());
      }

      try { super.context.getSession().removeData("clusterdata"); } catch (HelpException e) { log.error("StandbyCommand: " + e.getMessage()); }

      refreshPage();
    }
  }

  public void editingStopped(FormComponent component)
  {
  }

  public void editingCanceled(FormComponent component)
  {
  }

  public void editRow(FormComponent component)
  {
    // A change to the member list is checked by validateGroup, and its boolean result is not used
    // here.
    if (component == this.candidates)
    {
      validateGroup();
    }
    else if (component == this.groupName)
    {
      // The name is validated only once the group number and the virtual IP both hold pending
      // values. An empty name is rejected, and so is one longer than 31 characters, so 32
      // characters fail.
      if ((this.groupNumber.getTempValue() != null) && 
        (!this.groupNumber.getTempValue().equals("")) && 
        (this.virtualIp.getTempValue() != null) && 
        (!this.virtualIp.getTempValue().equals("")))
      {
        if ((this.groupName.getTempValue() == null) || 
          (this.groupName.getTempValue().equals("")))
          this.groupName.setError(true, "Group name is required");
        else if (this.groupName.getTempValue().length() > 31)
        {
          this.groupName.setError(true, "The group name must be less then 32 characters");
        }
      }
    }
    else if ((component == this.groupNumber) && (this.groupNumber.getTempValue() != null) && (
      (this.groupNumber.getTempValue() > 255L) || (this.groupNumber
      .getTempValue() < 0L)))
    {
      // A pending number outside 0 to 255, such as 256, is flagged; a null value passes.
      this.groupNumber.setError(true, "The group number range is limited between 0 to 255");
    }
  }

  protected boolean validateGroup()
  {
    List members = this.candidates.getRightValues();

    // The commander check runs first, so a list holding one non-commander device gets the
    // commander message, while a list holding just the commander fails the two-device minimum.
    // Passing both clears the list's error mark and returns true.
    boolean hasCommander = false;

    Iterator iterator = members.iterator();
    while (iterator.hasNext())
    {
      DeviceListItem device = (DeviceListItem)iterator.next();
      if (device.getItem().isCommandSwitch())
      {
        hasCommander = true;
        break;
      }
    }

    if (!hasCommander)
    {
      this.candidates.setError(true, "The cluster commander must be a member of the standby group");
      return false;
    }
    if (members.size() < 2)
    {
      this.candidates.setError(true, "At least two devices are required to form a standby group");
      return false;
    }

    this.candidates.setError(false, null);
    return true;
  }
}
