/*
 * Lays out one row of port views taken from the device's first slot and paints a yellow caption
 * beside its last ports. The constructor does all placement and records each port's position in
 * itemX and itemY. paintComponent only adds the caption after the superclass has painted.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class FxLabelPanel extends ModulePanel
{
    public FxLabelPanel(DeviceBase pSwitch, NodeView view)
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
            // With ports 20 pixels wide, port 7 sits at x=219, so port 8 starts at 219+21+10=250;
            // the ports after port 23 jump to x=640.
            if((i == 7) || (i == 15))
                nextX += top;
            else if(i == 23)
                nextX = 640;

            primaryChildren[i].setBackground(panelColor);
            add(primaryChildren[i]);
        }
    }

    /**
     * Inheritance - Overriding paintComponent
     *
     * @param g The Graphics to paint on
     */

    public void paintComponent( Graphics g )
    {
        super.paintComponent(g);

        g.setFont(new Font("Serif", Font.PLAIN , 9));

        g.setColor(Color.yellow);
        g.drawString("100Base-FX", 635, 76);
        g.setColor(Color.white);
    }

}
