package unnamed;

/**
 * Single row of ports with one extra gap after the eighth port.
 */
public class PortRowPanelB extends ModulePanel
{

    public PortRowPanelB(CommonSwitch2 pSwitch, NodeView view)
    {
        super(pSwitch, view);

        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 10;

        itemList = pSwitch.getItems();
        iter = itemList.iterator();
        cardSet = (CommonSlot)iter.next();

        children = new PortComponent[cardSet.getModuleCount()];

        for(int i = 0; i < cardSet.getModuleCount(); i++)
        {
            children[i] = cardSet.getModule(i).getView(view);
            // itemX and itemY record the same position that was passed to setBounds.
            children[i].setBounds(nextX,rowY,((SelectablePanel) children[i]).width,((SelectablePanel) children[i]).height);
            ((SelectablePanel) children[i]).itemX = nextX;
            ((SelectablePanel) children[i]).itemY = rowY;

            nextX += ((SelectablePanel) children[i]).width + gap;

            // Adds extra spacing after index 7, splitting the first eight ports from the rest.
            if(i == 7)
                nextX += top;

            children[i].setBackground(panelColor);
            add(children[i]);
        }
    }
}
