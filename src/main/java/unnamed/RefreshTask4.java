package unnamed;

/**
 * Runnable that selects one node in the tree table.
 */
class RefreshTask4
   implements Runnable
{
   private final TreeNode item;
   private final TreeTableView model;

   RefreshTask4(TreeTableView model, TreeNode item)
   {
      this.model = model;
      this.item = item;
   }

   public void run()
   {
      model.selectNode(item);
   }
}
