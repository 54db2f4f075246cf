/*
 * Panel that lays out the port views of the device's first slot in one row, left to right, and
 * paints a fixed text label. Each port is placed at the running x position with a 1-pixel gap
 * after it. Extra spacing is added after the 8th and 16th ports, and after the 24th port the
 * position jumps to x 640.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class FixedPortPanel extends ModulePanel
{
    /** Creates a new instance of FixedPortPanel */
    public FixedPortPanel(DeviceBase device, NodeView viewType)
    {
        super(device, viewType);

        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 10;

        itemList = device.getSlots();
        iterator = itemList.iterator();
        // Only the first slot returned by the iterator is laid out here.
        cardSet = (CommonSlot) iterator.next();
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        for (int i = 0; i < cardSet.getModuleCount(); i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(viewType);
            primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width, primaryChildren[i].height);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            nextX = nextX + primaryChildren[i].width + gap;
            // Worked example with ports 20 wide: port 0 at x 72, port 7 at 219, port 8 at 72 +
            // 8*21 + 10 = 250, and port 24 starts at 640 whatever the earlier widths were.
            if (i == 7 || i == 15)
            {
                nextX = nextX + top;
            }
            else if (i == 23)
            {
                nextX = 640;
            }
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
        }
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        // The label uses a 9-point serif font in yellow; the graphics colour is left white
        // afterwards.
        g.setFont(new Font("Serif", Font.PLAIN, 9));
        g.setColor(Color.yellow);
        g.drawString("1000Base-SX", 635, 76);
        g.setColor(Color.white);
    }
}
