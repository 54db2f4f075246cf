package unnamed;

/**
 * 24 copper ports in groups of eight, plus two SFP ports (indexes 24 and 25) stacked vertically.
 */
public class SfpPortPanel extends PortPanel2
{
    public SfpPortPanel(CommonSwitch2 pSwitch, NodeView view)
    {
        super(pSwitch, view);

        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 10;

        itemList = pSwitch.getItems();
        iter = itemList.iterator();
        cardSet = (CommonSlot)iter.next();

        // The loops below fill indexes 0 to 25 directly, so the slot needs at least 26 modules.
        children = new PortComponent[cardSet.getModuleCount()];

        for(int i = 0; i < 24; i++)
        {
            children[i] = cardSet.getModule(i).getView(view);
            children[i].setBounds(nextX,rowY,((SelectablePanel) children[i]).width,((SelectablePanel) children[i]).height);
            ((SelectablePanel) children[i]).itemX = nextX;
            ((SelectablePanel) children[i]).itemY = rowY;

            nextX += ((SelectablePanel) children[i]).width + gap;
            if((i == 7) || (i == 15))
                nextX += top;
            else if(i == 23)
                nextX = 640;

            children[i].setBackground(panelColor);
            add(children[i]);
        }

        nextX = 645;
        rowY = 23;
        for(int i = 24; i < 26; i++)
        {
            children[i] = cardSet.getModule(i).getView(view);

            ((SelectablePanel) children[i]).itemX = nextX;
            ((SelectablePanel) children[i]).itemY = rowY;
            ((SelectablePanel) children[i]).width = (int)(((SelectablePanel) children[i]).fullImage.getWidth(this) * .8);
            ((SelectablePanel) children[i]).height = (int)(((SelectablePanel) children[i]).fullImage.getHeight(this) * .65);

            ((SelectablePanel) children[i]).textX = 5;
            ((SelectablePanel) children[i]).textY = 25;

            children[i].setBounds(nextX,rowY,45,26);
            children[i].setBackground(panelColor);
            add(children[i]);

            // The second SFP port sits 27 pixels below the first, at y = 50.
            rowY += 27;
        }

    }
}
