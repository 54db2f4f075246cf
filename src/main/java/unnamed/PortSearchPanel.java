/*
 * Builds the port search page: a description field with a Search button, a multi-device selector
 * and a three-column results table. Pressing Search calls runSearch on the calling thread. It
 * clears old results and queues one SearchTask per selected device on the session's shared thread
 * pool. All tasks share one PortSearchLatch sized to the device count, and the method blocks until
 * its count reaches zero. It then reports from resultsFound and unsupportedMessage, with the
 * unsupported-command message taking priority over the no-results message.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A panel in the port search window which searches the ports
 * of the selected devices for a given description.
 */

public class PortSearchPanel extends PageBase {

  /**
   * Not read or written by the shown methods; searchFlag is the flag runSearch raises while tasks
   * are running.
   */
  boolean   searching = false;
  Boolean   searchFlag=Boolean.FALSE;
  /**
   * Reset to false at the start of each search and read once every task has reported, to decide
   * whether to show the no-results error.
   */
  boolean   resultsFound = false;
  /**
   * A non-empty value after the wait shows the read-only warning; runSearch then resets it to ""
   * so the next search starts clear.
   */
  String    unsupportedMessage = "";

  /**
   * Taken from the session and renamed in buildContent, so buildContent must run before the first
   * search.
   */
  ThreadPool taskQueue;

  LabeledButton searchButton;
  StringField descriptionField;
  MultiDeviceSelector deviceSelector;
  DataTablePanel resultsTable;
      
  public PortSearchPanel(HelpSession host)
  {
    super(host);
  }
   

  protected void buildContent()
  {
    setTitle("Port Search");
    setTitle2("prtsrch");
 
    setColumnCount(33);
    descriptionField = new StringField("", 15);

    searchButton = new LabeledButton("Search");
    searchButton.setPainter(this);

    FormPanel portSearchPanel = new FormPanel(false);
    portSearchPanel.setTitledBorder("Find Ports With Description:");
    portSearchPanel.attachNode(descriptionField);
    portSearchPanel.attachNode(searchButton);

    deviceSelector = new MultiDeviceSelector(context);
    deviceSelector.setFilterText(">Port>Port Search...");
    deviceSelector.setTitledBorder("On These Devices:");

    FormPanel searchResultsPanel = new FormPanel();
    searchResultsPanel.setTitledBorder("Search Results");
 
    resultsTable = new DataTablePanel(new String[]{
      "Device", "Interface", "Description"});
    resultsTable.setSortColumn(1); 
    resultsTable.setSelectionMode(0);
    resultsTable.setPainter(this);
    resultsTable.setPreferredSize(400, 120);
    searchResultsPanel.attachNode(resultsTable);
       
    setAccessLevel(1);
    addPanel(portSearchPanel);
    attachPanel(deviceSelector);
    addPanel(searchResultsPanel);
    
    taskQueue =  this.context.getSession().getThreadPool();
    taskQueue.setName("PortSearch");
  }

  public void editingStopped(FormComponent component)
  {
  }

  public void editingStarted(FormComponent component)
  {
    if (component == searchButton)
    {
          runSearch();
    }
  }

  private void runSearch() {
    resultsTable.clearItems();
    resultsFound = false;
    String desc = descriptionField.getText2();
    List devices = deviceSelector.getSelectedDevices();
    // Results are already cleared at this point, so an empty selection leaves an empty table and
    // queues no tasks.
    if (devices.isEmpty()) {
      showError("No devices were selected to search.");
      return;
    }
    Iterator i = devices.iterator();
    // The latch starts at the number of selected devices; the wait below ends only when index has
    // dropped to zero. For example, three devices start it at 3.
    PortSearchLatch record = new PortSearchLatch(this, devices.size());

    searchFlag=Boolean.TRUE;
    // Run each device / port search independently
    while(i.hasNext()) {
      DeviceBase device = ((DeviceWrapper)i.next()).device;
      taskQueue.execute(new SearchTask(this, device, desc, record));
    }
    try {
      // Wait until every search task has reported back
      synchronized(record) {
        // The loop re-checks the count after every wake-up. wait releases the monitor on record,
        // so tasks can lock the same object to update index and notify.
        while (record.index > 0)
        record.wait();
      }
      synchronized(searchFlag){
        searchFlag=Boolean.FALSE;
      }
    }catch(InterruptedException e) {
      synchronized(searchFlag){
        searchFlag=Boolean.FALSE;
      }
    }

    // The unsupported-command message is checked first, so when it is set, the no-results message
    // is not shown for that search.
    if(!(this.unsupportedMessage).equals("")) {
      showError("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
      this.unsupportedMessage = "";
    }
    else if(!resultsFound) {
      showError("No results for search.\n\nNo ports match description \""+ desc+ ".\"");
    }
    
    descriptionField.setError(true, "");
  }
}
