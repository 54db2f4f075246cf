/*
 * Lays out a 28-port chassis view and its mode indicators: 24 ports in two staggered rows, then
 * four ports side by side on the lower row. The constructor places the views, adds them and sets
 * the indicator coordinates. setXOffset recomputes the same port positions shifted by xOffset.
 * Both methods read the chassis's first slot and index modules 0 to 27, so that slot must hold at
 * least 28 modules.
 */
package unnamed;

public class Ports24Plus4Panel
extends ModeAreaPanel {
    public Ports24Plus4Panel(DeviceBase commonSwitch2, NodeView nodeView) {
        super(commonSwitch2, nodeView);
        this.nextX = 172;
        this.itemList = this.chassis.getSlots();
        this.iterator = this.itemList.iterator();
        this.cardSet = (CommonSlot)this.iterator.next();
        this.primaryChildren = new PortComponent[this.cardSet.getModuleCount()];
        int n = 0;
        // Even indices go to the upper row at y 45 and odd ones to the lower row at y 70, so each
        // pair shares one x position.
        while (n < 24) {
            this.primaryChildren[n] = this.cardSet.getModule(n).getView(nodeView);
            this.rowY = n % 2 == 0 ? 45 : 70;
            this.primaryChildren[n].itemX = this.nextX;
            this.primaryChildren[n].itemY = this.rowY;
            // Each view's height is padded by 10 pixels.
            this.primaryChildren[n].setBounds(this.nextX, this.rowY, this.primaryChildren[n].width, this.primaryChildren[n].height + 10);
            this.primaryChildren[n].setBackground(backgroundColor);
            this.add(this.primaryChildren[n]);
            // x advances only after the odd member of a pair, which moves on to the next column.
            if (n % 2 != 0) {
                this.nextX+=this.primaryChildren[n].width + this.gap;
                // After port 11, the end of the sixth column, x gets an extra top pixels, which
                // splits the 24 ports into two groups of twelve.
                if (n == 11) {
                    this.nextX+=this.top;
                }
            }
            ++n;
        }
        // The four extra ports start at a fixed x of 571 on the lower row and sit edge to edge
        // with no gap.
        this.nextX = 571;
        this.rowY = 70;
        n = 24;
        while (n < 28) {
            this.primaryChildren[n] = this.cardSet.getModule(n).getView(nodeView);
            this.primaryChildren[n].itemX = this.nextX;
            this.primaryChildren[n].itemY = this.rowY;
            this.primaryChildren[n].setBounds(this.nextX, this.rowY, this.primaryChildren[n].width, this.primaryChildren[n].height + 10);
            this.primaryChildren[n].setBackground(backgroundColor);
            this.add(this.primaryChildren[n]);
            this.nextX+=this.primaryChildren[n].width;
            ++n;
        }
        this.savedMode = initialMode;
        this.imageName = "C3750_24_4_mode.gif";
        // indicators share one column and are stacked 7 pixels apart
        int column = 7;
        int row = 55;
        this.modeX = column;
        this.modeY = row;
        this.subModeX = column;
        row += 7;
        this.subModeY = row;
        this.thirdX = column;
        row += 7;
        this.thirdY = row;
        this.slot0X = column;
        row += 7;
        this.slot0Y = row;
        this.slot1X = column;
        row += 7;
        this.slot1Y = row;
        this.slot2X = column;
        row += 7;
        this.slot2Y = row;
        this.fourthX = column;
        row += 7;
        this.fourthY = row;
        // The toggle sits outside the indicator column at x 33 and only 4 pixels below the last
        // indicator. With row starting at 55, the indicators land at 55, 62, 69, 76, 83, 90 and
        // 97, and the toggle lands at 101.
        this.toggleX = 33;
        row += 4;
        this.toggleY = row;
        this.toggleWidth = 8;
        this.toggleHeight = 10;
    }

    public void setXOffset(int n) {
        super.setXOffset(n);
        // The layout must be rebuilt after super.setXOffset, because xOffset is read here.
        this.nextX = 172 + this.xOffset;
        this.itemList = this.chassis.getSlots();
        this.iterator = this.itemList.iterator();
        // This pass fetches the views again through selectionManager into a new array, and sets
        // only itemX and the bounds. itemY, the background and add are not repeated here.
        this.cardSet = (CommonSlot)this.iterator.next();
        this.primaryChildren = new PortComponent[this.cardSet.getModuleCount()];
        int n2 = 0;
        while (n2 < 24) {
            this.rowY = n2 % 2 == 0 ? 45 : 70;
            this.primaryChildren[n2] = this.cardSet.getModule(n2).getView(this.selectionManager);
            this.primaryChildren[n2].itemX = this.nextX;
            this.primaryChildren[n2].setBounds(this.nextX, this.rowY, this.primaryChildren[n2].width, this.primaryChildren[n2].height + 10);
            if (n2 % 2 != 0) {
                this.nextX+=this.primaryChildren[n2].width + this.gap;
                if (n2 == 11) {
                    this.nextX+=this.top;
                }
            }
            ++n2;
        }
        // The four extra ports shift by the same offset; an xOffset of 10 puts the first one at
        // 581.
        this.nextX = 571 + this.xOffset;
        this.rowY = 70;
        n2 = 24;
        while (n2 < 28) {
            this.primaryChildren[n2] = this.cardSet.getModule(n2).getView(this.selectionManager);
            this.primaryChildren[n2].itemX = this.nextX;
            this.primaryChildren[n2].setBounds(this.nextX, this.rowY, this.primaryChildren[n2].width, this.primaryChildren[n2].height + 10);
            this.nextX+=this.primaryChildren[n2].width;
            ++n2;
        }
    }
}
