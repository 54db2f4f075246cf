/*
 * Places each module view of the slot side by side in one row, starting at x=50, at each module's
 * own width and height; no label text is set here.
 */
package unnamed;

public class CardSlotPanel extends LabelPanel 
{
    //~ Constructors ***********************************************************

    /*
     * Constructor.
     * @param slot slot
     * @param pv parent viewer
     */
    public CardSlotPanel(final CommonSlot slot, final NodeView pv)
    {
        super(slot, pv);

        nextX = 50;
        rowY = 0;

        // This is set before the loop so every step uses it: with two 30-wide modules, they land
        // at x=50 and x=84.
        gap = 4;

        // create and load children elements
        slots = new SelectablePanel[slot.getModuleCount()];

        for (int i = 0; i < slot.getModuleCount(); ++i) 
        {
            slots[i] = slot.getModule(i).getView(pv);
            slots[i].setBounds(nextX, rowY, slots[i].width, slots[i].height);
            nextX += slots[i].width + gap;
            slots[i].setBackground(backgroundColor);
            add(slots[i]);
        }
    }
}
