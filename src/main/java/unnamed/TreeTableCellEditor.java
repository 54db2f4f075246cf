/*
 * Table cell editor for the tree column of a TreeTableView. isCellEditable watches single clicks,
 * forwards every mouse event to the tree, and allows editing on a repeated click over an editable
 * row. getTableCellEditorComponent then builds a CellEditorPanel holding the node's icon and a
 * fresh text field with the node's text. Leaving the field commits through stopCellEditing, which
 * stores the text with setValue.
 */
package unnamed;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreePath;

class TreeTableCellEditor extends BaseCellEditor
  implements TableCellEditor, FocusListener
{
  private LinkedTreeView tree;
  private TreeSyncTable syncTable;
  private int lastRow;
  private long lastClickTime;
  private TreeNode editedNode;
  private JTextField textField;
  private final TreeTableView owner;

  TreeTableCellEditor(TreeTableView paramTreeTableView, LinkedTreeView paramLinkedTreeView, TreeSyncTable paramTreeSyncTable)
  {
    this.owner = paramTreeTableView;
    // -2 marks that there was no previous click; it never equals a row index, and
    // getRowForLocation gives -1 outside the rows.
    this.lastRow = -2;
    this.lastClickTime = 0L;
    this.tree = paramLinkedTreeView;
    this.syncTable = paramTreeSyncTable;
  }

  /**
   * editedNode keeps the value from an earlier row when the path is null. The offset and icon line
   * the text field up with the tree cell.
   */
  public Component getTableCellEditorComponent(JTable paramJTable, Object paramObject, boolean paramBoolean, int paramInt1, int paramInt2)
  {
    TreePath localTreePath = this.tree.getPathForRow(paramInt1);
    if (localTreePath != null)
      this.editedNode = ((TreeNode)localTreePath.getLastPathComponent());
    // i becomes the row's left edge in the tree, that is its indentation, so the editor starts
    // where the tree draws the node; it stays 0 when the row has no bounds.
    int i = 0;
    Rectangle localRectangle = this.tree.getRowBounds(paramInt1);
    if (localRectangle != null)
      i = localRectangle.x;
    // The expansion and leaf state pick the same icon the tree shows for this node.
    boolean bool1 = this.tree.isExpanded(paramInt1);
    boolean bool2 = this.editedNode.isLeaf();
    this.textField = new JTextField();
    // Each call creates a new field and registers this editor for its focus events.
    this.textField.addFocusListener(this);
    this.textField.setText(this.editedNode.toString());
    CellEditorPanel localCellEditorPanel = new CellEditorPanel(this.owner);
    localCellEditorPanel.setOffset(i);
    localCellEditorPanel.setIcon(this.owner.iconFor(this.editedNode, bool1, bool2));
    localCellEditorPanel.add(this.textField);
    return localCellEditorPanel;
  }

  /**
   * Editing starts only on a second single click on the same row. Every mouse event is also passed
   * on to the tree, so expanding and selecting still work.
   */
  public boolean isCellEditable(EventObject paramEventObject)
  {
    boolean bool = false;
    if ((paramEventObject instanceof MouseEvent))
    {
      // i stays 0, so the forwarded x below is shifted by the left edge of column 0.
      int i = 0;
      MouseEvent localMouseEvent1 = (MouseEvent)paramEventObject;
      int j = TreeTableView.getTree(this.owner).getRowForLocation(localMouseEvent1.getX(), localMouseEvent1.getY());
      // A click count other than one leaves lastRow unchanged and returns false, but the event is
      // still forwarded below, so for example a double click reaches the tree.
      if (localMouseEvent1.getClickCount() == 1)
        if (j < 0)
        {
          bool = false;
        }
        else
        {
          // a second single click on the same row starts editing
          if (j == this.lastRow)
          {
            // Resetting to -2 means a third click needs two new clicks before editing starts
            // again.
            this.lastRow = -2;
            this.lastClickTime = 0L;
            int editClick = 1;
            bool = isRowEditable(j);
          }
          else
          {
            // Example: a click on row 3 stores 3 and returns false. A following single click on
            // row 3 resets the state and may start editing, while a click on row 5 stores 5
            // instead.
            this.lastRow = j;
            bool = false;
          }
        }
      // forward the click to the tree, translated into its coordinates
      MouseEvent localMouseEvent2 = new MouseEvent(TreeTableView.getTree(this.owner), localMouseEvent1.getID(), localMouseEvent1.getWhen(), localMouseEvent1.getModifiers(), localMouseEvent1.getX() - TreeTableView.getTable(this.owner).getCellRect(0, i, true).x, localMouseEvent1.getY(), localMouseEvent1.getClickCount(), localMouseEvent1.isPopupTrigger());

      // The tree handles the copy as if it had been clicked directly, so its expand handles and
      // its selection respond.
      TreeTableView.getTree(this.owner).dispatchEvent(localMouseEvent2);
    }
    return bool;
  }

  /**
   * A row is editable only when the view is writable, the first selection-mask flag is set, and
   * the node's model exists and is not complete.
   */
  boolean isRowEditable(int paramInt)
  {
    if (this.owner.isReadOnly())
      return false;
    if (!TreeTableView.getSelectionMask(this.owner)[0])
      return false;
    TreePath localTreePath = this.tree.getPathForRow(paramInt);
    if (localTreePath == null)
      return false;
    TreeNode localTreeNode = (TreeNode)localTreePath.getLastPathComponent();
    if (localTreeNode == null)
      return false;
    ConfigurableItem localCell = localTreeNode.getNodeModel();
    if (localCell == null)
      return false;
    return !localCell.isComplete();
  }

  public boolean stopCellEditing()
  {
    // The typed text becomes the editor value before the base class ends editing, and true is
    // returned whatever the base class does.
    setValue((Object)this.textField.getText());
    super.stopCellEditing();
    return true;
  }

  public void cancelCellEditing()
  {
    super.cancelCellEditing();
  }

  public void focusGained(FocusEvent paramFocusEvent)
  {
  }

  /**
   * Losing focus commits the text instead of throwing it away.
   */
  public void focusLost(FocusEvent paramFocusEvent)
  {
    stopCellEditing();
  }
}
