/*
 * Builds a page with a device selector and a section panel of three tabs, each given a reference
 * to this page. The page keeps the current device and an initialized flag, which the tabs read and
 * set through the package-private accessors. Whenever the selector fires editingStarted, the
 * section panel is run again in the background. The cursor hooks only swap the shared logger.
 */
package unnamed;

/**
 * IGMP Snooping page. It holds the device chosen in the navigator, and its three tabs read and set
 * it.
 */
public class IgmpSnoopingWindow extends PageBase {

  private DeviceSingleSelector navigator;

  private DeviceBase device;

  private SectionPanel tabPanel;

  private final int[] countHolder = { 0 };

  /**
   * Starts false and changes only through setInitialized.
   */
  private boolean initialized = false;

  /**
   * Static and shared by all instances; the cursor hooks switch it between the loggers returned
   * for 1 and 2.
   */
  private static CmsLogger logger = CmsLogger.getLogger(1);

  public void showWaitCursor() {
    logger = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getLogger(2);
  }

  public IgmpSnoopingWindow(HelpSession session) {
    super(session);

  }

  public void buildContent() {
    this.setTitle("IGMP Snooping");
    this.setTitle2("igmpsnp");

    this.navigator = new DeviceSingleSelector(super.context, null, this);

    this.navigator.setFilterText(">Device>IGMP Snooping...");

    this.attachChild(this.navigator);

    this.tabPanel = new SectionPanel();

    // Makes this page the section panel's editor listener, so its events come back to
    // editingStarted.
    this.tabPanel.addEditorListener(this);

    this.addPanel(this.tabPanel);
    // Each tab receives this page, through which getNavigator, getDevice, setDevice and the
    // initialized flag are reachable.
    tabPanel.addWizardPage(new IgmpSettingsPanel(this, super.context));
    tabPanel.addWizardPage(new MulticastGroupPanel(this, super.context));
    tabPanel.addWizardPage(new MulticastRouterPanel(this, super.context));

  }

  public void editingStarted(FormComponent component) {
    if(component == this.navigator) {
      // Choosing a device in the navigator refreshes all tabs in the background.
      this.tabPanel.runAsync();
    }
  }

  void setDevice(DeviceBase device) {
    this.device = device;
  }

  DeviceSingleSelector getNavigator() {
    return this.navigator;
  }

  DeviceBase getDevice() {
    return this.device;
  }

  void setInitialized(boolean trueOrFalse) {
    initialized = trueOrFalse;
  }

  boolean isInitialized() {
    return initialized;
  }
}
