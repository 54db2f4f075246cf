package unnamed;

/**
 * Lays out one port view per module of the first slot in a single row, starting at (72, 33).
 */
public class InterfaceListPanel
extends PortPanel2 {
    public InterfaceListPanel(CommonSwitch2 commonSwitch2, NodeView nodeView) {
        super(commonSwitch2, nodeView);
        this.layoutX = 72;
        this.layoutY = 33;
        this.gap = 35;
        this.slotList = commonSwitch2.getSlots();
        this.slotIterator = this.slotList.iterator();
        this.slot10 = (CommonSlot)this.slotIterator.next();
        this.children = new PortComponent[this.slot10.getModuleCount()];
        int n = 0;
        while (n < this.slot10.getModuleCount()) {
            this.children[n] = this.slot10.getModule(n).getView(nodeView);
            this.children[n].setBounds(this.layoutX, this.layoutY, 47, 38);
            ((SelectablePanel)this.children[n]).x = this.layoutX;
            ((SelectablePanel)this.children[n]).y = this.layoutY;
            // Each next port starts after the previous view's width plus a gap of 35. A view 47
            // wide puts the second port at x 154.
            this.layoutX+=((SelectablePanel)this.children[n]).width + this.gap;
            this.children[n].setBackground(textY);
            this.add(this.children[n]);
            ++n;
        }
    }

    /**
     * Passes two secondary states to each GBIC port among the first eight children. The states are
     * used in pairs, so the nth GBIC found gets entries 2n and 2n+1.
     */
    public void loadState(ModuleInfo moduleInfo) {
        super.loadState(moduleInfo);
        int n = 0;
        int n2 = 0;
        // Assumes at least eight children; fewer modules would throw an index exception.
        while (n2 < 8) {
            if (this.children[n2] instanceof GbicPort) {
                this.children[n2].setPortStatus(this.secondaryPortStates[n], this.secondaryPortStates[n + 1]);
                n+=2;
            }
            ++n2;
        }
    }
}
