/*
 * Edits the NTP authentication keys of a cluster. The user enters a key number, key value,
 * encryption type and trusted flag and adds entries to a pending list, or removes entries from it.
 * applyChanges sends removals, then additions, then changes to each qualifying cluster device, and
 * reports a result per entry and overall. loadData refills the list from the cluster device's CLI
 * unless the owning dialog reports changes. buildContent must run first, because it creates the
 * fields and registers this page as their listener, and the event methods rely on both.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

class NtpAuthPage
  extends PageBase
{
  private LongField keyNumberField;
  
  private StringField keyValueField;
  private LongField encryptionField;
  private CheckBoxField trustedBox;
  private LabeledButton addButton;
  private LabeledButton removeButton;
  private ItemListPanel authTable;
  private LabeledButton selectAllButton;
  /**
   * Owning dialog; loadData and applyChanges reach its change state, cluster device and cluster
   * device list through SystemTimeDialog's static accessors.
   */
  private final SystemTimeDialog parent6;
  
  private NtpAuthPage(SystemTimeDialog paramSystemTimeDialog, HelpSession paramHelpSession)
  {
    super(paramHelpSession, false);
    this.parent6 = paramSystemTimeDialog;
  }
  
  public void buildContent()
  {
    setPageHeading("NTP Authentication");
    setFillLayout(true);
    setMinimumSize(150, 150);
    FormPanel localFormPanel1 = new FormPanel(2);
    FormPanel localFormPanel2 = new FormPanel();
    FormPanel localFormPanel3 = new FormPanel();
    
    localFormPanel1.setTitledBorder((String)null);
    localFormPanel2.setFixedFill(true);
    localFormPanel3.setTitledBorder("Current Authentication(s)");
    
    addComponent(localFormPanel1);
    addComponent(localFormPanel2);
    addComponent(localFormPanel3);
    
    // The key number must lie between 1 and 4294967295, the unsigned 32-bit maximum; the
    // encryption type below also allows 0. Both fields accept digits only and may be left empty.
    this.keyNumberField = new LongField("Key Number [1-4294967295]: ", 1L, 4294967295L);
    this.keyNumberField.setMandatory(false);
    this.keyNumberField.setDigitsOnly(true);
    this.keyValueField = new StringField("Key Value:", 10);
    this.keyValueField.setMandatory(false);
    
    // A key value may not contain a space, slash or backslash anywhere, and may not start with '!'
    // either.
    this.keyValueField.setExcludedChars(" /\\");
    this.keyValueField.setExcludedStartChars("! /\\");
    this.encryptionField = new LongField("Encryption Type [0-4294967295]:", 0L, 4294967295L);
    this.encryptionField.setMandatory(false);
    this.encryptionField.setDigitsOnly(true);
    this.trustedBox = new CheckBoxField("Trusted");
    this.trustedBox.setMandatory(false);
    
    localFormPanel1.addComponent(this.keyNumberField);
    localFormPanel1.addComponent(this.keyValueField);
    localFormPanel1.addComponent(this.encryptionField);
    localFormPanel1.addComponent(this.trustedBox);
    
    this.addButton = new LabeledButton("Add");
    this.addButton.setIconWithPosition(super.context.getListener().getIcon("rarrow.gif"), 13);
    // Add, Remove and Select All start inactive and are enabled later by editingStarted and
    // editingStopped, according to field contents, table contents and selection.
    this.addButton.setActive(false);
    this.removeButton = new LabeledButton("Remove");
    this.removeButton.setIconWithPosition(super.context.getListener().getIcon("larrow.gif"), 17);
    this.removeButton.setActive(false);
    localFormPanel2.addComponent(this.addButton);
    localFormPanel2.addComponent(this.removeButton);
    
    this.authTable = new ItemListPanel();
    this.selectAllButton = new LabeledButton("Select All");
    this.selectAllButton.setActive(false);
    localFormPanel3.addComponent(this.authTable);
    localFormPanel3.addComponent(this.selectAllButton);
    
    localFormPanel1.setFill(3);
    localFormPanel2.setFill(3);
    this.selectAllButton.setFill(3);
    
    this.keyNumberField.addClickListener((EditorEventListener) this);
    this.keyValueField.addClickListener((EditorEventListener) this);
    this.keyValueField.setController((RowEditor) this);
    this.addButton.addClickListener((EditorEventListener) this);
    this.removeButton.addClickListener((EditorEventListener) this);
    this.authTable.addSelectionListener((EditorEventListener) this);
    this.authTable.addClickListener((EditorEventListener) this);
    this.selectAllButton.addClickListener((EditorEventListener) this);
  }
  
  /**
   * Dispatches on the component that fired the event. For either key field, Add is re-enabled only
   * while both key number and key value text are non-empty; the encryption type is optional.
   */
  public void editingStarted(FormComponent paramFormComponent)
  {
    if ((paramFormComponent.equals(this.keyNumberField)) || (paramFormComponent.equals(this.keyValueField)))
    {
      this.addButton.setActive(
        (!this.keyNumberField.getText2().equals("")) && 
        (!this.keyValueField.getText2().equals(""))); } else { TrustedHost localTrustedHost;
      if (paramFormComponent.equals(this.addButton)) {
        // Checks run in order (key number, key value, encryption type), and only the first failing
        // field's message is shown before returning, so nothing is added.
        if (this.keyNumberField.hasError()) {
          showMessage("Please specify a valid Key Number.");
          return;
        }
        if (this.keyValueField.hasError()) {
          showMessage("Please correct the error in Key Value field.");
          return;
        }
        if (this.encryptionField.hasError()) {
          showMessage("Please specify a valid Encryption Type.");
          return;
        }
        localTrustedHost = new TrustedHost(this.keyNumberField.getText2(), this.keyValueField
          .getText2(), this.encryptionField.getText2(), this.trustedBox.getPendingValue());
        // A duplicate, as judged by containsItem, is rejected with a message instead of appearing
        // twice in the list.
        if (this.authTable.containsItem((Object)localTrustedHost)) {
          showMessage("Cannot add since the NTP authentication already exist.");
          return;
        }
        this.authTable.addItem(localTrustedHost);
      } else { if (paramFormComponent.equals(this.removeButton)) {
          this.authTable.removeSelected();
        } else {
          // A click on the table enables Select All only while the table holds items.
          if (paramFormComponent.equals(this.authTable)) {
            this.selectAllButton.setActive(!this.authTable.isItemsEmpty());
          } else
            if (paramFormComponent.equals(this.selectAllButton)) {
              this.authTable.selectAll();
            } }
      }
    }
  }
  
  /**
   * Passes true to setWarning once the key value is longer than 32 characters, for example 33, and
   * false for 32 or fewer.
   */
  public void editRow(FormComponent paramFormComponent) {
    if (paramFormComponent.equals(this.keyValueField)) {
      this.keyValueField.setWarning(this.keyValueField.getText2()
        .length() > 32, "Key Value can not exceed 32 character.");
    }
  }
  
  public void disableForReadOnly() {
    this.authTable.setStatus(false, "Not Supported in Read-Only mode.");
  }
  
  /**
   * Remove stays active only while at least one table row is selected.
   */
  public void editingStopped(FormComponent paramFormComponent)
  {
    if (paramFormComponent.equals(this.authTable)) {
      this.removeButton.setActive(!this.authTable.isSelectionEmpty());
    }
  }
  
  public void loadData(FormComponent paramFormComponent)
    throws ValueFormatException
  {
    // An early return when the dialog reports changes keeps the user's pending edits from being
    // overwritten by device data.
    if (SystemTimeDialog.isChanged(this.parent6)) {
      return;
    }
    this.keyNumberField.setValue((Long)null);
    this.keyValueField.setValue(null);
    this.encryptionField.setValue((Long)null);
    this.trustedBox.setChecked2(false);
    DeviceBase localDevice = SystemTimeDialog.getClusterDevice(this.parent6);
    CliDevice localCliDevice = localDevice.getCli();
    String str1 = localDevice.getDeviceName();
    List localList = new ArrayList();
    
    // On devices with neither menu flag, the raw getNtpKey text is parsed line by line. The first
    // whitespace token of each line after the header is the key number. The key counts as trusted
    // when the next token starts with "trusted", ignoring case, so "5 Trusted" gives a trusted key
    // 5 and "7" alone gives an untrusted key 7. Key value and encryption type are not read back
    // and show as "unknown".
    if ((!localDevice.isMenuEnabled("is_vegas_switch")) && 
      (!localDevice.isMenuEnabled("is_calhounII_running"))) {
      String str2 = localCliDevice.getNtpKey(str1);
      StringTokenizer localStringTokenizer1 = new StringTokenizer(str2, "\n");
      
      // the first line is a header
      localStringTokenizer1.nextToken();
      while (localStringTokenizer1.hasMoreTokens()) {
        StringTokenizer localStringTokenizer2 = new StringTokenizer(localStringTokenizer1.nextToken());
        String str3 = localStringTokenizer2.nextToken();
        boolean bool = false;
        if ((localStringTokenizer2.hasMoreTokens()) && 
          (localStringTokenizer2.nextToken().toLowerCase().startsWith("trusted")))
        {
          bool = true; }
        localList.add(new TrustedHost(str3, "unknown", "unknown", bool));
      }
    } else {
      // A CliException is reported through the table's status, and the keys read before the
      // failure are still passed to setItems below.
      try {
        Iterator localIterator = localCliDevice.getNtpAuthKeyList(
          str1).iterator();
        while (localIterator.hasNext()) {
          AuthenticationKey localAuthenticationKey = (AuthenticationKey)localIterator.next();
          localList.add(new TrustedHost(Integer.toString(localAuthenticationKey.keyId), "unknown", "unknown", localAuthenticationKey.trusted));
        }
      }
      catch (CliException localCliException)
      {
        this.authTable.applyChanges(false, localCliException.getMessage());
      } finally {
        // The running-config cache is disabled once the key list has been read, whether the read
        // succeeded or threw.
        if ((localDevice.isMenuEnabled("is_vegas_switch")) || 
          (localDevice.isMenuEnabled("is_calhounII_running"))) {
          localCliDevice.disableRunningConfigCache();
        }
      }
    }
    this.authTable.setItems(localList);
  }
  
  /**
   * For each pending item, every cluster device that is up and has both the System Time menu and
   * "ntp_round_trip_delay" enabled gets the CLI command. The item succeeds only if checkResult is
   * true for all such devices, and it counts as true when no device qualifies. A failed item does
   * not stop later items. The AND of all item results becomes the table status and the return
   * value.
   */
  public boolean applyChanges(FormComponent paramFormComponent)
    throws ValueFormatException
  {
    boolean bool1 = true;
    Iterator localIterator = this.authTable.getRemovedItems().iterator();
    
    while (localIterator.hasNext()) {
      TrustedHost localRemovedHost = (TrustedHost)localIterator.next();
      boolean bool2 = true;
      for (int j = 0; j < SystemTimeDialog.getClusterDevices(this.parent6).length; j++) {
        if ((SystemTimeDialog.getClusterDevices(this.parent6)[j].isUp()) && 
          (SystemTimeDialog.getClusterDevices(this.parent6)[j]
          .isMenuEnabled(
          ">Administration>System Time...")) && 
          (SystemTimeDialog.getClusterDevices(this.parent6)[j]
          .isMenuEnabled(
          "ntp_round_trip_delay")))
        {
          bool2 &= checkResult(SystemTimeDialog.getClusterDevices(this.parent6)[j]
            .getCli().removeNtpAuthKey(SystemTimeDialog.getClusterDevices(this.parent6)[j].getDeviceName(), localRemovedHost
            .getAddress()));
        }
      }
      // Each item's outcome is recorded on the table right away, so successes stay applied even
      // when a later item fails.
      this.authTable.applyRemoval(localRemovedHost, bool2, null);
      bool1 &= bool2;
    }
    
    localIterator = this.authTable.getAddedItems().iterator();
    
    while (localIterator.hasNext()) {
      TrustedHost localAddedHost = (TrustedHost)localIterator.next();
      boolean bool3 = true;
      for (int k = 0; k < SystemTimeDialog.getClusterDevices(this.parent6).length; k++)
      {
        if ((SystemTimeDialog.getClusterDevices(this.parent6)[k].isUp()) && 
          (SystemTimeDialog.getClusterDevices(this.parent6)[k]
          .isMenuEnabled(
          ">Administration>System Time...")) && 
          (SystemTimeDialog.getClusterDevices(this.parent6)[k]
          .isMenuEnabled(
          "ntp_round_trip_delay")))
        {
          bool3 &= checkResult(SystemTimeDialog.getClusterDevices(this.parent6)[k]
            .getCli().setNtpAuthKey(SystemTimeDialog.getClusterDevices(this.parent6)[k].getDeviceName(), localAddedHost
            .getAddress(), localAddedHost.getLabel(), localAddedHost.getDescription(), localAddedHost.isTrusted()));
        }
      }
      this.authTable.applyAddition(localAddedHost, bool3, null);
      bool1 &= bool3;
    }
    
    localIterator = this.authTable.getChangedItems().iterator();
    
    while (localIterator.hasNext()) {
      NodePair localNodePair2 = (NodePair)localIterator.next();
      // Only the edited side of the pair is sent to the devices; the pair itself goes back to
      // applyChange.
      TrustedHost localTrustedHost = (TrustedHost)localNodePair2.second;
      boolean bool4 = true;
      
      for (int m = 0; m < SystemTimeDialog.getClusterDevices(this.parent6).length; m++)
      {
        if ((SystemTimeDialog.getClusterDevices(this.parent6)[m].isUp()) && 
          (SystemTimeDialog.getClusterDevices(this.parent6)[m]
          .isMenuEnabled(
          ">Administration>System Time...")) && 
          (SystemTimeDialog.getClusterDevices(this.parent6)[m]
          .isMenuEnabled(
          "ntp_round_trip_delay")))
        {
          bool4 &= checkResult(SystemTimeDialog.getClusterDevices(this.parent6)[m]
            .getCli().setNtpAuthKey(SystemTimeDialog.getClusterDevices(this.parent6)[m].getDeviceName(), localTrustedHost.getAddress(), localTrustedHost.getLabel(), localTrustedHost.getDescription(), localTrustedHost.isTrusted()));
        }
      }
      this.authTable.applyChange(localNodePair2, bool4, null);
      bool1 &= bool4;
    }
    
    this.authTable.setStatus(bool1, null);
    return bool1;
  }

  /**
   * Package-visible constructor that delegates to the private one; the marker argument is ignored.
   */
  NtpAuthPage(SystemTimeDialog paramSystemTimeDialog, HelpSession paramHelpSession, ConstructorMarker marker) {
    this(paramSystemTimeDialog, paramHelpSession);
  }
}
