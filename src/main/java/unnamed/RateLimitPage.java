/*
 * Shows a device selector above a two-column table of interfaces and their QoS rate limits, where
 * only the rate column can be edited. applyRateLimits resolves the device's StatusListener
 * component and loads the table from it. It runs on loadData and whenever another device is
 * selected. editRow warns on values outside 10–90 or 100. applyChanges sends each active row
 * through the component fetched by the last load, so a load must come before an apply, and then it
 * reloads the table.
 */
package unnamed;

import java.util.List;

public class RateLimitPage extends PageBase {
  ObjectTable table;
  DeviceSingleSelector ratePanel;
  StatusListener rateLimitService;
  
  /**
   * Static and shared by every instance; the cursor methods replace it with logger 1 or logger 2.
   */
  private static CmsLogger logger = CmsLogger.getLogger(1);

  public void showWaitCursor() {
    logger = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getLogger(2);
  }

  public RateLimitPage(HelpSession context) {
    super(context);
  }
  
  public void buildContent() {
    setPanelTitle("QoS Rate Limit");
    setTitle2("qosratl");
    
	// Start building the widgets that make up the GUI
    ratePanel = new DeviceSingleSelector(super.context,null,this);
    ratePanel.setFilterText(">Device>QoS>Rate Limit...");
    ratePanel.setEventListener(this);
    addSelector(ratePanel);
    
    String[] columnTitles = { "Interface", "Rate Limit"};
    table = new ObjectTable(super.context,columnTitles);
    table.setChangeListener(this);
    
    // Interfaces can be sorted but not edited; rates can be edited but not sorted.
    boolean[] columnEditable = { false, true }; 
    table.setColumnEditable(columnEditable);
    boolean[] columnSorting = { true, false }; 
    table.setColumnSortable(columnSorting);
    addWidget(table);
    
    // The cell editor accepts only digits, so signs and decimal points never reach editRow.
    StringField rateValue = new StringField();
    rateValue.setAllowedChars("0123456789");
    table.setCellEditor2(1,rateValue);
    table.setColumnTitle(1,"Rate Limit [10-90,100]");
    // This page is the row editor for the rate column; the interface column has none.
    RowEditor sortEditors[] = {null,this};
    table.setColumnSorters(sortEditors);
    table.setPrimaryLabel("qosmratl");
  }

  public void editRow(FormComponent widget) {
    logger.emit("validateWidget called with " + widget);
    ConfigurableItem w = ((ConfigurableItem)widget);
    String value = (String)w.getValue();
    String message = null;
    // 101 lies outside the allowed range, so text that cannot be parsed still fails the range
    // check below.
    int newvalue = 101;

    try {
      newvalue = Integer.parseInt(value);
    } catch (NumberFormatException e) {
      // An empty StringField is left without a warning; any other unparsable text is flagged.
      if (value.equals("") && (widget instanceof StringField)) {
        return;
      }
    }

    // Only 100 or 10–90 pass: 50 and 100 are accepted, while 95, 5 and unparsable text (held as
    // 101) get the warning.
    if (newvalue != 100 && (newvalue < 10 || newvalue > 90)) {
      message = "Rate Limit value out of range [10-90,100]";
      logger.emit("Seting the invalid flag...");
    }      

    // finally set the message
    if (message != null) {
      w.setWarning(true,message);
    }
  }
  
  private void applyRateLimits() {
    TableDataLoader t;
    // Uses the device currently chosen in the selector; rateLimitService keeps the component so
    // that applyChanges can use it.
    DeviceBase device = ratePanel.getSelectedDevice();
    try {
      // If fetching the component fails at either lookup, the method returns and the table is not
      // reloaded.
      rateLimitService = (StatusListener)device.getComponent(cachedRemoteClass == null ? (cachedRemoteClass = classForName("unnamed.StatusListener")) : cachedRemoteClass, this);
    } catch(AclLoadException e) {
      e.printStackTrace();
      return;
    } 
    t = new TableDataLoader(table);

    try {
      rateLimitService = (StatusListener)device.getComponent(cachedRemoteClass == null ? (cachedRemoteClass = classForName("unnamed.StatusListener")) : cachedRemoteClass, this);
    } catch(AclLoadException e) {
      e.printStackTrace();
      return;
    }
    // The loader reads rows from the component, and this page renders column 1.
    t.setSource(rateLimitService);
    t.setRenderer(1, this);
    t.load();
  }
 
  /** Pushes the rate limit of each active row to the device. */ 
  public boolean applyChanges(FormComponent source) {
    List activeRows = table.getActiveRows();
    // A null list means there is nothing to push.
    if (activeRows == null) {
      return true;
    }
    for (RowContainer row : (List<RowContainer>)activeRows) {
      // Column 0 holds the interface name and column 1 the rate text, which is sent exactly as it
      // was typed.
      String intf = (String)row.getPort(0).getValue();
      String rate = (String)row.getPort(1).getValue();

      rateLimitService.onStatusChanged(intf,rate);

      // update the row state
      table.applyRowStateAt(row,true,1,null);
    }
    // clear an error (if any)
    table.setValidationMessage(true,null);
    applyRateLimits(); // Apply the settings we just set up
    return true;
  }
  
  public void loadData(FormComponent source) {
    applyRateLimits();
  }

  /**
   * Only a change of device triggers a reload; other widgets are ignored here.
   */
  public void editingStarted(FormComponent widget) {
    if (widget == ratePanel) {
      applyRateLimits();   // do task when switching device
    }
  }
  
  static Class cachedRemoteClass;
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
