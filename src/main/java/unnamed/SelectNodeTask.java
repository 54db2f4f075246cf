/*
 * Calls model.selectNode(item) only when run() is invoked, so the selection can be handed off as a
 * Runnable.
 */
package unnamed;

/**
 * Runnable that selects one node in the tree table.
 */
class SelectNodeTask
   implements Runnable
{
   private final TreeNode item;
   private final TreeTableView model;

   SelectNodeTask(TreeTableView model, TreeNode item)
   {
      this.model = model;
      this.item = item;
   }

   public void run()
   {
      model.selectNode(item);
   }
}
