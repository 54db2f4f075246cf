package unnamed;

/**
 * Adds a shuttle item
 */
class InsertTask implements Runnable {
  
  private final DualListPanel model;
  private final IndexedItem item;
  
  InsertTask(DualListPanel model, IndexedItem item) {
    this.model = model;
    this.item = item;
  }
  
  public void run() {
    // Here the right list inserts and the left list appends, the reverse of SortedInsertTask.
    DualListPanel.getRightList(model).insertItem(item);
    DualListPanel.getLeftList(model).addItem(item);
  }
  
}
