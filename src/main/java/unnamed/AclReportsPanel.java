/*
 * Builds a read-only report window for one selected device. One tab shows the hardware counter
 * text returned by the device's AccessListApi component. The other shows IP access log entries
 * parsed into a nine-column table. loadData fills whichever of the two widgets asks for data,
 * applyChanges writes nothing, and choosing another device flushes the current state.
 */
package unnamed;

import java.util.List;

public final class AclReportsPanel extends PageBase {

  /**
   * Headers for the log table, in the order loadData fills the cells from each parsed entry:
   * label, detail, action, next, value, index, lead, bound, comment.
   */
  String[] columnNames = {
      "Time",
      "ACL Name/Number",
      "Action",
      "Protocol",
      "Source Address",
      "Source Port",
      "Destination Address",
      "Destination Port",
      "Matched Packets"};

  protected DeviceSingleSelector navigator;
  protected MessageBox hardwareCountersView;
  protected ObjectTable logTable;
  protected SectionPanel tabbedPane;

  public AclReportsPanel(HelpSession helpSession) {
    super(helpSession);
  }

  protected void buildContent() {
    setTitle("ACL Reports");
    setTitle2("aclrept");
    setButtonFlags(41);
    navigator = new DeviceSingleSelector(super.context, null, this);
    navigator.setFilterText(">Reports>ACL Reports...");

    attachChild(navigator);
    tabbedPane = new SectionPanel();

    setContent(tabbedPane);
    FormPanel hardwareCountersPanel = new FormPanel();
    tabbedPane.addPanel(hardwareCountersPanel, "ACL Hardware Counters");
    hardwareCountersView = new MessageBox();
    hardwareCountersPanel.attachNode(hardwareCountersView);
    FormPanel logViewerPanel = new FormPanel();
    tabbedPane.addPanel(logViewerPanel, "IP ACL Log");
    logTable = new ObjectTable(super.context, columnNames);
    logTable.setMode(1);
    logTable.setButtonsEnabled(false);
    logTable.setSecondaryEnabled(false);
    logTable.setPanelVisible(false);
    logTable.setPreferredSize2(600, 300);
    logViewerPanel.attachNode(logTable);
    hardwareCountersView.addChangeListener(this);
    logTable.addChangeListener(this);
  }

  /**
   * Dispatches on the widget that requested data. The device is read from the navigator on each
   * call, so a tab reload always reflects the current selection.
   */
  public void loadData(FormComponent newValue) throws Exception {
    DeviceBase device = navigator.getSelectedDevice();
    if (newValue == hardwareCountersView) {
      System.out.println("Widget is aclCountersTA");
      AccessListApi aclApi =
          (AccessListApi)device.getComponent(accessListApiClass == null ? (accessListApiClass =
              loadClass("unnamed.AccessListApi")) : accessListApiClass, this);
      String counters = aclApi.getHardwareCounters();
      hardwareCountersView.setMessage(counters);
    } else if (newValue == logTable) {
      // Reads the device's "IPACCESSLOG" entries and parses them all before any row is built.
      DeviceEntry deviceEntry = new DeviceEntry(device, null, "IPACCESSLOG", true);
      AclLogParser parser = new AclLogParser();
      List parsedEntries = parser.parseAll(deviceEntry.getEntries());
      // Old rows are cleared first, so reloading the tab never shows duplicate entries.
      logTable.clearRows();
      for (int ii = 0; ii < parsedEntries.size(); ii++) {
        ParsedEntry entry = (ParsedEntry)parsedEntries.get(ii);
        RowContainer newRow = new RowContainer(new ConfigurableItem[] {
                                               new LabelCellComponent(entry.
            label),
                                               new LabelCellComponent(entry.
            detail),
                                               new LabelCellComponent(entry.
            action),
                                               new LabelCellComponent(entry.
            next),
                                               new LabelCellComponent(entry.
            value),
                                               new LabelCellComponent(entry.
            index),
                                               new LabelCellComponent(entry.
            lead),
                                               new LabelCellComponent(entry.
            bound),
                                               new LabelCellComponent(entry.
            comment)});
        logTable.insertRow(newRow);
      }
    }
  }

  /**
   * There are no editable values, so applying always succeeds.
   */
  public boolean applyChanges(FormComponent newValue) throws Exception {
    return true;
  }

  public void editingStarted(FormComponent component) {
    if (component == navigator)
      flushChanges();
  }

  static Class loadClass(String s) {
    Class c = null;
    try {
      c = Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
    return c;
  }

  static Class accessListApiClass;

}
