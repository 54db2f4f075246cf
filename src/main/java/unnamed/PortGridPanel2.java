package unnamed;

/**
 * Used to view an Ethernet port grid.
 *
 */

public class PortGridPanel2
 extends ModeAreaPanel {

  /**
   * Construct an object for viewing a chassis module.
   */


  public PortGridPanel2(DeviceBase theChassis, NodeView selectionManager) {
    super(theChassis, selectionManager);

    // Layout starts at x=172; setXOffset adds xOffset to that start.
    nextX = 172;

    // Create the objects and layout


    itemList = chassis.getSlots();
    iterator = itemList.iterator();
    cardSet = (CommonSlot)iterator.next();
    primaryChildren = new PortComponent[cardSet.getModuleCount()];
    // Lays out 24 ports in column pairs: even ports on row y=23, odd ports on row y=48. The slot
    // must report at least 24 modules.
    for (int idx = 0; idx < 24; idx++) {
      primaryChildren[idx] = cardSet.getModule(idx).getView(selectionManager);
      if (idx % 2 == 0) {
         rowY = 23;
      } else {
         rowY = 48;
      }
      ((PortComponent)primaryChildren[idx]).itemX = nextX;
      ((PortComponent)primaryChildren[idx]).itemY = rowY;

      primaryChildren[idx].setBounds(nextX, rowY, ((PortComponent)primaryChildren[idx]).width, ((PortComponent)primaryChildren[idx]).height + 10);
      primaryChildren[idx].setBackground(backgroundColor);
      add(primaryChildren[idx]);

      // Update X
      if (idx % 2 != 0) {
        nextX = nextX + ((PortComponent)primaryChildren[idx]).width + gap; // Spacing
        // After port 11 an extra `top` is added to x, which splits the grid into two groups of 12.
        if (idx == 11) {
          nextX = nextX + top;
        }
      }
    }
  }


  /**
   * Sets the Y offset.
   */

  public void setXOffset(int newOffsetY) {
    // Positions are recalculated from freshly fetched views; these views are not added to the
    // panel here.
    super.setXOffset(newOffsetY);

    nextX = 172 + xOffset;

    // Layout

    itemList = chassis.getSlots();
    iterator = itemList.iterator();
    cardSet = (CommonSlot)iterator.next();
    primaryChildren = new PortComponent[cardSet.getModuleCount()];
    for (int idx = 0; idx < 24; idx++) {
      // Determine row
      if (idx % 2 == 0) {
         rowY = 23;
      } else {
         rowY = 48;
      }
      primaryChildren[idx] = cardSet.getModule(idx).getView(selectionManager);
      ((PortComponent)primaryChildren[idx]).itemX = nextX;

      // Lay out module
      primaryChildren[idx].setBounds(nextX, rowY, ((PortComponent)primaryChildren[idx]).width, ((PortComponent)primaryChildren[idx]).height + 10);


      // Update X
      if (idx % 2 != 0) {
        nextX = nextX + ((PortComponent)primaryChildren[idx]).width + gap; // Spacing
        if (idx == 11) {
          nextX = nextX + top;
        }
      }
    }

  }

}
