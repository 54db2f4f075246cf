/*
 * A row of i string cells, each read back by index through getColumn, with named shortcuts for the
 * first two columns.
 */
package unnamed;

class StringRow extends ObjectArray {

  private final CgmpPanel host;

  public StringRow(CgmpPanel panel, int i) {
    super(new String[i], new int[] {
      0, 1, 2, 3
    });
    host = panel;
  }

  public String getFirstColumn() {
    return getColumn(0);
  }

  public String getSecondColumn() {
    return getColumn(1);
  }

  public String getColumn(int i) {
    return (String) getItem(i);
  }
}
