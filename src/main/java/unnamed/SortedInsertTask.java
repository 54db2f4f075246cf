package unnamed;

import java.util.List;

/**
 * Adds a shuttle item, preserving sort order
 */
class SortedInsertTask implements Runnable {
  
  private final DualListPanel model;
  private final IndexedItem item;
  
  SortedInsertTask(DualListPanel model, IndexedItem item) {
    this.model = model;
    this.item = item;
  }
  
  public void run() {
    if (DualListPanel.isKeepSorted(model)) {
      int insertIndex = 0;
      List leftItems = DualListPanel.getLeftList(model).getItems();
      int size = DualListPanel.getLeftList(model).itemCount();
      while (insertIndex < size) {
        // Stops at the first item with a greater index, so the new item goes after any items with
        // an equal index.
        if (((IndexedItem)leftItems.get(insertIndex)).compareIndex(item) > 0) break;
        insertIndex++;
      }
      // The item moves back from the right list to its sorted place in the left list.
      DualListPanel.getLeftList(model).insertItem(insertIndex, item);
      DualListPanel.getRightList(model).removeItem(item);
    }
    else {
      DualListPanel.getLeftList(model).insertItem(item);
      DualListPanel.getRightList(model).removeItem(item);
    }
  }
  
}
