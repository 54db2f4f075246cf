/*
 * Lays out the first slot's port views on a front panel. The constructor places modules 0 to 9 in
 * one row at y 52 and modules 10 and 11 stacked at the right. loadState then hands consecutive
 * pairs of ledBits to whichever of those last two views are GbicPort instances. The slot must hold
 * at least 12 modules, since indexes 10 and 11 are written directly.
 */
package unnamed;

public class DeviceFrontPanel extends SmallPortPanel
{

    public DeviceFrontPanel(DeviceBase commonswitch2, NodeView nodeview)
    {
        super(commonswitch2, nodeview);
        nextX = 72;
        ((SelectablePanel) this).rowY = 52;
        ((SelectablePanel) this).gap = 35;
        ((SelectablePanel) this).itemList = commonswitch2.getSlots();
        ((SelectablePanel) this).iterator = ((SelectablePanel) this).itemList.iterator();
        ((SelectablePanel) this).cardSet = (CommonSlot)((SelectablePanel) this).iterator.next();
        ((SelectablePanel) this).primaryChildren = new SelectablePanel[((SelectablePanel) this).cardSet.getModuleCount()];
        // The array is sized by the slot's module count, so fewer than 12 modules makes these
        // fixed-index writes fail.
        for(int i = 0; i < 10; i++)
        {
            ((SelectablePanel) this).primaryChildren[i] = ((SelectablePanel) this).cardSet.getModule(i).getView(nodeview);
            ((SelectablePanel) this).primaryChildren[i].setBounds(nextX, ((SelectablePanel) this).rowY, (((SelectablePanel) this).primaryChildren[i]).width, (((SelectablePanel) this).primaryChildren[i]).height);
            // Each view starts after the previous one plus the 35-pixel gap; a first view 40 wide
            // at x 72 puts the second at x 147.
            nextX += (((SelectablePanel) this).primaryChildren[i]).width + ((SelectablePanel) this).gap;
            ((SelectablePanel) this).primaryChildren[i].setBackground(panelColor);
            add(((SelectablePanel) this).primaryChildren[i]);
        }

        // The last two views share x 645 and are sized 47 by 38, at y 36 and y 74.
        nextX = 645;
        ((SelectablePanel) this).rowY = 36;
        ((SelectablePanel) this).primaryChildren[10] = ((SelectablePanel) this).cardSet.getModule(10).getView(nodeview);
        ((SelectablePanel) this).primaryChildren[10].setBounds(nextX, ((SelectablePanel) this).rowY, 47, 38);
        ((SelectablePanel) this).primaryChildren[10].setBackground(panelColor);
        add(((SelectablePanel) this).primaryChildren[10]);
        ((SelectablePanel) this).rowY = 74;
        ((SelectablePanel) this).primaryChildren[11] = ((SelectablePanel) this).cardSet.getModule(11).getView(nodeview);
        ((SelectablePanel) this).primaryChildren[11].setBounds(nextX, ((SelectablePanel) this).rowY, 47, 38);
        ((SelectablePanel) this).primaryChildren[11].setBackground(panelColor);
        add(((SelectablePanel) this).primaryChildren[11]);
    }

    public void loadState(ModuleInfo moduleinfo)
    {
        super.loadState(moduleinfo);
        // each GBIC port takes the next pair of state values
        int j = 0;
        // j advances only past GBIC views, so if only view 11 is a GbicPort it takes ledBits[0]
        // and ledBits[1].
        for(int i = 10; i < 12; i++)
        {
            if(((SelectablePanel) this).primaryChildren[i] instanceof GbicPort)
            {
                ((SelectablePanel) this).primaryChildren[i].setPortStatus(ledBits[j], ledBits[j + 1]);
                j += 2;
            }
        }

    }
}
