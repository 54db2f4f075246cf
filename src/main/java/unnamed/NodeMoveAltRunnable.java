/*
 * Runnable that, when run, calls addChild on the stored TreeTableView with the first node and then
 * the target node, in that order.
 */
package unnamed;

class NodeMoveAltRunnable
  implements Runnable
{
  private final TreeNode node;
  private final TreeNode target;
  private final TreeTableView table;

  NodeMoveAltRunnable(TreeTableView paramTreeTableView, TreeNode paramTreeNode1, TreeNode paramTreeNode2)
  {
    this.table = paramTreeTableView;
    this.node = paramTreeNode1;
    this.target = paramTreeNode2;
  }

  public void run()
  {
    this.table.addChild(this.node, this.target);
  }
}
