package unnamed;

import java.awt.Graphics;
import java.awt.Image;

/**
 * This is chassis panel to handle 10 ports RJ21 modules
 */
public class Rj21SmallPanel extends ImagePanelBase
{


	Image rjImage;
	/**
	 * Creates instance of the RJ21 panel with port component
	 *
	 * @param device The switch whose first slot provides the ports
	 * @param gui GUI interface for this module to allow selection
	 */
	public Rj21SmallPanel(DeviceBase device, NodeView gui)
	{
    super(device, gui);

		nextX = 117;
		rowY = 28;
		top = 5;
		gap = 1;
		rjImage = device.getContext().getImageLoader().loadImage("RJ-21.gif");
		itemList = device.getSlots();
		iterator = itemList.iterator();
		cardSet = (CommonSlot)iterator.next();
		// Sized from the slot, but ports 0 to 9 are always read, so the first slot must report at
		// least 10 modules.
		primaryChildren = new PortComponent[cardSet.getModuleCount()];
		selectionWidth = 12;
        selectionHeight = 15;
		// Ports 8 and 9 are placed separately below, so this loop covers only ports 0 to 7.
		for (int k = 0; k < 8; k++)
		{
			primaryChildren[k] = cardSet.getModule(k).getView(gui);
			primaryChildren[k].itemX = nextX;
			primaryChildren[k].itemY = rowY;
			primaryChildren[k].setBounds(nextX, rowY, primaryChildren[k].width+selectionWidth,primaryChildren[k].height+selectionHeight);
			primaryChildren[k].setBackground(backgroundColor);
			nextX = nextX + primaryChildren[k].width+selectionWidth+gap;
			add(primaryChildren[k]);
			// Never reached here because the loop stops at 7; the extra 20 pixels only take effect
			// in the 24-port layout.
			if (k== 11) nextX += 20;
		}

		nextX = 590;
		rowY = 27;
		for (int k = 8; k <= 9; k++)
		{
			primaryChildren[k] = cardSet.getModule(k).getView(gui);
			primaryChildren[k].itemX = nextX;
			primaryChildren[k].itemY = rowY;

			//scale the LED image down to 90%
			primaryChildren[k].width = (int)(primaryChildren[k].fullImage.getWidth(this)*0.9);
			primaryChildren[k].height = (int)(primaryChildren[k].fullImage.getHeight(this)*0.9);
			primaryChildren[k].textX = 5;
			primaryChildren[k].textY = 25;

			primaryChildren[k].setBounds(nextX, rowY, 24,48);
			primaryChildren[k].setBackground(backgroundColor);
			add(primaryChildren[k]);
			nextX += 45;
		}

	}
	   public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The RJ21 connector picture is drawn after the base paint so it sits on top of the
        // background at 279,50.
        g.drawImage(rjImage,279,50, rjImage.getWidth(this), rjImage.getHeight(this), this);
    }  
}
