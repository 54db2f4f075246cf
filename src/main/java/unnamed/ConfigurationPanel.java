/*
 * Base class for a guided configuration wizard: subclasses supply the pages, the command sequence
 * and the step that applies each command. buildContent builds the subclass pages, a guide page, a
 * hidden footer with the device list, the save option and the progress display, and a hidden
 * finish field. triggerLoad reads the cluster data from the session, runs applyClusters while
 * clusterSet is registered for the current thread, and lists the hosts. When the finish field
 * reports a change, applyChanges may save the running configuration first, then walks each host's
 * command range through applyEntry and stops at the first failure.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import javax.swing.JProgressBar;

public abstract class ConfigurationPanel extends PageBase {
    protected Output clusterSet;
    public FormPanel messagePanel;
    protected CliSequencePage guidePanel;
    public FormPanel headerPanel;
    protected MessageBox outputArea;
    protected LabeledButton resultModel;
    public FormPanel footerPanel;
    protected CheckBoxField saveOption;
        public FormPanel buttonPanel;
    protected ComponentPage busyIndicator;
    protected JProgressBar progressBar;
    protected LabelCellComponent statusLabel;
    protected LabelCellComponent detailLabel;
    protected CheckBoxField finishButtonBar;
    /**
     * Static, so every panel instance shares the logger chosen here and by the two methods below.
     */
    private static CmsLogger levelSetting = CmsLogger.getLogger(1);

    /**
     * Only swaps the shared logger for the one from level 1; no cursor is touched here.
     */
    public void showWaitCursor() {
	levelSetting = CmsLogger.getLogger(1);
    }

    public void showDefaultCursor() {
	levelSetting = CmsLogger.getLogger(2);
    }

    public ConfigurationPanel(HelpSession helpSession) {
	super(helpSession);
    }

    /**
     * Subclass pages are built first, so the guide page is added after them. The hidden finish
     * widget routes its changes back to this panel's applyChanges.
     */
    public final void buildContent() {
	setPageNames(new Object[] { "Guide" });
	buildPages();

	guidePanel = new CliSequencePage(this, super.context);
	addPanel(guidePanel);

	// The last step shows the devices, the save option and the progress of the apply; it
	// appears once the CLI sequence has been seen.
	footerPanel = new FormPanel(false);
	footerPanel.setSharedLayout(true);
	footerPanel.setVisibleAsync(false);
	addWidget(footerPanel);
	outputArea = new MessageBox("Devices to configure", "", false);
	footerPanel.attachNode(outputArea);
	saveOption = new CheckBoxField("Save the current configuration before applying");
	footerPanel.attachNode(saveOption);
	progressBar = new JProgressBar();
	busyIndicator = new ComponentPage(progressBar);
	busyIndicator.setVisibleAsync(false);
	footerPanel.attachNode(busyIndicator);
	statusLabel = new LabelCellComponent("");
	footerPanel.attachNode(statusLabel);
	detailLabel = new LabelCellComponent("");
	footerPanel.attachNode(detailLabel);
	buttonPanel = new FormPanel();
	footerPanel.attachNode(buttonPanel);

	finishButtonBar = new CheckBoxField();
	finishButtonBar.setAccessLevel(0);
	addWidget(finishButtonBar);
	// applyChanges below handles these changes and returns true at once for any component other
	// than this field.
	finishButtonBar.setChangeListener((LoadApplyListener)this);
    }

    public abstract void buildPages();
    public abstract PageBase buildPage(LabeledButton entry);
    public abstract void applyClusters(Output clusters) throws Exception;
    public abstract DeviceBase getConfiguration();
    /**
     * Receives the full command list, a running index counted across all hosts, and the tokens of
     * one command; returning false stops the whole apply.
     */
    public abstract boolean applyEntry(List commands, int index, String[] values);

    public void saveConfiguration() throws CliException {
	// save the configuration through the switch's configuration store

	DeviceBase commonSwitch = getConfiguration();
	// Copies running-config to startup-config on the device identified by the configuration's id.
	CliDevice configStore = commonSwitch.getCliDevice();
	configStore.copyConfig(commonSwitch.getId(), "running-config", "startup-config");
    }

    public void addMessage(String message) {
	// Each call creates and adds a new panel and moves the field to it; panels from earlier calls
	// stay added.
	messagePanel = new FormPanel();
	messagePanel.setSharedLayout(true);
	messagePanel.setEnabledState((byte)2);
	addWidget(messagePanel);
	messagePanel.attachNode(new LabelCellComponent(message));
    }

    private void loadClusterData() {
	// The session is fetched before the cluster data because it is needed afterwards to register
	// clusterSet for the current thread.
	CliSession session = getConfiguration().getCliSession();

	try {
		Cluster cluster = (Cluster)super.context.getSession().getData("clusterdata");
		// If fetching the cluster fails, the error is shown and loading stops, as clusterSet
		// may still be null.
		clusterSet = new ConfigGenerator(cluster.toMap());
	} catch (HelpException exception) {
		showError(exception.getMessage());
		return;
	}

	try {
	    // The current thread is passed as connect and disconnect take a thread array. An exception
	    // in applyClusters still disconnects, or the thread's later commands would only be recorded.
	    Thread[] thread = new Thread[] {
		Thread.currentThread()
	    };
	    session.addCommandRecords(thread, clusterSet);
	    try {
	    applyClusters(clusterSet);
	    } finally {
	    session.removeCommandRecords(thread);
	    }
	} catch (Exception ex) {
		ex.printStackTrace();
		showError("Error while computing the command sequence.");
		return;
	}

	StringBuffer buffer = new StringBuffer();
	// Lists each host's name on its own line in the device area of the footer.
	Iterator hosts = clusterSet.getLines().iterator();

	for (; hosts.hasNext();) {
		HostEntry host = (HostEntry)hosts.next();
		buffer.append(host.name + "\n");
	}

	outputArea.setText(buffer.toString());
    }

    public final PageBase getTaskToLaunch(LabeledButton object) {
	return buildPage(object);
    }

    public final boolean applyChanges(FormComponent component) {
	// Only the hidden finish field starts the apply; changes from any other component are accepted
	// unchanged.
	if (component != finishButtonBar) { return true; }

	buttonPanel.setEnabledState((byte) 2);
	buttonPanel.relayout();

	getConfiguration().getCliDevice();

	boolean result = true;

	// If the save fails, result becomes false, the command loop is skipped and the failure message
	// is shown.
	if (saveOption.getPendingValue()) {
	    try {
		saveConfiguration();
	    } catch (CliException exception) {
	    showError("Error while attempting to save existing configuration.");
		result = false;
	    }
	}

	if (result) {
	    Command command;
	    HostEntry entry;
	    // commandIndex counts the commands applied across all hosts, while i indexes into commands
	    // within each host's range; the progress maximum is the total number of commands.
	    int commandIndex = 0;
	    Iterator hosts = clusterSet.getLines().iterator();
	    List commands = clusterSet.getCommands();

	    progressBar.setMinimum(0);
	    progressBar.setMaximum(commands.size());
	    progressBar.setValue(0);
	    busyIndicator.setVisibleAsync(true);
	    while (result && hosts.hasNext()) {
		entry = (HostEntry) hosts.next();
		statusLabel.updateText(entry.name.trim() + "...");
		for (int i = entry.start; i < entry.end; i++) {
		    command = (Command) commands.get(i);
		    String line = command.toConfigLine();
		    // Long lines are cut to 79 characters plus "...", so the label shows at most 82
		    // characters.
		    if (line.length() > 80) {
			line = line.substring(0, 79) + "...";
		    }
		    detailLabel.updateText(line);
		    // The break only leaves the inner loop; the outer loop then stops because it checks
		    // result.
		    if (!applyEntry(commands, commandIndex, command.getTokens())) {
			result = false;
			break;
		    } else {
			commandIndex++;
			progressBar.setValue(commandIndex);
		    }
		}
	    }
	}

	// Runs on both success and failure, hiding the progress and the detail line; only a failure
	// disables finish.
	busyIndicator.setVisibleAsync(false);
	detailLabel.setVisibleAsync(false);
	if (result) {
	    statusLabel.updateText("Configuration complete!");
	} else {
	    statusLabel.updateText("Could not complete configuration.");
	    setFinishEnabled(false);
	}
	return result;
    }

    /**
     * Static entry point to the private loader.
     */
    static void triggerLoad(ConfigurationPanel panel) {
	panel.loadClusterData();
    }
}
