package unnamed;

/**
 * Backing entity for the spanning tree configuration edit table.
 */
class ConfigRow extends RowContainer {
  /**
   * The enclosing window.
   */
  private final SpanningTreeWindow owner;

  /**
   * Constructs a configuration entity to contain the data provided.
   *
   * @param owner    the enclosing window
   * @param name     the port name
   * @param label    the first column data for the port
   * @param host     the second column data for the port
   * @param gateway  the third column data for the port
   * @param domain   the fourth column data for the port
   * @param tag      the fifth column data for the port
   */
  public ConfigRow(SpanningTreeWindow owner, String name, String label, String host, String gateway, String domain, String tag) {
    // Cells 0 to 5 hold name, label, host, gateway, domain and tag, in that order.
    this.owner = owner;
    this.setName(name);
    this.setLabel(label);
    this.setHost(host);
    this.setGateway(gateway);
    this.setDomain(domain);
    this.setTag(tag);
  }

  /**
   * Returns the enclosing window's check result for this port.
   */
  public boolean isBlocked() {
    // Delegates to the owner window, keyed by the port name in cell 0.
    return SpanningTreeWindow.checkPortEnabled(this.owner, this.getName());
  }

  /**
   * Returns the port name.
   *
   * @return the port name
   */
  String getName() {
    return (String) this.getPort(0).getValue();
  }

  /**
   * Updates the port name.
   *
   * @param value    the updated name
   */
  void setName(String value) {
    this.setPort(0, new LabelCellComponent(value));
  }

  /**
   * Returns the first column status.
   *
   * @return the first column status
   */
  String getLabel() {
    return (String) this.getPort(1).getValue();
  }

  /**
   * Updates the first column status.
   *
   * @param value    the updated label
   */
  void setLabel(String value) {
    // The label is stored in upper case, so getLabel never returns the original casing. A null
    // value throws NullPointerException.
    this.setPort(1, new LabelCellComponent(value.toUpperCase()));
  }

  /**
   * Returns true if the first option has been modified during editing.
   *
   * @return true if the column is dirty
   */
  boolean isLabelLocked() {
    return this.getPort(1).isDirty();
  }

  /**
   * Returns the second column status.
   *
   * @return the second column status
   */
  String getHost() {
    return (String) this.getPort(2).getValue();
  }

  /**
   * Updates the second column status.
   *
   * @param value    the updated status
   */
  void setHost(String value) {
    this.setPort(2, new LabelCellComponent(value));
  }

  /**
   * Returns true if the second option has been modified during editing.
   *
   * @return true if the column is dirty
   */
  boolean isHostLocked() {
    return this.getPort(2).isDirty();
  }

  /**
   * Registers a listener to the second column setting.
   *
   * @param listener the second column listener
   */
  void addHostListener(RowEditor listener) {
    this.getPort(2).addListener(listener);
  }

  /**
   * Returns the third column status.
   *
   * @return the third column status
   */
  String getGateway() {
    return (String) this.getPort(3).getValue();
  }

  /**
   * Updates the third column status.
   *
   * @param value    the updated status
   */
  void setGateway(String value) {
    this.setPort(3, new LabelCellComponent(value));
  }

  /**
   * Returns true if the third option has been modified during editing.
   *
   * @return true if the column is dirty
   */
  boolean isGatewayLocked() {
    return this.getPort(3).isDirty();
  }

  /**
   * Registers a listener to the third column setting.
   *
   * @param listener the third column listener
   */
  void addGatewayListener(RowEditor listener) {
    this.getPort(3).addListener(listener);
  }

  /**
   * Returns the fourth column status.
   *
   * @return the fourth column status
   */
  String getDomain() {
    return (String) this.getPort(4).getValue();
  }

  /**
   * Updates the fourth column status.
   *
   * @param value    the updated status
   */
  void setDomain(String value) {
    this.setPort(4, new LabelCellComponent(value));
  }

  /**
   * Returns true if the fourth option has been modified during editing.
   *
   * @return true if the column is dirty
   */
  boolean isDomainLocked() {
    return this.getPort(4).isDirty();
  }

  /**
   * Registers a listener to the fourth column setting.
   *
   * @param listener the fourth column listener
   */
  void addDomainListener(RowEditor listener) {
    this.getPort(4).addListener(listener);
  }

  /**
   * Returns the fifth column status.
   *
   * @return the fifth column status
   */
  String getTag() {
    return (String) this.getPort(5).getValue();
  }

  /**
   * Updates the fifth column status.
   *
   * @param value    the updated status
   */
  void setTag(String value) {
    this.setPort(5, new LabelCellComponent(value));
  }

  /**
   * Returns true if the fifth option has been modified during editing.
   *
   * @return true if the column is dirty
   */
  boolean isTagLocked() {
    return this.getPort(5).isDirty();
  }

  /**
   * Registers a listener to the fifth column setting.
   *
   * @param listener the fifth column listener
   */
  void addTagListener(RowEditor listener) {
    this.getPort(5).addListener(listener);
  }
}
