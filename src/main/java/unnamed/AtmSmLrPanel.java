/*
 * Builds the card's label from the slot type and lays out one child view per slot module in a
 * single row.
 */
package unnamed;

/**
 * Draws the ATM SM-LR card.
 */
public class AtmSmLrPanel extends LabelPanel {

    /**
     * Construct the object.
     */
    public AtmSmLrPanel(CommonSlot slot, NodeView parent) {
        super(slot, parent);
        nextX = 110;
        rowY = 0;

        label = slot.getType() + " ATM SM-LR";
        primaryChildren = new SelectablePanel[slot.getModuleCount()];
        for (int i = 0; i < slot.getModuleCount(); i++) {
            primaryChildren[i] = slot.getModule(i).getView(parent);
            // Each child gets 6 extra pixels of height, and nextX moves on by width plus gap; with
            // width 40 and gap 5, the second module starts at x 155.
            primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width, primaryChildren[i].height + 6);
            nextX = nextX + primaryChildren[i].width + gap;
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
        }
    }
}
