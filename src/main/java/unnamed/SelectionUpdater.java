package unnamed;

/**
 * Refreshes the loader's cached rows from the rows of its table.
 */
class SelectionUpdater implements Runnable {

  private final TableDataLoader loader;

  SelectionUpdater(final TableDataLoader loader) {
    this.loader = loader;
  }
  /**
   * Replaces the loader's cached rows with every row its table now holds.
   */
  public void run() {
    TableDataLoader.setCachedRows(loader, TableDataLoader.getTable(loader).getAllRows());
  }

}
