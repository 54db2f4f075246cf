/*
 * Places every module view of a slot in one row starting at x 50, y 0, each 6 pixels taller than
 * its view, with a 5 pixel gap between views.
 */
package unnamed;

public class ButtonRow extends LabelPanel
{
  public ButtonRow(CommonSlot slot, NodeView view)
  {
    super(slot, view);
    nextX = 50;
    rowY = 0;
    gap = 5;
    slots = new SelectablePanel[slot.getModuleCount()];

    for (int i = 0; i < slot.getModuleCount(); i++)
    {
      slots[i] = slot.getModule(i).getView(view);
      slots[i].setBounds(nextX, rowY, slots[i].width, slots[i].height + 6);
      nextX += slots[i].width + gap;
      slots[i].setBackground(backgroundColor);
      add(slots[i]);
    }
  }
}
