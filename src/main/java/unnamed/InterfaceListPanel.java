/*
 * Lays out the module views of the device's first slot in one row, then pushes LED state into the
 * GbicPort views among them. The constructor places each view at y 33, starting at x 72 and
 * advancing by the view's width plus a 35 pixel gap. loadState reads the ledBits array in pairs
 * after the superclass loadState has run.
 */
package unnamed;

public class InterfaceListPanel
extends PortPanel2 {
    public InterfaceListPanel(DeviceBase commonSwitch2, NodeView nodeView) {
        super(commonSwitch2, nodeView);
        this.nextX = 72;
        this.rowY = 33;
        this.gap = 35;
        this.itemList = commonSwitch2.getSlots();
        this.iterator = this.itemList.iterator();
        // Only the first slot from getSlots is used; an empty slot list makes next() throw
        // NoSuchElementException.
        this.cardSet = (CommonSlot)this.iterator.next();
        this.primaryChildren = new PortComponent[this.cardSet.getModuleCount()];
        int n = 0;
        while (n < this.cardSet.getModuleCount()) {
            this.primaryChildren[n] = this.cardSet.getModule(n).getView(nodeView);
            this.primaryChildren[n].setBounds(this.nextX, this.rowY, 47, 38);
            this.primaryChildren[n].itemX = this.nextX;
            this.primaryChildren[n].itemY = this.rowY;
            // If width is 47, the x positions run 72, 154, 236, since each step adds 47 + 35.
            this.nextX+=this.primaryChildren[n].width + this.gap;
            this.primaryChildren[n].setBackground(backgroundColor);
            this.add(this.primaryChildren[n]);
            ++n;
        }
    }

    public void loadState(ModuleInfo moduleInfo) {
        super.loadState(moduleInfo);
        int n = 0;
        int n2 = 0;
        // Exactly the first eight children are scanned, so the slot needs at least eight modules.
        // ledBits is consumed two entries per GbicPort, in order, and other views do not advance
        // the index, so the third GbicPort reads ledBits[4] and ledBits[5].
        while (n2 < 8) {
            if (this.primaryChildren[n2] instanceof GbicPort) {
                this.primaryChildren[n2].setPortStatus(this.ledBits[n], this.ledBits[n + 1]);
                n+=2;
            }
            ++n2;
        }
    }
}
