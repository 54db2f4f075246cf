package unnamed;

/** Provides port table column information for a program that requires such data. */
class PortColumns implements PortMetrics {
  /** the columns */
  // Indices
  int interfaceColumn = 0;
  int descriptionColumn = 1;
  int statusColumn = 2;
  int lreUpstreamColumn = 3;
  int lreDownstreamColumn = 4;
  int duplexColumn = 5;
  int speedColumn = 6;
  int portFastColumn = 7;
  int flowControlColumn = 8;
  int priorityColumn = 9;
  int powerColumn = 10;
  // Upper bound checked by columnAt
  int lastColumn = 11;
  // Total number of columns
  int columnCount = 11;

  // Constant for N/A columns
  int noColumn = -1;

  /** Whether each column is shown */
  private boolean[] visibleFlags = {true, true, true, true, true, true,
      true, true, true, true, true};

  /** Default panel assignment for each column */
  private boolean[] defaultFlags = {false, true, true, false, false, true,
      true, true, true, true, true};

  /** Maps logical columns to table columns */
  private int[] columnIndexes = {interfaceColumn, descriptionColumn,
      statusColumn, lreUpstreamColumn, lreDownstreamColumn, duplexColumn,
      speedColumn, portFastColumn, flowControlColumn, priorityColumn,
      powerColumn};

  /** Column titles */
  private String[] columnTitles = {"Interface", "Description",
      "Status", "LRE Upstream", "LRE Downstream", "Duplex", "Speed",
      "Port Fast", "Flow Control", "802.1p Priority", "Power"};

  /** Stacking panel assignment */
  public boolean[] getVisibleFlags() {
    boolean[] flags = new boolean[columnCount];
    int index = 0;
    for (int i = 0; i < defaultFlags.length; i++) {
      if (visibleFlags[i]) {
        flags[index++] = defaultFlags[i];
      }
    }
    return flags;
  }

  /** Returns column titles for visible columns */
  public String[] getColumnTitles() {
    String[] titles = new String[columnCount];
    int index = 0;
    for (int i = 0; i < columnTitles.length; i++) {
        if (visibleFlags[i]) {
          titles[index++] = columnTitles[i];
        }
    }
    return titles;
  }

  /** Returns flags which indicate items that can only be shown on first
      panel when stacking */
  public boolean[] getFirstOnlyFlags() {
    boolean[] flags = new boolean[columnCount];
    // Only the first visible column, Interface, is restricted to the first stacked panel.
    flags[0] = true;
    return flags;
  }
  
  /** Removes power column */
  public void hidePower() {
    visibleFlags[powerColumn] = false;
    columnIndexes[powerColumn] = noColumn;
    // Power is the last column, so hiding it shifts no other index.
    columnCount--;
  }
  
  /** Removes priority column */
  public void hidePriority() {
    visibleFlags[priorityColumn] = false;
    columnIndexes[priorityColumn] = noColumn;
    // Power sits after priority, so its visible index drops by one; 10 becomes 9 when priority is
    // hidden.
    if (columnIndexes[powerColumn] != noColumn) {
      columnIndexes[powerColumn]--;
    }
    // Each hide method decrements columnCount on every call, so each must be called at most once
    // per instance.
    columnCount--;
  }

  /** Converts logical column index to visible column index */
  private int columnAt(int logicalColumn) {
    // Check if column is valid
    if (logicalColumn < 0 || logicalColumn > lastColumn) {
      return noColumn;
    }
    return columnIndexes[logicalColumn];
  }

  // Speed column index
  public int getVlan() {
    return columnAt(speedColumn);
  }

  // Port Fast column index
  public int getCost() {
    return columnAt(portFastColumn);
  }

  // Duplex column index
  public int getFlags() {
    return columnAt(duplexColumn);
  }

  // Status column index
  public int getNumber() {
    return columnAt(statusColumn);
  }

  // Interface column index
  public int getPriority() {
    return columnAt(interfaceColumn);
  }

  // Description column index
  public int getIndex() {
    return columnAt(descriptionColumn);
  }

  // Power column index
  public int getAge() {
    return columnAt(powerColumn);
  }

  // 802.1p Priority column index
  public int getEnd() {
    return columnAt(priorityColumn);
  }
  
  // Flow Control column index
  public int getFlowControlIndex() {
    return columnAt(flowControlColumn);
  }
  
  // LRE upstream speed index
  public int getLreUpstreamIndex() {
    return columnAt(lreUpstreamColumn);
  }
  
  // LRE downstream speed index
  public int getLreDownstreamIndex() {
    return columnAt(lreDownstreamColumn);
  }

  // Selection mode constant.
  public int getSelectionMode() {
    return 1;
  }
}
