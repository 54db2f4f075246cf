/*
 * Places the port views of a device's first slot onto this alarm panel at fixed pixel positions,
 * then paints two yellow labels above the port groups. Ports 0–11 go in a two-row grid and ports
 * 12–13 in a single row above it. The first slot must hold at least 14 modules, or the loops index
 * past the array.
 */
package unnamed;

import java.awt.Graphics;

public class AlarmLegendPanel extends AlarmPanel
{
    public AlarmLegendPanel(DeviceBase currDevice, NodeView view)
    {
        super(currDevice, view);
        nextX = 265;
        itemList = currDevice.getSlots();
        iterator = itemList.iterator();
        cardSet = (CommonSlot) iterator.next();
        primaryChildren = new PortComponent[cardSet.getModuleCount()];

        // first twelve ports, two rows
        for (int i = 0; i < 12; i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);
            if (i % 2 == 0)
                rowY = 131;
            else
                rowY = 161;

            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width, primaryChildren[i].height + 10);
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);

            if (i % 2 != 0) // if i is an odds, it is in second row
            {
                nextX += primaryChildren[i].width + gap;
            }
        }

        // last two ports, one row
        nextX = 268;
        rowY = 70;
        for (int i = 12; i < 14; i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            // These two ports take their size from their full image rather than their preset width
            // and height. They also get no extra 10 pixels of height.
            primaryChildren[i].width = primaryChildren[i].fullImage.getWidth(this);
            primaryChildren[i].height = primaryChildren[i].fullImage.getHeight(this);
            primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width, primaryChildren[i].height);
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
            nextX += primaryChildren[i].width + gap;
        }

    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setFont(new java.awt.Font("Serif", java.awt.Font.PLAIN, 9));
        g.setColor(java.awt.Color.yellow);
        g.drawString("100 Base-FX MM", 256 + xOffset, 62);
        g.drawString("10 Base-T/100 Base-TX", 310 + xOffset, 125);
        g.setColor(java.awt.Color.white);
    }

}
