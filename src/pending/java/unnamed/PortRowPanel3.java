package unnamed;

/**
 * Single row of ports in groups of eight, with ports after index 23 moved to x = 635.
 */
public class PortRowPanel3 extends ModeActionPanel
{
    public PortRowPanel3(CommonSwitch2 pSwitch, NodeView view)
    {
        super(pSwitch, view);

        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 5;

        itemList = pSwitch.getItems();
        iter = itemList.iterator();
        cardSet = (CommonSlot)iter.next();

        children = new PortComponent[cardSet.getModuleCount()];

        for(int i = 0; i < cardSet.getModuleCount(); i++)
        {
            children[i] = cardSet.getModule(i).getView(view);

            children[i].setBounds(nextX,rowY,((SelectablePanel) children[i]).width,((SelectablePanel) children[i]).height);
            children[i].setBackground(panelColor);
            add(children[i]);

            nextX += ((SelectablePanel) children[i]).width + gap;
            // Adds extra space after ports 7 and 15 to make groups of eight; after port 23 the
            // next port jumps to x = 635.
            if((i == 7) || (i == 15))
                nextX += top;
            else if(i == 23)
                nextX = 635;
        }
    }
}
