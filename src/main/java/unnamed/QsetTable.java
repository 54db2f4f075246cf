/*
 * Holds one queue set as an id plus a fixed 4-by-6 int table. Callers fill the table a column or a
 * row at a time and read it back by row number. setRow, setRowValues and getRow count rows from 1,
 * while the array counts from 0. toString prints the id and then all 24 cells.
 */
package unnamed;

public class QsetTable implements Valued {

  protected int qsetId;
  protected int[][] table;

  public QsetTable(int _qsetId) {

    qsetId = _qsetId;
    // Four rows of six columns: column 0 holds the row number, column 1 the first-column value, 2
    // to 5 the priorities.
    table = new int[4][6];

  } /* QueueSetConfig() */

  /**
   * Copies only the first four values into column 1 of rows 0 to 3. A shorter array throws, and
   * any values past index 3 are ignored.
   */
  public void setColumnOne(int[] col1) {

    for (int i = 0; i < 4; i++) {
      table[i][1] = col1[i];
    }

  } /* setColumnOne() */

  public void setRow(int _bandwidth, int[] _pri) {

    for (int i = 2; i < 6; i++) {
      // Rows are numbered from 1; a bandwidth of 1 writes row 0, and values outside 1 to 4 throw.
      table[_bandwidth-1][0] = _bandwidth;
      table[_bandwidth-1][i] = _pri[i-2];
    }

  } /* setRow() */

  public void setRowValues(int[] values) {

    // The first value chooses the row, numbered from 1, and is also stored in column 0.
    int row = values[0] - 1;

    // Needs at least six values. For example, {2, 8, 1, 2, 3, 4} overwrites row index 1 with
    // exactly those six numbers.
    for (int i = 0; i < 6; i++) {
        table[row][i] = values[i];
    }

  } /* setRowValues() */

  public int getId() {
    return qsetId;
  }

  /**
   * Returns the table's own row array, not a copy, so writing to it changes the table. getRow(1)
   * returns index 0.
   */
  public int[] getRow(int _rownum) {

    return table[_rownum-1];

  } /* getRow() */

  public String toString() {

    StringBuffer sb = new StringBuffer();

    sb.append("Qset " + qsetId + "\n");

    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 6; j++) {
        sb.append(table[i][j] + "  ");
      }
      sb.append("\n");
    }

    return sb.toString();

  } /* toString() */

  public boolean matches(Valued item) {
    return false;
  }

  public Object clone() {
    return null;
  }

  public void copyFrom(Valued item) {
  }

  /**
   * Always false, so no config is equal even to itself.
   */
  public boolean equals(Object obj) {
    return false;
  }
} /* QueueSetConfig */
