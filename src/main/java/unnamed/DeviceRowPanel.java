/*
 * Lays out one view per module of the slot in a single row, left to right from x 110, each tinted
 * with the banner colour and added as a child, under a label built from the slot type.
 */
package unnamed;

public class DeviceRowPanel extends TextBannerPanel {
    public DeviceRowPanel(CommonSlot commonslot, NodeView nodeview){
        super(commonslot, nodeview);
        nextX = 110;
        rowY = 0;
        label = commonslot.getType() + " ATM SM-MR";
        slots = new SelectablePanel[commonslot.getModuleCount()];
        for(int i = 0; i < commonslot.getModuleCount(); i++){
            slots[i] = commonslot.getModule(i).getView(nodeview);
            // Each view is 6 pixels taller than its own height.
            slots[i].setBounds(nextX, rowY, slots[i].width, slots[i].height + 6);
            // A 40-wide view at 110 moves the next one to 150 plus gap.
            nextX += slots[i].width + gap;
            slots[i].setBackground(bannerColor);
            add(slots[i]);
        }
    }
}
