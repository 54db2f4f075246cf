/*
 * Lays every module view of the slot in one row, starting at x=75 and y=0. Each view follows the
 * previous one's width plus gap, is 6 pixels taller than its own height, and gets the shared
 * background.
 */
package unnamed;

public class PortRowPanel extends LabelPanel
{

public PortRowPanel(CommonSlot slot, NodeView view)
{
	super(slot, view);
	nextX = 75;
	rowY = 0;
	primaryChildren = new SelectablePanel[slot.getModuleCount()];
	for(int i=0; i<slot.getModuleCount(); i++)
	{
		primaryChildren[i] = slot.getModule(i).getView(view);
		primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width, primaryChildren[i].height+6);
		nextX += primaryChildren[i].width + gap;
		primaryChildren[i].setBackground(backgroundColor);
		this.add(primaryChildren[i]);
	}
}

}
