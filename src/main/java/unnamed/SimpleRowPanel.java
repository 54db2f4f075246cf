package unnamed;

/**
 * This is a simple chassis panel to handle any number of ports in a single row
 */
public class SimpleRowPanel extends LabelPanel
{
	/**
	 * Creates instance of the simple row panel
	 *
	 * @param card The card represented by this chassis panel
	 * @param gui GUI interface for this module to allow selection
	 */
  public SimpleRowPanel(CommonSlot card, NodeView gui)
	{
    super(card, gui);
		nextX = 95;
		rowY = 0;
		slots = new SelectablePanel[card.getModuleCount()];
		// Each view is placed directly after the previous one, so an empty card adds nothing.
		for (int k = 0; k < card.getModuleCount(); k++)
		{
			slots[k] = card.getModule(k).getView(gui);
			slots[k].setBounds(nextX, rowY,slots[k].width,slots[k].height);
			nextX = nextX + slots[k].width+gap;
			slots[k].setBackground(backgroundColor);
			add(slots[k]);
		}
	}
}
