package unnamed;

/**
 * This is a chassis panel to handle ports in a stepped row
 */
public class StepRowPanel extends ModePanel
{
	int extraGap = 0;

	/**
	 * Creates instance of the step row panel
	 *
	 * @param device The switch whose first slot provides the ports
	 * @param gui GUI interface for this module to allow selection
	 */
	public StepRowPanel(DeviceBase device, NodeView gui)
	{
    super(device, gui);
		nextX = 72;
		rowY = 33;
    top = 5;

		gap = 1;
		itemList = device.getSlots();
		iterator = itemList.iterator();
		cardSet = (CommonSlot)iterator.next();
		primaryChildren = new PortComponent[cardSet.getModuleCount()];
		for (int k = 0; k < cardSet.getModuleCount(); k++)
		{
			primaryChildren[k] = cardSet.getModule(k).getView(gui);
			// extraGap is still 0 until port 21 has been placed, so only ports from 22 on are 10
			// pixels taller.
			primaryChildren[k].setBounds(nextX, rowY,primaryChildren[k].width,primaryChildren[k].height+extraGap);
			primaryChildren[k].itemX = nextX;
			primaryChildren[k].itemY = rowY;
			nextX = nextX + primaryChildren[k].width+gap;
			if (k == 7 || k == 15) nextX += top;
			// From port 22 on, ports are spaced 3 apart after an extra top gap, and they are drawn
			// taller.
			if (k == 21)
			{
				gap = 3;
				nextX += top;
				extraGap = 10;
			}
			primaryChildren[k].setBackground(backgroundColor);

			add(primaryChildren[k]);
		}
	}
}
