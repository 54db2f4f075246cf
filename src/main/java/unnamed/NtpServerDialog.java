/*
 * Runs a modal dialog for editing the NTP servers of a cluster. The left form builds an entry from
 * address, version, key ID and preferred flag, and Add puts it into the server list panel, which
 * records additions, removals and changes. loadData fills the list by parsing the text the cluster
 * device's CLI returns. applyChanges then sends each recorded removal, addition and change to
 * every cluster device that is up and has both required features, and reports each entry's result
 * back to the list.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class NtpServerDialog extends PageBase {

  /**
   * Used both as the form's reset value in loadData and in place of a blank version when adding.
   */
  private final String defaultVersion = "3";

  private final String defaultKeyId = "0";

  private IpAddressField ipAddressField;

  private LongField versionField;

  private LongField keyIdField;

  private CheckBoxField preferredCheckbox;

  private LabeledButton addButton;

  private LabeledButton removeButton;

  private ItemListPanel serverTable;

  private LabeledButton selectAllButton;

  private final SystemTimeDialog controller3;

  /**
   * Reached only through the package constructor below, whose marker argument is not used.
   */
  private NtpServerDialog(SystemTimeDialog controller, HelpSession context) {
    super(context, false);
    controller3 = controller;
  }

  public void buildContent() {
    setTitle("NTP Server");
    setModal(true);
    setMinimumSize(150, 150);
    FormPanel leftPanel = new FormPanel(2);
    FormPanel midPanel = new FormPanel();
    FormPanel rightPanel = new FormPanel();
    leftPanel.setBorderTitle((String) null);
    midPanel.setVertical(true);
    rightPanel.setBorderTitle("Current Server(s)");
    addSection(leftPanel);
    addSection(midPanel);
    addSection(rightPanel);
    ipAddressField = new IpAddressField("IP Address: ");
    ipAddressField.setFillHorizontal(false);
    ipAddressField.setMandatory(true);
    versionField = new LongField("Ver [1-3]:", 1L, 3L);
    versionField.setFillHorizontal(false);
    versionField.setMandatory(true);
    keyIdField = new LongField("Key ID [0-4294967295]:", 0L, 4294967295L);
    keyIdField.setFillHorizontal(false);
    keyIdField.setMandatory(true);
    preferredCheckbox = new CheckBoxField("Preferred Server");
    preferredCheckbox.setFillHorizontal(false);
    leftPanel.addChild(ipAddressField);
    leftPanel.addChild(versionField);
    leftPanel.addChild(keyIdField);
    leftPanel.addChild(preferredCheckbox);
    addButton = new LabeledButton("Add");
    addButton.setIconWithPosition(context.getListener().getIcon("rarrow.gif"), 13);
    // Add, Remove and Select All start disabled: Add is enabled once an address is typed, Remove
    // once the list has a selection, and Select All once the list is not empty.
    addButton.setEnabled(false);
    removeButton = new LabeledButton("Remove");
    removeButton.setIconWithPosition(context.getListener().getIcon("larrow.gif"), 17);
    removeButton.setEnabled(false);
    midPanel.addChild(addButton);
    midPanel.addChild(removeButton);
    serverTable = new ItemListPanel();
    selectAllButton = new LabeledButton("Select All");
    selectAllButton.setEnabled(false);
    rightPanel.addChild(serverTable);
    rightPanel.addChild(selectAllButton);
    leftPanel.setAnchor(3);
    midPanel.setAnchor(3);
    selectAllButton.setAnchor(3);
    ipAddressField.addEditorListener((EditorEventListener) this);
    versionField.addEditorListener((EditorEventListener) this);
    keyIdField.addEditorListener((EditorEventListener) this);
    preferredCheckbox.addEditorListener((EditorEventListener) this);
    addButton.addEditorListener((EditorEventListener) this);
    removeButton.addEditorListener((EditorEventListener) this);
    serverTable.addChangeListener((LoadApplyListener) this);
    serverTable.addEditorListener((EditorEventListener) this);
    selectAllButton.addEditorListener((EditorEventListener) this);
  }

  public void editingStarted(FormComponent source) {
    if (source.equals(ipAddressField)) {
      addButton.setEnabled(!ipAddressField.getText().equals(""));
    } else if (source.equals(addButton)) {
      // Fields are checked in order and the first invalid one stops the add with its own message.
      if (ipAddressField.isInvalid()) {
        showError("Invalid IP address format.");
        return;
      }
      if (versionField.isInvalid()) {
        showError("Please specify a valid Version.");
        return;
      }
      if (keyIdField.isInvalid()) {
        showError("Please specify a valid Key ID.");
        return;
      }
      String version = versionField.getText();
      if (version.equals("")) {
        version = defaultVersion;
      }
      String keyId = keyIdField.getText();
      if (keyId.equals("")) {
        keyId = defaultKeyId;
      }
      // A blank version or key ID falls back to "3" or "0", so the entry always carries both
      // values.
      NtpServerEntry entry = new NtpServerEntry(ipAddressField.getText(), version, keyId, preferredCheckbox
          .getPendingValue());
      // An entry that the list already finds is rejected rather than added twice.
      if (serverTable.findItem(entry) != null) {
        showError("Cannot add since the NTP server already exist.");
      } else {
        serverTable.addItem(entry);
      }
    } else if (source.equals(removeButton)) {
      serverTable.removeSelected();
    } else if (source.equals(serverTable)) {
      selectAllButton.setEnabled(!serverTable.isItemsEmpty());
    } else if (source.equals(selectAllButton)) {
      serverTable.selectAll();
    }
  }

  /**
   * Shows the read-only notice as the list's status.
   */
  public void rejectReadOnly() {
    serverTable.setStatus(false, "Not Supported in Read-Only mode.");
  }

  public void editingStopped(FormComponent source) {
    if (source.equals(serverTable)) {
      removeButton.setEnabled(!serverTable.isSelectionEmpty());
    }
  }

  public void loadData(FormComponent handler) throws ValueFormatException {
    // When the controller reports this state, only an error is shown and the form and list keep
    // their current contents.
    if (SystemTimeDialog.isChanged(controller3)) {
      showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
      return;
    }
    // Form fields are reset to the defaults: empty address, version 3, key ID 0, not preferred.
    int version = Integer.parseInt(defaultVersion);
    int keyId = Integer.parseInt(defaultKeyId);
    ipAddressField.setAddress(null);
    versionField.setNumber(version);
    keyIdField.setNumber(keyId);
    preferredCheckbox.setChecked(false);
    DeviceBase stack = SystemTimeDialog.getClusterDevice(controller3);
    String config = stack.getCli().getNtpServers(stack.getId());
    List ntpTable = new ArrayList();
    try {
      // The first line of the CLI output is a header. Each following line gives host, version and
      // key ID as its first three tokens, and any fourth token marks the server as preferred:
      // three tokens yield a non-preferred entry, four a preferred one.
      LineNumberReader reader = new LineNumberReader(new StringReader(config));
      reader.readLine(); // skip headerLine
      String s;
      while ((s = reader.readLine()) != null) {
        // a malformed line is reported and skipped
        try {
          StringTokenizer tok = new StringTokenizer(s);
          // A line with fewer than three tokens throws NoSuchElementException, which is caught
          // below.
          ntpTable.add(new NtpServerEntry(tok.nextToken(), tok.nextToken(), tok.nextToken(),
              tok.hasMoreTokens()));
        }
        catch (NoSuchElementException parseException)
        {
          SystemTimeDialog.getBusyCursor(controller3).error("Ntp Table parsing error.");
        }
      }
    }
    catch (IOException ioexception)
    {
    }
    serverTable.setItems(ntpTable);
  }

  public boolean applyChanges(FormComponent handler)
      throws ValueFormatException {
    boolean result = true;
    // Removals run first, then additions, then changes, each entry pushed to every eligible device
    // in turn.
    for (Iterator removedIterator = serverTable.getRemovedItems()
        .iterator(); removedIterator.hasNext();)
    {
      NtpServerEntry entry = (NtpServerEntry) removedIterator
          .next();
      // Starts true and is ANDed with each device's result, so one failing device marks the entry
      // failed; with no eligible devices it stays true. Because &= always evaluates its right
      // side, later devices are still sent the command after a failure.
      boolean flag1 = true;
      for (int i = 0; i < SystemTimeDialog.getClusterDevices(
          controller3).length; i++)
      {
        if (SystemTimeDialog.getClusterDevices(controller3)[i]
            .isUp()
            && SystemTimeDialog
                .getClusterDevices(controller3)[i]
                .hasFeature(">Administration>System Time...")
            && SystemTimeDialog
                .getClusterDevices(controller3)[i]
                .hasFeature("ntp_round_trip_delay"))
            flag1 &= checkResult(SystemTimeDialog
                .getClusterDevices(controller3)[i]
                .getCli()
                .removeNtpServer(
                    SystemTimeDialog
                        .getClusterDevices(controller3)[i]
                        .getId(),
                    entry.getHost()));
      }

      // Reports the entry's outcome to the list panel.
      serverTable.applyRemoval(entry, flag1, null);
      result &= flag1;
    }

    for (Iterator addedIterator = serverTable.getAddedItems()
        .iterator(); addedIterator.hasNext();)
    {
      NtpServerEntry entry = (NtpServerEntry) addedIterator
          .next();

      boolean flag = true;
      for (int i = 0; i < SystemTimeDialog.getClusterDevices(
          controller3).length; i++)
      {
        if (SystemTimeDialog.getClusterDevices(controller3)[i]
            .isUp()
            && SystemTimeDialog
                .getClusterDevices(controller3)[i]
                .hasFeature(">Administration>System Time...")
            && SystemTimeDialog
                .getClusterDevices(controller3)[i]
                .hasFeature("ntp_round_trip_delay"))
          flag &= checkResult(SystemTimeDialog
              .getClusterDevices(controller3)[i]
              .getCli()
              .setNtpServer(
                  SystemTimeDialog
                      .getClusterDevices(controller3)[i]
                      .getId(),
                  entry.getHost(),
                  entry.getDomain(),
                  entry.getLabel(),
                  entry.isPreferred()));
      }

      // Reports the entry's outcome to the list panel.
      serverTable.applyAddition(entry, flag, null);
      result &= flag;
    }

    for (Iterator changedIterator = serverTable.getChangedItems()
        .iterator(); changedIterator.hasNext();)
    {
      // A changed item is a pair whose second element is the edited entry; it is sent with the
      // same set command as an addition, without removing the old one first.
      NodePair pair = (NodePair) changedIterator.next();
      NtpServerEntry entry = (NtpServerEntry) pair.second;

      boolean flag2 = true;
      for (int i = 0; i < SystemTimeDialog.getClusterDevices(
          controller3).length; i++)
      {
        if (SystemTimeDialog.getClusterDevices(controller3)[i]
            .isUp()
            && SystemTimeDialog
                .getClusterDevices(controller3)[i]
                .hasFeature(">Administration>System Time...")
            && SystemTimeDialog
                .getClusterDevices(controller3)[i]
                .hasFeature("ntp_round_trip_delay"))
          flag2 &= checkResult(SystemTimeDialog
              .getClusterDevices(controller3)[i]
              .getCli()
              .setNtpServer(
                  SystemTimeDialog
                      .getClusterDevices(controller3)[i]
                      .getId(),
                  entry.getHost(),
                  entry.getDomain(),
                  entry.getLabel(),
                  entry.isPreferred()));
      }

      serverTable.applyChange(pair, flag2, null);
      result &= flag2;
    }

    // The overall result is true only when every entry succeeded on every eligible device.
    serverTable.setStatus(result, null);
    return result;
  }

  NtpServerDialog(SystemTimeDialog controller3, HelpSession context, ConstructorMarker token) {
    this(controller3, context);
  }

}
