/*
 * Shows each module of the slot as a child view in one row, with a label built from the slot type
 * followed by " ATM SM-MR".
 */
package unnamed;

public class AtmSmMrPanel extends LabelPanel 
{
    //~ Constructors ***********************************************************

    public AtmSmMrPanel(final CommonSlot slot, final NodeView pv) 
    {
        super(slot, pv);

        nextX = 110;
        rowY = 0;
        label = slot.getType() + " ATM SM-MR";

        // create and load children elements
        slots = new SelectablePanel[slot.getModuleCount()];

        // Modules go left to right from x=110; each one moves nextX on by its width plus the
        // inherited gap, and each child is drawn 6 pixels taller than its own height.
        for (int i = 0; i < slot.getModuleCount(); ++i) 
        {
            slots[i] = slot.getModule(i).getView(pv);
            slots[i].setBounds(nextX, rowY, 
                slots[i].width, slots[i].height+6);
            nextX += slots[i].width + gap;
            slots[i].setBackground(backgroundColor);
            add(slots[i]);
        }
    }
}
