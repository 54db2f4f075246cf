/*
 * Shows two tabbed tables, configuration and runtime status, for the device selected in the owning
 * window, and applies edited configuration rows back to that device. loadData rebuilds both tables
 * through applyToDevice and then reselects rows. applyChanges lets each active row apply itself
 * through a PortSettingsApplier, then marks the work pending and calls runAsync. flushPending,
 * reached through applyToDevice or the static runPending, moves to the event dispatch thread if
 * needed. It then checks the changed rows against the unflagged rows with a PortConfigComparer and
 * opens any view that results. The fields changedRows and pending carry state between these steps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 *	Tabbed panel showing the ports' configuration settings and their
 *	runtime status.
 */

class ConfigStatusTask
	extends PageBase
{
	private String configTitle;
	private String statusTitle;
	private ObjectTable configTable;
	private ObjectTable statusTable;
	private SectionPanel tabs;
	/**
	 * Active rows captured by the last applyChanges. flushPending uses them again for the
	 * comparison.
	 */
	private List changedRows;
	/**
	 * Set to true by applyChanges. flushPending clears it once it has handled the work on the
	 * event dispatch thread, or once it finds no changed rows.
	 */
	private boolean pending;
	
	private LabeledButton describeButton;
	
	private NodeSearch renderer;
	
	private final PortSettingsWindow owner;

	public ConfigStatusTask(PortSettingsWindow owner, HelpSession host)
	{
		super(host);
		
		this.owner = owner;
		
		configTitle = "Configuration Settings";
		statusTitle = "Runtime Status";
				
		configTable = null;
		statusTable = null;
		tabs = null;
		pending = false;
		describeButton = null;
		renderer = null;
	}

	public void buildContent()
	{
		tabs = new SectionPanel();
		addSection(tabs);
		
		describeButton = new LabeledButton("Describe");
		describeButton.setButtonStyle(3);
		describeButton.registerEditorListener((EditorEventListener) this);

		configTable = new ObjectTable(context, new ArrayList());
		
		configTable.setSelectionMode(1);
		configTable.setHelpId("portdg");

		statusTable = new ObjectTable(context, new ArrayList());
		statusTable.setSelectionMode(2);

		configTable.setSelectionMode(1);
		statusTable.setSelectionMode(2);

		statusTable.setButtonsEnabled(false);

		configTable.setStatusSource((FormComponent) describeButton);

		FormPanel configPanel = new FormPanel();
		FormPanel statusPanel = new FormPanel();

		configPanel.addField(configTable);
		statusPanel.addField(statusTable);

		tabs.addPanel(configPanel, configTitle);
		tabs.addPanel(statusPanel, statusTitle);

		registerChangeListener((LoadApplyListener) this);
		configTable.registerEditorListener((EditorEventListener) this);
		
		renderer = new NodeSearch(context.getCurrentTopics());
	}

	public void loadData(FormComponent source)
	{
		DeviceBase virtualDevice = PortSettingsWindow.getDeviceModel(owner).getSelectedDevice();
		virtualDevice.getCliDevice();
		virtualDevice.getDeviceName();

		applyToDevice(virtualDevice);
		
		// After the rebuild, rows in both tables are reselected by matching the values that the
		// NodeSearch reports for this device.
		configTable.selectByValues(0, renderer.getRawValuesFor(virtualDevice));

		statusTable.selectByValues(0, renderer.getRawValuesFor(virtualDevice));
	}

	public void editingStarted(FormComponent source)
	{
		if (source.equals(describeButton))
		{
			// Exactly one selected row opens the single-port description page. Zero or several
			// selected rows open the multi-port page.
			if (configTable.getSelectedRowCount() == 1)
			{
				PageBase page = new PortDescriptionPage(context, configTable);
				openTask(page);
			}
			else
			{
				PageBase page = new MultiPortDescriptionPage(context, configTable);
				openTask(page);
			}
		}
	}

	public boolean applyChanges(FormComponent source)
	{
		// With no active rows there is nothing to apply, and the apply still counts as successful.
		if (!configTable.hasAnyActiveRows())
			return true;

		DeviceBase virtualDevice = PortSettingsWindow.getDeviceModel(owner).getSelectedDevice();

		PortSettingsApplier applier = new PortSettingsApplier(virtualDevice);
		int i = 1;
		// Kept in a field so that flushPending compares the same rows that were applied here.
		changedRows = configTable.getActiveRows();
		for (Port port : (List<Port>) changedRows)
			port.applyRow(applier);
			
		// Set before runAsync so that a flush started by that work finds something to do.
		pending = true;
		this.runAsync();

		return true;
	}

	private void flushPending()
	{
		if (!pending)
			return;

		if (changedRows != null && changedRows.size() != 0)
		{
			// Off the event dispatch thread, the work goes to a SaveTask queued with invokeLater.
			// pending stays true, so a later call on the dispatch thread still finds the work. A
			// failure while creating or queuing the task is only printed.
			if (!SwingUtilities.isEventDispatchThread())
			{
				SaveTask saveTask;

				try
				{
					saveTask = new SaveTask(this);
					SwingUtilities.invokeLater(saveTask);
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
				return;
			}

			// Cleared before comparing, so later calls return at once until the next applyChanges.
			pending = false;
			List unaffectedRows = configTable.getUnflaggedRows();
			PortConfigComparer comparer = new PortConfigComparer(unaffectedRows);
				
			for (Port port : (List<Port>) changedRows)
				port.applyRow(comparer);

			// buildView can return null, and then nothing is opened.
			PageBase view = comparer.buildView(super.context);
			
			if (view != null)
				openTask(view);

			return;
		}

		// With no changed rows, only the flag is reset.
		pending = false;
	}

	public void editingStopped(FormComponent source)
	{
		if (source.equals(configTable))
			describeButton.setActive(configTable.getSelectedRowCount() > 0 && !this.configTable.isReadOnly());
	}

	private void applyToDevice(DeviceBase virtualDevice)
	{
		virtualDevice.getCliDevice();
		virtualDevice.getDeviceName();

		PortSettingsSource portSource = PortSettingsWindow.getPortSourceFactory(owner)
			.create(virtualDevice);

		try
		{
			// Both tables are emptied before the new source is attached. If this throws, the
			// exception is printed and flushPending still runs.
			configTable.clearRows();
			statusTable.clearRows();

			portSource.addObserver(configTable);
			portSource.removeObserver(statusTable);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		flushPending();
	}
	
	/**
	 * Static entry point that lets other code trigger the private flushPending.
	 */
	static void runPending(ConfigStatusTask task)
	{
		task.flushPending();
	}
}
