package unnamed;

public class DeviceFrontPanel extends SmallPortPanel
{

    /**
     * Lays out the first slot's modules: ten in one row, then two stacked on the right at fixed
     * coordinates.
     */
    public DeviceFrontPanel(CommonSwitch2 commonswitch2, NodeView nodeview)
    {
        super(commonswitch2, nodeview);
        nextX = 72;
        ((DevicePanel) this).rowY = 52;
        ((DevicePanel) this).gap = 35;
        ((DevicePanel) this).itemList = commonswitch2.getSlots();
        ((DevicePanel) this).iterator = ((DevicePanel) this).itemList.iterator();
        ((DevicePanel) this).cardSet = (CommonSlot)((DevicePanel) this).iterator.next();
        ((DevicePanel) this).primaryChildren = new PanelComponent[((DevicePanel) this).cardSet.getModuleCount()];
        for(int i = 0; i < 10; i++)
        {
            ((DevicePanel) this).primaryChildren[i] = ((DevicePanel) this).cardSet.getModule(i).getView(nodeview);
            ((DevicePanel) this).primaryChildren[i].setBounds(nextX, ((DevicePanel) this).rowY, ((DevicePanel) ((DevicePanel) this).primaryChildren[i]).width, ((DevicePanel) ((DevicePanel) this).primaryChildren[i]).height);
            // Each module starts gap pixels after the previous one ends, e.g. width 40 moves nextX
            // from 72 to 147.
            nextX += ((DevicePanel) ((DevicePanel) this).primaryChildren[i]).width + ((DevicePanel) this).gap;
            ((DevicePanel) this).primaryChildren[i].setBackground(panelColor);
            add(((DevicePanel) this).primaryChildren[i]);
        }

        // Modules 10 and 11 share x = 645 and are stacked at y 36 and 74, each 47 by 38.
        nextX = 645;
        ((DevicePanel) this).rowY = 36;
        ((DevicePanel) this).primaryChildren[10] = ((DevicePanel) this).cardSet.getModule(10).getView(nodeview);
        ((DevicePanel) this).primaryChildren[10].setBounds(nextX, ((DevicePanel) this).rowY, 47, 38);
        ((DevicePanel) this).primaryChildren[10].setBackground(panelColor);
        add(((DevicePanel) this).primaryChildren[10]);
        ((DevicePanel) this).rowY = 74;
        ((DevicePanel) this).primaryChildren[11] = ((DevicePanel) this).cardSet.getModule(11).getView(nodeview);
        ((DevicePanel) this).primaryChildren[11].setBounds(nextX, ((DevicePanel) this).rowY, 47, 38);
        ((DevicePanel) this).primaryChildren[11].setBackground(panelColor);
        add(((DevicePanel) this).primaryChildren[11]);
    }

    /**
     * Only modules 10 and 11 are checked, and portStates must hold two values per GbicPort found
     * there.
     */
    public void onEvent(ModuleInfo moduleinfo)
    {
        super.onEvent(moduleinfo);
        // each GBIC port takes the next pair of state values
        int j = 0;
        // j advances only for GbicPort children, so a non-GBIC module at 10 gives module 11 the
        // first pair.
        for(int i = 10; i < 12; i++)
        {
            if(((DevicePanel) this).primaryChildren[i] instanceof GbicPort)
            {
                ((DevicePanel) this).primaryChildren[i].updateStatus(portStates[j], portStates[j + 1]);
                j += 2;
            }
        }

    }
}
