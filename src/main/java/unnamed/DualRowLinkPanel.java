package unnamed;

/**
 * This is chassis panel to handle 24 ports and 2 GBICs in dual rows
 */
public class DualRowLinkPanel extends PortPanel2
{
	/**
	 * Creates instance of the dual line panel with port component
	 *
	 * @param device The switch whose first slot provides the ports
	 * @param gui GUI interface for this module to allow selection
	 */
  public DualRowLinkPanel(DeviceBase device, NodeView gui)
	{
    super(device, gui);
		nextX = 72;
		itemList = device.getSlots();
		iterator = itemList.iterator();
		cardSet = (CommonSlot)iterator.next();
		// Sized from the slot, but the loops below index 0 to 25, so the first slot must report at
		// least 26 modules.
		primaryChildren = new PortComponent[cardSet.getModuleCount()];
		for (int k = 0; k < 24; k++)
		{
			primaryChildren[k] = cardSet.getModule(k).getView(gui);

			// Even ports go on the top row, odd ports on the bottom row
			if (k%2 == 0) rowY = 23;  //even
			else rowY = 48;  //odd

			primaryChildren[k].itemX = nextX;
			primaryChildren[k].itemY = rowY;
			primaryChildren[k].setBounds(nextX, rowY,primaryChildren[k].width,primaryChildren[k].height+10);
			primaryChildren[k].setBackground(backgroundColor);
			add(primaryChildren[k]);
			
			// Only odd ports advance the column, so each even/odd pair shares one x position.
			if (k%2 != 0)
			{
				nextX += primaryChildren[k].width+gap;
				if (k == 11) nextX += top;
			}
		}

		nextX = 471;
		rowY = 33;
		for (int k = 24; k < 26; k++)
		{
			primaryChildren[k] = cardSet.getModule(k).getView(gui);
			primaryChildren[k].itemX = nextX;
			primaryChildren[k].itemY = rowY;
			primaryChildren[k].setBounds(nextX, rowY, 47, 38);
			primaryChildren[k].setBackground(backgroundColor);
			add(primaryChildren[k]);
			nextX += 130;
		}
	}

	public void loadState(ModuleInfo inputSignal)
	{
		super.loadState(inputSignal);
		int c = 0;
		// Only GBIC views consume status bits, two per port, read in order.
		for (int k = 24; k < 26; k++)
		{
			if (primaryChildren[k] instanceof GbicPort)
			{
				primaryChildren[k].setPortStatus(bits[c],bits[c+1]);
				c = c + 2;
			}
		}
	}
}
