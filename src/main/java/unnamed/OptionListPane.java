package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/** OptionListPane is a scrollable list of options.
*/

class OptionListPane extends JScrollPane {
	protected DefaultListModel model;
	protected JList list;
	protected List items;
	
	private final InterfaceSelector owner;

	/** Creates the list pane for the given owner.
	*/
	
	public OptionListPane(InterfaceSelector owner)
	{
		super();
		this.owner = owner;
		model = new DefaultListModel();
		list = new JList(model);
		
		((DefaultListSelectionModel)list.getSelectionModel())
			.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
		
		getViewport().setView(list);
		list.setVisibleRowCount(5);
		
		list.addListSelectionListener(new ScrollToSelectionListener(this));
		
		DoubleClickHandler clickHandler = new DoubleClickHandler(this);
		list.addMouseListener(clickHandler);
		list.addFocusListener(owner);
	}

	public boolean hasFocus()
	{
		return this.list.hasFocus();
	}

	/** Set the List of items to select from.
	*/
	
	public void setItems(final List items)
        
	{
		// A null list leaves the current items in place.
		if (items == null)
        {
			return;
        }
		
		Iterator iterator = items.listIterator();
		
		// The model is cleared first, so the display holds the same rows as items.
		this.items = new ArrayList();
		model.clear();
		
		// if not allow all test then add the first not defined
		// choice
		
		if (!owner.isAllowAll())
		{
			// "-" comes first when all is not allowed, so it is a selectable "not defined" choice
			// at index 0.
			this.items.add("-");
			model.addElement("-");
		}
		
		while (iterator.hasNext())
		{
			// Each element must be a ListEntry; other types throw ClassCastException.
			String str = ((ListEntry)iterator.next()).toString();
			
			this.items.add(str);
			model.addElement(str);
		}
	}
	
	/** Select an item with a prefix string match.
	Returns true if an item was selected, otherwise clears the selection and returns false.
	*/
	
	public boolean selectItem(String startWith)
	{
		// items must have been set by setItems first, otherwise this throws NullPointerException.
		Iterator iterator = items.listIterator();
		
		while (iterator.hasNext())
		{
			String str = (String)iterator.next();
			
			// The first item in list order wins, so "-" can match before others.
			if (StringUtils.startsWithIgnoreCase(str, startWith))
			{
				list.setSelectedValue(str, true);
				
				return true;
			}
		}
		
		list.clearSelection();
		
		return false;
	}
	
	/** Returns the selected item, or null if no item is selected.
	*/
	
	public String selectedItem()
	{
		return (String)list.getSelectedValue();
	}
	
	/** Moves the selection in OptionListPane by one row, wrapping around at the ends.
	@param direction 1 moves the selection up, 2 moves it down
	*/
	
	public void moveSelection(byte direction)
	{
		int selected = list.getSelectedIndex();
		
		// With no selection, up starts at the last row and down at the first.
		if (selected == -1)
		{
			switch(direction)
			{
			case 1: // up
				list.setSelectedIndex(model.size() - 1);
				break;
				
			case 2: // down
				list.setSelectedIndex(0);
				break;
			}
		}
		else
		{
			switch(direction)
			{
			case 1: // up
				selected--;
				// Going up from the first row wraps to the last, and going down from the last
				// wraps to the first.
				if (selected <= -1)
				{
					selected = model.size() - 1;
				}
				list.setSelectedIndex(selected);
				break;
				
			case 2: // down
				selected++;
				if (selected >= model.size())
				{
					selected = 0;
				}
				list.setSelectedIndex(selected);
				break;
			}
		}
	}
	
	/** Auxiliary method to allow the inner classes of OptionListPane to access the owner field.
	 
	 * @param widgit
	 * @return the owner of widgit
	 */
	static InterfaceSelector getOwner(OptionListPane widgit)
	{
		return widgit.owner;
	}
	
}
