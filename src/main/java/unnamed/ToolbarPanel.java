/*
 * Places the port views of the device's first slot on the panel. Even modules 0 to 8 go in a top
 * row and odd modules 1 to 9 in a bottom row. Modules 10 and 11 go to the right, at sizes taken
 * from their own panels. loadState passes LED bit pairs to the GbicPort views among the first ten
 * ports.
 */
package unnamed;

/**
 * Port panel with two rows of five ports and two link ports
 */
public class ToolbarPanel extends SmallPortPanel {

    public ToolbarPanel(DeviceBase device, NodeView nodeView) {
        super(device, nodeView);
        nextX = 85;
        rowY = 33;
        gap = 53;
        // Only the first slot returned by the iterator is used; any other slots get no views.
        itemList = device.getSlots();
        iterator = itemList.iterator();
        cardSet = (CommonSlot) iterator.next();
        // The constructor writes indexes 0 to 11, so the slot must report at least 12 modules.
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        
        // Each step advances x by 47 + 53 = 100, so the top row sits at x = 85, 185, 285, 385 and
        // 485, with y = 33.
        for (int i=0;i<10;i=i+2) {
            primaryChildren[i] = cardSet.getModule(i).getView(nodeView);
            primaryChildren[i].setBounds(nextX,rowY,47,38);

            nextX = nextX + 47 + gap;
            primaryChildren[i].setBackground(backgroundColor);
            this.add(primaryChildren[i]);
        }
        nextX = 85;
        rowY = 71;
        
        // The odd modules reuse the same x positions on the row at y = 71, so module 1 sits under
        // module 0.
        for (int i=1;i<10;i=i+2) {
            primaryChildren[i] = cardSet.getModule(i).getView(nodeView);
            primaryChildren[i].setBounds(nextX,rowY,47,38);
            nextX = nextX + 47 + gap;
            primaryChildren[i].setBackground(backgroundColor);
            this.add(primaryChildren[i]);
        } 
        
        //LRE Link Division
        nextX = 580;
        rowY = 52;
        gap = 45;
        
        // Modules 10 and 11 must be PortPanel views; each is sized from its own panelWidth and
        // panelHeight, with 45 between them.
        for (int i=10;i<12;i++) {
            primaryChildren[i] = cardSet.getModule(i).getView(nodeView);
            primaryChildren[i].setBounds(nextX,rowY,((PortPanel) primaryChildren[i]).panelWidth,((PortPanel) primaryChildren[i]).panelHeight);
            nextX = nextX + ((PortPanel) primaryChildren[i]).panelWidth + gap;
            primaryChildren[i].setBackground(backgroundColor);
            this.add(primaryChildren[i]);
        }
    }
   
    /**
     * Change status of a module
     */
    public void loadState(ModuleInfo info) {
        super.loadState(info);
        
        int statCount = 0;
        // Each GbicPort among the first ten views takes the next two entries of ledBits, in index
        // order. For example, if only views 2 and 5 are GbicPort, view 2 gets ledBits[0] and [1]
        // and view 5 gets ledBits[2] and [3].
        for (int i=0; i< 10; i++) {
            if (primaryChildren[i] instanceof GbicPort) {
                primaryChildren[i].setPortStatus(ledBits[statCount],ledBits[statCount+1]);
                statCount = statCount + 2;
            }
        }
    }
  
}
