/*
 * Drives a QoS traffic graph for one device and interface, in one of two styles that depend on a
 * device menu capability. loadData, or choosing another device, runs initGraphs. That method
 * builds either the category panel (graphMode 1, QosChartPanel poller) or the series checkbox
 * panel (graphMode 0, TrafficStatsChart poller), then setupChart swaps in the matching poller and
 * starts it. editingStarted later sends widget events to updateCategory or updateMapper according
 * to graphMode. Unit choices are saved per interface name in the device's ConfigStore, and value
 * lists come back from a ValueSelectPage launched by the values button.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javachart.chart.Chart;

public class ValidationCallback extends ChartTypePanel {
  private static CmsLogger logger = CmsLogger.getDefault();
  private static boolean graphsEnabled = true;

  private DeviceInterfaceSelectorPanel graphSelector;
  /**
   * Index 0 is used for any stored unit other than "Packets", and index 1 for "Packets". The
   * selected name also becomes the y-axis title.
   */
  public static final String[] unitNames = { "Bytes", "Packets" };

  // ingress
  private CheckBoxField incomingSeries;
  private CheckBoxField unchangedSeries;
  private CheckBoxField classifiedSeries;
  private CheckBoxField policedSeries;
  private CheckBoxField droppedSeries;
  // egress
  private CheckBoxField outgoingSeries;
  private CheckBoxField outPolicedSeries;
  private CheckBoxField outDroppedSeries;

  private ComboBoxWidget dscpSelector;
  private ComboBoxWidget unitsSelector;
  //LOTR style graph
  ComboBoxWidget categorySelector;
  LabeledButton valuesButton;
  CheckBoxField incomingChoice;
  CheckBoxField outgoingChoice;
  ValueSelectPage valuesTask;
  /**
   * The values last selected for each category. onStartChart clears them and onValuesSelected
   * fills them.
   */
  int[] dscpValues;
  int[] cosValues;
  int[] queueValues;
  /**
   * 0 is DSCP, 1 is CoS, 2 is Queue and 3 is Policer, matching the ranges in getTaskToLaunch and
   * the branches in updateCategory.
   */
  int categoryIndex = 0;
  FormPanel graphData;
  /**
   * Stays -1 until initGraphs picks a style; setupChart does nothing while it is -1.
   */
  int graphMode = -1;

  public void showWaitCursor() {
    logger = CmsLogger.getDefault();
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getPrimary();
  }

  private void logMessage(String logThis) {
    logger.emit(logThis);
  }

  private void logError(String logThis) {
    logger.error(logThis);
  }

  public ValidationCallback(HelpSession context) {
    super(context);
    valuesTask = null;
  }
  
  /**
   * Every checkbox and combo starts disabled and registers this page as its listener. updateMapper
   * then turns each checkbox into a series index.
   */
  private FormPanel buildVegasPanel() {
    FormPanel panel = new FormPanel(false);

    FormPanel chartList = new FormPanel(6);
    panel.attachNode(chartList);
    chartList.attachNode(new LabelCellComponent("Ingress Charts"));
    incomingSeries = new CheckBoxField("Incoming");
    incomingSeries.setEnabled(false);
    chartList.attachNode(incomingSeries);
    policedSeries = new CheckBoxField("Policed");
    policedSeries.setEnabled(false);
    chartList.attachNode(policedSeries);
    droppedSeries = new CheckBoxField("Dropped");
    droppedSeries.setEnabled(false);
    chartList.attachNode(droppedSeries);
    unchangedSeries = new CheckBoxField("Unchanged");
    unchangedSeries.setEnabled(false);
    chartList.attachNode(unchangedSeries);
    classifiedSeries = new CheckBoxField("Classified");
    classifiedSeries.setEnabled(false);
    chartList.attachNode(classifiedSeries);
    chartList.attachNode(new LabelCellComponent("Egress Charts"));
    chartList.attachNode(new FormPanel(5));
    outgoingSeries = new CheckBoxField("Outgoing");
    outgoingSeries.setEnabled(false);
    chartList.attachNode(outgoingSeries);
    outPolicedSeries = new CheckBoxField("Policed");
    outPolicedSeries.setEnabled(false);
    chartList.attachNode(outPolicedSeries);
    outDroppedSeries = new CheckBoxField("Dropped");
    outDroppedSeries.setEnabled(false);
    chartList.attachNode(outDroppedSeries);

    
    FormPanel selectorPanel = new FormPanel(2);
    panel.attachNode(selectorPanel);
    dscpSelector = new ComboBoxWidget("DSCP");
    dscpSelector.setEnabled(false);
    dscpSelector.setChangeListener(this);
    selectorPanel.attachNode(dscpSelector);

    unitsSelector = new ComboBoxWidget("Units");
    unitsSelector.setItems(Arrays.asList(unitNames));
    unitsSelector.setEnabled(false);
    unitsSelector.setChangeListener(this);
    selectorPanel.attachNode(unitsSelector);

    // The y-axis title follows the units combo, both here and later in updateMapper.
    chartPanel.getChart().getXAxis().setTitleString("Time");
    chartPanel.getChart().getYAxis().setTitleString(
        (String) unitsSelector.getSelectedValue());

    incomingSeries.setEventListener(this);
    unchangedSeries.setEventListener(this);
    classifiedSeries.setEventListener(this);
    policedSeries.setEventListener(this);
    droppedSeries.setEventListener(this);
    outgoingSeries.setEventListener(this);
    outPolicedSeries.setEventListener(this);
    outDroppedSeries.setEventListener(this);
    dscpSelector.setEventListener(this);
    unitsSelector.setEventListener(this);
    
    return panel;
  }
  
  private FormPanel buildLotrPanel() {
    FormPanel panel = new FormPanel(false);

    // The category names listed here are matched by text in updateCategory and onValuesSelected.
    String[]  categoryType = { "DSCP", "CoS", "Policer" };
    categorySelector = new ComboBoxWidget(categoryType);
    categorySelector.setEnabled(false);
    categorySelector.setEventListener(this);
    panel.attachNode(categorySelector);

    valuesButton = new LabeledButton("Select Values...", this);
    valuesButton.setEnabled(false);
    panel.attachNode(valuesButton);

    incomingChoice = new CheckBoxField("Incoming");
    incomingChoice.setEventListener(this);
    incomingChoice.setEnabled(false);
    panel.attachNode(incomingChoice);

    outgoingChoice = new CheckBoxField("Outgoing");
    outgoingChoice.setEventListener(this);
    outgoingChoice.setEnabled(false);
    panel.attachNode(outgoingChoice);
    
    chartPanel.getChart().getXAxis().setTitleString("Time");
    // This style always plots packets, so the y-axis title is fixed.
    chartPanel.getChart().getYAxis().setTitleString("Packets");

    return panel;
  }
  
  // Widget creation
  protected void onInit() {
    // Start building the widgets that make up the GUI.
    setPanelTitle("QoS Graphs");
    setTitle2("qosgraph");
    // Changing the device or interface here makes editingStarted rebuild the whole graph through
    // initGraphs.
    graphSelector = new DeviceInterfaceSelectorPanel(super.context, null,null,this);
    graphSelector.setFilterPattern(">Reports>QoS Graphs...");
    graphSelector.setListType(1);
    addSelector(graphSelector);
    optionsPanel.addWidget(zoomOutButton);
    optionsPanel.addWidget(zoomInButton);
    optionsPanel.addWidget(nextPollLabel);
    graphData = new FormPanel();
    graphData.setTitledBorder("Graph Data");
    graphData.attachNode(new LabelCellComponent("DummyLabel"));
    graphData.setChangeListener(this);
    addWidget(graphData);
    setAccessMode(1);
  }

  /**
   * Creates the value selection task for the current category.
   */
  public PageBase getTaskToLaunch(LabeledButton sequenceWidget) {
    // The range offered to the value picker defaults to 0–0 with no preselection when the category
    // is unknown.
    int low = 0; // DSCP low value
    int high = 0; // DSCP high value.
    int selectValues[] = null; // selected DSCP values
    
    if(sequenceWidget == valuesButton) {
      switch(categoryIndex) {
        case 0:     // DSCP
          // DSCP allows 0–63, CoS allows 0–7, and category 2 allows 1–4.
          high = 63;
          selectValues = dscpValues;
          break;
        case 1:     // Cos
          high = 7;
          selectValues = cosValues;
          break;
        case 2:     // Queue
          low = 1;
          high = 4;    
          selectValues = queueValues;
          break;
        default:
          break;
      }
      // Kept in valuesTask so that onValuesSelected can read what the user chose.
      valuesTask = new ValueSelectPage(super.context, low, high, selectValues, this);     
      return valuesTask;
    }
    
    logError("QoSGraph: getTaskToLaunch called with invalid widget - " + sequenceWidget);
    return null;
  }

  // Override methods in superclass
  protected boolean supportsStacking() {
    return true;
  }

  // Select lotr style charts or default vegas
  protected void setupChart() {
    if(graphMode == -1) {
      return;
    }
    // The running poller is stopped before it is replaced, so the old one does not keep polling
    // alongside the new one.
    if(poller != null) {
      poller.stop();
    }
    if(graphMode == 1) {
      poller = new QosChartPanel(chartPanel, pollIntervalMs, super.maxPoints);
    }
    else {
      poller = new TrafficStatsChart(chartPanel, pollIntervalMs, super.maxPoints);
    }
  }

  // Reads the graph polling interval, keeping the default on failure
  protected void onBeforeBuild() {
    try {
      Cluster cluster = (Cluster) super.context.getSession().getService("clusterdata");
      cluster.getCommandSwitch();
      // The property value is in seconds; the default "5" becomes 5000 ms. If the cluster service
      // throws, the interval already set is kept.
      pollIntervalMs = 1000*Integer.valueOf(PropertyManager.getInstance().getOrCreateProperty("GraphPollingInterval", "5")).intValue();
    } 
    catch(HelpException le) {
      // retain default
    }
    catch(UnsupportedOperationException ex) {
      // retain default
    }
  }

  public Vector loadGraphItems() throws Exception {
    DeviceBase sw = graphSelector.getSelectedDevice();
    String name = graphSelector.getSelectedName();
    ConfigStore cs = (ConfigStore)sw.getService(remoteClass == null ? (remoteClass = classForName("unnamed.ConfigStore")) : remoteClass, this);
    AbstractList as = cs.getList(name);
    Vector chartItems = new Vector();
    // "others" always comes first, so a missing list still gives a one-item combo.
    chartItems.add("others");
    if(as == null) {
      return chartItems;
    }
    Iterator ai = as.iterator();
    while(ai.hasNext()) {
      ProbeOption po=(ProbeOption)ai.next();
      // Entries with value -1 are skipped. For values 0, -1 and 46 the result is ["others", "0",
      // "46"].
      if(po.getValue()==-1) continue;
      chartItems.add(String.valueOf(po.getValue()));
    }
    return chartItems;
  }
  
  public String currentUnit() throws Exception {
    DeviceBase sw = graphSelector.getSelectedDevice();
    ConfigStore cs = (ConfigStore)sw.getService(remoteClass == null ? (remoteClass = classForName("unnamed.ConfigStore")) : remoteClass, this);
    // Reads the unit stored under the selected interface name; setCurrentUnit writes the same key.
    return cs.getValue(graphSelector.getSelectedName());
  }
  
  public void setCurrentUnit(String unit) throws Exception {
    DeviceBase sw = graphSelector.getSelectedDevice();
    String name = graphSelector.getSelectedName();

    ConfigStore cs = (ConfigStore)sw.getService(remoteClass == null ? (remoteClass = classForName("unnamed.ConfigStore")) : remoteClass, this);
    cs.setValue(name, unit);
  }
  
  public void onDataChanged(FormComponent source) throws Exception {
    if(source == dscpSelector) {
      dscpSelector.setItems(loadGraphItems());
      dscpSelector.setInitialValue(null);
    }
    if(source == unitsSelector) {
    	if (currentUnit().equals("Packets"))
  			unitsSelector.setInitialValue(unitNames[1]);
  		else
  			unitsSelector.setInitialValue(unitNames[0]);
    }
    // Used only for graphMode 0, where the poller is a TrafficStatsChart. The DSCP list, the unit
    // and the stats source are set up before the poller starts.
    if(source == graphData) {
		// Populate the DSCP list
		dscpSelector.setItems(loadGraphItems());
		dscpSelector.setInitialValue(null);
		// Initialize the combo box to the current Y-unit value.
		if (currentUnit().equals("Packets"))
			unitsSelector.setInitialValue(unitNames[1]);
		else
			unitsSelector.setInitialValue(unitNames[0]);
      ((TrafficStatsChart)poller).setStatsSource(graphSelector.getSelectedDevice());
      ((TrafficStatsChart)poller).setInterfaceName(graphSelector.getSelectedName());
      poller.start();
    }
  }
  
  public void onStartChart(FormComponent source) throws Exception {
    // Used only for graphMode 1. The value selections are cleared so that a newly picked device
    // starts with no DSCP, CoS or queue values.
    if(source == graphData) {
      ((QosChartPanel)poller).setDevice(graphSelector.getSelectedDevice());
      ((QosChartPanel)poller).setDeviceName(graphSelector.getSelectedName());
      poller.start();
      queueValues = null;
      cosValues = null;
      dscpValues = null;
    }
  }
  
  static Class remoteClass;
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public void initGraphs(FormComponent source) throws Exception {
    if(source == graphData) {
      graphData.refreshAll();
      FormPanel panel;
      // The device capability chooses the style. The new panel is attached to graphData before
      // setupChart builds the matching poller.
      if (graphSelector.getSelectedDevice().isMenuEnabled("QoS LOTR Style Statistics")) {
          logMessage( "Device supports lotr statistics");
          graphMode = 1;
          panel = buildLotrPanel();
      }
      else {
          logMessage( "Device supports vegas statistics");
          graphMode = 0;
          panel = buildVegasPanel();
      }
      graphData.attachNode(panel);
      setupChart();
    }
    // The branch follows the mode that was just chosen, so the poller cast in each path fits the
    // poller setupChart created.
    if(graphMode == 1) {
      onStartChart(source);
    } else {
      onDataChanged(source);
    }
  }

  public void loadData(FormComponent source) throws Exception {
    if(source == graphData) {
      initGraphs(source);
    }
  }
  
  private void updateMapper (FormComponent widget) {
    // After a device or interface change, the existing poller is pointed at the new target and the
    // DSCP list is reloaded. A failed reload is only printed.
    if(widget == graphSelector){
      if( poller instanceof TrafficStatsChart) {
        ((TrafficStatsChart) poller).setStatsSource(graphSelector.getSelectedDevice());
        ((TrafficStatsChart)poller).setInterfaceName(graphSelector.getSelectedName());
      }
      else if (poller instanceof QosChartPanel) {
          ((QosChartPanel) poller).setDevice(graphSelector.getSelectedDevice());
          ((QosChartPanel) poller).setDeviceName(graphSelector.getSelectedName());
        }
      else {
        logError("QoSGraph: Unknown type of mapper - " + poller);
      }
      try {
        dscpSelector.setItems(loadGraphItems());
      } 
      catch(Exception e) {
        e.printStackTrace();
      }
      dscpSelector.setInitialValue(null);
    }
    if(widget == dscpSelector) {
      int dscp = -1;
      try {
        String str = (String) dscpSelector.getSelectedValue();
        // "others" becomes -1, the same marker that loadGraphItems drops from the numeric entries.
        // Text that cannot be parsed also leaves -1.
        if(str.equals("others")) {
          dscp = -1;
        }
        else {
          dscp = Integer.parseInt(str);
        }
      } 
      catch(NumberFormatException e) {
        e.printStackTrace();
      }
      ((TrafficStatsChart)poller).selectDscp(dscp);
    }
    // The new unit updates the axis and is saved to the device under the interface name.
    if(widget == unitsSelector) {
      String unit = (String) unitsSelector.getSelectedValue();
      chartPanel.getChart().getYAxis().setTitleString(unit);
      try {
        setCurrentUnit(unit);
      } 
      catch(Exception e) {
        e.printStackTrace();
      }
    }
    if(widget == incomingSeries) {
      // Series indices 0–7 are incoming, policed, dropped, unchanged, classified, outgoing, egress
      // policed and egress dropped. This differs from the order of the checkboxes on the panel.
      poller.reset(0, incomingSeries.getPendingValue());
    }
    if(widget == policedSeries) {
      poller.reset(1, policedSeries.getPendingValue());
    }
    if(widget == droppedSeries) {
      poller.reset(2, droppedSeries.getPendingValue());
    }
    if(widget == unchangedSeries) {
      poller.reset(3, unchangedSeries.getPendingValue());
    }
    if(widget == classifiedSeries) {
      poller.reset(4, classifiedSeries.getPendingValue());
    }
    if(widget == outgoingSeries) {
      poller.reset(5, outgoingSeries.getPendingValue());
    }
    if(widget == outPolicedSeries) {
      poller.reset(6, outPolicedSeries.getPendingValue());
    }
    if(widget == outDroppedSeries) {
      poller.reset(7, outDroppedSeries.getPendingValue());
    }
  }
  

  public void onValuesSelected() {
    int[] values = null;
    List selectedValues = valuesTask.getSelected();
    // A null selection leaves both the stored values and the chart as they were.
    if(selectedValues == null) return;
    values = new int[selectedValues.size()];
    for(int i=0; i<selectedValues.size(); i++) {
      values[i] = ((Integer)selectedValues.get(i)).intValue();
    }
    // The values are stored under the category shown now, then the poller is reconfigured with
    // both direction checkboxes.
    String cat = (String)categorySelector.getCurrentValue();
    if(cat.equals("DSCP")) {
      dscpValues=values;
    }
    else if(cat.equals("CoS")) {
      cosValues=values;
    }
    else if(cat.equals("Queue")) {
      queueValues=values;
    }
    ((QosChartPanel)poller).configure(categoryIndex, values, incomingChoice.getPendingValue(), outgoingChoice.getPendingValue());
  }
  
  private void  updateCategory (FormComponent widget) {
    int[] values = null;
    // Null until the category panel has been built, which happens only in graphMode 1.
    if(categorySelector == null) return;
    String cat = (String)categorySelector.getCurrentValue();
    if(widget == graphSelector ) {
      ((QosChartPanel) poller).setDevice(graphSelector.getSelectedDevice());
      ((QosChartPanel) poller).setDeviceName(graphSelector.getSelectedName());     
    } 
    // A change of category or of either direction checkbox resets categoryIndex, values, button
    // state and labels, then reconfigures the poller.
    if((widget == categorySelector) || (widget == incomingChoice) || (widget == outgoingChoice)) {
      if(cat.equals("DSCP")) {
        categoryIndex = 0;
        values = dscpValues;
        valuesButton.setActive(true);
        incomingChoice.setLabel("Incoming");
        outgoingChoice.setLabel("Outgoing");
        
      }
      else if(cat.equals("CoS")) {
        categoryIndex = 1;
        values = cosValues;
        valuesButton.setActive(true);
        incomingChoice.setLabel("Incoming");
        outgoingChoice.setLabel("Outgoing");
      }
      else if(cat.equals("Queue")) {
        categoryIndex = 2;
        values = queueValues;
        valuesButton.setActive(true);
        incomingChoice.setLabel("Incoming");
        outgoingChoice.setLabel("Dropped");
      }
      // Policer has no value list, so the values button is made inactive and the two checkboxes
      // are relabeled for in-profile and out-of-profile traffic.
      if(cat.equals("Policer")) {
        categoryIndex = 3;
        values = null;
        valuesButton.setActive(false);
        incomingChoice.setLabel("In Profile");
        outgoingChoice.setLabel("Out Of Profile");
      }
      ((QosChartPanel)poller).configure(categoryIndex, values, incomingChoice.getPendingValue(), outgoingChoice.getPendingValue());
    }
  }
  
  public void editingStarted(FormComponent widget) {
    super.editingStarted(widget);
    // Initialisation errors are only logged, so the page stays open.
    if(widget == graphSelector) {
      try {
        initGraphs(graphData);
      } 
      catch(Exception e) {
        logError(e.getMessage());
      }
    }
    else if(graphMode == 1) {
      updateCategory(widget);
    }
    else {
      updateMapper(widget);
    }
  }
}
