/*
 * Renders every header cell of the owner's table with one shared panel: an edit icon on the left
 * for editable columns, the centred title, and a sort arrow on the right for the sorted column.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

class SortHeaderRenderer implements TableCellRenderer
{
  private JPanel panel;
  private JLabel editIconLabel;
  private JLabel textLabel;
  private Icon upArrowIcon, downArrowIcon;
  private JLabel sortArrowLabel;

  private final DataTablePanel owner;
  
  SortHeaderRenderer(DataTablePanel owner) 
    {
    this.owner = owner;

    // The same panel is returned for every column, so any part a call leaves untouched keeps the
    // previous column's state.
    panel = new JPanel();
    panel.setLayout( new BorderLayout(3, 0) );
    panel.setBorder( UIManager.getBorder("TableHeader.cellBorder") );

    Icon icon = IconLoader.loadIcon("cell_edit.gif");
    editIconLabel = new JLabel(icon);
    editIconLabel.setVisible(false);

    textLabel = new JLabel("");
    textLabel.setHorizontalAlignment( JLabel.CENTER );

    Component c = DataTablePanel.getTable(owner).getTableHeader();
    if ( c != null )
    {
      textLabel.setForeground( c.getForeground() );
      textLabel.setBackground( c.getBackground() );
      textLabel.setFont( c.getFont() );
    }
    upArrowIcon = IconLoader.loadIcon("up_arrow_5.gif");
    downArrowIcon = IconLoader.loadIcon("down_arrow_5.gif");

    sortArrowLabel = new JLabel(" ");
    sortArrowLabel.setHorizontalAlignment(JLabel.CENTER);

    panel.add( editIconLabel, BorderLayout.WEST );
    panel.add( textLabel, BorderLayout.CENTER );
    panel.add( sortArrowLabel, BorderLayout.EAST );
  }

  public Component getTableCellRendererComponent( JTable table, Object valueObj,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row, int column)
  {
    // Edit flags and sort state are indexed by model column, so the view index is converted first,
    // as columns may have been moved.
    int modelCol = table.convertColumnIndexToModel( column );

    String value = valueObj == null ? "" : valueObj.toString();
    panel.setToolTipText( value );

    textLabel.setText( value );

    // The edit icon is updated only for a writable table with flags; otherwise it keeps its last
    // visibility, hidden at first.
    if ( !owner.isReadOnly() && DataTablePanel.getColumnFlags(owner) != null )
    {
      editIconLabel.setVisible( DataTablePanel.getColumnFlags(owner)[modelCol] );
    }

    if ( DataTablePanel.getViewModel(owner).sortColumn == modelCol )
    {
      // Ascending shows the down arrow: with sortColumn 2 and ascending[2] true, column 2 gets the
      // down arrow and every other column none.
      if ( DataTablePanel.getViewModel(owner).ascending[modelCol] )
        sortArrowLabel.setIcon( downArrowIcon );
      else
        sortArrowLabel.setIcon( upArrowIcon );
    }
    else
    {
      sortArrowLabel.setIcon( null );
    }
    return panel;
  }
}
