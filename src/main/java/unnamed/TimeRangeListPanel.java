/*
 * Builds a page with a device-time label, a two-column table of time ranges, and Create, Modify,
 * Details and Delete buttons, plus a notice panel shown instead when the context reports no level
 * restriction. loadData reads the selected device's clock and time ranges through the TimeRangeApi
 * service and refills the table with one PortNode per ConfigNode. The buttons launch
 * TimeRangeContext or TimeRangeDetailPage, and a modified row keeps its editor in state so
 * applyChanges can read that editor's entries table. editingStopped keeps the buttons' enabled
 * state in step with the table selection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the time ranges of the device chosen in owner. Edits are buffered in rangeTable until save
 * sends them through TimeRangeApi.
 */
public class TimeRangeListPanel extends PageBase
 {
	protected DeviceSingleSelector owner;
	protected FormPanel contentPanel;
	protected FormPanel topPanel;
	protected LabelCellComponent timeLabel;
	protected FormPanel buttonPanel;
	protected ObjectTable rangeTable;
	protected LabeledButton createButton;
	protected LabeledButton deleteButton;
	protected LabeledButton modifyButton;
	protected LabeledButton detailsButton;
	protected String deviceName;
	protected FormPanel readOnlyPanel;
	/**
	 * Caches the class loaded by loadClass("unnamed.TimeRangeApi"), so the lookup happens only on first use.
	 */
	static Class timeRangeApiClass;

	public TimeRangeListPanel(HelpSession paramHelpSession, DeviceSingleSelector paramDeviceSingleSelector)
	{
		super(paramHelpSession);
		this.owner = paramDeviceSingleSelector;
	}

	public void buildContent()
	{
		setCaption("Time Range");

		setTitle2("aclcfgdg");

		setSharedLayout(true);

		// topPanel holds the clock label and contentPanel holds the table and buttons; loadData
		// shows or hides the two together.
		this.topPanel = new FormPanel(2);
		addComponent(this.topPanel);

		this.timeLabel = new LabelCellComponent("Current Device Time:", "");
		this.topPanel.addComponent(this.timeLabel);

		this.contentPanel = new FormPanel(false);
		addComponent(this.contentPanel);

		this.contentPanel.setTitledBorder("Time Range List");
		this.contentPanel.setSharedLayout(true);

		this.rangeTable = new ObjectTable(super.context, new String[]{ "Time Range", "Status" });

		this.rangeTable.setSelectionMode(1);
		this.rangeTable.setPreferredSize2(250, 180);
		this.contentPanel.addComponent(this.rangeTable);
		this.rangeTable.setSecondaryEnabled(false);
		this.rangeTable.setButtonsEnabled(false);
		this.rangeTable.setPanelVisible(false);

		this.buttonPanel = new FormPanel();
		this.contentPanel.addComponent(this.buttonPanel);
		this.buttonPanel.setFixedFill(true);

		this.createButton = new LabeledButton("Create", this);
		this.buttonPanel.addComponent(this.createButton);

		this.modifyButton = new LabeledButton("Modify", this);
		this.modifyButton.setButtonEnabled(false);
		this.buttonPanel.addComponent(this.modifyButton);

		this.detailsButton = new LabeledButton("Details", this);
		this.detailsButton.setButtonEnabled(false);
		this.buttonPanel.addComponent(this.detailsButton);
		this.detailsButton.setButtonStyle(1);

		// Unlike the other buttons, Delete gets no second constructor argument and is wired as an
		// editor listener instead, so editingStarted handles its press by removing the selected
		// rows.
		this.deleteButton = new LabeledButton("Delete");
		this.deleteButton.setButtonEnabled(false);
		this.deleteButton.addEditorListener((EditorEventListener)this);
		this.buttonPanel.addComponent(this.deleteButton);

		this.createButton.setButtonStyle(3);
		this.modifyButton.setButtonStyle(3);
		this.deleteButton.setButtonStyle(3);

		// The table reports edits back to this page, and editingStopped relies on that to refresh
		// the buttons' enabled state after each selection change.
		this.rangeTable.addChangeListener((LoadApplyListener)this);
		this.rangeTable.addEditorListener((EditorEventListener)this);

		this.readOnlyPanel = new FormPanel();
		LabelCellComponent localLabelCellComponent = new LabelCellComponent("Time ranges information is not displayed in read-only mode.");

		this.readOnlyPanel.addComponent(localLabelCellComponent);
		this.readOnlyPanel.setConstraints(new ValueTriple(10, 1, 1));
		addComponent(this.readOnlyPanel);
		// The notice starts hidden, and loadData decides which panels are shown.
		this.readOnlyPanel.setVisibleAsync(false);
	}

	protected void onDispose()
	{
		showHelp("acl3");
	}

	/**
	 * At unrestricted levels, only the read-only notice is shown and the device is not queried.
	 */
	public void loadData(FormComponent arg1) throws Exception
	{
		if (super.context.isLevelRestricted()) {
			this.contentPanel.setVisibleAsync(true);
			this.topPanel.setVisibleAsync(true);
		} else {
			this.contentPanel.setVisibleAsync(false);
			this.topPanel.setVisibleAsync(false);
			this.readOnlyPanel.setVisibleAsync(true);
			return;
		}

		// A device must be selected before loading, because its CLI device and services are used
		// directly.
		DeviceBase localObject1 = this.owner.getSelectedDevice();

		// Strip any leading non-digit characters from the reported device time
		String localObject2 = localObject1.getCliDevice().getClock(localObject1.getDeviceId()).trim();
		// For example, ".12:30:00" becomes "12:30:00"; a reply with no digits at all ends up as
		// "".
		while (!localObject2.isEmpty() && !Character.isDigit(localObject2.charAt(0))) {
			localObject2 = localObject2.substring(1);
		}

		this.timeLabel.setText(localObject2);
		// deviceName actually holds the device time text. It is passed to TimeRangeEditor in
		// getTaskToLaunch.
		this.deviceName = localObject2;

		// The service class is looked up once and cached in the static field, and this page is
		// passed to getService with it.
		List localObject3 = ((TimeRangeApi)localObject1.getService((timeRangeApiClass == null) ? (timeRangeApiClass = loadClass("unnamed.TimeRangeApi")) : timeRangeApiClass, this)).getTimeRanges();

		List localObject4 = new ArrayList();

		for (int i = 0; i < localObject3.size(); i++) {
			localObject4.add(new PortNode((ConfigNode)localObject3.get(i)));
		}

		// Clearing before adding makes each load replace the list instead of appending to it.
		this.rangeTable.clearRows();
		this.rangeTable.addRows(localObject4);
	}

	/**
	 * Changes are applied in order: deletions, then new ranges, then modified ranges. Each item is
	 * committed right after its device call, so a failure part way leaves the earlier items
	 * committed.
	 */
	public boolean applyChanges(FormComponent arg1)
		throws Exception
	{
		// All calls go to the device that is selected at save time.
		TimeRangeApi localTimeRangeApi = (TimeRangeApi)this.owner.getSelectedDevice().getService((timeRangeApiClass == null) ? (timeRangeApiClass = loadClass("unnamed.TimeRangeApi")) : timeRangeApiClass, this);

		List localObject1 = this.rangeTable.getDeletedRows();

		for (int i = 0; i < localObject1.size(); i++) {
			PortNode localList1 = (PortNode)localObject1.get(i);

			localTimeRangeApi.removeTimeRange(localList1.port.getName());

			this.rangeTable.commitRow(localList1, true, null);
		}

		List addedRows = this.rangeTable.getAddedRows();

		for (int j = 0; j < addedRows.size(); j++) {
			PortNode localList2 = (PortNode)addedRows.get(j);

			ConfigNode rangeNode = localList2.port;

			// Entries are read through the row's state, so an added row must carry its editor
			// there; setTimeRangeEntry is called with true for added entries and false for removed
			// ones.
			ItemListPanel entriesTable = localList2.state.getEntriesTable();

			List localObject4 = entriesTable.getAddedItems();

			for (int k = 0; k < localObject4.size(); k++) {
				AceWrapper localObject5 = (AceWrapper)localObject4.get(k);
				AclEntry entry = localObject5.entry;

				// A new range is created on the device only through its entries. A new range with
				// no added entries sends nothing.
				localTimeRangeApi.setTimeRangeEntry(rangeNode.getName(), entry, true);

				entriesTable.commitRow(localObject5, true, null);
			}
		}

		List modifiedRows = this.rangeTable.getModifiedRows();

		// Only entry changes are sent for a modified range, keyed by its name, which is never
		// changed here.
		for (int k = 0; k < modifiedRows.size(); k++) {
			PortNode localObject2 = (PortNode)modifiedRows.get(k);

			ConfigNode localObject3 = localObject2.port;

			ItemListPanel localList3 = localObject2.state.getEntriesTable();

			List localObject6 = localList3.getRemovedItems();

			// Removals are applied before additions, so an entry that was both removed and
			// re-added ends up present.
			for (int n1 = 0; n1 < localObject6.size(); n1++) {
				AceWrapper localList4 = (AceWrapper)localObject6.get(n1);

				AclEntry entry = localList4.entry;

				localTimeRangeApi.setTimeRangeEntry(localObject3.getName(), entry, false);

				localList3.commitRemoval(localList4, true, null);
			}

			localObject6 = localList3.getAddedItems();

			for (int n1 = 0; n1 < localObject6.size(); n1++) {
				AceWrapper localList5 = (AceWrapper)localObject6.get(n1);

				AclEntry entry = localList5.entry;

				localTimeRangeApi.setTimeRangeEntry(localObject3.getName(), entry, true);

				localList3.commitRow(localList5, true, null);
			}

			// commitAll closes out the entries table after its rows were committed one by one.
			localList3.commitAll(true, null);
		}

		// Reached only after every device call has returned; refreshView then redraws the
		// committed table.
		this.rangeTable.commitAll(true, null);

		this.rangeTable.refreshView();

		return true;
	}

	public void editingStarted(FormComponent paramFormComponent)
	{
		// A change from the device selector only refreshes the content panel and does not reload
		// the rows.
		if (paramFormComponent == this.owner)
			this.contentPanel.refreshView();
		else if (paramFormComponent == this.deleteButton)
			deleteSelected();
	}

	public PageBase getTaskToLaunch(LabeledButton arg1)
	{
		PageBase localObject = null;

		if (arg1 == this.createButton){

			// Create passes a null row together with the table and the clock text kept in
			// deviceName.
			localObject = new TimeRangeContext(super.context, null, this.rangeTable, this.deviceName);
		}else if (arg1 == this.modifyButton) {
			// Relies on editingStopped enabling Modify only when a row is selected, so
			// getSelectedRow has a row to return.
			PortNode localPortNode = (PortNode)this.rangeTable.getSelectedRow();

			// The editor is stored on the row, so that save can later read its entries table
			// through state.
			localPortNode.state = new TimeRangeContext(super.context, localPortNode, this.rangeTable, this.deviceName);

			localObject = localPortNode.state;
		}
		else if (arg1 == this.detailsButton) {
			List localList = this.rangeTable.getSelectedRows();

			// Details takes every selected row, and any other button leaves the result null.
			localObject = new TimeRangeDetailPage(super.context, localList);
		}

		return localObject;
	}

	private void deleteSelected()
	{
		this.rangeTable.removeSelectedRows();
	}

	/**
	 * Modify needs exactly one selected row. Details and Delete accept one or more.
	 */
	public void editingStopped(FormComponent paramFormComponent)
	{
		if (paramFormComponent == this.rangeTable) {
			// One selected row gives flag true and i 0, enabling all three buttons; two rows give
			// i 1, which disables only Modify; no selection disables all three.
			boolean flag = this.rangeTable.getSelectionCount() >= 1;
			int i = this.rangeTable.getSelectionCount() > 1 ? 1 : 0;

			this.modifyButton.setButtonEnabled((i == 0) && (flag));
			this.detailsButton.setButtonEnabled(flag);
			this.deleteButton.setButtonEnabled(flag);
		}
	}

	public void editRow(FormComponent arg1)
	{
	}

	public boolean isEditing()
	{
		// Always reports editing, whatever state the table is in.
		return true;
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError, so callers do not need to handle a
	 * checked exception.
	 */
	static Class loadClass(String paramString)
	{
		try
		{
			return Class.forName(paramString);
		} catch (ClassNotFoundException localClassNotFoundException) {
			throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
		}
	}
}
