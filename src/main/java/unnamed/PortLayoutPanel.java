/*
 * Places the port views of a device chassis's first slot as 48 ports in two rows, followed by four
 * ports set apart to the right. Each pair of ports shares one x position, with the even index on
 * the upper row and the odd one on the lower. x advances only after the odd port. setXOffset
 * rebuilds the views from the selection manager and recomputes their x positions from 60 plus the
 * offset, grouping the ports differently from the constructor.
 */
package unnamed;

public class PortLayoutPanel extends ModeAreaPanel{
    
    public PortLayoutPanel(DeviceBase d, NodeView s){
        super(d,s);
        nextX = 72;
        top = 5;
        itemList = chassis.getSlots();
        
        iterator = itemList.iterator();
        
        cardSet = (CommonSlot)iterator.next();
        
        // The array is sized by the slot's module count, but indexes 0 to 51 are filled, so the
        // slot needs at least 52 modules or ArrayIndexOutOfBoundsException is thrown.
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        
        // ports are laid out in pairs, upper and lower row; advance after each odd port
        for (int i = 0 ; i < 48 ; i++){
            primaryChildren[i]=cardSet.getModule(i).getView(s);
            // With width w, ports 0 and 1 sit at x 72 on rows 23 and 48 and ports 2 and 3 at 72 +
            // w + gap; after port 11 the extra top (5) is added, so port 12 starts at 72 +
            // 6(w+gap) + 5.
            if (i%2 ==0) rowY =23;
            else rowY =48;
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            // Each box is 10 pixels taller than the view's own height.
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,(primaryChildren[i].height+10));
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
            if (i%2!=0){
                nextX += (primaryChildren[i].width+gap);
                if (i==11) nextX +=top;
            }
        }
        
        // The last four ports start at the fixed x 471 wherever the 48 ended, on rows 25 and 50,
        // and each pair advances by width + 10.
        nextX = 471;
        rowY =33;
        
        for (int i = 48 ; i < 52 ; i++){
            
            if (i%2==0) {
                rowY = 25;
            }else rowY = 50;
            primaryChildren[i]=cardSet.getModule(i).getView(s);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,(primaryChildren[i].height+10));
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
            if (i%2!=0){
                nextX += (primaryChildren[i].width+10);
            }
        }
    }
    public void setXOffset(int width){
        super.setXOffset(width);
        // E.g. an xOffset of 20 puts the first pair at x 80.
        nextX = 60 + xOffset;
        itemList = chassis.getSlots();
        iterator = itemList.iterator();
        cardSet = (CommonSlot)iterator.next();
        
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        
        for (int i = 0 ; i < 48 ; i++){
            if (i%2 ==0) rowY =23;
            else rowY = 48;
            primaryChildren[i]=cardSet.getModule(i).getView(selectionManager);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,(primaryChildren[i].height+10));
            
            if (i%2!=0){
                nextX += (primaryChildren[i].width+gap);
                // Here the extra spacing comes after ports 15 and 31, and the last four ports
                // follow 10 pixels after the 48 instead of starting at a fixed x.
                if (i==15 || i==31) nextX +=top;
            }
        }
        nextX += 10;
        for (int i = 48 ; i < 52 ; i++){
            if (i%2==0) {
                rowY = 25;
            }else rowY = 50;
            primaryChildren[i]=cardSet.getModule(i).getView(selectionManager);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,(primaryChildren[i].height+10));
            
            if (i%2!=0){
                nextX += (primaryChildren[i].width+10);
            }
        }
        
    }
    
}
