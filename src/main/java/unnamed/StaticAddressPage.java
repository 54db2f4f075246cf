/*
 * Lists the static MAC address entries of the device chosen in a selector and lets the user
 * create, modify, remove, or remove all of them. Changes are then written to the device through
 * CLI calls. On devices with the "Mac_One_Time_Config" menu, loadData also fills a per-name entry
 * count, which applyAdded increments and applyRemoved uses to clear an address once its last entry
 * goes. applyChanges either clears the whole static table after Remove All or runs applyRemoved,
 * applyModified and applyAdded in that order, stopping at the first CLI failure through
 * applyFailed. deviceContext is refreshed from the selector by loadData, applyChanges and
 * isServerMode, and the apply helpers use it as it stands.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StaticAddressPage
  extends PageBase
{
  protected DeviceSingleSelector bridge;
  protected DeviceBase deviceContext;
  private DataTablePanel addressTable;
  private LabeledButton createButton;
  private LabeledButton modifyButton;
  private LabeledButton removeButton;
  private LabeledButton removeAllButton;
  /**
   * fullColumns is used when the device has the "MAC_Inport_Port" menu; otherwise outputColumns,
   * without Input Interface, is used.
   */
  protected String[] fullColumns = { "MAC Address", "VLAN ID", "Input Interface", "Output Interface" };
  protected String[] outputColumns = { "MAC Address", "VLAN ID", "Output Interface" };
  
  /**
   * Set by Remove All and cleared on a successful load; while set, applyChanges issues one clear
   * command instead of per-row changes.
   */
  private boolean removedAll;
  /**
   * Maps a row name to its count of configured entries; it is created fresh on each load for
   * "Mac_One_Time_Config" devices and is null otherwise.
   */
  private HashMap pendingCounts;
  /**
   * Set by any apply helper that hits a CliException; applyChanges resets it before the steps and
   * checks it between them.
   */
  private boolean applyFailed;
  
  public StaticAddressPage(HelpSession paramHelpSession, DeviceSingleSelector paramDevicePortTree)
  {
    super(paramHelpSession);
    this.bridge = paramDevicePortTree;
  }
  
  public void buildContent()
  {
    setPageTitle("Static Address");
    setHelpTopic("macaddr");
    
    FormPanel localFormPanel = new FormPanel();
    addComponent(localFormPanel);
    
    this.addressTable = new DataTablePanel();
    this.addressTable.setSelectionMode(1);
    this.addressTable.setPreferredSize(400, 200);
    localFormPanel.addComponent(this.addressTable);
    this.addressTable.setMode(2);
    this.addressTable.addSelectionListener((EditorEventListener) this);
    this.addressTable.addClickListener((EditorEventListener) this);
    this.addressTable.addChangeListener(this);
    
    FormPanel localFormPanel2 = new FormPanel(false);
    localFormPanel.addComponent(localFormPanel2);
    
    this.createButton = new LabeledButton("Create");
    this.createButton.setActive(true);
    this.modifyButton = new LabeledButton("Modify");
    this.modifyButton.setActive(false);
    this.removeButton = new LabeledButton("Remove");
    this.removeButton.setActive(false);
    this.removeAllButton = new LabeledButton("Remove All");
    
    localFormPanel2.addComponent(this.createButton);
    localFormPanel2.addComponent(this.modifyButton);
    localFormPanel2.addComponent(this.removeButton);
    localFormPanel2.addComponent(this.removeAllButton);
    
    this.addressTable.addSelectionListener((EditorEventListener) this);
    this.addressTable.addClickListener((EditorEventListener) this);
    
    this.createButton.addClickListener((EditorEventListener) this);
    this.modifyButton.addClickListener((EditorEventListener) this);
    this.removeButton.addClickListener((EditorEventListener) this);
    this.removeAllButton.addClickListener((EditorEventListener) this);
  }
  
  /**
   * Refreshes deviceContext and reads the VTP operating mode. The result is true only for
   * "server", ignoring case; if the query throws, the message is shown and the null mode gives
   * false.
   */
  public boolean isServerMode() {
    this.deviceContext = this.bridge.getSelectedDevice();
    CliDevice localCliDevice = this.deviceContext.getCli();
    String str1 = this.deviceContext.getDeviceName();
    String str2 = null;
    try {
      str2 = localCliDevice.getVtpConfig(str1).operatingMode;
    } catch (Exception localException) {
      showMessage(localException.getMessage());
    }
    boolean bool = false;
    if ("server".equalsIgnoreCase(str2)) {
      bool = true;
    }
    return bool;
  }
  
  /**
   * Create and Modify open the same dialog and differ only in the boolean passed before the
   * server-mode flag; each opening runs a fresh VTP query through isServerMode.
   */
  public void editingStarted(FormComponent paramFormComponent) {
    if (paramFormComponent == this.createButton) {
      showDialog(new StaticAddressDialog(super.context, 
        this.deviceContext, this.addressTable, this.removeAllButton, false, isServerMode()));
    }
    else if (paramFormComponent == this.modifyButton) {
      showDialog(new StaticAddressDialog(super.context, 
        this.deviceContext, this.addressTable, this.removeAllButton, true, isServerMode()));
    }
    else if (paramFormComponent == this.removeButton) {
      this.addressTable.removeSelected();
      this.removeAllButton.setActive(this.addressTable.getItemCount() > 0);
    } else {
      // Remove All only empties the local table and sets removedAll; nothing reaches the device
      // until applyChanges.
      if (paramFormComponent == this.removeAllButton) {
        this.addressTable.clearItems();
        this.removeAllButton.setActive(false);
        this.removedAll = true;
      }
    }
  }
  
  public void editingStopped(FormComponent paramFormComponent)
  {
    if (paramFormComponent == this.addressTable) {
      List localList = this.addressTable.getSelectedItems();
      // Modify needs exactly one selected row, while Remove needs at least one.
      this.modifyButton.setActive(localList.size() == 1);
      this.removeButton.setActive(localList.size() > 0);
    }
  }
  
  public boolean isEditing()
  {
    return true;
  }
  
  /**
   * Writes each row with setStaticMacAddress, including the row's extra value, when
   * "Mac_One_Time_Config" is enabled, and with setStaticMacPorts otherwise; the final false
   * argument marks these calls as adds. A CliException shows its message, sets applyFailed and
   * returns, so later rows stay pending.
   */
  public void applyAdded(Iterator paramIterator)
  {
    CliDevice localCliDevice = this.deviceContext.getCli();
    String str1 = this.deviceContext.getDeviceName();
    
    while (paramIterator.hasNext()) {
      RowData localRowData = (RowData)paramIterator.next();
      
      String str2 = localRowData.getName();
      String str3;
      try {
        if (this.deviceContext.isMenuEnabled("Mac_One_Time_Config")) {
          str3 = localCliDevice.setStaticMacAddress(str1, str2, 
            localRowData.getAddress(), localRowData.getExtra(), localRowData.getItems(), false);
        } else {
          str3 = localCliDevice.setStaticMacPorts(str1, str2, localRowData.getAddress(), null, localRowData
            .getItems(), false);
        }
        // Counting the new entry lets applyRemoved later tell when the last entry for this name is
        // gone.
        CliDevice.incrementMacCount(this.pendingCounts, str2);
      }
      catch (CliException localCliException)
      {
        showMessage(localCliException.getMessage());
        this.applyFailed = true;
        return;
      }
      
      // Non-empty CLI output is shown to the user, but the row is still marked applied.
      if (!str3.equals("")) {
        showMessage(str3);
      }
      
      this.addressTable.applyAddition(localRowData, true, "");
    }
  }
  
  /**
   * Uses the same CLI calls as applyAdded with a final true argument, and on a CliException stops
   * the same way.
   */
  public void applyRemoved(Iterator paramIterator)
  {
    CliDevice localCliDevice = this.deviceContext.getCli();
    String str1 = this.deviceContext.getDeviceName();
    
    while (paramIterator.hasNext()) {
      RowData localRowData = (RowData)paramIterator.next();
      String str2;
      String str3 = localRowData.getName();
      String str4 = localRowData.getAddress();
      
      try {
        if (this.deviceContext.isMenuEnabled("Mac_One_Time_Config")) {
          str2 = localCliDevice.setStaticMacAddress(str1, str3, 
            str4, localRowData.getExtra(), localRowData.getItems(), true);
        } else {
          str2 = localCliDevice.setStaticMacPorts(str1, str3, str4, null, localRowData
            .getItems(), true);
        }
        // When counts are tracked, each removal decrements the name's count. A count of 2 is
        // stored back as 1, and the next removal reaches 0, so clearStaticMac or removeStaticMac
        // is called and the name is dropped from the map.
        if (this.pendingCounts != null) {
          Integer localInteger = (Integer)this.pendingCounts.get(str3);
          if (localInteger != null) {
            int i = localInteger.intValue() - 1;
            // the last entry of an address also removes the address itself
            if (i == 0)
            {
              String str5;
              if (this.deviceContext.isMenuEnabled("Mac_One_Time_Config")) {
                str5 = localCliDevice.clearStaticMac(str1, str3, str4);
              } else {
                str5 = localCliDevice.removeStaticMac(str1, str3, str4);
              }
              this.pendingCounts.remove(str3);
              
              if (!str5.equals("")) {
                showMessage(str5);
              }
            } else {
              this.pendingCounts.put(str3, new Integer(i));
            }
          } else {
            // A name missing from the map is reported, but the row is still marked removed below.
            showMessage("Inconsistent map entries");
          }
        }
      }
      catch (CliException localCliException)
      {
        showMessage(localCliException.getMessage());
        this.applyFailed = true;
        return;
      }
      if (!str2.equals("")) {
        showMessage(str2);
      }
      
      this.addressTable.applyRemoval(localRowData, true, "");
    }
  }
  
  /**
   * Each pair is applied as a removal of the old row (first) followed by a write of the new row
   * (second). A CliException in either call shows the message, sets applyFailed and stops before
   * any later pair.
   */
  public void applyModified(Iterator paramIterator)
  {
    CliDevice localCliDevice = this.deviceContext.getCli();
    String str1 = this.deviceContext.getDeviceName();
    
    while (paramIterator.hasNext()) {
      NodePair localNodePair = (NodePair)paramIterator.next();
      String str2 = null;
      String str3 = null;
      RowData localRowData1 = (RowData)localNodePair.first;
      RowData localRowData2 = (RowData)localNodePair.second;
      
      if (this.deviceContext.isMenuEnabled("Mac_One_Time_Config")) {
        try {
          str2 = localCliDevice.setStaticMacAddress(str1, localRowData1.getName(), 
            localRowData1.getAddress(), localRowData1.getExtra(), localRowData1.getItems(), true);
          
          str3 = localCliDevice.setStaticMacAddress(str1, localRowData2.getName(), 
            localRowData2.getAddress(), localRowData2.getExtra(), localRowData2.getItems(), false);
        }
        catch (CliException localCliException2)
        {
          showMessage(localCliException2.getMessage());
          this.applyFailed = true;
          return;
        } }
      else
        try {
          str2 = localCliDevice.setStaticMacPorts(str1, localRowData1.getName(), 
            localRowData1.getAddress(), null, localRowData1.getItems(), true);
          
          str3 = localCliDevice.setStaticMacPorts(str1, localRowData2.getName(), 
            localRowData2.getAddress(), null, localRowData2.getItems(), false);
        }
        catch (CliException localCliException1)
        {
          showMessage(localCliException1.getMessage());
          this.applyFailed = true;
          return;
        }
      if (!str2.equals("")) {
        showMessage(str2);
      }
      if (!str3.equals("")) {
        showMessage(str3);
      }
      
      this.addressTable.applyPairChange(localNodePair, true, "");
    }
  }
  
  public void loadData(FormComponent paramFormComponent)
  {
    this.deviceContext = this.bridge.getSelectedDevice();
    CliDevice localCliDevice = this.deviceContext.getCli();
    String str = this.deviceContext.getDeviceName();
    
    if (paramFormComponent == this.addressTable)
    {
      // The counts are rebuilt from scratch on every load so they match what the device reports
      // now.
      if (this.deviceContext.isMenuEnabled("Mac_One_Time_Config")) {
        this.pendingCounts = new HashMap();
      } else {
        this.pendingCounts = null;
      }
      this.addressTable.clearItems();
      if (this.deviceContext.isMenuEnabled("MAC_Inport_Port")) {
        this.addressTable.setRows(this.fullColumns);
      } else {
        this.addressTable.setRows(this.outputColumns);
      }
      
      List localArrayList = new ArrayList();
      
      try
      {
        if (this.deviceContext.isMenuEnabled("MAC_Inport_Port")) {
          // Both listings also fill pendingCounts when it exists.
          localArrayList = localCliDevice.getMacTableEntries(str, "static", this.pendingCounts);
        }
        else
        {
          localArrayList = localCliDevice.getMacTableEntries(str, "static", 
            this.pendingCounts);
        }
        
        // Remove All is shown only for devices with "MAC_Clear_Non_Dynamic", and is active only
        // when entries exist.
        if (this.deviceContext.isMenuEnabled("MAC_Clear_Non_Dynamic")) {
          this.removeAllButton.setButtonVisible(true);
          this.removeAllButton.setActive(localArrayList.size() > 0);
        } else {
          this.removeAllButton.setButtonVisible(false);
        }
        this.removedAll = false;
      }
      catch (CliException localCliException)
      {
        // On a failed listing the table stays empty, since it was cleared above, and removedAll
        // keeps its previous value.
        showMessage(localCliException.getMessage());
        return;
      }
      
      // a single all-zero address means the switch could not list the entries
      if (localArrayList.size() == 1) {
        // Only a listing of exactly one row is checked for the all-zero name; longer listings are
        // shown as they are.
        if (((RowData)localArrayList.get(0)).getName()
          .equals("0000.0000.0000"))
        {
          this.addressTable.setItems(new ArrayList());
          showMessage("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
        }
        else
        {
          this.addressTable.setItems(localArrayList);
        }
      } else {
        this.addressTable.setItems(localArrayList);
      }
    }
  }
  
  /**
   * Refreshes deviceContext before applying and acts only for the address table; any other
   * component returns true.
   */
  public boolean applyChanges(FormComponent paramFormComponent) {
    this.deviceContext = this.bridge.getSelectedDevice();
    CliDevice localCliDevice = this.deviceContext.getCli();
    String str = this.deviceContext.getDeviceName();
    
    if (paramFormComponent == this.addressTable) {
      if (this.removedAll) {
        // After Remove All, a single clear of the device's static entries replaces per-row
        // changes, and every pending change is marked applied.
        localCliDevice.clearMacTable(str, "static");
        this.addressTable.applyAllChanges(true, null);
      } else {
        this.applyFailed = false;
        applyRemoved(this.addressTable.getNewItems().iterator());
        if (!this.applyFailed) {
          applyModified(this.addressTable.getModifiedItems().iterator());
        }
        if (!this.applyFailed) {
          applyAdded(this.addressTable.getRemovedItems().iterator());
        }
        // On failure, rows applied before the failing one are already marked individually, and
        // commitChanges is skipped so the rest stay pending.
        if (this.applyFailed) {
          return false;
        }
        this.addressTable.commitChanges(true, null);
      }
    }
    return true;
  }
}
