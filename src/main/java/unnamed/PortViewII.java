/*
 * Lays out the port views of a device's first slot, which must hold at least 50 modules. Ports
 * 0–47 go in a two-row grid and ports 48–49 are stacked to its right. When state is loaded, GBIC
 * status is applied to those last two.
 */
package unnamed;

public class PortViewII extends PortPanel2
{
  public PortViewII(DeviceBase device, NodeView view)
    {
        super(device, view);
        this.nextX = 72;
        this.top = 5;
        this.itemList = device.getSlots();
        this.iterator = this.itemList.iterator();
        this.cardSet = (CommonSlot) this.iterator.next();
        this.primaryChildren = new PortComponent[this.cardSet.getModuleCount()];

        for (int i = 0; i < 48; i++)
        {
            this.primaryChildren[i] = this.cardSet.getModule(i).getView(view);
            if (i % 2 == 0)
                this.rowY = 23;
            else
                this.rowY = 48;

            this.primaryChildren[i].itemX = this.nextX;
            this.primaryChildren[i].itemY = this.rowY;
            this.primaryChildren[i].setBounds(this.nextX, this.rowY, this.primaryChildren[i].width,  this.primaryChildren[i].height + 10);
            this.primaryChildren[i].setBackground(panelColor);
            add(this.primaryChildren[i]);

            if(i % 2 != 0) // if i is an odds, it is in second row
            {
                this.nextX += this.primaryChildren[i].width + this.gap;
                // Each pair shares a column. After the pairs ending at ports 15 and 31, an extra
                // top (5) pixels is added, which splits the 48 ports into three groups of 16.
                if(i == 15 || i == 31)
                    this.nextX += this.top;
            }
        }

        nextX = 645;
        rowY = 23;
        for (int i = 48; i < 50; i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            // Width and height are scaled from the image, but the bounds use a fixed 45 by 26.
            // rowY steps by 27, so port 48 sits at y 23 and port 49 at y 50.
            primaryChildren[i].width   = (int) (primaryChildren[i].fullImage.getWidth(this) * 0.8);
            primaryChildren[i].height  = (int) (primaryChildren[i].fullImage.getHeight(this) * 0.65);
            primaryChildren[i].textX   = 5;
            primaryChildren[i].textY   = 25;
            primaryChildren[i].setBounds(nextX, rowY, 45, 26);
            primaryChildren[i].setBackground(panelColor);
            add(primaryChildren[i]);
            rowY += 27;
        }
    }



    public void loadState(ModuleInfo state)
	{
		super.loadState(state);
		int nextBit = 0;

		// Two bits entries are consumed only per GbicPort. So if port 48 is not a GbicPort, port
		// 49 reads bits[0] and bits[1].
		for (int i = 48; i < 50; i++)
		{
			PortComponent module = (PortComponent) primaryChildren[i];
			if (module instanceof GbicPort)
			{
				module.setPortStatus(bits[nextBit], bits[nextBit+1]);
				nextBit = nextBit + 2;
			}
		}
    }
}
