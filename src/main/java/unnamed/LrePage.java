/*
 * Lets the user view and set LRE profiles of the device picked in a selector, through a combo box
 * for the global or public profile and a table of per-port configured and running profiles.
 * loadData fills only the component it is given, from LreRateManager and the device's CLI. It
 * takes one of two data paths depending on whether the device enables the ">Device>LRE Rate
 * Selection..." menu. applyChanges writes edited values back through CLI setters and commits a
 * widget only when every call returned an empty message. Picking another device starts runAsync,
 * and the private profile list that loadData builds is reachable through getPrivateChoices.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LrePage extends PageBase {

	// UI Elements
	private DeviceSingleSelector profileLink;

	private ComboBoxWidget globalProfileField;
	private FormPanel profileGroup;
	private ObjectTable portProfileTable;
	private ComboBoxWidget portField;

	/**
	 * Choice lists rebuilt by loadData. The public and private lists always start with "None", and
	 * a profile name counts as public only if it begins with "Public".
	 */
	private List allProfiles;
	private List publicChoices;
	private List privateChoices;

	private String selectedProfile;
	private List profileList;

	public HelpSession context3;
	
	public final int MODE_FIRST=0;
	public final int MODE_SECOND=1;
	public final int MODE_THIRD=2;

	public LrePage(HelpSession context) {
		super(context);
		this.context3 = context;
	}

	public void buildContent() {
		setTitle("LRE Profiles");
		setTitle2("profwin");
		profileLink = new DeviceSingleSelector(context3, null, this);
		profileLink.setFilterText(">Device>LRE Profiles...");
		profileLink.setPainter(this);
		addPanel(profileLink);

		FormPanel form = new FormPanel(2);

		globalProfileField = new ComboBoxWidget("Global Profile:");
		globalProfileField.setLayout(this);
		globalProfileField.setPainter(this);
		form.attachNode(globalProfileField);

		attachPanel(form);

		profileGroup = new FormPanel();

		ColumnGroup group = new ColumnGroup();
		group.addIndex(0);
		group.addIndex(1);
		group.addIndex(2);


		portField = new ComboBoxWidget();
		

		// Only the "Configured Profile" column is made editable below, so "Interface" and "Running
		// Profile" are display-only.
		portProfileTable = new ObjectTable(this.context3, new String[] {"Interface", "Configured Profile" , "Running Profile"}, group);
		portProfileTable.setSortColumn(1);
		portProfileTable.setPreferredSize2(470, 300);
		portProfileTable.setColumnEditable(new boolean[] { false, true, false });
		portProfileTable.setLayout(this);
		portProfileTable.setButtonsEnabled(false);
		profileGroup.attachNode(portProfileTable);

		attachPanel(profileGroup);
	}

	/**
	 * The rate list is read on every call, even for a component neither branch handles.
	 */
	public void loadData(FormComponent component) throws ValueFormatException {

		DeviceBase device = profileLink.getSelectedDevice();
		LreRateManager lreRates = new LreRateManager(device);
		profileList = lreRates.getAllRates();

		if (device.isMenuEnabled(">Device>LRE Rate Selection...")) {
			if (component == globalProfileField) {
				// With "global_profile" enabled the current value comes from the global profile
				// mapping; otherwise it comes from the global profile details.
				if (device.isMenuEnabled("global_profile")) {
					selectedProfile = device.getCliDevice().getLreGlobalProfileMapping(device.getDeviceId());
				} else {
					selectedProfile = device.getCliDevice().getLreGlobalProfileDetails(device.getDeviceId());
				}

				// The inner while drains the iterator, so the outer body runs once for a non-empty
				// profile list. For an empty list it never runs, and the combo box keeps its
				// previous items and value.
				Iterator it = profileList.iterator();

				for (; it.hasNext();) {
					allProfiles = new ArrayList();
					publicChoices = new ArrayList();
					publicChoices.add("None");

					privateChoices = new ArrayList();
					privateChoices.add("None");

					while (it.hasNext()) {
						String profileName = ((RateEntry) it.next()).toString();
						allProfiles.add(profileName);

						if (profileName.startsWith("Public")) {
							publicChoices.add(profileName);
						} else {
							privateChoices.add(profileName);
						}
					}

					// With "global_profile" every profile is offered under the "Global Profile:"
					// label; otherwise only "None" plus the public ones, under "Public Profile:".
					if (device.isMenuEnabled("global_profile")) {
						globalProfileField.setItems(allProfiles);
						globalProfileField.setLabelText("Global Profile:");
					} else {
						globalProfileField.setLabelText("Public Profile:");
						globalProfileField.setItems(publicChoices);
					}

					globalProfileField.setInitialValue(selectedProfile);

				}
			} else if (component == portProfileTable) {
				List ports = device.getCliDevice().getPortProfiles(device.getDeviceId());
				List portRows = new ArrayList();
				for (Iterator i = ports.iterator(); i.hasNext();) {
					RecordEntry record = (RecordEntry) i.next();
					portRows.add(new PortProfileRow(this, record));
				}
				// Rows are cleared before adding, so a reload replaces the table instead of
				// appending to it.
				portProfileTable.clearRows();
				portProfileTable.addRows(portRows);
			}
		} else {
			CliDevice dev = device.getCliDevice();
			String id = device.getDeviceId();
			if (component == globalProfileField) {
				// On this path the public choices come from getOtherRates, not from getAllRates.
				Iterator it = lreRates.getOtherRates().iterator();
				publicChoices = new ArrayList();
				publicChoices.add("None");

				while (it.hasNext()) {
					String profileName = ((RateEntry) it.next()).toString();
					if (profileName.startsWith("Public")) {
						publicChoices.add(profileName);
					}
				}

				globalProfileField.setItems(publicChoices);

				// An inactive manager shows "None" rather than a rate.
				if(lreRates.isActive()){
					globalProfileField.setInitialValue(lreRates.getSelectedRate().toString());
				}else{
					globalProfileField.setInitialValue("None");
				}
				

				globalProfileField.setLabelText("Public Profile:");
			} else if (component == portProfileTable) {
				// privateChoices is rebuilt here, not in the global branch, so getPrivateChoices
				// reflects the last port-table load on this path.
				profileList = lreRates.getAllRates();
				Iterator it = profileList.iterator();
				privateChoices = new ArrayList();
				privateChoices.add("None");
				while (it.hasNext()) {

					String profileName = ((RateEntry) it.next()).toString();

					if (!profileName.startsWith("Public")) {
						privateChoices.add(profileName);
					}
				}
				

				List portRows = new ArrayList();

				boolean active = lreRates.isActive();
				
				List enablePorts = new ArrayList();
				
				List ports = lreRates.getProfileNames();
				Map runningPorts = lreRates.getGlobalProfiles();
				for (Iterator i = ports.iterator(); i.hasNext();) {
					String profileName = (String) i.next();
					RateEntry prof = (RateEntry) runningPorts.get(profileName);

					RecordEntry record = null;
					// When active, every port shows the manager's selected rate as running, with
					// source "Public Profile". Otherwise the running column repeats the port's own
					// rate. For example, a name mapped to rate R gives (name, R, R, "Port
					// Profile").
					if (active) {
						record = new RecordEntry(profileName, prof.toString(), lreRates.getSelectedRate().toString(), "Public Profile");
					} else{
						record = new RecordEntry(profileName, prof.toString(), prof.toString(), "Port Profile");
					}						
					portRows.add(new PortProfileRow(this, record));
				
				}

				portProfileTable.clearRows();
				portProfileTable.addRows(portRows);
			}
		}
	}

	/**
	 * Each CLI setter reports success with an empty message. Any other text is shown and false is
	 * returned before commit, so the widget keeps its uncommitted value.
	 */
	public boolean applyChanges(FormComponent component) throws ValueFormatException {
		DeviceBase device = profileLink.getSelectedDevice();
		String msg;
		if (component == globalProfileField) {
			if (device.isMenuEnabled("global_profile")) {
				msg = device.getCliDevice().setLreGlobalProfile(device.getDeviceId(), (String) globalProfileField.getCurrentValue());
				if (!msg.equals("")) {
					showError("Changing Global Profile failed: " + msg);
					return false;
				}
			} else {
				msg = device.getCliDevice().setLreProfile(device.getDeviceId(), (String) globalProfileField.getCurrentValue());
				if (!msg.equals("")) {
					showError("Changing Public Profile failed: " + msg);
					return false;
				}
			}
			globalProfileField.commit();
		} else if (component == portProfileTable) {
			// Only checked rows are sent, in table order. The first failure returns at once, so
			// rows sent before it stay changed on the device while the table is left uncommitted.
			List ports = portProfileTable.getActiveRows();
			for (Iterator i = ports.iterator(); i.hasNext();) {
				PortProfileRow port = (PortProfileRow) i.next();
				if (port.isChecked()) {
					msg = device.getCliDevice().setLrePortProfile(device.getDeviceId(), toLongReachName(port.getProfileName()), port.getSelectedValue());
					if (!msg.equals("")) {
						showError("Changing Port Profile failed: " + msg);
						return false;
					}
				}
			}
			portProfileTable.commit();
		}

		return true;
	}

	public void editingStarted(FormComponent component) {
		if (component == profileLink) {
			runAsync();
		}
	}

/**
 * Rewrites a short name starting with "Lo" and containing "/" into the long form, keeping the text
 * from one character before the first slash. "Lo0/1" has its slash at index 3, so substring(2)
 * gives "0/1" and the result is "LongReachEthernet0/1". Any other name is returned unchanged.
 */
private String toLongReachName(String portName) {
    if (!portName.startsWith("Lo")) return portName;
    int index = portName.indexOf("/");
    if (index == -1) return portName;
    StringBuffer temp = new StringBuffer("LongReachEthernet");
    temp.append(portName.substring(index-1));
    return temp.toString();
}
	
	/**
	 * Returns null until a loadData call has built the list.
	 */
	static List getPrivateChoices(LrePage x){
		return x.privateChoices;
	}
}
