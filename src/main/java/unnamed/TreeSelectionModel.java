/*
 * List selection model that selects only rows whose backing row reports isSelectable. Setting an
 * interval, adding one and moving the lead all go through updateSelection. updateSelection maps
 * each view index to its model row through the owner's sorter and table model, then applies
 * selection to each run of selectable rows.
 */
package unnamed;

import javax.swing.DefaultListSelectionModel;

final class TreeSelectionModel extends DefaultListSelectionModel
{
  private final DataTablePanel owner;

  private TreeSelectionModel(DataTablePanel paramPriorityTable)
  {
    this.owner = paramPriorityTable;
  }

  public void setLeadSelectionIndex(int paramInt)
  {
    // Extends the selection from the anchor through an add, so moving the lead never clears rows
    // already selected.
    addSelectionInterval(super.getAnchorSelectionIndex(), paramInt);
  }

  public void addSelectionInterval(int paramInt1, int paramInt2)
  {
    updateSelection(2, paramInt1, paramInt2);
  }

  public void setSelectionInterval(int paramInt1, int paramInt2)
  {
    updateSelection(1, paramInt1, paramInt2);
  }

  // Applies the interval action (1 = set, 2 = add) to each run of selectable rows only.
  public void updateSelection(int paramInt1, int paramInt2, int paramInt3)
  {
    // Orders the bounds so the low end comes first; a negative low end is then clamped to 0.
    if (paramInt2 > paramInt3)
    {
      int i = paramInt2;
      paramInt2 = paramInt3;
      paramInt3 = i;
    }

    int j = -1;
    int k = Math.max(0, paramInt2);
    while (k <= paramInt3)
    {
      RowListTableModel localRowListTableModel = DataTablePanel.getTableModel(this.owner);
      TableRowSorter localEnhancedTableModel = DataTablePanel.getViewModel(this.owner);
      SpanSessionRow localChannelRow = (SpanSessionRow) RowListTableModel.getRow(localRowListTableModel, localEnhancedTableModel.mapIndex(k));
      if (localChannelRow.isSelectable())
      {
        if (j == -1)
        {
          j = k;
        }
        k++; continue;
      }

      // An unselectable row closes the open run. After a set, the action switches to add so later
      // runs do not replace earlier ones; e.g. set 2..6 with row 4 unselectable gives set 2..3,
      // then add 5..6.
      if (j != -1)
      {
        switch (paramInt1)
        {
        case 1:
          super.setSelectionInterval(j, k - 1);
          paramInt1 = 2;
          break;
        case 2:
          super.addSelectionInterval(j, k - 1);
          break;
        default:
          throw new Error("Bad selection interval action.");
        }
      }
      j = -1;
      k++;
    }

    // A run still open at the end reaches the upper bound itself.
    if (j != -1)
    {
      switch (paramInt1)
      {
      case 1:
        super.setSelectionInterval(j, paramInt3);
        break;
      case 2:
        super.addSelectionInterval(j, paramInt3);
        break;
      default:
        throw new Error("Bad selection interval action.");
      }
    }
  }

  /**
   * The DoubleClickListener argument is not used.
   */
  TreeSelectionModel(DataTablePanel paramPriorityTable, DoubleClickListener paramDoubleClickListener)
  {
    this(paramPriorityTable);
  }
}
