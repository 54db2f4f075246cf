/*
 * Runnable that, when run, makes the stored node the current node of the stored TreeTableView.
 */
package unnamed;

class NodeSelectRunnable implements Runnable
{
  private final TreeNode node;
  private final TreeTableView table;

  NodeSelectRunnable(TreeTableView paramTreeTableView, TreeNode paramTreeNode)
  {
    this.table = paramTreeTableView;
    this.node = paramTreeNode;
  }

  public void run()
  {
    this.table.setCurrentNode(this.node);
  }
}
