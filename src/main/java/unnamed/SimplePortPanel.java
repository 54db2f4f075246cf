/*
 * Places every module view of the given slot in one row at y=0, starting at x=50 with 4-pixel
 * gaps, so two 20-pixel views sit at x=50 and x=74.
 */
package unnamed;

public class SimplePortPanel extends LabelPanel
{
    public SimplePortPanel(CommonSlot slot, NodeView view)
    {
        super(slot, view);

        nextX = 50;
        rowY = 0;
        gap = 4;

        slots = new SelectablePanel[slot.getModuleCount()];

        for(int i = 0; i < slot.getModuleCount(); i++)
        {
            slots[i] = slot.getModule(i).getView(view);
            slots[i].setBounds(nextX,rowY,slots[i].width,slots[i].height);
            nextX += slots[i].width + gap;

            slots[i].setBackground(backgroundColor);
            add(slots[i]);
        }
    }
}
