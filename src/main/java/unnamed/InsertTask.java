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
    // The item moves from the left list to the end of the right list.
    DualListPanel.getRightList(model).insertItem(item);
    DualListPanel.getLeftList(model).removeItem(item);
  }
  
}
