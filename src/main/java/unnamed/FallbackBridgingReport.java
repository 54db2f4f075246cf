/*
 * Report page that pairs a single-device selector with a text view and a clear check box. Loading
 * the view asks the selected device's CLI side for the bridge group summary. Applying sends the
 * clear request only when the box is checked, then calls flushChanges. Starting an edit on the
 * selector also calls flushChanges.
 */
package unnamed;

/**
 * Reports > Fallback Bridging...: the bridge groups of the chosen device with their ports and the
 * bridge table, as the device reports them. Apply with the box checked clears the bridging
 * counters. One group's settings are shown by FallbackBridgeWindow from Device > Fallback
 * Bridging...
 */
public class FallbackBridgingReport extends PageBase {

  protected DeviceSingleSelector navigator;
  protected MessageBox summaryView;
  protected CheckBoxField clearBox;

  public FallbackBridgingReport(HelpSession helpSession) {
    super(helpSession);
  }

  protected void buildContent() {
    setTitle("Fallback Bridging Report");
    setTitle2("fbreport");
    navigator = new DeviceSingleSelector(super.context, null, this);
    navigator.setFilterText(">Reports>Fallback Bridging...");
    attachChild(navigator);
    FormPanel reportPanel = new FormPanel();
    reportPanel.setTitledBorder("Bridge Groups");
    summaryView = new MessageBox();
    summaryView.setPreferredViewSize(500, 300);
    reportPanel.attachNode(summaryView);
    clearBox = new CheckBoxField("Clear bridging statistics");
    reportPanel.attachNode(clearBox);
    addChild(reportPanel);
    // Registering the page as the view's change listener routes the view's reload through loadData
    // below.
    summaryView.addChangeListener(this);
  }

  public void loadData(FormComponent source) throws Exception {
    if (source == summaryView) {
      DeviceBase device = navigator.getSelectedDevice();
      summaryView.setMessage(device.getCliDevice().getBridgeGroupSummary(device.getAddress()));
    }
  }

  /**
   * Only the clear request is sent; the report is then read again from the device.
   */
  public boolean applyChanges(FormComponent source) {
    // The pending value is read, so the check state the user has not yet applied decides whether
    // to clear.
    if (clearBox.getPendingValue()) {
      DeviceBase device = navigator.getSelectedDevice();
      String reply = device.getCliDevice().clearBridgeStats(device.getAddress());
      // The reply is searched for the CLI error text; a null reply counts as success.
      if (reply != null && reply.indexOf("Invalid input") != -1) {
        showError("The device did not clear the bridging statistics:\n" + reply);
        return false;
      }
      // Unchecking after a successful clear keeps the next Apply from clearing again.
      clearBox.setInitialValue(false);
    }
    flushChanges();
    return true;
  }

  public void editingStarted(FormComponent component) {
    // Only the device selector triggers a flush; starting an edit on the check box does not.
    if (component == navigator)
      flushChanges();
  }
}
