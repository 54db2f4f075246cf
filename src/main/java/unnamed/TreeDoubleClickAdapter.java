/*
 * Mouse listener for a TreeTableView: a click with a count of exactly 2 passes the tree to its
 * controller's editRow; other clicks are ignored.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TreeDoubleClickAdapter extends MouseAdapter
{
  private final TreeTableView tree;

  TreeDoubleClickAdapter(TreeTableView paramTreeTableView)
  {
    this.tree = paramTreeTableView;
  }

  public void mouseClicked(MouseEvent paramMouseEvent)
  {
    if (paramMouseEvent.getClickCount() == 2)
      this.tree.controller.editRow(this.tree);
  }
}
