/*
 * Shows traffic counters for the switch chosen in the owning PortStatisticsDialog. The counters
 * sit in tabbed tables for overview, transmit and receive, plus an LRE tab only for switches that
 * enable "is_vdsl_switch". The page can also clear the counters and build a text report.
 * buildContent creates the widgets and the NodeSearch. Each loadData call then points one
 * PortStatsLoader at the selected switch and refreshes it. After that it either empties every
 * table and shows a message, when the dialog has a refresh pending, or hands each table the
 * switch's selected port names. The static accessors give package code read access to this page's
 * private settings and tables.
 */
package unnamed;

import java.util.ArrayList;

class PortStatisticsPage extends PageBase {
   private final PortStatisticsDialog owner;
   private String overviewTitle;
   private String transmitTitle;
   private String receiveTitle;
   private String lreTitle;
   private String naValue;
   private String upValue;
   private String longReachValue;
   /**
    * Half a second, exposed through getRefreshIntervalMs.
    */
   private int refreshIntervalMs;
   private String[] overviewColumns;
   private String[] unicastColumns;
   private String[] errorColumns;
   private String[] lreColumns;
   /**
    * Created on the first loadData and then retargeted to each newly selected switch instead of
    * being rebuilt.
    */
   private PortStatsLoader updater;
   private DataTablePanel overviewTable;
   private DataTablePanel transmitTable;
   private DataTablePanel receiveTable;
   private DataTablePanel lreTable;
   /**
    * Holds only the LRE table; updateVdslPanel adds it to statsView or removes it, depending on
    * the selected switch.
    */
   private FormPanel tabPanel;
   private NodeSearch portStore;
   private SectionPanel statsView;
   private LabeledButton clearButton;

   public PortStatisticsPage(PortStatisticsDialog owner, HelpSession sessionRef) {
      super(sessionRef);
      this.owner = owner;
      this.overviewTitle = "Overview";
      this.transmitTitle = "Transmit Detail";
      this.receiveTitle = "Receive Detail";
      this.lreTitle = "LRE Link";
      this.naValue = "NA";
      this.upValue = "UP";
      this.longReachValue = "LongReach";
      this.refreshIntervalMs = 500;
      this.overviewColumns = new String[]{"Interface", "Port Description", "Transmit Rate (Mbps)", "Receive Rate (Mbps)", "Transmit Bandwidth Usage %", "Receive Bandwidth Usage %", "Transmit Packet Rate (per Second)", "Receive Packet Rate (per Second)", "Transmit Mcast/Bcast Packet Rate (per Second)", "Receive Mcast/Bcast Packet Rate (per Second)", "Total Discarded Packets", "Total Packets With Errors"};
      this.unicastColumns = new String[]{"Interface", "Port Description", "Unicast Packets", "Multicast Packets", "Broadcast Packets", "Total Collision Packets", "Excessive Collisions", "Late Collisions"};
      this.errorColumns = new String[]{"Interface", "Port Description", "Unicast Packets", "Multicast Packets", "Broadcast Packets", "Discarded Packets", "Alignment Errors (Packets)", "FCS Errors (Packets)", "Collision Fragments", "Undersize Packets", "Oversize Packets"};
      this.lreColumns = new String[]{"Interface", "Port Description", "Upstream Bandwidth Usage %", "Downstream Bandwidth Usage %", "Signal to Noise Ratio", "Upstream Reed-Solomon Errors", "Downstream Reed-Solomon Errors"};
      this.updater = null;
      this.overviewTable = null;
      this.transmitTable = null;
      this.receiveTable = null;
      this.lreTable = null;
      this.tabPanel = null;
      this.portStore = null;
      this.statsView = null;
      this.clearButton = null;
   }

   protected void buildContent() {
      this.setExpandable(true);
      this.statsView = new SectionPanel();
      this.addRow(this.statsView);
      FormPanel generic = new FormPanel(false);
      this.addRow(generic);
      this.clearButton = new LabeledButton("Clear Counters");
      generic.attachNode(this.clearButton);
      this.clearButton.setAlignment(3);
      // The report task is stored on the owner dialog, and this page listens to it so that
      // editingStarted can fill in the report text when it fires.
      this.owner.saveReportTask = new SaveReportTask(super.context);
      this.owner.saveReportTask.addListener((EditorEventListener)this);
      generic.attachNode(this.owner.saveReportTask);
      this.overviewTable = new DataTablePanel(this.overviewColumns);
      this.overviewTable.setResizeMode(1);
      this.transmitTable = new DataTablePanel(this.unicastColumns);
      this.transmitTable.setResizeMode(2);
      this.receiveTable = new DataTablePanel(this.errorColumns);
      this.receiveTable.setResizeMode(3);
      this.lreTable = new DataTablePanel(this.lreColumns);
      this.lreTable.setResizeMode(4);
      FormPanel fp1 = new FormPanel();
      fp1.attachNode(this.overviewTable);
      FormPanel fp2 = new FormPanel();
      fp2.attachNode(this.transmitTable);
      FormPanel fp3 = new FormPanel();
      fp3.attachNode(this.receiveTable);
      // Only these three tabs are fixed; the LRE tab is managed per switch in updateVdslPanel.
      this.statsView.addPanel(fp1, this.overviewTitle);
      this.statsView.addPanel(fp2, this.transmitTitle);
      this.statsView.addPanel(fp3, this.receiveTitle);
      this.tabPanel = new FormPanel();
      this.tabPanel.attachNode(this.lreTable);
      this.setLayout((LoadApplyListener)this);
      this.clearButton.addListener((EditorEventListener)this);
      // portStore is created last in buildContent, so loadData must not run before it.
      this.portStore = new NodeSearch(super.context.getCurrentTopics());
   }

   public void loadData(FormComponent target) {
      DeviceBase dg = PortStatisticsDialog.getStatsPanel(this.owner).getSelectedSwitch();
      dg.getCli();
      dg.getDeviceId();
      this.updateVdslPanel(dg);
      this.updater.refresh();
      // The pending flag lives on the owner dialog and is cleared right after the message, so the
      // message appears once and the next load fills the tables.
      if(PortStatisticsDialog.isRefreshPending(this.owner)) {
         this.overviewTable.setItems(new ArrayList());
         this.transmitTable.setItems(new ArrayList());
         this.receiveTable.setItems(new ArrayList());
         this.lreTable.setItems(new ArrayList());
         this.showMessage("The software version of the selected switch does not support some of the CLI commands in read-only mode for this window.\n You must have read-write access to this switch to display complete information in this window.");
         PortStatisticsDialog.setRefreshPending(this.owner, false);
      } else {
         // All four tables, the LRE one included, get the same list of selected port names for the
         // switch.
         this.overviewTable.notifyLater(0, this.portStore.getChildValues(dg));
         this.transmitTable.notifyLater(0, this.portStore.getChildValues(dg));
         this.receiveTable.notifyLater(0, this.portStore.getChildValues(dg));
         this.lreTable.notifyLater(0, this.portStore.getChildValues(dg));
      }
   }

   /**
    * Reuses a single loader across switch changes and shows the LRE tab only for switches that
    * enable the is_vdsl_switch menu.
    */
   private void updateVdslPanel(DeviceBase dg) {
      if(this.updater == null) {
         this.updater = new PortStatsLoader(this, dg);
      } else {
         this.updater.setDevice(dg);
      }

      if(dg.isMenuEnabled("is_vdsl_switch")) {
         this.statsView.addPanel(this.tabPanel, this.lreTitle);
      } else {
         this.statsView.removePanel(this.tabPanel);
      }

   }

   public void editingStarted(FormComponent target) {
      // Clearing the counters targets whichever switch the dialog has selected when the button is
      // pressed.
      if(target.equals(this.clearButton)) {
         DeviceBase dg = PortStatisticsDialog.getStatsPanel(this.owner).getSelectedSwitch();
         CliDevice cli = dg.getCli();
         String handle = dg.getDeviceId();
         cli.clearEthernetController(handle);
         this.runAsync();
      } else if(target == this.owner.saveReportTask) {
         // The report starts with a header and the device's text form, then adds CSV output for
         // the overview, transmit and receive tables in that order, each exporter first given a
         // title line; the LRE table is not included.
         StringBuffer buffer = new StringBuffer();
         buffer.append("Port Statistics Report\n");
         buffer.append("Device : " + PortStatisticsDialog.getStatsPanel(this.owner).getSelectedSwitch() + "\n");
         CsvExporter exporter = new CsvExporter(this.overviewTable);
         exporter.appendLine("Overview Statistics");
         buffer.append(exporter.toString());
         CsvExporter transmit = new CsvExporter(this.transmitTable);
         transmit.appendLine("Transmit Statistics");
         buffer.append(transmit.toString());
         CsvExporter receive = new CsvExporter(this.receiveTable);
         receive.appendLine("Receive Statistics");
         buffer.append(receive.toString());
         this.owner.saveReportTask.setReportText(buffer.toString());
      }

   }

   /**
    * The page has no settings to write, so applying always succeeds.
    */
   public boolean applyChanges(FormComponent target) {
      return true;
   }

   /**
    * These static accessors read private fields of the given page, giving code outside the class
    * access to its settings, column headers and tables.
    */
   static PortStatisticsDialog getOwner(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.owner;
   }

   static int getRefreshIntervalMs(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.refreshIntervalMs;
   }

   static String getNaValue(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.naValue;
   }

   static String getUpValue(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.upValue;
   }

   static String[] getOverviewColumns(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.overviewColumns;
   }

   static String[] getUnicastColumns(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.unicastColumns;
   }

   static String[] getErrorColumns(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.errorColumns;
   }

   static DataTablePanel getOverviewTable(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.overviewTable;
   }

   static DataTablePanel getTransmitTable(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.transmitTable;
   }

   static DataTablePanel getReceiveTable(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.receiveTable;
   }

   static String getLongReachValue(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.longReachValue;
   }

   static String[] getLreColumns(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.lreColumns;
   }

   static DataTablePanel getLreTable(PortStatisticsPage portStatisticsPage) {
      return portStatisticsPage.lreTable;
   }
}
