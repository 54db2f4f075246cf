package unnamed;

/** Specialized class of LabelPanel that lays out the modules of a slot left to right in one row.
*/

public class HorizontalPanel extends LabelPanel {

    public HorizontalPanel(CommonSlot slot, NodeView view)
	{
		super(slot, view);
		nextX = 0;
		rowY = 0;
		// Horizontal gap in pixels between modules; each module is also drawn 6 pixels taller than
		// its own height.
		gap = 7;
	
		slots = new SelectablePanel[slot.getModuleCount()];
	
		for (int k = 0; k < slot.getModuleCount(); k++)
		{
			slots[k] = slot.getModule(k).getView(view);
			slots[k].setBounds(nextX, rowY, slots[k].width,
			(slots[k].height+6) );
			// Each module starts after the previous width plus the gap, all in a single row at
			// rowY.
			nextX = nextX + slots[k].width + gap;
			slots[k].setBackground(backgroundColor);
			add(slots[k]);
		}
	}
}
