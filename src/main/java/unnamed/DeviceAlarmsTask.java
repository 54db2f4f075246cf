/*
 * Edits three alarm groups on the selected device: the primary temperature alarm, the secondary
 * temperature alarm with its threshold, and the redundant power supply alarm. loadData looks up a
 * ConfigAccess component, reads its key list into an AlarmSettings snapshot and fills the widgets,
 * locking each group whose enable box is off. editingStarted keeps that locking in step as the
 * boxes are toggled, and it also handles the Set Defaults button. applyChanges copies the widgets
 * into a new AlarmSettings and follows the dirty flags, calling getEntry or findEntry with a
 * section path and an entry name. loadData must run before applyChanges, because configWriter is
 * only assigned there.
 */
package unnamed;

/**
 * Page for configuring the temperature and power supply alarms and writing
 * the changes to the device.
 */
public class DeviceAlarmsTask extends PageBase {

	/**
	 * Secondary alarm threshold in degrees Celsius, bounded 40 to 95 by the spinner built in
	 * buildContent and read back as a long when settings are built.
	 */
	private NumberSpinnerField thresholdField;
	/**
	 * Enable box of the secondary temperature alarm; while it is unchecked, the threshold, relay,
	 * SNMP and syslog fields of that group are not editable.
	 */
	private CheckBoxField enableAlarmCheck;
	private ComboBoxWidget secondaryAlarmRelay;
	private ComboBoxWidget primaryAlarmRelay;
	private ComboBoxWidget secondarySnmpTraps;
	private ComboBoxWidget primarySnmpTraps;
	private ComboBoxWidget secondarySyslog;
	private ComboBoxWidget primarySyslog;
	/**
	 * Enable box of the redundant power supply alarm, loaded from and saved as the dual-mode
	 * setting; unchecking it locks the three power fields.
	 */
	private CheckBoxField powerAlarmCheck;
	private ComboBoxWidget powerAlarmRelay;
	private ComboBoxWidget powerSnmpTraps;
	private ComboBoxWidget powerSyslog;
	private FormPanel powerSupplyPanel;
	private FormPanel temperaturePanel;
	private FormPanel primaryPanel;
	private FormPanel secondaryPanel;
	private FormPanel defaultsPanel;
	private DeviceSingleSelector serviceRegistry;
	/**
	 * Snapshot built from the device's key list in loadData and passed along as the original
	 * settings on apply.
	 */
	private AlarmSettings alarmSettings;
	/**
	 * Settings assembled from the widgets, replaced by a new object each time buildAlarmSettings
	 * runs.
	 */
	private AlarmSettings pendingSettings;
	private LabeledButton setDefaultsButton;

	private boolean active2 = true;

	/**
	 * Device component that receives every entry write; it is assigned in loadData and is null
	 * before that.
	 */
	private ConfigAccess configWriter;
	private static CmsLogger logger = CmsLogger.getLogger(1);
	/**
	 * Class looked up by name for the ConfigAccess component, filled on first use in loadData and
	 * then reused by every instance, since the field is static.
	 */
	static Class configWriterClass;

	/**
	 * Reassigns the shared static logger to the one returned for 1; getLogger reads the same
	 * field.
	 */
	public void showWaitCursor() {
		DeviceAlarmsTask.logger = CmsLogger.getLogger(1);
	}

	/**
	 * Reassigns the shared static logger to the one returned for 2, so later getLogger calls on
	 * any instance see this logger.
	 */
	public void showDefaultCursor() {
		DeviceAlarmsTask.logger = CmsLogger.getLogger(2);
	}

	/**
	 * Constructs the device alarms page.
	 * 
	 * @param helpSession
	 *            session of the page
	 * @param serviceRegistry
	 *            selector providing the configured device
	 */
	public DeviceAlarmsTask(HelpSession helpSession,
			DeviceSingleSelector serviceRegistry) {
		super(helpSession);
		this.serviceRegistry = serviceRegistry;
	}

	/**
	 * Defines the visual layout.
	 */
	public void buildContent() {
		// Widgets are created first and then nested: primaryPanel, the secondary group (enable row
		// above secondaryPanel) and the power group are stacked in temperatureGroup, with the Set
		// Defaults row below it.
		setTitle("Device Alarms");

		FormPanel mainPanel = new FormPanel();
		addPanel(mainPanel);

		// create all of the form components
		thresholdField = new NumberSpinnerField("Threshold[40-95°C]:", 2, 40L,
				95L);

		enableAlarmCheck = new CheckBoxField("Enable Alarm");
		// The relay choices are matched as literal strings in writeAlarmConfig, so renaming "Major
		// and Minor" or "Disable" here changes which write branch runs.
		secondaryAlarmRelay = new ComboBoxWidget("Alarm Relay:", new String[] {
				"Major", "Minor", "Major and Minor", "Disable" });
		primaryAlarmRelay = new ComboBoxWidget("Alarm Relay:", new String[] {
				"Major", "Minor", "Major and Minor", "Disable" });
		// The Enable/Disable combos become booleans by comparing with "Enable", so any other text
		// reads as false.
		primarySnmpTraps = new ComboBoxWidget("SNMP Traps:", new String[] {
				"Enable", "Disable" });
		primarySyslog = new ComboBoxWidget("Syslog:", new String[] { "Enable",
				"Disable" });
		secondarySnmpTraps = new ComboBoxWidget("SNMP Traps:", new String[] {
				"Enable", "Disable" });
		secondarySyslog = new ComboBoxWidget("Syslog:", new String[] {
				"Enable", "Disable" });
		powerAlarmCheck = new CheckBoxField("Enable Alarm");
		powerAlarmRelay = new ComboBoxWidget("Alarm Relay:", new String[] {
				"Major", "Minor", "Major and Minor", "Disable" });
		powerSnmpTraps = new ComboBoxWidget("SNMP Traps:", new String[] {
				"Enable", "Disable" });
		powerSyslog = new ComboBoxWidget("Syslog:", new String[] { "Enable",
				"Disable" });

		// group into panels
		temperaturePanel = new FormPanel();
		primaryPanel = new FormPanel(2);
		secondaryPanel = new FormPanel(2);
		FormPanel secondaryGroup = new FormPanel();

		temperaturePanel.setTitledBorder("Temperature");
		secondaryGroup.setTitledBorder("Temperature - Secondary");
		primaryPanel.setTitledBorder("Temperature - Primary");

		FormPanel alarmEnableRow = new FormPanel();
		alarmEnableRow.addPanel(enableAlarmCheck);

		secondaryPanel.addPanel(thresholdField);
		secondaryPanel.addPanel(secondaryAlarmRelay);
		secondaryPanel.addPanel(secondarySnmpTraps);
		secondaryPanel.addPanel(secondarySyslog);

		// The enable box sits in its own row outside secondaryPanel, so it stays editable when
		// disableSecondaryAlerts locks the fields inside.
		secondaryGroup.addPanel(alarmEnableRow);
		secondaryGroup.addPanel(secondaryPanel);

		primaryPanel.addPanel(primaryAlarmRelay);
		primaryPanel.addPanel(primarySnmpTraps);
		primaryPanel.addPanel(primarySyslog);

		powerSupplyPanel = new FormPanel(2);
		FormPanel powerAlarmRow = new FormPanel();
		FormPanel powerGroup = new FormPanel();

		powerGroup.setTitledBorder("Redundant Power Supply");
		powerAlarmRow.addPanel(powerAlarmCheck);

		powerSupplyPanel.addPanel(powerAlarmRelay);
		powerSupplyPanel.addPanel(powerSnmpTraps);
		powerSupplyPanel.addPanel(powerSyslog);

		powerGroup.addPanel(powerAlarmRow);
		powerGroup.addPanel(powerSupplyPanel);

		// create the "Set Defaults" button
		setDefaultsButton = new LabeledButton("Set Defaults");
		setDefaultsButton.setAlignment(3);
		// The page itself handles the button press; editingStarted recognises the button by
		// reference and applies the defaults.
		setDefaultsButton.addListener((EditorEventListener) this);
		defaultsPanel = new FormPanel(false);
		defaultsPanel.addPanel(setDefaultsButton);

		FormPanel temperatureGroup = new FormPanel(false);
		temperatureGroup.setFixedFill(true);
		temperatureGroup.addPanel(primaryPanel);
		temperatureGroup.addPanel(secondaryGroup);
		temperatureGroup.addPanel(powerGroup);

		mainPanel.addPanel(temperatureGroup);
		mainPanel.addPanel(defaultsPanel);

		// register listeners
		setChangeListener((LoadApplyListener) this);
		// Both enable boxes report to editingStarted, so their dependent fields follow them while
		// the user edits, before anything is applied.
		enableAlarmCheck.addListener((EditorEventListener) this);
		powerAlarmCheck.addListener((EditorEventListener) this);
	}

	/**
	 * Enables or disables the dependent fields when an alarm checkbox
	 * changes, and applies the defaults when the button is pressed.
	 */
	public void editingStarted(FormComponent source) {
		// Sources are matched by reference; any other component reporting here is ignored.
		if (source == enableAlarmCheck) {
			// The pending value is the box's current, not yet applied, state, so checking it
			// unlocks the threshold, relay, SNMP and syslog fields at once.
			if (enableAlarmCheck.getPendingValue()) {
				enableSecondaryAlerts();
			} else {
				disableSecondaryAlerts();
			}

		} else if (source == powerAlarmCheck) {
			if (powerAlarmCheck.getPendingValue()) {
				enablePowerAlerts();
			} else {
				disablePowerAlerts();
			}
		}

		else if (source == setDefaultsButton) {
			setDefaultValues();
		}
	}

	/**
	 * Retrieves the current configuration settings from the device.
	 */
	public void loadData(FormComponent target) throws Exception {
		String assetId = null;
        Cluster cluster = ((Cluster)super.context.getSession().getData("clusterdata"));
        // The component is fetched from the selected device using the class named by this key; if
        // that class cannot be found, loadClassByName throws NoClassDefFoundError and the load
        // stops.
        String key = "unnamed.ConfigAccess";
        
		// Read in the configuration settings
		configWriter = (ConfigAccess) (this.serviceRegistry)
				.getSelectedDevice().getComponent(configWriterClass == null ? (configWriterClass = DeviceAlarmsTask.loadClassByName(key)) : configWriterClass, this);

		// The key list read from the device is the only input to the snapshot that every widget
		// below is filled from.
		String[] settingNames = this.configWriter.listKeys();
		this.alarmSettings = new AlarmSettings(this, settingNames);
		
		
		// Boolean settings are shown as "Enable" or "Disable"; for example, a major-notifies value
		// of false selects "Disable" in primarySnmpTraps.
		primaryAlarmRelay.setInitialValue(AlarmSettings.getMajorRelay(this.alarmSettings));
		primarySnmpTraps.setInitialValue(AlarmSettings.getMajorNotifies(this.alarmSettings) ? "Enable" : "Disable");
		primarySyslog.setInitialValue(AlarmSettings.getMajorSyslog(this.alarmSettings) ? "Enable" : "Disable");

		// The secondary enable state and threshold come from the same snapshot; the spinner
		// receives the stored Celsius value unchanged.
		enableAlarmCheck.setChecked2(AlarmSettings.getAlarmEnabled(this.alarmSettings));
		thresholdField.setValue(AlarmSettings.getThresholdCelsius(this.alarmSettings));
		secondaryAlarmRelay.setInitialValue(AlarmSettings.getThresholdRelay(this.alarmSettings));
		secondarySnmpTraps.setInitialValue(AlarmSettings.getThresholdNotifies(this.alarmSettings) ? "Enable" : "Disable");
		secondarySyslog.setInitialValue(AlarmSettings.getThresholdSyslog(this.alarmSettings) ? "Enable" : "Disable");

		powerAlarmCheck.setChecked2(AlarmSettings.getDualMode(this.alarmSettings));
		powerAlarmRelay.setInitialValue(AlarmSettings.getAlarmRelay(this.alarmSettings));
		powerSnmpTraps.setInitialValue(AlarmSettings.getAlarmNotifies(this.alarmSettings) ? "Enable" : "Disable");
		powerSyslog.setInitialValue(AlarmSettings.getAlarmSyslog(this.alarmSettings) ? "Enable" : "Disable");
    
		// With the secondary alarm off after loading, its four fields stay read-only until the box
		// is checked.
		if (!AlarmSettings.getAlarmEnabled(this.alarmSettings)) {
			disableSecondaryAlerts();
		}
		
		// Likewise, the three power fields are read-only while dual mode is off.
		if (!AlarmSettings.getDualMode(this.alarmSettings)) {
			disablePowerAlerts();	
		}
	}

	/**
	 * Saves the new configuration settings to the device.
	 */
	public boolean applyChanges(FormComponent target) throws Exception {

		// The pending settings are built from the widgets first and then written; true is returned
		// whenever no write throws.
		this.writeAlarmConfig(this.buildAlarmSettings(), this.alarmSettings);

		return true;
	}

	/**
	 * Reads every widget, changed or not, into a new AlarmSettings kept in pendingSettings;
	 * writeAlarmConfig then checks the dirty flags to pick which values to send.
	 */
	private AlarmSettings buildAlarmSettings() {
		this.pendingSettings = new AlarmSettings(this);
		AlarmSettings.setMajorRelay(this.pendingSettings,
				primaryAlarmRelay.getSelectedValue().toString());
		AlarmSettings.setMajorNotifies(this.pendingSettings,
				primarySnmpTraps.getSelectedValue().equals("Enable"));
		AlarmSettings.setMajorSyslog(this.pendingSettings,
				primarySyslog.getSelectedValue().equals("Enable"));
		// Checkbox states use the pending value, which is the same state editingStarted reacts to,
		// rather than the loaded one.
		AlarmSettings.setAlarmEnabled(this.pendingSettings,
				enableAlarmCheck.getPendingValue());
		// The spinner's long value becomes the threshold; for example, 70 is stored for a 70 °C
		// threshold.
		AlarmSettings.setThresholdCelsius(this.pendingSettings,
				thresholdField.getLongValue());
		AlarmSettings.setThresholdRelay(this.pendingSettings,
				secondaryAlarmRelay.getSelectedValue().toString());
		AlarmSettings.setThresholdNotifies(this.pendingSettings,
				secondarySnmpTraps.getSelectedValue().equals("Enable"));
		AlarmSettings.setThresholdSyslog(this.pendingSettings,
				secondarySyslog.getSelectedValue().equals("Enable"));
		AlarmSettings.setDualMode(this.pendingSettings,
				powerAlarmCheck.getPendingValue());
		AlarmSettings.setAlarmRelay(this.pendingSettings,
				powerAlarmRelay.getSelectedValue().toString());
		AlarmSettings.setAlarmNotifies(this.pendingSettings,
				powerSnmpTraps.getSelectedValue().equals("Enable"));
		AlarmSettings.setAlarmSyslog(this.pendingSettings,
				powerSyslog.getSelectedValue().equals("Enable"));

		return this.pendingSettings;
	}

	/**
	 * Each of the three groups is written only if one of its widgets is dirty, and within a group
	 * each field is written only if that field itself is dirty.
	 */
	private void writeAlarmConfig(AlarmSettings pending, AlarmSettings original)
			throws Exception {
		// first handle primary Alarm parameters
		if (primaryAlarmRelay.isDirty() || primarySnmpTraps.isDirty()
				|| primarySyslog.isDirty()) {
			// primary alarm has been edited, now start evaluating accordingly
			if (primaryAlarmRelay.isDirty()) {
				// The relay choice maps to entries: "Disable" calls findEntry for relay; "Major
				// and Minor" calls getEntry for relay/major and relay/minor. A single choice calls
				// findEntry for relay, then getEntry for relay/ plus the lowercased name, so
				// "Minor" gives relay/minor.
				if (AlarmSettings.getMajorRelay(pending).equals("Disable")) {
					this.configWriter.findEntry("temperature/primary", "relay");
				} else if (AlarmSettings.getMajorRelay(pending).equals(
						"Major and Minor")) {
					this.configWriter.getEntry("temperature/primary",
							"relay/major");
					this.configWriter.getEntry("temperature/primary",
							"relay/minor");
				} else {
					this.configWriter.findEntry("temperature/primary", "relay");
					this.configWriter.getEntry("temperature/primary",
							"relay/"
									+ AlarmSettings.getMajorRelay(pending)
											.toLowerCase());
				}
			}

			if (primarySnmpTraps.isDirty()) {
				// True calls getEntry with notifies and false calls findEntry with it; the syslog
				// block below follows the same pattern.
				if (AlarmSettings.getMajorNotifies(pending)) {
					this.configWriter.getEntry("temperature/primary",
							"notifies");
				} else {
					this.configWriter
							.findEntry("temperature/primary", "notifies");
				}
			}

			if (primarySyslog.isDirty()) {
				if (AlarmSettings.getMajorSyslog(pending)) {
					this.configWriter.getEntry("temperature/primary", "syslog");
				} else {
					this.configWriter.findEntry("temperature/primary", "syslog");
				}
			}
		}

		// secondary alarm parameter changes
		if (enableAlarmCheck.isDirty() || thresholdField.isDirty()
				|| secondaryAlarmRelay.isDirty()
				|| secondarySnmpTraps.isDirty() || secondarySyslog.isDirty()) {
			// Turning the secondary alarm off sends one findEntry whose name embeds the current
			// threshold (70 gives disable-alarm*70&). In that case no other secondary field is
			// written, even if dirty.
			if (enableAlarmCheck.isDirty() && !AlarmSettings.getAlarmEnabled(pending)) {
				this.configWriter
						.findEntry("temperature/secondary", "disable-alarm*"
								+ Long.toString(AlarmSettings.getThresholdCelsius(pending))
								+ "&");
			} else {
				// write the threshold when it changed or the alarm was just enabled
				if (thresholdField.isDirty()
						|| (enableAlarmCheck.isDirty() && AlarmSettings.getAlarmEnabled(pending))) {
					// The threshold is sent as its decimal string, such as "85", when it changed
					// or when the alarm was just switched on.
					this.configWriter.getEntry("temperature/secondary",
							Long.toString(AlarmSettings.getThresholdCelsius(pending)));
				}

				if (secondaryAlarmRelay.isDirty()) {
					// Same relay mapping as the primary section, under temperature/secondary.
					if (AlarmSettings.getThresholdRelay(pending).equals("Disable")) {
						this.configWriter.findEntry("temperature/secondary",
								"relay");
					} else if (AlarmSettings.getThresholdRelay(pending).equals(
							"Major and Minor")) {
						this.configWriter.getEntry("temperature/secondary",
								"relay/major");
						this.configWriter.getEntry("temperature/secondary",
								"relay/minor");
					} else {
						this.configWriter.findEntry("temperature/secondary",
								"relay");
						this.configWriter
								.getEntry(
										"temperature/secondary",
										"relay/"
												+ AlarmSettings.getThresholdRelay(pending)
														.toLowerCase());
					}
				}

				if (secondarySnmpTraps.isDirty()) {
					if (AlarmSettings.getThresholdNotifies(pending)) {
						this.configWriter.getEntry("temperature/secondary",
								"notifies");
					} else {
						this.configWriter.findEntry("temperature/secondary",
								"notifies");
					}
				}

				if (secondarySyslog.isDirty()) {
					if (AlarmSettings.getThresholdSyslog(pending)) {
						this.configWriter.getEntry("temperature/secondary",
								"syslog");
					} else {
						this.configWriter.findEntry("temperature/secondary",
								"syslog");
					}
				}
			}
		}

		// power supply alarm changes
		if (powerAlarmCheck.isDirty() || powerAlarmRelay.isDirty()
				|| powerSnmpTraps.isDirty() || powerSyslog.isDirty()) {
			// power was just enabled or disabled
			if (powerAlarmCheck.isDirty() && !AlarmSettings.getDualMode(pending)) {
				// Unchecking the power box sends only the disable entry; dirty relay, SNMP or
				// syslog values in this group are not written.
				this.configWriter.findEntry("power", "disable");
			} else {
				// This branch runs whenever the group is dirty and the power box was not just
				// unchecked, so enable is sent even when only a relay or notification field
				// changed.
				this.configWriter.getEntry("power", "enable");

				if (powerAlarmRelay.isDirty()) {
					if (AlarmSettings.getAlarmRelay(pending).equals("Disable")) {
						// Same relay mapping as the temperature sections, under power-supply.
						this.configWriter.findEntry("power-supply", "relay");
					} else if (AlarmSettings.getAlarmRelay(pending).equals(
							"Major and Minor")) {
						this.configWriter.getEntry("power-supply", "relay/major");
						this.configWriter.getEntry("power-supply", "relay/minor");
					} else {
						this.configWriter.findEntry("power-supply", "relay");
						this.configWriter.getEntry(
								"power-supply",
								"relay/"
										+ AlarmSettings.getAlarmRelay(pending)
												.toLowerCase());
					}
				}

				if (powerSnmpTraps.isDirty()) {
					if (AlarmSettings.getAlarmNotifies(pending)) {
						this.configWriter.getEntry("power-supply", "notifies");
					} else {
						this.configWriter.findEntry("power-supply", "notifies");
					}
				}

				if (powerSyslog.isDirty()) {
					if (AlarmSettings.getAlarmSyslog(pending)) {
						this.configWriter.getEntry("power-supply", "syslog");
					} else {
						this.configWriter.findEntry("power-supply", "syslog");
					}
				}
			}
		}
		
		// These calls follow all writes, so if any configWriter call throws, none of the twelve
		// widgets receives setError(true, null).
		this.primaryAlarmRelay.setError(true, null);
		this.primarySnmpTraps.setError(true, null);
		this.primarySyslog.setError(true, null);
		
		this.enableAlarmCheck.setError(true, null);
		this.thresholdField.setError(true, null);
		this.secondaryAlarmRelay.setError(true, null);
		this.secondarySnmpTraps.setError(true, null);
		this.secondarySyslog.setError(true, null);
		
		this.powerAlarmCheck.setError(true, null);
		this.powerAlarmRelay.setError(true, null);
		this.powerSnmpTraps.setError(true, null);
		this.powerSyslog.setError(true, null);
	}

	// utility methods
	private void disableSecondaryAlerts() {
		// Locks the four secondary fields but not enableAlarmCheck, so the user can still switch
		// the alarm back on.
		thresholdField.setEditable2(false);
		secondaryAlarmRelay.setEditable2(false);
		secondarySnmpTraps.setEditable2(false);
		secondarySyslog.setEditable2(false);
	}

	/**
	 * Locks the three power fields while powerAlarmCheck stays editable.
	 */
	private void disablePowerAlerts() {
		powerAlarmRelay.setEditable2(false);
		powerSnmpTraps.setEditable2(false);
		powerSyslog.setEditable2(false);
	}

	private void enableSecondaryAlerts() {
		thresholdField.setEditable2(true);
		secondaryAlarmRelay.setEditable2(true);
		secondarySnmpTraps.setEditable2(true);
		secondarySyslog.setEditable2(true);
	}

	private void enablePowerAlerts() {
		powerAlarmRelay.setEditable2(true);
		powerSnmpTraps.setEditable2(true);
		powerSyslog.setEditable2(true);
	}

	/**
	 * Sets the three primary combos to Major, Enable and Enable and clears both enable boxes; the
	 * threshold, secondary and power combos keep their current values.
	 */
	private void setDefaultValues() {
		primaryAlarmRelay.setSelectedValue((Object) "Major");
		primarySnmpTraps.setSelectedValue((Object) "Enable");
		primarySyslog.setSelectedValue((Object) "Enable");
		enableAlarmCheck.setSelectedValue(false);
		powerAlarmCheck.setSelectedValue(false);
	}

	/**
	 * Loads the named class, failing with a NoClassDefFoundError.
	 */
	static Class loadClassByName(String cls) {
		// The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError carrying
		// the same message, so callers need no catch block.
		try {
			return Class.forName(cls);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * Returns the static logger as last set by its initializer, showWaitCursor or
	 * showDefaultCursor on any instance.
	 */
	static CmsLogger getLogger() {
		return DeviceAlarmsTask.logger;
	}
}
