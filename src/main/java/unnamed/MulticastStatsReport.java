/*
 * Pairs a single-device navigator with a statistics subpage for the chosen device. Choosing a
 * device in the navigator starts runAsync. loadData detaches any previous subpage, creates a
 * MulticastSourceGroupPage when either multicast statistics menu is enabled for the device, hands
 * it the device and attaches it.
 */
package unnamed;

/**
 * Report page that shows multicast statistics for the selected device.
 */
public class MulticastStatsReport extends PageBase {

  private DeviceSingleSelector navigator;

  private FormPanel contentPanel;

  protected DeviceAware statsPanel = null;

  protected static CmsLogger logger = CmsLogger.getLogger(1);

  public void showWaitCursor() {
    logger = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getLogger(2);
  }

  public MulticastStatsReport(HelpSession session) {
    super(session);
  }

  public void buildContent() {
    this.setTitle("Multicast Statistics Report");
    this.setTitle2("mcstatrp");

    this.navigator = new DeviceSingleSelector(super.context, null, this);

    this.navigator.setFilterText(">Reports>Multicast>Statistics Report...");

    this.attachChild(this.navigator);

    this.contentPanel = new FormPanel();

    this.contentPanel.addChangeListener(this);

    this.addPanel(this.contentPanel);

    this.setButtonFlags(41);

  }

  public void loadData(FormComponent newState2) {

    DeviceBase device = this.navigator.getSelectedDevice();

    // The old subpage is detached before the device check, so a device without support leaves the
    // page with no subpage.
    if(statsPanel != null) {
      this.removeChild((PageBase) statsPanel);
    }

    if(device.isMenuEnabled("MULTICAST_SOURCE_GROUP_STATS")) {
      statsPanel = new MulticastSourceGroupPage(super.context);
    }
    else if(device.isMenuEnabled("MULTICAST_INTERFACE_STATS")) {
    	statsPanel = new MulticastSourceGroupPage(super.context);
    }
    else {
      MulticastStatsReport.logger.error("The device " + device
          + " does not support Multicast report");
      return;
    }

    // The device is set before the subpage is attached, so it is already in place once the subpage
    // is part of this page.
    statsPanel.setDevice(device);
    this.attachChild((PageBase) statsPanel);

  }

  public void editingStarted(FormComponent newState2) {
    if(newState2 == this.navigator) {
      this.runAsync();
    }
  }

}
