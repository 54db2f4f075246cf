/*
 * Runnable that, when run, calls moveNode on the stored TreeTableView with the node and the
 * target, in that order.
 */
package unnamed;

class NodeMoveRunnable implements Runnable
{
  private final TreeNode node;
  private final TreeNode target;
  private final TreeTableView table;

  NodeMoveRunnable(TreeTableView paramTreeTableView, TreeNode paramTreeNode1, TreeNode paramTreeNode2)
  {
    this.table = paramTreeTableView;
    this.node = paramTreeNode1;
    this.target = paramTreeNode2;
  }

  public void run()
  {
    this.table.moveNode(this.node, this.target);
  }
}
