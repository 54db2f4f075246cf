/*
 * Lays out a device panel. The first slot's modules become views placed in one row starting at x
 * 72, y 97. Each later slot whose type is not na, unknown or empty gets its own view, placed by
 * slot number. Child views of the populated slot 1 are kept apart from those of later slots.
 */
package unnamed;

public class ToolbarPanel3
extends ModulePanel2 {
    public ToolbarPanel3(DeviceBase unit, NodeView listener2) {
        super(unit, listener2);
        this.nextX = 72;
        this.rowY = 97;
        this.gap = 1;
        this.top = 10;
        this.itemList = unit.getSlots();
        this.iterator = this.itemList.iterator();
        // Assumes the device has at least one slot; the first slot supplies the modules.
        this.cardSet = (CommonSlot)this.iterator.next();
        this.primaryChildren = new PortComponent[this.cardSet.getModuleCount()];
        for (int i = 0; i < this.cardSet.getModuleCount(); ++i) {
            this.primaryChildren[i] = this.cardSet.getModule(i).getView(listener2);
            this.primaryChildren[i].setBounds(this.nextX, this.rowY, this.primaryChildren[i].width, this.primaryChildren[i].height);
            this.primaryChildren[i].itemX = this.nextX;
            this.primaryChildren[i].itemY = this.rowY;
            // Each module starts one pixel (gap) after the previous one. Example: two modules of
            // width 20 start at x 72 and 93.
            this.nextX += this.primaryChildren[i].width + this.gap;
            // extra spacing after each group of eight modules
            if (i == 7 || i == 15) {
                // The extra step is top, 10 pixels, added after the 8th and 16th modules only.
                this.nextX += this.top;
            }
            this.primaryChildren[i].setBackground(borderColor);
            this.add(this.primaryChildren[i]);
        }
        // Restarts the slot iterator and skips the first slot, whose modules were placed above;
        // slot numbers then start at 1.
        this.itemList = unit.getSlots();
        this.iterator = this.itemList.iterator();
        this.cardSet = (CommonSlot)this.iterator.next();
        this.slot = 1;
        while (this.iterator.hasNext()) {
            this.cardSet = (CommonSlot)this.iterator.next();
            if (!this.cardSet.getType().equalsIgnoreCase("na") && !this.cardSet.getType().equalsIgnoreCase("unknown") && !this.cardSet.getType().equalsIgnoreCase("empty")) {
                this.parentPanel = this.cardSet.getView(listener2);
                this.add(super.positionSlot(this.parentPanel, this.slot));
                // Slot 1's views go to secondaryChildren, and each later populated slot overwrites
                // tertiaryChildren, so it ends with the last one.
                if (this.slot == 1) {
                    this.secondaryChildren = this.parentPanel.slots;
                } else {
                    this.tertiaryChildren = this.parentPanel.slots;
                }
            }
            // The counter also advances for skipped slots, keeping positions tied to each slot's
            // place in the list.
            ++this.slot;
        }
    }
}
