/*
 * Builds a two-page dialog: a single-device selector followed by a port statistics page, with this
 * dialog listening to the selector. When editing starts on the selector, the statistics page is
 * told to run asynchronously. Static accessors give other classes in the package the selector and
 * a refresh-pending flag.
 */
package unnamed;

public class PortStatisticsDialog extends PageBase {
   private String statName = "prtstat";
   private DeviceSingleSelector statsPanel;
   private PortStatisticsPage reportsPanel = null;
   private boolean refreshPending = false;
   SaveReportTask saveReportTask;
   /**
    * Static, so the logger set by either cursor method is shared by every instance of this dialog
    * rather than held per window.
    */
   private static CmsLogger busyCursor = CmsLogger.getLogger(1);

   public void showWaitCursor() {
      busyCursor = CmsLogger.getLogger(1);
   }

   public void showDefaultCursor() {
      busyCursor = CmsLogger.getLogger(2);
   }

   public PortStatisticsDialog(HelpSession session) {
      super(session);
   }

   public void buildContent() {
      this.setTitle("Port Statistics");
      this.setTitle2(this.statName);
      this.setButtonFlags(41);
      this.statsPanel = new DeviceSingleSelector(super.context, (DeviceWrapper)null, this);
      this.statsPanel.setFilterText(">Reports>Port Statistics...");
      this.reportsPanel = new PortStatisticsPage(this, super.context);
      this.addPage(this.statsPanel);
      this.addPage(this.reportsPanel);
      this.statsPanel.setEditorListener(this);
   }

   public void editingStarted(FormComponent component) {
      // Only the selector starts the statistics run; editing events from any other component are
      // ignored.
      if (component.equals(this.statsPanel)) {
         this.reportsPanel.runAsync();
      }

   }

   public void loadData(FormComponent component) {
      DeviceBase device = this.statsPanel.getSelectedDevice();
      device.getDataStore();
      device.getSwitchName();
   }

   static DeviceSingleSelector getStatsPanel(PortStatisticsDialog dialog) {
      return dialog.statsPanel;
   }

   static boolean isRefreshPending(PortStatisticsDialog dialog) {
      return dialog.refreshPending;
   }

   /**
    * Returns the value it assigned, so a caller can set and test the flag in one expression.
    */
   static boolean setRefreshPending(PortStatisticsDialog dialog, boolean refreshPending) {
      return dialog.refreshPending = refreshPending;
   }
}
