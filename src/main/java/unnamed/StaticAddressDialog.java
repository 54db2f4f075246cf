/*
 * Edits one static MAC address entry (MAC, VLAN ID, optional input interface, output interfaces)
 * and writes the result into an address table owned by the caller. The constructor fixes the mode
 * and the VLAN upper bound. buildContent lays out fields according to device menu flags, and
 * loadData fills them from the table's selected row or empties them. A VLAN edit reaches
 * editingStarted, which reloads the candidate interfaces. editRow validates the interface choices,
 * and applyChanges adds, replaces or updates table rows. A status token claimed in loadData is
 * released in onClose.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StaticAddressDialog extends PageBase {
    protected DeviceBase device;
    private MacAddressField macField;
    private LongField vlanField;
    private ComboBoxWidget inInterfaceBox;
    private DualListPanel outInterfaces;
    private DataTablePanel addressTable;
    private LabeledButton addButton;

    private boolean modifyMode = false;
    private boolean pendingChange = false;
    /**
     * editingStarted reloads interfaces only while this is true. loadData turns it off while it
     * fills the fields in modify mode, so any editingStarted fired while the VLAN value is being
     * set skips the reload.
     */
    private boolean suppressEvents = true;

    private int maxVlan;

    /**
     * Claimed from the frame in loadData, used by editingStarted and loadData to set and clear
     * status text, and released in onClose.
     */
    private Object statusToken;
    /** Creates new form StaticAddressDialog */
    public StaticAddressDialog(HelpSession help, DeviceBase node, DataTablePanel addressTable,
                                              LabeledButton addButton, boolean modifyMode,boolean legacy ) {
        super(help);

        this.device = node;
        // The address table and add button belong to the caller. This dialog reads the selected
        // row, adds, removes or updates rows, and re-enables the button.
        this.addressTable = addressTable;
        this.addButton = addButton;

        this.modifyMode = modifyMode;
                
        // Upper bound of the VLAN ID field. It becomes 4094 only when legacy is false and the
        // device enables "4K_Vlan"; with legacy true it stays 1005 regardless of the flag.
        maxVlan = 1005;

        if (!legacy && node.isMenuEnabled("4K_Vlan")) {
            maxVlan = 4094;
        }

    }

    public void buildContent() {
      if(!modifyMode){
         setTitle("Create Static Address");
         setTitle2("newstcdg");
      }else{
         setTitle("Modify Static Address");
         setTitle2("modstcdg");
      }

        FormPanel panel = new FormPanel();
        addComponent(panel);

        FormPanel listPanel = new FormPanel(2);
        panel.addComponent(listPanel);

        // mac address
        macField = new MacAddressField("MAC Address:");
        listPanel.addComponent(macField);

        // vlan id field
        vlanField = new LongField("VLAN ID [1-" + maxVlan + "]:", 1L, maxVlan);
        listPanel.addComponent(vlanField);

        FormPanel inInterfacePanel = new FormPanel(false);
        inInterfaceBox = new ComboBoxWidget("Input Interface: ");

        inInterfacePanel.addComponent(inInterfaceBox);
        // The input combo is added to the form and listened to only when MAC_Inport_Port is
        // enabled. It is created either way, and the rest of the class still sets its items and
        // values.
        if(device.isMenuEnabled("MAC_Inport_Port")){
         panel.addComponent(inInterfacePanel);
         inInterfaceBox.addChangeListener2(this);
        }

        FormPanel outInterfacePanel = new FormPanel(false);
        outInterfacePanel.setTitledBorder("Output Interfaces");

        outInterfaces = new DualListPanel("Available Intefaces", "Selected Interfaces", null, null);
        // The validator is always built but is installed as a transfer guard only under
        // Mac_Single_Outport, where it caps the selected side at one interface. Both branches add
        // the list panel in the same way.
        MaxCountValidator oneForwardingPort = new MaxCountValidator(1, "Only one output interface allowed on the selected switch");
        if(device.isMenuEnabled("Mac_Single_Outport")){
           outInterfaces.setTransferGuard(oneForwardingPort);
           outInterfacePanel.addComponent(outInterfaces);
           panel.addComponent(outInterfacePanel);
        }else{
           outInterfacePanel.addComponent(outInterfaces);
           panel.addComponent(outInterfacePanel);
        }
        macField.addChangeListener(this);
        vlanField.setEditorListener(this);
        outInterfaces.addChangeListener2(this);
        // New entries start flagged; modify mode leaves the flag untouched.
        if (!modifyMode) {setFlagged(true);}
    }

    public void editRow (FormComponent led) {
        // For the input box, an available box with no selection gets an error. Otherwise the error
        // is cleared when the device accepts ALL or the box is available, and an unavailable box
        // gets the "no receiving interface" error.
        if (led == inInterfaceBox) {
          if(device.isMenuEnabled("MAC_Inport_Port")){
            if(inInterfaceBox.isAvailable() && inInterfaceBox.getCurrentValue()==null){
               inInterfaceBox.setError(true,"Please choose a receiving interface");
            }
            else if(device.isMenuEnabled("Mac_All_Input_Port") || inInterfaceBox.isAvailable()){
              inInterfaceBox.setError(false, "");
            }
            else {
               inInterfaceBox.setError(true, "Cannot apply configurations since no receiving interface is selected. Please provide a new VLAN ID or click CANCEL to exit");
            }
          }
        } else if (led == outInterfaces) {
            // The checks run in order and the first match sets the message: list unavailable,
            // empty selection, more than one selected under Mac_Single_Outport, then overlap with
            // the input interface. For example, choosing port p1 as both input and output gives
            // "p1 cannot be both...".
            if (!outInterfaces.isAvailable()){
               outInterfaces.setError(true,"Cannot apply configurations since no destination interface is selected. Please provide a new VLAN ID or click CANCEL to exit");
            } else if (outInterfaces.isAvailable() && outInterfaces.getRightValues().size() == 0){
               outInterfaces.setError(true,"Please select at least one destination interface");
            } else if(device.isMenuEnabled("Mac_Single_Outport") && outInterfaces.getRightValues().size()>1){
               outInterfaces.setError(true,"Please select exactly one destination interface");
            } else if(outInterfaces.getRightValues().contains(inInterfaceBox.getCurrentValue())){
               outInterfaces.setError(true,
                  inInterfaceBox.getCurrentValue() + " cannot be both a receiving port " +
                     "and a destination port at the same time");
            } else {
               outInterfaces.setError(false ,"");
            }
        }
    }

    public void editingStarted(FormComponent led) {
        // Only the VLAN field drives a reload. The status text is cleared first, so an earlier
        // "Non-existent VLAN" note does not linger.
        if (led == vlanField) {
            context.frame.setText("", statusToken);

            if (suppressEvents) {
                // A null temp value takes the else branch, which empties and disables both
                // interface widgets and clears the selected side.
                if(vlanField.getTempValue() != null){
                  CliDevice sw = device.getCliDevice();
                  String devName = device.getDeviceId();
                  List interfaces = new ArrayList();
                  if (device.isMenuEnabled("MAC_Vlan_Filtering")) {
                      try{
                        // With MAC_Vlan_Filtering the candidates are the VLAN's member ports read
                        // from the CLI. An empty answer falls back to all device interfaces and
                        // posts a status note. A CliException shows the error and returns, leaving
                        // both widgets as they were.
                        interfaces = sw.getVlanMemberPorts(devName, vlanField.getTempValue().toString(), device.isMenuEnabled("Mac_Preserve_Dynamic"));
                        if(interfaces.isEmpty()) {
                          interfaces = device.getInterfaceNames();
                          context.frame.setText("Non-existent VLAN entered, Interfaces will not be filtered", statusToken);
                        }
                      }catch(CliException cliEx){
                          this.showError(cliEx.getMessage() );
                          return;
                      }
                  }else{
                     interfaces = device.getInterfaceNames();
                  }
                 // With Mac_All_Input_Port the only input choice is "ALL", and it is preselected;
                 // otherwise every candidate is offered with no preselection.
                 if(device.isMenuEnabled("MAC_Inport_Port")){
                    if(device.isMenuEnabled("Mac_All_Input_Port")){
                       List receiveIfs;
                       receiveIfs = new ArrayList();
                       receiveIfs.add("ALL");
                       inInterfaceBox.setItems(receiveIfs);
                       inInterfaceBox.setInitialValue("ALL");
                    }else{
                       inInterfaceBox.setItems(interfaces);
                       inInterfaceBox.setInitialValue(null);
                    }
                 }else{
                    inInterfaceBox.setInitialValue(null);
                 }
                 // Builds a separate output list, so the filtering below leaves the list given to
                 // the input box untouched. Each element is cast to String.
                 Iterator it = interfaces.iterator();
                 List outIfs = new ArrayList();
                 while(it.hasNext()){
                    String ifNew = ((String)it.next());
                    // skip interfaces whose names start with "St"
                    if (!(ifNew.startsWith("St") )) {
                       outIfs.add(ifNew);
                    }
                 }
                 outInterfaces.setItems(outIfs);
                 // An empty list clears any output selection carried over from the previous VLAN.
                 outInterfaces.distribute(new ArrayList());
                 // Both widgets are enabled only when at least one output candidate remains. The
                 // input box stays non-editable under Mac_All_Input_Port, where "ALL" is fixed.
                 boolean enabled = (outIfs.size() > 0);
                 inInterfaceBox.setEditable2(enabled&&!device.isMenuEnabled("Mac_All_Input_Port"));
                 outInterfaces.setEnabled(enabled);
              }else{
                      ArrayList emptyList = new ArrayList();
                      inInterfaceBox.setItems(emptyList);
                      inInterfaceBox.setInitialValue(null);
                      outInterfaces.setItems(emptyList);
                      outInterfaces.distribute(emptyList); // need to clear the right side!!
                      inInterfaceBox.setEditable2(false);
                      outInterfaces.setEnabled(false);
              }
            }
        }
    }

    public void loadData(FormComponent led) {
        CliDevice sw = device.getCliDevice();
        String devName = device.getDeviceId();
        // A token is claimed on every call, before the component check. The field keeps only the
        // latest one, and that is the token onClose releases.
        statusToken = context.frame.claim();
        if (led == macField) {
            if (modifyMode) {
                suppressEvents = false;
                // Modify mode reads the first selected table row: name is the MAC, address is the
                // VLAN ID as text, extra is the input interface and items are the output
                // interfaces. parseInt throws NumberFormatException when the address is not
                // numeric.
                RowData selected = (RowData) addressTable.getSelectedItems().get(0);
                macField.setValue(selected.getName());
                vlanField.setValue(Integer.parseInt(selected.getAddress()));
                List interfaces = new ArrayList();
                if (device.isMenuEnabled("MAC_Vlan_Filtering")) {
                    try{
                      interfaces =  sw.getVlanMemberPorts(devName, selected.getAddress(), device.isMenuEnabled("Mac_Preserve_Dynamic"));
                      if(interfaces.isEmpty()) {
                        interfaces = device.getInterfaceNames();
                        context.frame.setText("Non-existent VLAN entered, Interfaces will not be filtered", statusToken);
                      }
                    }catch(CliException cliEx){
                        this.showError(cliEx.getMessage() );
                        return;
                     }
                }else interfaces = device.getInterfaceNames();
                if(device.isMenuEnabled("MAC_Inport_Port")){
                  String inInterface = selected.getExtra();
                  if(device.isMenuEnabled("Mac_All_Input_Port")){
                     List receiveIfs;
                     receiveIfs = new ArrayList();
                     receiveIfs.add("ALL");
                     inInterfaceBox.setItems(receiveIfs);
                  }else{
                     // A stored input interface missing from the candidates is appended so it can
                     // still be the initial value. For example, members [p1,p2] with stored input
                     // p3 give [p1,p2,p3]. This same list later feeds the output widget too.
                     if(!interfaces.contains(inInterface)){
                        interfaces.add(inInterface);
                     }
                     inInterfaceBox.setItems(interfaces);
                  }
                  inInterfaceBox.setInitialValue(inInterface);
                }else{
                   inInterfaceBox.setItems(new ArrayList());
                   inInterfaceBox.setInitialValue(null);
                }
                // Stored outputs missing from the candidates are appended in the same way, then
                // placed on the selected side by distribute.
                List currentOut = selected.getItems();
                Iterator ol = currentOut.iterator();
                while(ol.hasNext()){
                       String newOut = (String)ol.next();
                       if(!interfaces.contains(newOut)){
                          interfaces.add(newOut);
                       }
                }
                outInterfaces.setItems(interfaces);
                outInterfaces.distribute(currentOut);
                // Restored only on this path. The CliException return above leaves it false, so
                // later VLAN edits in this dialog skip the interface reload.
                suppressEvents = true;
            }else{
              ArrayList emptyList = new ArrayList();
              inInterfaceBox.setItems(emptyList);
              inInterfaceBox.setInitialValue(null);
              outInterfaces.setItems(emptyList);
              outInterfaces.distribute(emptyList);
              inInterfaceBox.setEditable2(false);
              outInterfaces.setEnabled(false);
            }

        }
    }

    public boolean applyChanges(FormComponent led) {

        // Only the MAC field's apply does any work; calls for other components return true without
        // touching the table.
        if (led == macField) {
            // create a new entry or update an existing one
            String address = macField.getTempValue();
            // The VLAN temp value must be non-null here, because toString on null throws
            // NullPointerException.
            String vlan = vlanField.getTempValue().toString();
            String inI = (String)inInterfaceBox.getCurrentValue();
            List out = outInterfaces.getRightValues();          

            // update address table
            if (modifyMode) {
                //row idx 0 is selected, need to update this row!!
                RowData selected = (RowData) addressTable.getSelectedItems().get(0);//assume that there is only one item in list
                // If MAC, VLAN and input interface all match the selected row, only its output
                // list is replaced in place. A null stored input counts as a match. Any difference
                // removes the old row and adds a new one; for example, changing VLAN 10 to 20
                // replaces the row.
                if(!(selected.getName().equals(address)&& selected.getAddress().equals(vlan)&&
                    (selected.getExtra() != null ? selected.getExtra().equals(inI) : true))){
                   //remove old item and add new item entry representing the change
                   addressTable.removeItem(selected);
                   RowData newItem = new RowData(address, vlan, inI, out, "");
                   addressTable.addOrUpdateItem(newItem);
                }else{
                   selected.setItems(out);//replace list here
                   addressTable.deleteSelected();
                }
            } else {
                // create a new entry
              if(this.isDuplicateEntry(address, vlan)){
                   showError(" Cannot add duplicate address for two ports in the same VLAN");
                   return false;
              }else{
                RowData newItem = new RowData(address, vlan, inI, out, "");
                // findItem looks for an existing equal row. A match is swapped for the new row;
                // only a fresh addition re-enables the add button.
                RowData dup = (RowData) addressTable.findItem(newItem);
                if (dup == null) {
                    addressTable.addOrUpdateItem(newItem);
                    addButton.setEnabled(true);
                }else{
                  addressTable.removeItem(dup);
                  addressTable.addOrUpdateItem(newItem);
                }
             }
            }
        }
        return true;
    }

    /**
     * Scans the caller's table items as ValueList and compares the text of item 0 and item 1 with
     * the MAC and VLAN. Without Mac_Single_Outport it returns false without scanning.
     */
    private boolean isDuplicateEntry(String mac,String vlan){
        if(device.isMenuEnabled("Mac_Single_Outport")){
           List oldTable = addressTable.getItemList();
           Iterator iter = oldTable.iterator();
           String tmpMac= null;
           String tmpVlan = null;
           while(iter.hasNext()){
              ValueList entry = (ValueList)iter.next();
              tmpMac = entry.getItem(0).toString();
              tmpVlan = entry.getItem(1).toString();
              if(tmpMac.equals(mac)&&tmpVlan.equals(vlan)){
                return true;
              }
           }
        }
        return false;
    }

  protected void onClose(){
     // Clears any remaining status text before releasing the token claimed in loadData.
     context.frame.setText("",statusToken);
     context.frame.release(statusToken);
  }

}
