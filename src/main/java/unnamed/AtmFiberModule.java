package unnamed;

/**
 * Creates a ATMFiberModule object that can be used to represent a ATM fiber pane of an atm switch.
 *
 * @see NodeView
 * @see AbstractPort
 * @see CommonSlot
 * @see TextBannerPanel
 * @see SelectablePanel
 */
public class AtmFiberModule extends TextBannerPanel {

    /**
     * Creates a ATMFiberModule object.<br>
     *
     * @param slot a parent model which represents the slot
     * @param nodeView a parent NodeView object which contains this ATMFiberModule
     */
    public AtmFiberModule(CommonSlot slot, NodeView nodeView) {
        super(slot, nodeView);
        // Ports start at x 110, leaving room for the banner label on the left.
        nextX = 110;
        rowY = 0;
        label = slot.getType() + " ATM MM Fiber";

        slots = new SelectablePanel[slot.getModuleCount()];
        for(int i = 0; i < slot.getModuleCount(); i++) {
            slots[i] = slot.getModule(i).getView(nodeView);
            // Each port view gets 6 extra pixels of height, and the next one starts after its
            // width plus the gap.
            slots[i].setBounds(nextX, rowY, slots[i].width, slots[i].height + 6);
            nextX = nextX + slots[i].width + gap;
            slots[i].setBackground(bannerColor);
            add(slots[i]);
        }
    }
}
