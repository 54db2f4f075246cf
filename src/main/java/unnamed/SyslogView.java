/*
 * Displays syslog messages collected per device, either for the device chosen in a selector panel
 * or for all devices under an optional filter. messagesBySource maps each device to its list of
 * LogRows. append and replace feed that map through putEntries, which keeps only entries with a
 * header and then calls refreshView. refreshView shows systemTable for a selected device or
 * filteredTable for all devices, and fills it through entriesFor, which applies activeFilter.
 * buildContent must run before data or a filter arrives, because it creates the map, the tables
 * and the selector that refreshView reads.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SyslogView extends PageBase
    implements RowEditor, MapUpdater {
// Constants -----------------------------------------------------------
  // Titles
  static String systemTitle = "System Messages";
  static String filteredTitle = "System Messages - Filtered";

  protected DeviceSelectorPanel messagePanel;

  private LabeledButton detailsButton = null;
  private LabeledButton filterButton = null;
  private DataTablePanel systemTable = null;
  private DataTablePanel filteredTable = null;
  private DataTablePanel currentTable = null;
  private MessageBox optionPanel;
  private FormPanel mainPanel = null;
  private FormPanel actionPanel = null;
  /**
   * messagesBySource keys each device object passed in as a map key, and each value is the live
   * row list for that device.
   */
  private Map messagesBySource=null, sourceCache=null;
  /**
   * Null means no filtering. FilterDialog reads and replaces this through getFilter and setFilter.
   */
  private MessageFilter activeFilter=null;
  private RetryScheduler updater=null;

  private String []columnNames = {
     "Date",
     "Time",
     "Severity",
     "Facility",
     "Mnemonic"
  };

  /**
   * The all-devices table mixes rows from many devices, so it adds Device, which is LogRow column
   * 5.
   */
  private String[] filteredColumnNames = {
    "Date",
    "Time",
    "Severity",
    "Facility",
    "Mnemonic",
    "Device"
  };

  /**
   * Static, so the level switch below affects every SyslogView.
   */
  private static CmsLogger logger = CmsLogger.getLogger(2);
// logging level methods -----------------------------------------------
  public void showWaitCursor() {
    // Replaces the shared logger with getLogger(1), and showDefaultCursor restores getLogger(2).
    logger = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getLogger(2);
  }
// Constructors ------------------------------------------------------------
  public SyslogView(HelpSession context) {
    super(context);
  }
// Overrides ---------------------------------------------------------------
  public void buildContent() {
    setTitleText(systemTitle);
    setTitle2("slogview");

    // Add device selector panel
    messagePanel = new DeviceSelectorPanel(this, super.context);

    // Create device filter

    messagePanel.setFilter(new SystemMessageFilter());

    // Add device panel
    addPanel(messagePanel);

    setButtonFlags(33);

    // Create system messages table

    systemTable = new DataTablePanel(columnNames);
    systemTable.setMode(1);
    systemTable.setSelectionMode(0);
    systemTable.setEditorListener(this);

    // Create filtered system messages table

    filteredTable = new DataTablePanel(filteredColumnNames);
    filteredTable.setMode(1);
    filteredTable.setSelectionMode(0);
    filteredTable.setEditorListener(this);

    // Create option panel to display the selected message

    optionPanel = new MessageBox();
    optionPanel.setEnabledFlag(false);

    // Add button to display description

    detailsButton = new LabeledButton("Details");
    detailsButton.setIconWithPosition(
        super.context.getListener().loadIcon("16_globe.gif"), 17);

    // Add button to apply a filter

    filterButton = new LabeledButton("Filter");

    actionPanel = new FormPanel(false);
    actionPanel.attachNode(detailsButton);
    actionPanel.attachNode(filterButton);

    mainPanel = new FormPanel();
    addChild(mainPanel);

    // The all-devices table is shown first, before any device is selected.
    currentTable = filteredTable;

    mainPanel.attachNode(currentTable);
    mainPanel.attachNode(optionPanel);
    mainPanel.attachNode(actionPanel);

    actionPanel.setAnchor(1);
    detailsButton.setEditorListener(this);
    filterButton.setEditorListener(this);

    addChangeListener(this);

    // Create message structure

    messagesBySource = new HashMap();
    // Created here, so loadData and getUpdater depend on buildContent having run.
    updater = new RetryScheduler(this);
  }

  public void editingStarted(FormComponent source) {
    if (source.equals(detailsButton)) {
      String base_url =
        "http://support.example/pcgi-bin/Support/ClusterMgmtSuite/";

      String perl_script = "syslog_request.cgi";

      // Uses the first selected row. editingStopped enables the button only for a non-empty
      // selection.
      List items = currentTable.getSelectedItems();
      LogRow selectedRow = (LogRow)items.get(0);

      // The query joins facility, severity and mnemonic with dashes, so for example SYS, 5 and
      // RESTART give ?query=SYS-5-RESTART.
      StringBuffer b = new StringBuffer(base_url);
      b.append(perl_script);
      b.append("?query=");
      b.append(selectedRow.getItem(3));
      b.append('-');
      b.append(selectedRow.getItem(2));
      b.append('-');
      b.append(selectedRow.getItem(4));

      String linkURL = b.toString();
      URL link = null;

      // A malformed address is only reported on standard error, and no page opens.
      try {
        link = new URL(linkURL);
      } catch (MalformedURLException mue) {
        System.err.println("Malformed URL: " + linkURL);
      }

      if (link != null) {
        AppletNavigator.showDocument(link,
                                     "_blank");
      }
    }

    // This is not an else branch, so each source is checked on its own.
    if (source.equals(filterButton)) {
      // Show the filter dialog

      FilterDialog pd = new FilterDialog(super.context, this);
      // The dialog gets this page as owner and writes its result back through setFilter.
      attachPage(pd);
    }
  }

  public void editingStopped(FormComponent source) {
    if (source.equals(currentTable)) {
      List items = currentTable.getSelectedItems();

      // An empty selection disables the details button and leaves the message box text unchanged.
      if (! items.isEmpty()) {
        detailsButton.setEnabled(true);
        LogRow selected = (LogRow)items.get(0);
        optionPanel.setText(selected.getDevice());
      } else detailsButton.setEnabled(false);
    }
  }

  /**
   * Shows the list of system messages for the given device.
   */
  public void showSource(DeviceBase device) {
    // The table, message box and action panel go through refreshNode and are then attached again
    // in buildContent's order. mainPanel is re-added afterwards so the page lays it out anew.
    if (currentTable != null) {
      // Remove current table and panels from main

      mainPanel.refreshNode(currentTable);
      mainPanel.refreshNode(actionPanel);
      mainPanel.refreshNode(optionPanel);
    }

    currentTable = systemTable;

    // With no filter this is the stored list itself, so the table shares it with messagesBySource.
    List items = entriesFor(device);

    currentTable.setItems(items);

    mainPanel.attachNode(currentTable);
    mainPanel.attachNode(optionPanel);
    mainPanel.attachNode(actionPanel);

    removeChild(mainPanel);
    addChild(mainPanel);
  }

  /**
   * Loads all entries into the table.
   */
  private void loadAllEntries(DataTablePanel table) {
    List entries = new ArrayList();
    // Lists are joined in HashMap key order, which is unspecified, so device order in the combined
    // table may vary.
    Iterator i = messagesBySource.keySet().iterator();

    while (i.hasNext()) {
      Object source = i.next();
      List data = entriesFor(source);
      entries.addAll(data);
    }

    table.setItems(entries);
  }

  /**
   * Returns the list of entries matching current source and filter.
   */
  private List entriesFor(Object source) {
    List entries = (List)messagesBySource.get(source);

    if (activeFilter == null) {
      // An unknown device yields a new empty list rather than null, so the result can go straight
      // to setItems.
      if (entries == null) return new ArrayList();
      else return entries;
    }

    List filtered = new ArrayList();
    if (entries == null) return filtered;
    // Apply filter to all entries

    Iterator i = entries.iterator();

    while (i.hasNext()) {
      LogRow row = (LogRow)i.next();

      if (row.passesFilter(activeFilter)) {
        filtered.add(row);
      }
    }

    return filtered;
  }

  public MessageFilter getFilter() {
    return activeFilter;
  }

  public void setFilter(MessageFilter filter) {
    this.activeFilter = filter;
    refreshView();
  }

  /**
   * Shows the messages of all devices in the filtered table.
   */
  public void showFiltered() {
    if (currentTable != null) {
      // Remove current table and panels from main

      mainPanel.refreshNode(currentTable);
      mainPanel.refreshNode(actionPanel);
      mainPanel.refreshNode(optionPanel);
    }

    currentTable = filteredTable;

    loadAllEntries(currentTable);

    mainPanel.attachNode(currentTable);
    mainPanel.attachNode(optionPanel);
    mainPanel.attachNode(actionPanel);

    removeChild(mainPanel);
    addChild(mainPanel);
  }

  public void loadData(FormComponent parent) {
    // Loading is handed to the scheduler made in buildContent, with this page as the target.
    updater.onEvent(this);
  }

  protected void registerListener() {
    ClusterLoader loader = ClusterLoader.getInstance();
    // Skipped when no ClusterLoader instance exists.
    if (loader != null) loader.addListener(this);
  }
  /**
   * Appends new entries. This method does not remove any entries.
   */
  public void append(Map deviceMap) {
    putEntries(deviceMap, false);
  }

  /**
   * Replaces currently existing entries with new set.
   */
  public void replace(Map deviceMap) {
    putEntries(deviceMap, true);
  }

  private void putEntries(Map deviceMap, boolean clearOld) {
    Iterator iterator = deviceMap.keySet().iterator();

    while (iterator.hasNext()) {
      Object source = iterator.next();
      DeviceEntry deviceEntry = (DeviceEntry)deviceMap.get(source);
      List data = getOrCreateEntries(source);

      // Only devices in the new map are cleared. For example, replacing with a map holding device
      // A alone rebuilds A's rows and keeps B's.
      if (clearOld) {
        data.clear();
      }

      buildEntries(data, deviceEntry.getEntries(), (DeviceBase)source);
    }

    // There is one refresh after all devices are updated, not one per device.
    refreshView();
  }

  /**
   * Refreshes the display when history is updated.
   */
  public void refreshView() {
    // If there is a table displayed, record currently selected row.

    LogRow oldRow = null;
    // The old table is kept so selection is restored only if the reload stayed on the same table,
    // where the old row can exist.
    DataTablePanel old = currentTable;

    if (currentTable != null) {
      // Store selected row.

      List selItems = currentTable.getSelectedItems();

      if (selItems != null && ! selItems.isEmpty()) {
        oldRow = (LogRow)selItems.get(0);
      }
    }

    // Reload table

    if (messagePanel.hasSelection()) showSource(messagePanel.getSelectedDevice());
    else showFiltered();

    // Restore selection

    if (currentTable != null && currentTable == old) {
      currentTable.notifyItem(oldRow);
    }
  }

  /**
   * Retrieves existing system message entries
   * for the selected device, or creates new ones.
   * Method does not alter existing entries, but does
   * not forbid this step by its returning result.
   */
  private List getOrCreateEntries(Object source) {
    List entries = null;

    // A key mapped to null also gets a fresh list, so callers always receive the list stored in
    // the map, and additions show up in later views.
    if (messagesBySource.containsKey(source)) {
      entries = (List)messagesBySource.get(source);

      if (entries == null) {
        entries = new ArrayList();
        messagesBySource.put(source, entries);
      }
    }
    else {
      entries = new ArrayList();
      messagesBySource.put(source, entries);
    }

    return entries;
  }

  private void buildEntries(List entries,
                            List newEntries,
                            DeviceBase source) {
    Iterator i = newEntries.iterator();

    // Device column 5 is left out, so LogRow.matches compares only date, time, severity, facility
    // and mnemonic.
    int[] columns = {0, 1, 2, 3, 4};

    SyslogEntry entry;
    String switchName = source.getHostName();

    while (i.hasNext()) {
      entry = (SyslogEntry)i.next();
      // Entries without a header are dropped here, as MessageFilter.matches would reject them
      // anyway.
      if (entry.isHeaderPresent()) {
        entries.add(new LogRow(entry, switchName, columns));
      }
    }
  }

  // Accessors used by DeviceSelectorPanel
  static RetryScheduler getUpdater(SyslogView view) {
    return view.updater;
  }

  static LabeledButton getDetailsButton(SyslogView view) {
    return view.detailsButton;
  }

  static CmsLogger getLogger() {
    return logger;
  }
}
