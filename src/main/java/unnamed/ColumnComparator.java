/*
 * Orders PortView rows by the text of each row's item in one chosen column, comparing the toString
 * of each item's value with AlphanumComparator. The column starts at -1, so setSortColumn must be
 * called before any compare, because compareRows rejects a negative column. Choosing the same
 * column again flips the direction.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares two PortView rows by the string value of their
 * entries in the sort column.
 */
class ColumnComparator implements Comparator {

  private AlphanumComparator stringComparator;
  private int sortColumn;
  private boolean ascending;
  private final ObjectTable owner;

  ColumnComparator( final ObjectTable owner) {
    this.owner = owner;
    sortColumn = -1;
    ascending = true;
    stringComparator = new AlphanumComparator();
  }

  /**
   * Choosing the current column again toggles the direction, and a new column restarts ascending.
   * A negative argument is stored as 0, so isSorted is true after any call.
   */
  void setSortColumn( final int newSortColumn ) {
    if (sortColumn == newSortColumn)
      ascending = !ascending;
    else
      ascending = true;
    sortColumn = newSortColumn;
    if (sortColumn < 0)
      sortColumn = 0;
  }

  private int compareRows(Object o1, Object o2) {
    if (!(o1 instanceof PortView) || !(o2 instanceof PortView))
      throw new ClassCastException();
    if (sortColumn < 0)
      throw new IndexOutOfBoundsException();
    ConfigurableItem f1 = ((PortView) o1).getPort( sortColumn );
    ConfigurableItem f2 = ((PortView) o2).getPort( sortColumn );
    // A row with no item in the column sorts before a row that has one, and two empty cells tie.
    if (f1 == null)
      if (f2 == null)
        return 0;
      else
        return -1;
    else if (f2 == null)
      return 1;
    String string1 = f1.getValue().toString();
    String string2 = f2.getValue().toString();
    return stringComparator.compare( string1, string2 );
  }

  public int compare(Object o1, Object o2) {
    int result = compareRows(o1,o2);
    if (ascending)
      return result;
    else return -result;
  }

  boolean isSorted() {
    return sortColumn >= 0;
  }

  int getSortColumn() {
    return sortColumn;
  }

  boolean isAscending() {
    return ascending;
  }

}
