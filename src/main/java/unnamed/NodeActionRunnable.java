/*
 * Runnable that, when run, removes the stored node from the stored TreeTableView, so the removal
 * can be queued as a task.
 */
package unnamed;

class NodeActionRunnable implements Runnable
{
  private final TreeNode node;
  private final TreeTableView table;

  NodeActionRunnable(TreeTableView paramTreeTableView, TreeNode paramTreeNode)
  {
    this.table = paramTreeTableView;
    this.node = paramTreeNode;
  }

  public void run()
  {
    this.table.removeNode(this.node);
  }
}
