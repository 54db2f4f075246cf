/*
 * Lays a fiber slot's modules out in one row starting at x 110. Each module panel gets its own
 * width and is six pixels taller, and the next panel starts after that width plus the gap.
 */
package unnamed;

public class FiberModuleView extends LabelPanel {

  public FiberModuleView(CommonSlot fiber, 
      NodeView parent) {
    super(fiber, parent);
    this.nextX = 110;
    this.rowY = 0;
    this.label = fiber.getType() + " ATM MM Fiber";
    this.slots = new SelectablePanel[fiber.getModuleCount()];

    for (int i = 0; i<fiber.getModuleCount(); i++) {
      this.slots[i] = fiber.getModule(i).getView(parent);
      this.slots[i].setBounds(this.nextX, this.rowY,
          this.slots[i].width, this.slots[i].height + 6);
      this.nextX += this.slots[i].width + this.gap;
      this.slots[i].setBackground(this.backgroundColor);
      this.add(this.slots[i]);
    }
  }

}
