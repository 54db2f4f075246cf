/*
 * Lets the user rename the device chosen in a single-device selector, which starts on the first
 * node found among the context's current topics. Edits to the name field are checked live by
 * validateHostName through editRow and isEditing. applyChanges passes the text to the device's
 * IntegerFormatter component and treats any non-empty reply as an error. On success it blocks for
 * 15 seconds, then invalidates the cached cluster and stack adapters.
 */
package unnamed;

public final class HostNamePanel extends PageBase implements RowEditor {

	protected DeviceSingleSelector hostNamePanel;
	protected StringField nameField;
	protected DeviceBase session = null;
	private static CmsLogger cursor3 = CmsLogger.getLogger(2);
	/**
	 * Loaded on first use through classForName and reused on later calls.
	 */
	static Class integerFormatterClass;

	public void showWaitCursor() {
		cursor3 = CmsLogger.getLogger(1);
	}

	public void showDefaultCursor() {
		cursor3 = CmsLogger.getLogger(2);
	}

	public HostNamePanel(HelpSession panelcontext) {
		super(panelcontext);
		// Null when the current topics hold no node; buildContent then builds the selector with no
		// preselected device.
		session = (new NodeSearch(panelcontext.getCurrentTopics())).findFirst();
	}

	public void buildContent() {
		setTitle("Host Name");
		setTitle2("chngnmdg");
		if (session != null)
			hostNamePanel = new DeviceSingleSelector(super.context,
					new DeviceWrapper(session), this);
		else
			hostNamePanel = new DeviceSingleSelector(super.context, null, this);
		addPanel(hostNamePanel);
		nameField = new StringField("New Host Name", 32);
		addItem(nameField);
		nameField.setDisallowedChars(" +?");
		nameField.setValue("+?");
		nameField.addEditorListener(this);
		nameField.addListener(this);
		nameField.addChangeListener(this);
	}

	public boolean applyChanges(FormComponent formcomponent) throws Exception {
		if (formcomponent == nameField) {
			Object stack = null;
			DeviceBase commonswitch2 = hostNamePanel.getSelectedDevice();
			commonswitch2.refreshConfig();
			IntegerFormatter integerformatter = (IntegerFormatter) commonswitch2
					.getComponent(integerFormatterClass == null ? (integerFormatterClass = classForName("unnamed.IntegerFormatter")): integerFormatterClass, this);
			String s = integerformatter.format(nameField.getText2());
			// An empty reply means success; any other text is logged, shown and stops the change.
			if (s.length() > 0) {
				cursor3.error((new StringBuffer()).append("Hostname: ").append(
						s).toString());
				showError(s);
				return false;
			}
			nameField.setValidationMessage(true, null);
			Object obj = super.context.frame.claim();
			super.context.frame
					.setText(
							"Waiting for the hostname configuration to propagate (15 secs.)...",
							obj);
			try {
				// Blocks the calling thread for 15 seconds; an interrupt ends the wait early and
				// is ignored.
				Thread.sleep(15000L);
			} catch (InterruptedException interruptedexception) {
			}
			super.context.frame.setText("", obj);
			super.context.frame.release(obj);
			// Invalidating both adapters makes later reads fetch fresh cluster and stack data.
			super.context.getSession().invalidateAdapter("clusterdata");
			super.context.getSession().invalidateAdapter("stack");
			stack = null;
			try {
				Cluster cluster = (Cluster) super.context.getSession()
						.getCachedData("clusterdata");
			} catch (Exception exception) {
			}
		}
		return true;
	}

	public void editRow(FormComponent formcomponent) {
		if (formcomponent == nameField)
			validateHostName();
	}

	public boolean isEditing() {
		boolean flag = true;
		flag &= validateHostName();
		return flag;
	}

	protected boolean validateHostName() {
		Object stack = null;
		// Checks run in order, and the first failure sets a warning and returns false; a
		// 30-character name fails here on a command switch but passes for a member.
		if (hostNamePanel.getSelectedDevice().isCommandSwitch()
				&& nameField.getTempValue().length() > 28) {
			nameField
					.setWarning(true,
							"Host name for commander is limited to 28 characters");
			return false;
		}
		// The field accepts 32 characters, so a 32-character name is stopped only here.
		if (nameField.getTempValue().length() > 31) {
			nameField.setWarning(true,
					"Host name for member is limited to 31 characters");
			return false;
		}
		if (nameField.getTempValue().indexOf("\\") != -1) {
			nameField.setWarning(true,
					"Host name cannot contain \"\\\" characters");
			return false;
		}
		// A name with a space must start and end with a double quote: my host fails, "my host"
		// passes.
		if (nameField.getTempValue().indexOf(" ") != -1
				&& (!nameField.getTempValue().startsWith("\"") || !nameField
						.getTempValue().endsWith("\""))) {
			nameField
					.setWarning(true,
							"Host name with blank space must be specified within quotes.");
			return false;
		} else {
			return true;
		}
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
