/*
 * Read-only report page listing IGMP router ports per VLAN for a device given through setDevice.
 * loadData looks up a reader component for that device, starts it, and turns each entry it yields
 * into a table row. setDevice must be called before loadData, because loadData dereferences device
 * directly.
 */
package unnamed;

public class IgmpRouterPanel extends PageBase implements DeviceAware {

  protected DeviceBase device = null;

  protected ObjectTable routerTable = null;

  protected String columnNames[] = { "VLAN", "Router Ports", "Discovery Type"};

  protected static CmsLogger logger = CmsLogger.getLogger(1);

  /**
   * Static, so every instance shares the lookup, and it runs only on the first load.
   */
  static Class reportClass;

  public void showWaitCursor() {
    logger = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getLogger(2);
  }

  public IgmpRouterPanel(HelpSession session) {
    super(session);
  }

  public void buildContent() {
    this.setTitle("IGMP Router");

    routerTable = new ObjectTable(super.context, columnNames);
    routerTable.setSortColumn(1);
    routerTable.setSortColumn(1);
    routerTable.addChangeListener(this);
    routerTable.setButtonsEnabled(false);
    addPanel(routerTable);
  }

  public void loadData(FormComponent changed2) {

    final IgmpSnoopingReader reader;
    try {
      // The class named "unnamed.IgmpSnoopingReader" is loaded once and cached in the static reportClass. If it is
      // missing, a NoClassDefFoundError is thrown.
      reader = (IgmpSnoopingReader) device
          .getComponent(((reportClass == null) ? (reportClass = loadClass("unnamed.IgmpSnoopingReader"))
              : reportClass), this);
    }
    catch(AclLoadException e) {
      logger.error("IGMPRouterReport: Cannot access data component");
      return;
    }

    // A failure at either step returns before clearRows, so the previous rows stay on screen and
    // only the log records the problem.
    try {
      reader.start();
    }
    catch(CliException e) {
      logger.error("IGMPRouterReport: Cannot build report - " + e.getMessage());
      return;
    }

    routerTable.clearRows();

    // build table
    while(reader.hasNext()) {
      final TripleBuffer entry = reader.next();

      routerTable.insertRow(new StatusTableModel(this, entry));
    }
  }

  /** Sets the incoming device. */
  public void setDevice(DeviceBase device) {
    this.device = device;
  }

  /**
   * Turns a missing class into an Error, so callers need no checked handling and the failure
   * passes straight through the AclLoadException catch in loadData.
   */
  static Class loadClass(final String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
