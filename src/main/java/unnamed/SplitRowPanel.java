package unnamed;

/**
 * This is chassis panel to handle 14 ports in a split row
 */
public class SplitRowPanel extends ModeActionPanel
{
	/**
	 * Creates instance of the spaced panel with port component
	 *
	 * @param device The switch whose first slot provides the ports
	 * @param gui GUI interface for this module to allow selection
	 */
  public SplitRowPanel(DeviceBase device, NodeView gui)
	{
    super(device, gui);
		nextX = 72;
		rowY = 33;
		gap = 1;
    top = 10;
    int offset = 0;
		itemList = device.getSlots();
		iterator = itemList.iterator();
		cardSet = (CommonSlot)iterator.next();
		// Sized from the slot, but ports 0 to 13 are always read, so the slot must report at least
		// 14 modules.
		primaryChildren = new PortComponent[cardSet.getModuleCount()];
		for (int k = 0; k < 14; k++)
		{
			primaryChildren[k] = cardSet.getModule(k).getView(gui);
			primaryChildren[k].setBounds(nextX, rowY,primaryChildren[k].width,primaryChildren[k].height+offset);
			primaryChildren[k].setBackground(backgroundColor);
			add(primaryChildren[k]);
			nextX = nextX + primaryChildren[k].width+gap;
			if (k == 7) nextX += top;
      else if (k == 11) {
        nextX = 613;
        offset = 6;
      }
      else if (k == 12) {
        nextX = 660;
        offset = 0;
      }
		}
	}
}
