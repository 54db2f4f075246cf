/*
 * Lays out the first 24 modules of the chassis's first slot as a two-row panel. Even-indexed ports
 * go in the top row at y 23 and odd ones below at y 48, so each pair shares an x. x starts at 172
 * and moves right by width plus gap after each pair, with top added after port 11 to split two
 * groups of twelve. setXOffset repeats this shifted by xOffset.
 */
package unnamed;

public class TwentyFourPortPanel extends PortPanel
{
  public TwentyFourPortPanel(DeviceBase paramCommonSwitch2, NodeView paramNodeView)
  {
    super(paramCommonSwitch2, paramNodeView);

    this.nextX = 172;

    this.itemList = this.chassis.getSlots();
    this.iterator = this.itemList.iterator();
    this.cardSet = ((CommonSlot)this.iterator.next());
    // The array is sized by the slot's module count, but only indexes 0 to 23 are filled, so the
    // slot needs at least 24 modules.
    this.primaryChildren = new PortComponent[this.cardSet.getModuleCount()];

    for (int i = 0; i < 24; i++) {
      this.primaryChildren[i] = this.cardSet.getModule(i).getView(paramNodeView);

      if (i % 2 == 0)
        this.rowY = 23;
      else {
        this.rowY = 48;
      }
      this.primaryChildren[i].itemX = this.nextX;
      this.primaryChildren[i].itemY = this.rowY;
      this.primaryChildren[i].setBounds(this.nextX, this.rowY, this.primaryChildren[i].width, this.primaryChildren[i].height + 10);

      this.primaryChildren[i].setBackground(this.backgroundColor);
      add(this.primaryChildren[i]);
      if (i % 2 != 0) {
        this.nextX += this.primaryChildren[i].width + this.gap;
        if (i == 11)
          this.nextX += this.top;
      }
    }
  }

  public void setXOffset(int paramInt) {
    super.setXOffset(paramInt);

    // Only x positions and bounds are reassigned here; the components are not added a second time.
    this.nextX = (172 + this.xOffset);
    this.itemList = this.chassis.getSlots();
    this.iterator = this.itemList.iterator();
    this.cardSet = ((CommonSlot)this.iterator.next());
    this.primaryChildren = new PortComponent[this.cardSet.getModuleCount()];

    for (int i = 0; i < 24; i++) {
      if (i % 2 == 0)
        this.rowY = 23;
      else {
        this.rowY = 48;
      }
      this.primaryChildren[i] = this.cardSet.getModule(i).getView(this.view);
      this.primaryChildren[i].itemX = this.nextX;
      this.primaryChildren[i].setBounds(this.nextX, this.rowY, this.primaryChildren[i].width, this.primaryChildren[i].height + 10);

      if (i % 2 != 0) {
        this.nextX += this.primaryChildren[i].width + this.gap;
        if (i == 11)
          this.nextX += this.top;
      }
    }
  }
}
