/*
 * Lays a slot's module views out in one row from x 50, each 6 taller than its view and 5 apart, so
 * two 40-wide views land at 50 and 95.
 */
package unnamed;

public class ToolbarPanel2 extends LabelPanel
{
	public ToolbarPanel2(CommonSlot slot, NodeView nodeView)
	{
		super(slot, nodeView);

		nextX = 50;
		rowY = 0;
		gap = 5;

		slots = new SelectablePanel[slot.getModuleCount()];

		// lay the module views out left to right
		for (int i = 0; i < slot.getModuleCount(); i++)
		{
			slots[i] = slot.getModule(i).getView(nodeView);
			slots[i].setBounds(nextX, rowY,
				slots[i].width,
				slots[i].height + 6);
			nextX += slots[i].width + gap;
			slots[i].setBackground(backgroundColor);
			add(slots[i]);
		}
	}
}
