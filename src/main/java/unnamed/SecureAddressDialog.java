/*
 * Dialog page for creating or modifying a secure MAC address entry in an address table.
 * buildContent lays out the MAC, VLAN and output interface fields, plus a sticky checkbox when the
 * device enables it, and registers the page as their listener. In modify mode loadData fills the
 * fields from the table's selected row. Editing the VLAN refreshes the interface choices.
 * applyChanges checks the interface, rejects trunk ports when the device flags them unsupported,
 * and then writes a row into the table. A status-bar handle claimed in loadData is used by the
 * editing callbacks and released in clearStatus.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SecureAddressDialog extends PageBase {
	
	protected DeviceBase settings;
	private MacAddressField macField;
	private LongField vlanField;
	private ComboBoxWidget interfaceField;
	private DataTablePanel addressTable;
	private LabeledButton parentPanel;
	/**
	 * True when editing the table's selected row rather than creating one; it picks the titles and
	 * the loading path, and decides how applyChanges writes to the table.
	 */
	private boolean modifying = false;
	private boolean changed = false;
	private List interfaces;

	/**
	 * editingStarted acts on VLAN changes only while this is true.
	 */
	private boolean ignoreEvents = true;

	private int maxVlanId;

	private CheckBoxField stickyCheck;

	private boolean stickyEnabled = false;

	private Object statusHandle;

	public SecureAddressDialog(HelpSession hs, DeviceBase ctd, DataTablePanel cdt, LabeledButton cnp, boolean flag, boolean flag1) {
		super(hs);
		settings = ctd;
		addressTable = cdt;
		parentPanel = cnp;
		modifying = flag;
		maxVlanId = 1005;
		
		stickyEnabled = ctd.isMenuEnabled("Sticky_Secure_Mac_Address");
		
		// The VLAN upper bound stays 1005 unless flag1 is false and the device enables 4K VLANs,
		// which raises it to 4094.
		if (!flag1 && ctd.isMenuEnabled("4K_Vlan")) {
			maxVlanId = 4094;
		}
	}

	public void buildContent() {
		if (!modifying) {
			setTitle("Create Secure Address");
			setTitle2("newsecdg");
		} else {
			setTitle("Modify Secure Address");
			setTitle2("modsecdg");
		}

		FormPanel formpanel = new FormPanel();
		this.attachNode(formpanel);

		stickyCheck = new CheckBoxField("Sticky Address");
		
		FormPanel formpanel0 = new FormPanel();
		formpanel0.attachNode(stickyCheck);
		
		// The sticky panel is always built, but it is only attached and listened to when the
		// device supports sticky addresses.
		if (stickyEnabled) {
			formpanel.attachNode(formpanel0);
			stickyCheck.addEditorListener(this);
		}
		
		FormPanel formpanel1 = new FormPanel(2);
		macField = new MacAddressField("MAC Address:");
		formpanel1.attachNode(macField);

		vlanField = new LongField("VLAN ID [1-" + maxVlanId + "]:", 1L,
				maxVlanId);

		formpanel1.attachNode(vlanField);
		formpanel1.attachNode(new LabelCellComponent("Output Interface:"));
		interfaceField = new ComboBoxWidget();
		formpanel1.attachNode(interfaceField);
		formpanel.attachNode(formpanel1);

		macField.addChangeListener(this);
		macField.addEditorListener(this);
		vlanField.addEditorListener(this);
		interfaceField.addListener(this);

		if (!modifying) {
			setFlagged(true);
		}
	}

	public void editRow(FormComponent dr1) {
		// Three cases for the interface combo: if it is available with nothing chosen, the user is
		// asked to pick one; if it is not available, the user is told to enter another VLAN ID or
		// cancel; otherwise the warning is cleared.
		if (dr1 == interfaceField) {
			if(interfaceField.isAvailable() && interfaceField.getCurrentValue() == null) {
				interfaceField.setWarning(true, "Please choose a destination interface");

			} else if(!interfaceField.isAvailable()) {
				interfaceField.setWarning(true, "Cannot apply configurations since no destination interface is selected. Please provide a new VLAN ID or click CANCEL to exit");

			} else {
				interfaceField.setWarning(false, "");
			}
		}
	}

	public boolean isEditing() {
		return true;
	}

	public void editingStarted(FormComponent dr1) {
		if (dr1 == vlanField) {
			// Clears any earlier status message before the interface list is recomputed.
			super.context.frame.setText("", statusHandle);

			// Cleared while loadData fills the fields in modify mode, so that programmatic
			// VLAN set does not rebuild the interface list.
			if (ignoreEvents) {
				if (vlanField.getTempValue() != null) {
					CliDevice device = settings.getCliDevice();
					String deviceId = settings.getDeviceId();
					ArrayList list = new ArrayList();
					List list1;
					// With VLAN filtering, the device is asked for the VLAN's interfaces. An empty
					// answer falls back to all interfaces and posts a status notice. A CLI failure
					// shows an error and leaves the combo unchanged.
					if(settings.isMenuEnabled("MAC_Vlan_Filtering")) {
						try {
							list1 = device.getInterfacesForVlan(deviceId,
									vlanField.getTempValue().toString(), settings.isMenuEnabled("Mac_Preserve_Dynamic"));
							if(list1.isEmpty()) {
								list1 = settings.getAllInterfaces();
								super.context.frame.setText("Non-existant VLAN entered, Interfaces will not be filtered", statusHandle);
							}
							
						} catch (CliException clie) {
								showError(clie.getMessage());
								return;
						} 
					} else {
						list1 = settings.getAllInterfaces();
					}
					// The filtered list also decides editability, so a VLAN whose interfaces all
					// start with "St" leaves the combo disabled.
					interfaceField.setItems(filterInterfaces(list1));
					interfaceField.setInitialValue(null);
					
					if( filterInterfaces(list1).size() > 0 ) {
						interfaceField.setEditable2(true);
					} else {
						interfaceField.setEditable2(false);
					}	
					
				} else {
					ArrayList list = new ArrayList();
					interfaceField.setItems(list);
					interfaceField.setInitialValue(null);
					interfaceField.setEditable2(false);
				}
			}
		}
	}

	/**
	 * Claims the status handle on every call, whatever the component, and clearStatus releases it.
	 * Only the MAC field then loads data.
	 */
	public void loadData(FormComponent dr1) {
		// setting statusHandle
		statusHandle = super.context.frame.claim();
		
		if (dr1 == macField){
			if (modifying) {
				ignoreEvents = false;

				// Modify mode reads the first selected row: its name is the MAC, its address is
				// the VLAN ID (parsed as an int), and its description is the sticky state.
				RowData modRow = (RowData) addressTable.getSelectedItems().get(0);
				macField.setValue(modRow.getName());
				vlanField.setValue(Integer.parseInt(modRow.getAddress()));
				
				if(stickyEnabled) {
					if(modRow.getDescription().equals("SecureSticky")) {
						stickyCheck.setChecked2(true);
					} else {
						stickyCheck.setChecked2(false);
					}
				}
				
				CliDevice device = settings.getCliDevice();
				String deviceId = settings.getDeviceId();
				ArrayList list = new ArrayList();
				List list1;
				if(settings.isMenuEnabled("MAC_Vlan_Filtering")) {
					try {
						list1 = device.getInterfacesForVlan(deviceId,
								modRow.getAddress(), settings.isMenuEnabled("Mac_Preserve_Dynamic"));
					} catch (CliException clie) {
						showError(clie.getMessage());
						return;
					}
				} else {
					list1 = settings.getAllInterfaces();
				}
				// Adds any of the row's interfaces missing from the device list; the last one
				// iterated becomes the combo's initial value.
				Iterator iterator = modRow.getItems().iterator();
				String interfaceToShow = "";
				while (iterator.hasNext()) {
					interfaceToShow = (String) iterator.next();
					if (!list1.contains(interfaceToShow))
						list1.add(interfaceToShow);
				}
				interfaceField.setItems(filterInterfaces(list1));
				interfaceField.setInitialValue(interfaceToShow);
				ignoreEvents = true;
				
			} else {
				// Create mode starts with an empty, disabled interface list until a VLAN is
				// entered, and with the sticky box unchecked.
				ArrayList list = new ArrayList();
				interfaceField.setItems(list);
				interfaceField.setInitialValue(null);
				interfaceField.setEditable2(false);
				
				if(stickyEnabled) {
					stickyCheck.setChecked2(false);					
				}
				
			}
		}
	}

	public boolean applyChanges(FormComponent dr1) {
		// Only the MAC field triggers a write; any other component reports success without
		// changing anything.
		if (dr1 == macField) {
			String macAddress = macField.getTempValue();
			String vlanId = vlanField.getTempValue().toString();
			
			// The state stays null without sticky support, and rows then get an empty description
			// instead.
			String stickyState = null;
			if(stickyEnabled) {
				if(stickyCheck.getPendingValue()) {
					stickyState = "SecureSticky";
				} else {
					stickyState = "SecureConfigured";
				}

			}

			List ifaceList = new ArrayList();
			ifaceList.add(interfaceField.getCurrentValue());
			if(interfaceField.getCurrentValue() == null) {
				showError("Cannot have null output interface, select a different VLAN ID");
				return false;
			}
			
			CliDevice device = settings.getCliDevice();
			String deviceId = settings.getDeviceId();
			try {
				// Failure is reported and keeps the dialog open.
				interfaces = device.getSwitchportInfo(deviceId);
			} catch (Exception e) {
				showError(e.getMessage());
				return false;
			}

			// -----------Check if selected output port is a trunk
			String portName = interfaceField.getCurrentValue()
					.toString();
			boolean isTrunkPort = false;
			// Looks up the chosen port by name in the switchport info. Only the first match
			// counts, and a port that is not found is treated as not a trunk.
			int i = 0;
			while (i < interfaces.size()) {
				SwitchportInfo portInfo = (SwitchportInfo) interfaces.get(i);
				if (portInfo.portName.equals(portName)) {
					if (portInfo.isOperTrunk())
						isTrunkPort = true;
					break;
				}
				i++;
			}
			if(isTrunkPort && settings.isMenuEnabled("secure_mac_not_supported_on_trunk_port")) {
				showError("This switch does not support secure address on trunk port");
				return false;
			}
			
			// If the MAC and VLAN are unchanged, the row is updated in place and deleteSelected is
			// called. Any other change removes the old row and adds a new one.
			if (modifying) {
				RowData modRow = (RowData) addressTable.getSelectedItems().get(0);
				boolean stickyAltered = false;
				if(stickyEnabled && !(modRow.getDescription().equals(stickyState))) {
					stickyAltered = true;
				} 
				//only interfaces changed
				if (modRow.getName().equals(macAddress)
						&& modRow.getAddress().equals(vlanId)) {
					if(stickyAltered) {
						modRow.setDescription(stickyState);
					}
					modRow.setItems(ifaceList);
					addressTable.deleteSelected();
					return true;
				//some other parameter is changed	
				} else {
					addressTable.removeItem(modRow);
					RowData gridRow;
					if(stickyEnabled) {
					gridRow = new RowData(macAddress, vlanId, ifaceList, stickyState);
	
					} else {
						gridRow = new RowData(macAddress, vlanId, ifaceList, "");
					}
					addressTable.addOrUpdateItem(gridRow);
					return true;
				}
			} else {
				// Duplicates are judged by the first column (the MAC) of every table row, whatever
				// the VLAN.
				if(isDuplicateAddress(macAddress)) {
					showError(" Cannot add duplicate address");
					
					return false;
				}
				
				RowData gridRow;
				if(stickyEnabled) {
					gridRow = new RowData(macAddress, vlanId, ifaceList, stickyState);
				}else{
					gridRow = new RowData(macAddress, vlanId, ifaceList, "");
				}
								
				// A row matched by findItem is replaced; only a new row enables Apply on the
				// parent panel.
				RowData copyRow = (RowData) addressTable.findItem(gridRow);
				if (copyRow == null) {
					addressTable.addOrUpdateItem(gridRow);
					parentPanel.setApplyEnabled(true);
					return true;
				} else {
					addressTable.removeItem(copyRow);
					addressTable.addOrUpdateItem(gridRow);
					return true;
				}
			}
		} else
			return true;
	}

	/**
	 * Returns a new list of the names that do not start with "St", in their original order, and
	 * leaves the input list untouched.
	 */
	public List filterInterfaces(List list) {
		Object obj = null;
		
		Iterator iterator = list.iterator();
		List iList = new ArrayList();
		while (iterator.hasNext()) {
			String iName = (String) iterator.next();
			if (!iName.startsWith("St")) {
				iList.add(iName);
			}
		}

		return iList;
	}

	
	/**
	 * Empties the text first, then drops the handle taken in loadData.
	 */
	protected void clearStatus() {
		super.context.frame.setText("", statusHandle);
		super.context.frame.release(statusHandle);
	}

	private boolean isDuplicateAddress(String macAddress) {
		Iterator iterator = addressTable.getItemList().iterator();
		while (iterator.hasNext()) {
			ValueList valuelist = (ValueList) iterator.next();
			if (valuelist.getItem(0).toString().equals(macAddress)) {
				return true;
			}
		}
		return false;
	}
}
