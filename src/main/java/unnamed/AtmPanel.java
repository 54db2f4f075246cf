/*
 * Builds a single-row banner of ATM module views. Each view is placed left to right from a fixed
 * starting offset, sized from its own dimensions, and added as a child.
 */
package unnamed;

/**
 * Draws ATM modules in the graph window.
 */
public class AtmPanel extends TextBannerPanel {
  public AtmPanel (CommonSlot slot, NodeView manager) {
    super(slot, manager);
    nextX = 110;
    rowY = 0;

    // set title
    label = slot.getType() + " ATM SM-LR";

    // add modules
    slots = new SelectablePanel[slot.getModuleCount()];
    for (int k = 0; k < slot.getModuleCount(); k++) {
      slots[k] = slot.getModule(k).getView(manager);
      slots[k].setBounds(nextX, rowY, slots[k].width, (slots[k].height + 6));
      // The next module starts after this one's width plus the shared gap.
      nextX += slots[k].width + gap;
      slots[k].setBackground(bannerColor);
      add(slots[k]);
    }
  }
}
