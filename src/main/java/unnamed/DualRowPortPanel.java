package unnamed;

/**
 * This is chassis panel to handle 24 ports and 2 GBICs with dual rows
 */
public class DualRowPortPanel extends PortPanel2
{
	/**
	 * Creates instance of the dual line panel with port component
	 *
   * @param device The switch whose first slot provides the ports
	 * @param gui GUI interface for this module to allow selection
	 */
  public DualRowPortPanel(DeviceBase device, NodeView gui)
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
			if (k%2 == 0) rowY = 23;
			else rowY = 48;
			primaryChildren[k].itemX = nextX;
			primaryChildren[k].itemY = rowY;
			primaryChildren[k].setBounds(nextX, rowY,primaryChildren[k].width,primaryChildren[k].height+10);
			primaryChildren[k].setBackground(backgroundColor);
			add(primaryChildren[k]);
			if (k%2 != 0)
			{
				// Only odd ports advance the column, so each even/odd pair shares one x position,
				// one above the other.
				nextX += primaryChildren[k].width+gap;
				// Port 11 closes the first block of twelve, so the next pair is pushed right by
				// the extra top spacing.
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
		// Only GBIC views consume status bits, two per port, so bits are read in order 0-1 then
		// 2-3 for whichever of ports 24 and 25 are GBICs.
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
