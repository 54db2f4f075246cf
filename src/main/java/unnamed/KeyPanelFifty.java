package unnamed;

/**
 * Draw a 50 port key panel.
 *
 */
public class KeyPanelFifty extends PortPanel2 {

    /**
     * Construct a panel with 48 ports in two rows followed by two gbic ports.
     *
     * @param device device we showing
     * @param manager manager asked to render this view
     */
    public KeyPanelFifty (DeviceBase device, NodeView manager) {
        super(device, manager);
        nextX = 72;

        // extra spacing between port groups
        top = 5;

        // add modules
        itemList = device.getSlots();
        iterator = itemList.iterator();
        cardSet = (CommonSlot)iterator.next();
        // The module count must be at least 50, since indices 0 to 49 are filled.
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        // add 48 ports
        for(int k = 0; k < 48; k++) {
            primaryChildren[k] = cardSet.getModule(k).getView(manager);
            if (k % 2 == 0) {
                rowY = 23;
            }else{
                rowY = 48;
            }
            primaryChildren[k].itemX = nextX;
            primaryChildren[k].itemY = rowY;
            primaryChildren[k].setBounds(nextX, rowY, primaryChildren[k].width, (primaryChildren[k].height + 10));
            primaryChildren[k].setBackground(backgroundColor);
            add(primaryChildren[k]);
            if (k % 2 != 0){
                nextX += primaryChildren[k].width + gap;    
                if(k == 15 || k == 31){
                    nextX += top;
                }
            }
        }
        
        // position of the last two ports
        nextX = 645;
        rowY = 23;
        // add two gbic ports
        for(int k = 48; k < 50; k++) {
            primaryChildren[k] = cardSet.getModule(k).getView(manager);
            primaryChildren[k].itemX = nextX;
            primaryChildren[k].itemY = rowY;
            primaryChildren[k].width = (int)(primaryChildren[k].fullImage.getWidth(this) * 0.80);
            primaryChildren[k].height= (int)(primaryChildren[k].fullImage.getHeight(this) * 0.65);
            primaryChildren[k].textX = 5;
            primaryChildren[k].textY = 25;
            primaryChildren[k].setBounds(nextX, rowY, 45, 26);
            primaryChildren[k].setBackground(backgroundColor);
            add(primaryChildren[k]);
            rowY += 27;
        }
    }

    public void loadState(ModuleInfo modInfo) {
        super.loadState(modInfo);
        int states = 0;
        // Two status entries for each gbic port, consumed in order.
        for(int i = 48; i < 50; i++) {
            if (primaryChildren[i] instanceof GbicPort) {
                ((GbicPort)primaryChildren[i]).setPortStatus(portStatuses[states++], portStatuses[states++]);   
            }
        }
    }
}
