/*
 * Tracks which of nine interface-table columns are shown and where each one sits among the visible
 * columns. Each hide method clears a column's visible flag, sets its mapped position to -1 and
 * lowers visibleCount. getVisibleTitles and columnIndex then read that shared state. Only
 * hideLreLink shifts the positions of the columns after it.
 */
package unnamed;

class InterfaceColumns
{
  int colInterface = 0;
  int colDescription = 1;
  int colLreLink = 2;
  int colEthernetLink = 3;
  int colDuplex = 4;
  int colSpeed = 5;
  int colPower = 6;
  int colPowerWatts = 7;
  int colPowerDevice = 8;
  
  int lastColumnIndex = 9;
  int visibleCount = 9;
  int missingIndex = -1;
  
  /**
   * One flag per column, indexed by the col constants; getVisibleTitles keeps titles whose flag is
   * still true.
   */
  private boolean[] visible = { true, true, true, true, true, true, true, true, true };
  
  private boolean[] hidden = { false, false, false, false, false, false, false, false, false };
  
  /**
   * Each entry starts at its own index and holds the column's position among visible columns, or
   * -1 once the column is hidden.
   */
  private int[] mappedIndex = { this.colInterface, this.colDescription, 
    this.colLreLink, this.colEthernetLink, this.colDuplex, 
    this.colSpeed, this.colPower, this.colPowerWatts, this.colPowerDevice };
  
  private String[] columnTitles = { "Interface", "Description", "LRE Link", 
    "Ethernet Link", "Duplex", "Speed", "Power", "Power Watts", "Power Device" };
  
  /**
   * Passing false hides LRE Link straight away, leaving eight visible columns with every later
   * column mapped one position to the left.
   */
  public InterfaceColumns(boolean paramBoolean) {
    if (!paramBoolean) {
      hideLreLink();
    }
  }
  
  public InterfaceColumns() {
    this(false);
  }
  
  /**
   * The array is sized by visibleCount and filled in fixed column order; with LRE Link hidden it
   * holds eight titles, the third being "Ethernet Link".
   */
  public String[] getVisibleTitles() {
    String[] arrayOfString = new String[this.visibleCount];
    int i = 0;
    for (int j = 0; j < this.columnTitles.length; j++) {
      if (this.visible[j]) {
        arrayOfString[i] = this.columnTitles[j];
        i++;
      }
    }
    return arrayOfString;
  }
  
  public void hidePower() {
    this.visible[this.colPower] = false;
    this.mappedIndex[this.colPower] = -1;
    this.visibleCount -= 1;
  }
  
  public void hidePowerDetails() {
    this.visible[this.colPowerWatts] = false;
    this.mappedIndex[this.colPowerWatts] = -1;
    this.visibleCount -= 1;
    this.visible[this.colPowerDevice] = false;
    this.mappedIndex[this.colPowerDevice] = -1;
    this.visibleCount -= 1;
  }
  
  public void hideLreLink() {
    this.visible[this.colLreLink] = false;
    this.mappedIndex[this.colLreLink] = -1;
    
    // the columns after the LRE link move one position to the left
    this.mappedIndex[this.colEthernetLink]--;
    this.mappedIndex[this.colDuplex]--;
    this.mappedIndex[this.colSpeed]--;
    // Power columns already marked -1 are not decremented, so a hidden marker never becomes -2.
    if (this.mappedIndex[this.colPower] != -1) {
      this.mappedIndex[this.colPower]--;
    }
    this.visibleCount -= 1;
    if (this.mappedIndex[this.colPowerWatts] != -1) {
      this.mappedIndex[this.colPowerWatts]--;
    }
    if (this.mappedIndex[this.colPowerDevice] != -1) {
      this.mappedIndex[this.colPowerDevice]--;
    }
  }
  
  /**
   * Any index below 0 or from 9 upward gives -1; after hideLreLink, colSpeed (5) maps to 4 and
   * colLreLink maps to -1.
   */
  public int columnIndex(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.lastColumnIndex)) {
      return this.missingIndex;
    }
    return this.mappedIndex[paramInt];
  }
}
