/*
 * Places the views of a device's first slot as twelve ports in two rows followed by two larger
 * trailing ports, and passes LED bits to the trailing ports that are GbicPort views. As in the
 * other layout panels, each pair shares an x position, even index above and odd below, and x
 * advances after each odd index.
 */
package unnamed;

public class SlotLayoutPanel extends ModulePanel {
    public SlotLayoutPanel(DeviceBase d, NodeView s){
        super(d,s);
        nextX = 72;
        rowY = 33;
        itemList = d.getSlots();
        iterator = itemList.iterator();
        
        cardSet = (CommonSlot)iterator.next();
        
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        
        for (int i = 0 ; i < 12 ; i++){
            primaryChildren[i]=cardSet.getModule(i).getView(s);
            if (i%2 ==0) rowY =23;
            else rowY =48;
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,(primaryChildren[i].height+10));
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
            if (i%2!=0){
                nextX += (primaryChildren[i].width+gap);
            }
        }
        
        // The two trailing ports sit on row 33 at x 471 and 601, each in a fixed 47 by 38 box
        // instead of the view's own size.
        nextX = 471;
        rowY = 33;
        
        for (int i = 12 ; i < 14 ; i++){
            primaryChildren[i]=cardSet.getModule(i).getView(s);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            primaryChildren[i].setBounds(nextX,rowY,47,38);
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
            nextX += 130;
        }
    }
    
    /**
     * Each of the two trailing ports that is a GbicPort takes the next two ledBits entries, so
     * ledBits needs four entries when both are.
     */
    public void loadState(ModuleInfo a){
        super.loadState(a);
        int i;
        int ii = 0;
        for (i = 12 ; i < 14 ; i++){
            if (primaryChildren[i] instanceof GbicPort) {
                // Arguments are evaluated left to right, so a port gets ledBits[ii] then
                // ledBits[ii+1]; if only port 13 is a GbicPort, it gets entries 0 and 1.
                primaryChildren[i].setPortStatus(ledBits[ii++],ledBits[ii++]);
            }
        }
    }
}
