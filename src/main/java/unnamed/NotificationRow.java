/*
 * Wraps a NotifyEntry as a two-column table row, with the entry's name in column 0 and its active
 * flag as a Boolean in column 1. Reads on a row without data give null, while the first write
 * creates an empty NotifyEntry. Equality and matching work on the wrapped data, and copyFrom
 * replaces it with a clone of the other row's entry.
 */
package unnamed;

/**
 * Implements ValueList interface to show or modify data
 * in a table of configurable entries.
 * Contains the name and the enabled state.
 *
 */

public class NotificationRow
  implements ValueList {
  // Data object to which this row applies
  private NotifyEntry data;

  public NotificationRow() {
    data = new NotifyEntry();
  }

  public NotificationRow(NotifyEntry data) {
    this.data = data;
  }

  public String toString()
  {
    // A row without data yields null rather than a string.
    return  (data != null) ? data.toString() : null;
  }

  public boolean equals(Object o) {
    if (o == null) return false;
    if (o.getClass() != getClass()) return false;

    NotificationRow trg = (NotificationRow)o;

    // A row without data is not equal to any row, itself included.
    if (trg.data == null || this.data == null) return false;

    // Rows are equal when their data is equal or when matches holds.
    return (trg.data.equals(this.data)) || this.data.matches(trg.data);
  }

  /**
   * The argument must be a NotificationRow. This throws if this row's name is null.
   */
  public boolean matches(Valued row) {
    // Only name is important

    return getItem(0).equals( ((NotificationRow)row).getItem(0) );
  }

  public Object clone() {
    NotificationRow clone = null;

    // Object.clone throws CloneNotSupportedException here because the class does not implement
    // Cloneable, so this returns null after printing the stack trace.
    try {
      clone = (NotificationRow)super.clone();
      if (this.data != null) clone.data = (NotifyEntry)this.data.clone();
    } catch (CloneNotSupportedException e) {
       e.printStackTrace();
    }

    return clone;
  }

  public Object getItem(int col) {
    if (data == null) return null;

    // Columns other than 0 and 1 read as null.
    switch (col) {
      case 0: return data.getName();
      case 1: return new Boolean(data.isActive());
      default: return null;
    }
  }

  public void setItem(int col, Object value) {
    // Setting a value on an empty row creates its data object first.
    if (data == null) data = new NotifyEntry();

    // Unknown columns are ignored, but on an empty row the new NotifyEntry has already been
    // created by then.
    switch (col) {
      // The value must be a String; other types throw ClassCastException.
      case 0: data.setName( (String)value ); break;
      // A null value throws here.
      case 1: boolean v = ((Boolean)value).booleanValue();
              data.setActive(v); break;
    }
  }

  public boolean isValid() {
    return true;
  }

  public void copyFrom(Valued v) {
    // The argument must be a NotificationRow, otherwise ClassCastException is thrown.
    NotificationRow trg = (NotificationRow)v;

    // This copies a clone, not the same data object.
    if (trg.data == null) data = null;
    else {
      this.data = (NotifyEntry)trg.data.clone();
    }
  }

  /**
   * Returns the wrapped entry itself, so changes made through it show in the row.
   */
  public NotifyEntry getConfig() { return data; }
}
