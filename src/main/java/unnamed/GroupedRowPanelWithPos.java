package unnamed;

/**
 * This is chassis panel to handle ports in a single row
 */
public class GroupedRowPanelWithPos extends ModulePanel
{
	/**
	 * Creates instance of the spaced panel with port component
	 *
	 * @param device The switch whose first slot provides the ports
	 * @param gui GUI interface for this module to allow selection
	 */
  public GroupedRowPanelWithPos(DeviceBase device, NodeView gui)
	{
    super(device, gui);
		nextX = 72;
		rowY = 33;
		gap = 1;
    top = 10;
		itemList = device.getSlots();
		iterator = itemList.iterator();
		cardSet = (CommonSlot)iterator.next();
		primaryChildren = new PortComponent[cardSet.getModuleCount()];
		for (int k = 0; k < cardSet.getModuleCount(); k++)
		{
			primaryChildren[k] = cardSet.getModule(k).getView(gui);
			primaryChildren[k].setBounds(nextX, rowY,primaryChildren[k].width,primaryChildren[k].height);
			primaryChildren[k].itemX = nextX;
			primaryChildren[k].itemY = rowY;
			nextX = nextX + primaryChildren[k].width+gap;
			// After ports 7 and 15, a gap of 10 pixels splits the row into groups of eight.
			if (k == 7 || k == 15) nextX += top;
			primaryChildren[k].setBackground(backgroundColor);

			add(primaryChildren[k]);
		}
	}
}
