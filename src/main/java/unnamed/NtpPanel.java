/*
 * Builds the NTP page of the system time dialog: a server sub-page, an authentication checkbox
 * that switches an authentication sub-page on and off, and a group holding the round-trip delay
 * field and a broadcast-client checkbox. loadData fills these controls from the cluster device's
 * CLI, or disables all of them with a read-only message when SystemTimeDialog.isChanged is true.
 * applyChanges writes a dirty authentication or delay value to every eligible cluster device, but
 * writes the broadcast setting only to the main cluster device. buildContent must run first,
 * because it creates the controls that the other methods use.
 */
package unnamed;

class NtpPanel extends PageBase {

	private CheckBoxField authCheckbox;
	private LongField delayField;
	private CheckBoxField broadcastCheckbox;
	FormPanel group;
	NtpServerDialog serverPanel;
	NtpAuthPage clientPanel;
	private final SystemTimeDialog host;

	/**
	 * Private; outside callers reach it through the ConstructorMarker overload.
	 */
	private NtpPanel(SystemTimeDialog dialog, HelpSession help) {
		super(help);
		host = dialog;
		group = new FormPanel(4);
	}

	@Override
  public void buildContent() {
		setTitle("Network Time Protocol");
		serverPanel = new NtpServerDialog(host, context, null);
		authCheckbox = new CheckBoxField("Enable Authentication");
		clientPanel = new NtpAuthPage(host, context, null);
		addPanel(serverPanel);
		addComponent(authCheckbox);
		addPanel(clientPanel);
		addComponent(group);
		delayField =
						new LongField(
										"Estimated Round-Trip Delay in microseconds [1-999999]:",
										1L,
										999999L);
		group.addComponent(delayField);
		broadcastCheckbox = new CheckBoxField("Received NTP Broadcast Client");
		group.addComponent(broadcastCheckbox);
		authCheckbox.addActionListener((EditorEventListener) this);
		authCheckbox.addChangeListener((LoadApplyListener) this);
	}

	@Override
  public void editingStarted(FormComponent component) {
		// Uses the pending value, so the authentication sub-page follows the checkbox before
		// anything is applied.
		if (component == authCheckbox)
			clientPanel.setFieldEnabled(authCheckbox.getPendingValue());
	}

	@Override
  public void loadData(FormComponent component) throws ValueFormatException {
		if (SystemTimeDialog.isChanged(host)) {
			String message = "Not Supported in Read-Only mode.";
			authCheckbox.setStatus(false, message);
			delayField.setStatus(false, message);
			broadcastCheckbox.setStatus(false, message);
			serverPanel.rejectReadOnly();
			clientPanel.disableForReadOnly();
		} else {
			DeviceBase device = SystemTimeDialog.getClusterDevice(host);
			CliDevice cli = device.getCli();
			String deviceName = device.getDeviceName();
			String delay = null;
			// On devices with either of these menu flags, the broadcast checkbox is removed from
			// the group instead of being loaded.
			if (device.isMenuEnabled("is_vegas_switch")
							|| device.isMenuEnabled("is_calhounII_running"))
				group.remove(broadcastCheckbox);
			else
				broadcastCheckbox.setChecked2(cli.isNtpBroadcastClientEnabled(deviceName));
			authCheckbox.setChecked2(cli.isNtpAuthenticated(deviceName));
			// Copies the loaded state into the selected value as well.
			authCheckbox.setSelectedValue(authCheckbox.isChecked());
			delay = cli.getNtpBroadcastDelay(deviceName);
			if (delay != null)
				try {
					// A non-numeric reply is logged and leaves the field's earlier value in place;
					// a null reply sets the default of 3000.
					delayField.setValue(Integer.parseInt(delay));
				} catch (NumberFormatException numberformatexception) {
					numberformatexception.printStackTrace();
				}
			else
				delayField.setValue(3000L);
		}
	}

	@Override
  public boolean applyChanges(FormComponent component) throws ValueFormatException {
		boolean authOk = true;
		boolean delayOk = true;
		boolean broadcastOk = true;
		// Skips any device that is down or lacks either the System Time menu entry or the
		// round-trip-delay flag.
		for (int i = 0; i < SystemTimeDialog.getClusterDevices(host).length; i++) {
			if (!SystemTimeDialog.getClusterDevices(host)[i].isUp()
							|| !SystemTimeDialog.getClusterDevices(host)[i].isMenuEnabled(">Administration>System Time...")
							|| !SystemTimeDialog.getClusterDevices(host)[i].isMenuEnabled("ntp_round_trip_delay"))
				continue;
			String deviceName = SystemTimeDialog.getClusterDevices(host)[i].getDeviceName();
			CliDevice cli = SystemTimeDialog.getClusterDevices(host)[i].getCli();
			if (authCheckbox.isDirty()) {
				String result;
				// An unchecked box disables authentication; a checked box sends
				// getNtpAuthenticate.
				if (!authCheckbox.getPendingValue())
					result = cli.disableNtpAuthenticate(deviceName);
				else
					result = cli.getNtpAuthenticate(deviceName);
				if (!isSuccess(result)) {
					SystemTimeDialog.getBusyCursor(host).error(result);
					authOk = false;
				}
			}
			if (delayField.isDirty()) {
				// Sends the pending value, not the committed one.
				String result = cli.setNtpBroadcastDelay(deviceName, delayField.getTempValue().toString());
				if (!isSuccess(result)) {
					SystemTimeDialog.getBusyCursor(host).error(result);
					delayOk = false;
				}
			}
		}

		// Applied once, to the main cluster device, outside the per-device loop.
		if (broadcastCheckbox.isDirty()) {
			String result;
			if (broadcastCheckbox.getPendingValue())
				result = SystemTimeDialog.getClusterDevice(host).getCli().enableNtpBroadcastClient(SystemTimeDialog.getClusterDevice(host).getDeviceName());
			else
				result = SystemTimeDialog.getClusterDevice(host).getCli().disableNtpBroadcastClient(SystemTimeDialog.getClusterDevice(host).getDeviceName());
			if (!isSuccess(result)) {
				SystemTimeDialog.getBusyCursor(host).error(result);
				broadcastOk = false;
			}
		}
		// A failure on any one device marks the whole field as failed; each failure message has
		// already been shown through the busy cursor.
		authCheckbox.setStatus(authOk, null);
		delayField.setStatus(delayOk, null);
		broadcastCheckbox.setStatus(broadcastOk, null);
		return authOk && delayOk && broadcastOk;
	}

	/**
	 * The marker argument only selects this overload.
	 */
	NtpPanel(SystemTimeDialog dialog, HelpSession help, ConstructorMarker marker) {
		this(dialog, help);
	}
}
