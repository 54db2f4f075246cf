/*
 * Lays out the port views of a device's first slot in one row and draws a text label beside them.
 * The constructor walks every module of that slot in order. It asks each module for its view
 * through the NodeView, places the view at a running x position and adds it to the panel.
 * paintComponent draws the label after the superclass has painted.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class GigabitPortPanel extends ModulePanel{
    
    
    public GigabitPortPanel(DeviceBase a, NodeView s){
        super(a,s);
        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 10;
        itemList = a.getSlots();
        iterator = itemList.iterator();
        
        // Only the first slot is used; a device with no slots makes next() throw
        // NoSuchElementException.
        cardSet = (CommonSlot)iterator.next();
        
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        
        for (int i = 0 ; i < cardSet.getModuleCount() ; i++){
            primaryChildren[i]=cardSet.getModule(i).getView(s);
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,(primaryChildren[i].height));
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            
            nextX += (primaryChildren[i].width+gap);
            // Ports are grouped in eights: after ports 7 and 15 the extra spacing in top (10) is
            // added, so port 8 starts at 72 + 8(w+1) + 10 when every port is w wide.
            if (i==7 || i ==15) nextX +=top;
            // All ports after index 23 restart from the fixed x 640, whatever the widths before
            // them.
            if (i==23) nextX = 640;
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
        }
        
    }
    
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        // Font and color are set after super.paintComponent so the label is drawn over the
        // background; the color is left white afterwards.
        g.setFont(new Font("Serif", Font.PLAIN, 9));
        g.setColor(Color.yellow);
        g.drawString("10/100/1000Base-T",620+xOffset,76);
        g.setColor(Color.white);
    }
}
