/*
 * Read-only report of multicast MAC table entries for a device given through setDevice, narrowed
 * by an IGMP Snooping Only check box. loadData obtains a MacTableReader component for the device,
 * starts it with the box's pending value and adds one MulticastMacRow for each entry. Toggling the
 * box starts runAsync. setDevice must be called before loadData, because loadData dereferences
 * device directly.
 */
package unnamed;

public class MulticastMacPanel extends PageBase implements DeviceAware {

  protected DeviceBase device = null;

  protected CheckBoxField snoopingOnlyCheck;

  protected ObjectTable macTable = null;

  protected String columnNames[] = { "VLAN", "MAC Address", "Join Type", "Ports" };

  protected static CmsLogger logger = CmsLogger.getLogger(1);

  /**
   * Static, so the class lookup is shared by all instances and done only on the first load.
   */
  static Class reportClass;

  public void showWaitCursor() {
    logger = CmsLogger.getLogger(1);
  }

  public void showDefaultCursor() {
    logger = CmsLogger.getLogger(2);
  }

  public MulticastMacPanel(HelpSession session) {
    super(session);
  }

  public void buildContent() {
    this.setTitle("Multicast MAC Address");

    snoopingOnlyCheck = new CheckBoxField("IGMP Snooping Only");
    snoopingOnlyCheck.addEditorListener(this);
    macTable = new ObjectTable(super.context, columnNames);
    macTable.setSortColumn(1);
    macTable.setSortColumn(1);
    macTable.addChangeListener(this);
    macTable.setButtonsEnabled(false);
    addPanel(snoopingOnlyCheck);
    addPanel(macTable);
  }

  public void loadData(FormComponent changed2) {

    final MacTableReader reader;
    try {
      // The class named "unnamed.MacTableReader" is loaded once and cached in the static reportClass. A failed load
      // ends refresh with the old rows left in place.
      reader = (MacTableReader) device
          .getComponent(((reportClass == null) ? (reportClass = loadClass("unnamed.MacTableReader"))
              : reportClass), this);
    }
    catch(AclLoadException e) {
      logger.error("MulticastMacReport: Cannot access data component");
      return;
    }

    try {
      // The check box's pending value is the reader's only input, so the rows listed depend on the
      // box's current state.
      reader.start(snoopingOnlyCheck.getPendingValue());
    }
    catch(CliException e) {
      logger.error("MulticastMacReport: Cannot build report - "
          + e.getMessage());
      return;
    }

    macTable.clearRows();

    // build table
    while(reader.hasNext()) {
      final MacEntry entry = reader.next();

      macTable.insertRow(new MulticastMacRow(this, entry));
    }
  }

  /**
   * Only the check box triggers runAsync; changes to the table do not.
   */
  public void editingStarted(final FormComponent newState2) {
    if(newState2 == snoopingOnlyCheck) {
      this.runAsync();
    }
  }

  /** Sets the incoming device. */
  public void setDevice(DeviceBase device) {
    this.device = device;
  }

  /**
   * Converts a missing class into NoClassDefFoundError, an Error that the AclLoadException catch
   * in loadData does not handle.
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
