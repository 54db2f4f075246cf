/*
 * Banner panel for a slot, labelled with the slot's type followed by FDDI DAS. It shows one view
 * per module, side by side in a single row starting at x 30.
 */
package unnamed;

public class FddiDasPanel extends TextBannerPanel
{
    public FddiDasPanel(final CommonSlot slot, final NodeView view) {
        super(slot, view);
        this.nextX = 30;
        this.rowY = 0;
        this.label = new StringBuffer(String.valueOf(slot.getType())).append(" FDDI DAS").toString();
        this.primaryChildren = new SelectablePanel[slot.getModuleCount()];
        for (int i = 0; i < slot.getModuleCount(); ++i) {
            this.primaryChildren[i] = slot.getModule(i).getView(view);
            this.primaryChildren[i].setBounds(this.nextX, this.rowY, this.primaryChildren[i].width, this.primaryChildren[i].height);
            // Each view starts where the previous one ended plus the gap. With widths 40 and 50
            // and a gap of 5, they sit at x 30 and 75.
            this.nextX += this.primaryChildren[i].width + this.gap;
            this.primaryChildren[i].setBackground(bannerColor);
            this.add(this.primaryChildren[i]);
        }
    }
}
