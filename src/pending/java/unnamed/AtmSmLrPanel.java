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
        // The first module starts 110 pixels in, leaving room for the card label; each later
        // module follows the previous width plus the gap.
        nextX = 110;
        rowY = 0;

        text = slot.getType() + " ATM SM-LR";
        panels = new SelectablePanel[slot.getModuleCount()];
        for (int i = 0; i < slot.getModuleCount(); i++) {
            panels[i] = slot.getModule(i).getView(parent);
            // Each module view is given six pixels more height than it reports.
            panels[i].setBounds(nextX, rowY, ((SelectablePanel) panels[i]).width, ((SelectablePanel) panels[i]).height + 6);
            nextX = nextX + ((SelectablePanel) panels[i]).width + gap;
            panels[i].setBackground(backgroundColor);
            add(panels[i]);
        }
    }
}
