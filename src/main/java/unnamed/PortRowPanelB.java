/*
 * Lays out every module of the device's first slot as one row of port views, starting at x=72,
 * y=33, and records each position in itemX and itemY.
 */
package unnamed;

public class PortRowPanelB extends ModulePanel
{

    public PortRowPanelB(DeviceBase pSwitch, NodeView view)
    {
        super(pSwitch, view);

        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 10;

        itemList = pSwitch.getSlots();
        iter = itemList.iterator();
        cardSet = (CommonSlot)iter.next();

        primaryChildren = new PortComponent[cardSet.getModuleCount()];

        for(int i = 0; i < cardSet.getModuleCount(); i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,primaryChildren[i].height);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;

            nextX += primaryChildren[i].width + gap;

            // There is only one group break: with 20-pixel ports, port 8 starts at 72+8*21+10=250.
            if(i == 7)
                nextX += top;

            primaryChildren[i].setBackground(panelColor);
            add(primaryChildren[i]);
        }
    }
}
