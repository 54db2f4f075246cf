/*
 * Edits the voice VLAN, VLAN mode, port fast and 802.1p priority of the ports selected in a
 * DataTablePanel. The results are written into the selected StringRecord rows, not sent to the
 * device. buildContent lays out three panels. loadData fills the initial values from the device's
 * VLAN list and, when a single port is selected, from that port's record fields. editingStarted
 * keeps the dependent fields in step with the voice VLAN and priority choices. applyChanges copies
 * each changed value into every selected record and redraws the table. Record fields hold, in
 * order, the port name, voice VLAN, mode, CoS and port fast.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceVlanTask
	extends PageBase
{
	private DeviceBase device;
	private DataTablePanel selectedPorts;
	private FormPanel voicePanel;
	private LongField vlanIdField;
	private ComboBoxWidget voiceVlanChoice;
	private FormPanel portPanel;
	private ComboBoxWidget vlanModeChoice;
	private ComboBoxWidget portFastChoice;

	private FormPanel priorityPanel;
	private NumberSpinnerField cosValueField;
	private ComboBoxWidget cosModeChoice;
	/**
	 * Upper limit of the VLAN ID field. It is 1001 unless loadData finds the "4K_Vlan" menu and a
	 * transparent VTP mode, which raises it to 4094.
	 */
	private int maxVlanId;

	private final String islTrunkLabel = "ISL Trunk";
	private final String dot1qTrunkLabel = "802.1Q Trunk";
	private final String staticAccessLabel = "Static Access";
	private final String noneLabel = "None";
	/**
	 * Blank entry added for multi-port edits. In applyChanges it means "leave this record field
	 * unchanged".
	 */
	private final String emptyLabel = "";

	private static CmsLogger sharedMode = CmsLogger.getLogger(1);


	public void showWaitCursor()
	{
		sharedMode = CmsLogger.getLogger(1);
	}

	public void showDefaultCursor()
	{
		sharedMode = CmsLogger.getLogger(2);
	}

	public VoiceVlanTask(HelpSession host, DeviceBase device, DataTablePanel selectedPorts)
	{
		super(host);
		this.device = device;
		this.selectedPorts = selectedPorts;
		this.maxVlanId = 1001;
	}

	public void buildContent()
	{
		this.setHelpId("vvlanmod");
		this.setAccessMode(3);

		List items = this.selectedPorts.getSelectedItems();

		// The title names the port, taken from the record's first field, only when exactly one
		// port is selected.
		if (items.size() == 1)
		{
			StringRecord port = (StringRecord) items.get(0);
			this.setTaskTitle("Modify Voice VLAN - " + port.getFirst());
		}
		else
			this.setTaskTitle("Modify Voice VLAN");

		this.voicePanel = new FormPanel(2);
		this.voicePanel.setTitledBorder("Voice VLAN");

		// Both the label and the range come from maxVlanId. loadData updates them together when
		// the limit is raised.
		this.vlanIdField = new LongField("[1-" + this.maxVlanId + "]:", 1L, this.maxVlanId);
		this.voiceVlanChoice = new ComboBoxWidget("Voice VLAN:", new String[]{"New VLAN ID", "Native VLAN", "None", "Untagged"});

		this.voiceVlanChoice.registerEditorListener((EditorEventListener) this);
		this.voicePanel.addField(this.voiceVlanChoice);
		this.voicePanel.addField(this.vlanIdField);

		this.portPanel = new FormPanel(2);
		this.portPanel.setTitledBorder("Port Settings");

		this.vlanModeChoice = new ComboBoxWidget("VLAN Mode:", new String[]{"Static Access", "802.1Q Trunk", "ISL Trunk"});
		this.vlanModeChoice.registerEditorListener((EditorEventListener) this);
		this.portPanel.addField(this.vlanModeChoice);

		// A device menu flag decides whether the extra "Enable when Static Access" option is
		// offered.
		if (this.device.isMenuEnabled("portfast_trunk"))
			this.portFastChoice = new ComboBoxWidget("Port Fast:", new String[]{"Enable when Static Access", "Enable", "Disable"});
		else
			this.portFastChoice = new ComboBoxWidget("Port Fast:", new String[]{"Enable", "Disable"});

		this.portPanel.registerEditorListener((EditorEventListener) this);
		this.portPanel.addField(this.portFastChoice);

		this.priorityPanel = new FormPanel(3);
		this.priorityPanel.setTitledBorder("802.1p Priority");

		this.cosValueField = new NumberSpinnerField("", 2, 0L, 7L);
		this.cosModeChoice = new ComboBoxWidget("Appliance 802.1p Priority:", new String[]{"CoS", "None", "Trust"});

		this.cosModeChoice.registerEditorListener((EditorEventListener) this);
		this.priorityPanel.addField(this.cosModeChoice);
		this.priorityPanel.addField(this.cosValueField);

		this.device.getDeviceType();

		// Devices without the "CoS Priority" menu lose the CoS option.
		if (!this.device.isMenuEnabled("CoS Priority"))
			cosModeChoice.removeItem("CoS");

		this.addSection(this.voicePanel);
		this.addSection(this.portPanel);
		this.addSection(this.priorityPanel);

		this.voicePanel.setExpanded(true);
		this.portPanel.setExpanded(true);
		this.priorityPanel.setExpanded(true);

		this.registerChangeListener((LoadApplyListener) this);
		this.registerEditorListener((EditorEventListener) this);
	}

	protected void onDispose()
	{
		this.voicePanel.setHelpId("vvln3");
		this.portPanel.setHelpId("vvln4");
		this.priorityPanel.setHelpId("vvln5");
	}

	public void editingStarted(FormComponent source)
	{
		if (source == this.voiceVlanChoice)
		{
			String selection = (String) this.voiceVlanChoice.getCurrentValue();

			// The ID field is shown only for "New VLAN ID". Leaving that option clears a valid
			// entered ID and its error state before the field is hidden.
			if (selection.equals("New VLAN ID"))
				this.vlanIdField.setFieldVisible(true);
			else
			{
				if (this.vlanIdField.isValidState())
				{
					this.vlanIdField.setError(false, null);
					this.vlanIdField.setValue((Long) null);
				}

				this.vlanIdField.setFieldVisible(false);
			}

			// "Untagged" and "None" leave the VLAN mode editable. Choosing a VLAN ID forces
			// "802.1Q Trunk" and locks the mode. The blank multi-port entry restores the loaded
			// mode and also locks it.
			if (selection.equals("Untagged") || selection.equals("None"))
			{
				this.vlanModeChoice.setActive(true);

				// "ISL Trunk" is offered only when the choice is "None" and the device fails the
				// instanceof test. In every other case it is removed.
				if (!(this.device instanceof CatalystSwitchBase) && selection.equals("None"))
				{
					if (!this.vlanModeChoice.getItems().contains("ISL Trunk"))
						this.vlanModeChoice.addItem("ISL Trunk");

					this.vlanModeChoice.selectValue(this.vlanModeChoice.getInitialValue());
				}
				else if (this.vlanModeChoice.getItems().contains("ISL Trunk"))
					this.vlanModeChoice.removeItem("ISL Trunk");
			}
			else
			{
				if (selection.equals(""))
					this.vlanModeChoice.selectValue(this.vlanModeChoice.getInitialValue());
				else
					this.vlanModeChoice.selectValue((Object) this.dot1qTrunkLabel);

				this.vlanModeChoice.setActive(false);
			}

			// "None" also sets the priority to "None" and locks it. Leaving "None" re-enables the
			// priority choice and restores its loaded value, but only if it was locked.
			if (selection.equals("None"))
			{
				this.cosModeChoice.selectValue((Object) this.noneLabel);
				this.cosModeChoice.setActive(false);
			}
			else if (!this.cosModeChoice.isActive())
			{
				this.cosModeChoice.setActive(true);
				this.cosModeChoice.selectValue(this.cosModeChoice.getInitialValue());
			}
		}
		else if (source == this.cosModeChoice)
		{
			// The CoS number spinner is visible only while "CoS" is chosen.
			this.cosValueField.setFieldVisible(this.cosModeChoice.getCurrentValue().equals("CoS"));
		}
	}

	public void loadData(FormComponent source)
	{
		List items = this.selectedPorts.getSelectedItems();
		CliDevice cliDevice = this.device.getCliDevice();
		String deviceName = this.device.getDeviceName();
		List vlanList = new ArrayList();
		List vlanEntries = null;

		try
		{
			vlanEntries = cliDevice.getVlanList(deviceName);
		}
		catch (Exception exception)
		{
			// A failure reading the VLAN list counts as no VLANs, so the choice keeps only its
			// fixed entries.
			vlanEntries = null;
		}

		if (this.device.isMenuEnabled("4K_Vlan"))
		{
			try
			{
				if (cliDevice.getVtpConfig(deviceName).operatingMode.equalsIgnoreCase("transparent"))
				{
					this.maxVlanId = 4094;
					this.vlanIdField.setLabelText("[1-" + this.maxVlanId + "]:");
					this.vlanIdField.setRange(1L, this.maxVlanId);
				}
			}
			catch (CliException cliException)
			{
				;
			}
		}

		if (vlanEntries != null)
		{
			for (VlanEntry vlanEntry : (List<VlanEntry>) vlanEntries)
			{
				// vlanList collects the IDs so the code can test whether the port's voice VLAN
				// already exists.
				vlanList.add(vlanEntry.vlanId);
				this.voiceVlanChoice.addItem(vlanEntry.vlanId);
			}
		}

		if (items.size() == 1)
		{
			StringRecord port = (StringRecord) items.get(0);
			port.getFirst();
			String voiceVlan = port.getSecond();
			String vlanMode = port.getThird();
			String cosSetting = port.getFourth();
			String portFast = port.getFifth();

			try	// is this voice vlan a number or a string?
			{
				// Example: "10" found in the VLAN list gives choice "10" with the ID field hidden.
				// "10" not in the list gives "New VLAN ID" with the field set to 10. Non-numeric
				// text such as "None" becomes the choice itself.
				int vlanId = Integer.parseInt(voiceVlan);

				if (vlanList.contains(voiceVlan))
				{
					this.vlanIdField.setValue((Long) null);
					this.vlanIdField.setFieldVisible(false);
					this.voiceVlanChoice.setInitialValue(voiceVlan);
				}
				else
				{
					this.vlanIdField.setValue(vlanId);
					this.vlanIdField.setFieldVisible(true);
					this.voiceVlanChoice.setInitialValue("New VLAN ID");
				}
			}
			catch (Exception numberFormatException)
			{
				this.vlanIdField.setValue((Long) null);
				this.vlanIdField.setFieldVisible(false);
				this.voiceVlanChoice.setInitialValue(voiceVlan);
			}

			// Any mode text other than the three known labels becomes a blank initial value.
			if (!(vlanMode.equals(this.staticAccessLabel) || vlanMode.equals(this.dot1qTrunkLabel) || vlanMode.equals(this.islTrunkLabel)))
				vlanMode = this.emptyLabel;

			this.vlanModeChoice.setInitialValue(vlanMode);

			String notAvailable = "Not Available";

			// "Not Available" is added and locked. "Enabled" maps to "Enable". Text containing
			// "Static Access" maps to "Enable when Static Access". Anything else maps to
			// "Disable".
			if (portFast.equals(notAvailable))
			{
				this.portFastChoice.addItem(notAvailable);
				this.portFastChoice.setInitialValue(notAvailable);
				this.portFastChoice.setActive(false);
			}
			else if (portFast.equals("Enabled"))
			{
				this.portFastChoice.setInitialValue("Enable");
			}
			else if (portFast.indexOf(this.staticAccessLabel) != -1)
				this.portFastChoice.setInitialValue("Enable when Static Access");
			else
				this.portFastChoice.setInitialValue("Disable");


			// CoS values are only offered on 3524/3548 XL and multi-access devices
			try
			{
				// A numeric CoS on any other device shows a blank choice and hides the spinner.
				// Non-numeric text such as "Trust" becomes the choice, and the spinner is reset to
				// 0 and hidden.
				int cos = Integer.parseInt(cosSetting);

				String deviceType = device.getDeviceType();
				if (deviceType.indexOf("C3524-PWR-XL") != -1
					|| deviceType.indexOf("C3548-XL") != -1
					|| this.device.isMenuEnabled("multi_access"))
				{
					this.cosValueField.setLongValue(cos);
					this.cosValueField.setFieldVisible(true);
					this.cosModeChoice.setInitialValue("CoS");
				}
				else
				{
					cosModeChoice.addItem("");
					cosModeChoice.setInitialValue("");
					cosValueField.setFieldVisible(false);
				}
			}
			catch (Exception numberFormatException)
			{
				this.cosValueField.setLongValue(0L);
				this.cosValueField.setFieldVisible(false);
				this.cosModeChoice.setInitialValue(cosSetting);
			}
		}
		else
		{
			// With zero or several ports, a blank entry is added to each choice and selected, so
			// nothing changes unless the user picks a value.
			this.vlanIdField.setValue((Long) null);
			this.vlanIdField.setFieldVisible(false);
			this.voiceVlanChoice.addItem("");
			this.voiceVlanChoice.setInitialValue("");
			this.vlanModeChoice.addItem("");
			this.vlanModeChoice.setInitialValue("");
			this.portFastChoice.addItem("");
			this.portFastChoice.setInitialValue("");
			this.cosModeChoice.addItem("");
			this.cosModeChoice.setInitialValue("");
			this.cosValueField.setLongValue(0L);
			this.cosValueField.setFieldVisible(false);
		}
	}

	public boolean applyChanges(FormComponent source)
	{
		List items = this.selectedPorts.getSelectedItems();
		Iterator iterator = items.iterator();
		boolean flag = false;

		String voiceVlanValue = "";
		String vlanModeValue = "";
		String portFastValue = "";
		String cosValue = "";

		// Values are built only from changed fields. A blank string means the record field is left
		// alone.
		if (this.voiceVlanChoice.isDirty())
		{
			flag = true;
			voiceVlanValue = (String) this.voiceVlanChoice.getCurrentValue();

			if (voiceVlanValue.equals("New VLAN ID"))
				voiceVlanValue = this.vlanIdField.getTempValue().toString();
		}
		else if (this.vlanIdField.isVisible() && this.vlanIdField.isDirty())
		{
			flag = true;
			voiceVlanValue = this.vlanIdField.getTempValue().toString();
		}

		if (this.vlanModeChoice.isDirty())
		{
			flag = true;
			vlanModeValue = (String) this.vlanModeChoice.getCurrentValue();
		}

		if (this.portFastChoice.isDirty())
		{
			flag = true;
			portFastValue = (String) this.portFastChoice.getCurrentValue();

			// "Enable" becomes "Enabled" and "Disable" becomes "Disabled", matching the record
			// text that loadData reads. The option that contains "Access" is kept as it is.
			if (portFastValue.indexOf("Access") == -1)
				portFastValue = portFastValue + "d";
		}

		if (this.cosModeChoice.isDirty())
		{
			flag = true;
			cosValue = (String) this.cosModeChoice.getCurrentValue();

			// For "CoS" the spinner number is stored, for example "5". Any other choice is stored
			// as its label.
			if (cosValue.equalsIgnoreCase("CoS"))
				cosValue = String.valueOf(this.cosValueField.getLongValue());
		}
		else if (this.cosValueField.isVisible() && this.cosValueField.isDirty())
		{
			flag = true;
			cosValue = String.valueOf(this.cosValueField.getLongValue());
		}

		while (iterator.hasNext())
		{
			StringRecord port = (StringRecord) iterator.next();

			// Each non-blank value goes to every selected record: second field voice VLAN, third
			// mode, fifth port fast, fourth CoS.
			if (!voiceVlanValue.equals(emptyLabel))
				port.setSecond(voiceVlanValue);

			if (!vlanModeValue.equals(emptyLabel))
				port.setThird(vlanModeValue);

			if (!portFastValue.equals(emptyLabel))
				port.setFifth(portFastValue);

			if (!cosValue.equals(emptyLabel))
				port.setFourth(cosValue);
		}

		// The whole table range is redrawn only if some value changed. The method returns true
		// either way.
		if (flag)
			this.selectedPorts.updateRange(0, this.selectedPorts.getItemCount() - 1);

		return true;
	}
}
