package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renders a cell with a shared cell panel whose background follows the selection state.
 */

class SelectionCellRenderer implements TableCellRenderer
{
	private final TreeTableView owner;
	
	/**
	 * One panel is reused for every cell, so its state is set on each call.
	 */
	private LinkedTreeView cellPanel;

	/** Constructor for the SelectionCellRenderer class.
	  @see TreeTableView
	 */

	SelectionCellRenderer(final TreeTableView owner, LinkedTreeView cellPan) 
	{ 
		this.owner = owner;
		cellPanel = cellPan; 
	}

	/** Returns the cell panel with its background set for the selection state and its offset set for the row.
	 */

	public Component getTableCellRendererComponent(final JTable table, 
			Object value, 
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column) 
	{
		if(isSelected) 
		{ cellPanel.setBackground(table.getSelectionBackground()); }
		else
		{ cellPanel.setBackground(table.getBackground()); }
        
		// The row offset must be set on each call because the same panel draws every row.
		cellPanel.setOffset(true, row);

		return cellPanel;
	}

}
