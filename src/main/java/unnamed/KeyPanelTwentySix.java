package unnamed;

/**
 * Draws a 2-row, 26-port module.
 *
 */
public class KeyPanelTwentySix extends ModulePanel {

    /**
     * Construct a panel with 24 ports in two rows followed by two gbic ports.
     *
     * @param device device we showing
     * @param manager manager asked to render this view
     */
    public KeyPanelTwentySix(DeviceBase device, NodeView manager) {
        super(device, manager);
        nextX = 72;

        // add modules
        itemList = device.getSlots();
        iterator = itemList.iterator();
        // Uses only the first slot; an empty slot list throws.
        cardSet = (CommonSlot)iterator.next();
        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        // add twenty four ports
        for(int k = 0; k < 24; k++) {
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
                // Extra gap of top after the sixth pair.
                if(k == 11){
                    nextX += top;
                }
            }
        }

        // position of the last two ports
        nextX = 471;
        rowY = 33;
        // add two gbic ports
        for(int k = 24; k < 26; k++) {
            primaryChildren[k] = cardSet.getModule(k).getView(manager);
            primaryChildren[k].itemX = nextX;
            primaryChildren[k].itemY = rowY;
            primaryChildren[k].setBounds(nextX, rowY, 47, 38);
            primaryChildren[k].setBackground(backgroundColor);
            add(primaryChildren[k]);
            nextX += 130;
        }

    }    

    public void loadState(ModuleInfo modInfo) {
        super.loadState(modInfo);
        int states = 0;
        // Each gbic port takes two status entries in order, so portStatuses needs four entries
        // when both ports are gbic.
        for(int i = 24; i < 26; i++) {
            if (primaryChildren[i] instanceof GbicPort) {
                ((GbicPort)primaryChildren[i]).setPortStatus(portStatuses[states++], portStatuses[states++]);   
            }
        }
    }
}
