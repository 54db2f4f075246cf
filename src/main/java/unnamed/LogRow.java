/*
 * Adapts one SyslogEntry to a table row for SyslogView. Each column index maps to a formatted
 * value of the entry or to the device name stored with it. Rows compare by their entries in
 * equals, or column by column in matches when a column list is given.
 */
package unnamed;

public final class LogRow implements ValueList{
  // Constants -------------------------------------------------------------
  final int COL_DATE=0;
  final int COL_TIME=1;
  final int COL_SEVERITY=2;
  final int COL_FACILITY=3;
  final int COL_MNEMONIC=4;
  final int COL_DEVICE=5;

  // Attributes ------------------------------------------------------------

  private SyslogEntry entry;
  private int []columns;

  /** Device to which this row applies */
  private String device=null;
  // Constructors ----------------------------------------------------------
  public LogRow(SyslogEntry entry, String device, int[] columns) {
    this.entry = entry;
    this.columns = columns;
    this.device = device;
  }

  // ValueList implementation ---------------------------------------------
  public Object getItem(int column) {
    if (entry == null) return null;

    // Indexes follow the header order Date, Time, Severity, Facility, Mnemonic, Device, and
    // Facility shows the entry header. Any other index gives null.
    switch (column) {
      case COL_DATE: return entry.formatDate();
      case COL_TIME: return entry.formatTime();
      case COL_SEVERITY: return entry.getCategory();
      case COL_FACILITY: return entry.getHeader();
      case COL_MNEMONIC: return entry.getMnemonic();
      case COL_DEVICE: return device;
      default: return null;
    }
  }

  /**
   * Returns the entry's message text, which SyslogView shows in its message box.
   */
  public String getDevice() { return entry.getMessage(); }

  public void setItem(int column, Object value) {
  }

  public boolean equals(Object o) {
    if (o == null) return false;

    // Check if class matches

    if (!getClass().equals(o.getClass())) return false;

    // Check if entries match

    if (! ((LogRow)o).entry.equals(entry)) return false;

    return true;
  }

  public Object clone() {
    return this;
  }

  public void copyFrom(Valued v) {
  }

  public boolean matches(Valued row) {
    // Without a column list this falls back to equals. Otherwise the target must be an
    // ObjectArray, and each listed column must equal the target's value, so with columns {0..4}
    // date, time, severity, facility and mnemonic must all agree.
    if (columns == null) return equals(row);

    ObjectArray target = (ObjectArray)row;
    for (int column = 0; column < columns.length; column++) {
      int col = columns[column];

       if (!getItem(col).equals(target.getItem(col))) return false;
    }

    return true;
  }

  public boolean isValid() { return true; }

  public boolean passesFilter(MessageFilter filter) {
    return filter.matches(entry);
  }
}
