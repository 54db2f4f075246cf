/*
 * Shows each module of the slot as a child view in one row, with a label built from the slot type
 * followed by " ATM UTP".
 */
package unnamed;

public class AtmUtpPanel2 extends LabelPanel 
{
    //~ Constructors ***********************************************************

    public AtmUtpPanel2(final CommonSlot slot, final NodeView pv) 
    {
        super(slot, pv);

        nextX = 110;
        rowY = 0;

        label = slot.getType() + " ATM UTP";

        // create and load children elements
        slots = new SelectablePanel[slot.getModuleCount()];

        // Placement starts at x=110 and moves on by the module width plus the inherited gap; each
        // child gets 6 extra pixels of height, so a 20×30 module sits at 20×36.
        for (int i = 0; i < slot.getModuleCount(); ++i) 
        {
            slots[i] = slot.getModule(i).getView(pv);
            slots[i].setBounds(nextX, rowY, slots[i].width, 
                slots[i].height+6);
            nextX += slots[i].width + gap;
            slots[i].setBackground(backgroundColor);
            add(slots[i]);
        }
    }
}
