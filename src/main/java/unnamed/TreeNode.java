/*
 * Models one node of an editable tree whose content is either a PortView row or a
 * LabelCellComponent label, plus child lists and flags that record structural edits. Children join
 * through addChild, which marks them attached, or addChildUnattached, which does not; removeChild
 * files only unattached children into removedChildren and marks them removed. hasPendingChanges
 * and hasReadOnlyDescendant walk the subtree using these flags together with isEditable and
 * isReadOnly, which consult the row first and the label second. Each node also owns three actions,
 * exposed through getVisibleActions according to the enabled flag and per-action visibility.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

public class TreeNode
{
  private boolean attached;
  private boolean removed;
  private boolean enabled = true;
  /**
   * Created once per node by createActions; their Name value is rewritten from the current label
   * each time getVisibleActions runs.
   */
  private javax.swing.Action addRowAction;
  private javax.swing.Action addNodeAction;
  private javax.swing.Action removeNodeAction;
  private String addRowLabel = "Add Node with Row";
  private String addNodeLabel = "Add Node";
  private String removeNodeLabel = "Remove Node";
  private boolean addRowVisible = true;
  private boolean addNodeVisible = true;
  private boolean removeNodeVisible = true;
  private Icon icon;
  private boolean loaded;
  protected PortView row;
  private LabelCellComponent nodeData;
  private TreeNode parent;
  /**
   * Both lists start as the shared immutable Collections.EMPTY_LIST and are swapped for an
   * ArrayList on first insertion, detected by identity comparison.
   */
  protected List children = Collections.EMPTY_LIST;
  protected List removedChildren = Collections.EMPTY_LIST;

  public TreeNode(PortView row)
  {
    this.row = row;
    this.createActions();
  }

  public TreeNode(String text)
  {
    this.nodeData = new LabelCellComponent(text);
    this.nodeData.refresh();
    this.createActions();
  }

  public boolean getEnabled()
  {
    return this.enabled;
  }

  public void setEnabled(boolean newValue)
  {
    this.enabled = newValue;
  }

  /**
   * Each action receives this node and the label current at construction; later label changes
   * reach the actions only through getVisibleActions.
   */
  protected void createActions()
  {
    this.addRowAction = new CommandAction(this, this.addRowLabel);
    this.addNodeAction = new SecondaryCommandAction(this, this.addNodeLabel);
    this.removeNodeAction = new CallbackAction(this, this.removeNodeLabel);
  }

  /**
   * A disabled node returns the shared empty list; otherwise actions come in the fixed order add
   * row, add node, remove node, each with its Name key (Action.NAME) reset to the current label.
   */
  protected List getVisibleActions()
  {
    if(!enabled)
    {
      return Collections.EMPTY_LIST;
    }

    List list = new ArrayList();
    if(this.addRowVisible)
    {
      this.addRowAction.putValue("Name", addRowLabel);
      list.add(this.addRowAction);
    }
    if(this.addNodeVisible)
    {
      this.addNodeAction.putValue("Name", addNodeLabel);
      list.add(this.addNodeAction);
    }
    if(this.removeNodeVisible)
    {
      this.removeNodeAction.putValue("Name", removeNodeLabel);
      list.add(this.removeNodeAction);
    }
    return list;
  }

  /**
   * The new RowContainer has no items, so the child's toString is empty and getNodeModel returns
   * null.
   */
  public void addRowChild()
  {
    this.addChild(new TreeNode(new RowContainer()));
  }

  public void addNewNode()
  {
    this.addChild(new TreeNode("New Node"));
  }

  /**
   * A child added with addChild is just dropped; one added with addChildUnattached is kept in
   * removedChildren and flagged removed, so hasPendingChanges still reports it.
   */
  void removeChild(TreeNode treenode)
  {
    this.children.remove(treenode);
    if(!treenode.isAttached())
    {
      if(this.removedChildren == Collections.EMPTY_LIST)
      {
        this.removedChildren = new ArrayList();
      }
      this.removedChildren.add(treenode);
      treenode.setRemoved(true);
    }
  }

  /**
   * Action 0 is add row, 1 add node, 2 remove node; other values change nothing, and a null label
   * keeps the current text. For example, setActionState(2, false, null) hides the remove action
   * without renaming it.
   */
  public void setActionState(int action, boolean enabled, String label)
  {
    switch(action)
    {
      case 0:
        this.addRowVisible = enabled;
        if(label != null)
        {
          this.addRowLabel = label;
        }
        break;
      case 1:
        this.addNodeVisible = enabled;
        if(label != null)
        {
          this.addNodeLabel = label;
        }
        break;
      case 2:
        this.removeNodeVisible = enabled;
        if(label != null)
        {
          this.removeNodeLabel = label;
        }
        break;
      default:
        break;
    }
  }

  Icon getIcon()
  {
    return this.icon;
  }

  public boolean getLoaded()
  {
    return this.loaded;
  }

  public PortView getRow()
  {
    return this.row;
  }

  public TreeNode getParent()
  {
    return this.parent;
  }

  public void setParent(TreeNode parent)
  {
    this.parent = parent;
  }

  public boolean isLeaf()
  {
    return this.children.size() == 0;
  }

  protected List getChildrenInternal()
  {
    return this.children;
  }

  public List getChildren()
  {
    return this.children;
  }

  /**
   * Collects unattached children whose isEditable is true; with none it returns the shared
   * immutable empty list, so callers must not add to the result.
   */
  public List getEditableChildren()
  {
    List list = Collections.EMPTY_LIST;
    if(this.children.size() == 0)
    {
      return Collections.EMPTY_LIST;
    }
    Iterator iterator = this.children.iterator();
    while(iterator.hasNext())
    {
      TreeNode treenode = (TreeNode)iterator.next();
      if(treenode.isEditable() && !treenode.isAttached())
      {
        if(list == Collections.EMPTY_LIST)
        {
          list = new ArrayList();
        }
        list.add(treenode);
      }
    }
    return list;
  }

  public List getRemovedChildren()
  {
    return this.removedChildren;
  }

  public List getAttachedChildren()
  {
    if(this.children.size() == 0)
    {
      return Collections.EMPTY_LIST;
    }
    List list = Collections.EMPTY_LIST;
    Iterator iterator = this.children.iterator();
    while(iterator.hasNext())
    {
      TreeNode treenode = (TreeNode)iterator.next();
      if(treenode.isAttached())
      {
        if(list == Collections.EMPTY_LIST)
        {
          list = new ArrayList();
        }
        list.add(treenode);
      }
    }
    return list;
  }

  /**
   * The row wins when both are present; for a RowContainer row, isExpanded means some non-null
   * item isDirty.
   */
  public boolean isEditable()
  {
    if(this.row != null)
    {
      return this.row.isExpanded();
    }

    if(this.nodeData != null)
    {
      return this.nodeData.isDirty();
    }

    return false;
  }

  public boolean isReadOnly()
  {
    if(this.row != null)
    {
      return this.row.isFocusable();
    }

    if(this.nodeData != null)
    {
      return this.nodeData.isReadOnly();
    }
    return false;
  }

  /**
   * Checks this node before its children, depth-first, and stops at the first read-only node.
   */
  boolean hasReadOnlyDescendant()
  {
    if(isReadOnly())
    {
      return true;
    }

    Iterator iterator = this.children.iterator();
    while(iterator.hasNext())
    {
      TreeNode treenode = (TreeNode)iterator.next();
      if(treenode.hasReadOnlyDescendant())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A node counts as changed if its content is editable, it was attached or removed, it recorded
   * removed children, or any child's subtree reports a change.
   */
  boolean hasPendingChanges()
  {
    if(this.isEditable() || this.attached || this.removed)
    {
      return true;
    }

    if(this.removedChildren.size() > 0)
    {
      return true;
    }

    Iterator iterator = this.children.iterator();
    while(iterator.hasNext())
    {
      TreeNode treenode = (TreeNode)iterator.next();
      if(treenode.hasPendingChanges())
      {
        return true;
      }
    }
    return false;
  }

  // Walks up through the parents, then fills the array from the root down.
  TreeNode[] buildPath(TreeNode treenode, int index)
  {
    TreeNode[] aTreeNode;
    if(treenode == null)
    {
      if(index == 0)
      {
        return null;
      }

      aTreeNode = new TreeNode[index];
    }
    else
    {
      // Each level counts itself before recursing, so the null parent above the root allocates an
      // array sized to the depth. For root R, child C, grandchild G, G.getPath() recurses with
      // index 1, 2, 3, allocates length 3, then stores R at 3-3=0, C at 3-2=1 and G at 3-1=2.
      index++;
      aTreeNode = this.buildPath(treenode.getParent(), index);
      aTreeNode[aTreeNode.length - index] = treenode;
    }
    return aTreeNode;
  }

  public TreeNode[] getPath()
  {
    return this.buildPath(this, 0);
  }

  /**
   * Marking the child attached makes hasPendingChanges report it and keeps it out of
   * getEditableChildren.
   */
  void addChild(TreeNode treenode)
  {
    if(this.children == Collections.EMPTY_LIST)
    {
      this.children = new ArrayList();
    }
    this.children.add(treenode);
    treenode.setParent(this);
    treenode.setAttached(true);
    treenode.setRemoved(false);
  }

  void setAttached(boolean flag)
  {
    this.attached = flag;
  }

  boolean isAttached()
  {
    return this.attached;
  }

  void setRemoved(boolean flag)
  {
    this.removed = flag;
  }

  boolean isRemoved()
  {
    return this.removed;
  }

  /**
   * An unattached child can appear in getEditableChildren and is tracked in removedChildren if
   * later removed.
   */
  void addChildUnattached(TreeNode treenode)
  {
    if(this.children == Collections.EMPTY_LIST)
    {
      this.children = new ArrayList();
    }
    this.children.add(treenode);
    treenode.setParent(this);
    treenode.setAttached(false);
    treenode.setRemoved(false);
  }

  public LabelCellComponent getNodeData()
  {
    return this.nodeData;
  }

  /**
   * With a row, its port 0 is the model; RowContainer returns null there when it has no items.
   */
  public ConfigurableItem getNodeModel()
  {
    if(this.row != null)
    {
      return this.row.getPort(0);
    }
    return this.nodeData;
  }

  /**
   * Label text takes precedence over the row's first item; a node with neither gives an empty
   * string.
   */
  public String toString()
  {
    if(this.nodeData != null)
    {
      return this.nodeData.getValue().toString();
    }

    if(this.row != null)
    {
      ConfigurableItem cellrenderer = this.row.getPort(0);
      if(cellrenderer != null)
      {
        return cellrenderer.getValue().toString();
      }
    }
    return "";
  }
}
