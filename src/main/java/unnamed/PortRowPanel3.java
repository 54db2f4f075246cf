/*
 * Lays out one row of port views from the device's first slot. It starts at x=72, y=33 with
 * 1-pixel gaps, adds 5 extra pixels after the 8th and 16th ports, and moves the ports after the
 * 24th to x=635. It sets no itemX or itemY on the ports.
 */
package unnamed;

public class PortRowPanel3 extends ModeActionPanel
{
    public PortRowPanel3(DeviceBase pSwitch, NodeView view)
    {
        super(pSwitch, view);

        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 5;

        itemList = pSwitch.getSlots();
        iter = itemList.iterator();
        cardSet = (CommonSlot)iter.next();

        primaryChildren = new PortComponent[cardSet.getModuleCount()];

        for(int i = 0; i < cardSet.getModuleCount(); i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);

            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,primaryChildren[i].height);
            primaryChildren[i].setBackground(panelColor);
            add(primaryChildren[i]);

            nextX += primaryChildren[i].width + gap;
            if((i == 7) || (i == 15))
                nextX += top;
            else if(i == 23)
                nextX = 635;
        }
    }
}
