/*
 * Lays out 24 ports in one row and two more ports stacked at the right, taking the modules from
 * the first entry of the device's items.
 */
package unnamed;

public class SfpPortPanel extends PortPanel2
{
    public SfpPortPanel(DeviceBase pSwitch, NodeView view)
    {
        super(pSwitch, view);

        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 10;

        itemList = pSwitch.getItems();
        iter = itemList.iterator();
        cardSet = (CommonSlot)iter.next();

        primaryChildren = new PortComponent[cardSet.getModuleCount()];

        for(int i = 0; i < 24; i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,primaryChildren[i].height);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;

            nextX += primaryChildren[i].width + gap;
            // With 20-pixel ports, port 8 starts at x=250 and port 16 at 250+8*21+10=428.
            if((i == 7) || (i == 15))
                nextX += top;
            else if(i == 23)
                nextX = 640;

            primaryChildren[i].setBackground(panelColor);
            add(primaryChildren[i]);
        }

        nextX = 645;
        rowY = 23;
        for(int i = 24; i < 26; i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);

            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            // Ports 24 and 25 keep 80 percent of their image width and 65 percent of its height
            // with new label offsets. They occupy 45x26 bounds at x=645, one at y=23 and one at
            // y=50.
            primaryChildren[i].width = (int)(primaryChildren[i].fullImage.getWidth(this) * .8);
            primaryChildren[i].height = (int)(primaryChildren[i].fullImage.getHeight(this) * .65);

            primaryChildren[i].textX = 5;
            primaryChildren[i].textY = 25;

            primaryChildren[i].setBounds(nextX,rowY,45,26);
            primaryChildren[i].setBackground(panelColor);
            add(primaryChildren[i]);

            rowY += 27;
        }

    }
}
