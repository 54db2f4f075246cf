package unnamed;

public class PortRowPanel extends LabelPanel
{

public PortRowPanel(CommonSlot slot, NodeView view)
{
	super(slot, view);
	// Ports are laid out left to right from x=75, each placed one width plus gap after the
	// previous one.
	nextX = 75;
	rowY = 0;
	ports = new SelectablePanel[slot.getModuleCount()];
	for(int i=0; i<slot.getModuleCount(); i++)
	{
		ports[i] = slot.getModule(i).getView(view);
		// The extra 6 pixels of height leave room below each port view.
		ports[i].setBounds(nextX, rowY, ((SelectablePanel)ports[i]).width, ((SelectablePanel)ports[i]).height+6);
		nextX += ((SelectablePanel)ports[i]).width + gap;
		ports[i].setBackground(backgroundColor);
		this.add(ports[i]);
	}
}

}
