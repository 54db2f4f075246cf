/*
 * Lays out the module views of the device's first slot as one row of port components, starting at
 * x 72 and y 33 with 1 px between items and wider gaps at fixed positions.
 */
package unnamed;

public class KeyboardPanel extends ModeActionPanel {
    int yOffset = 0;

    public KeyboardPanel(DeviceBase snmpV3AccessEntries, NodeView nodeView) {
        super(snmpV3AccessEntries, nodeView);
        nextX = 72;
        rowY = 33;
        gap = 1;
        top = 5;

        itemList = snmpV3AccessEntries.getSlots();
        iterator = itemList.iterator();
        // Only the first slot is used; next() throws NoSuchElementException if getSlots() is
        // empty.
        cardSet = (CommonSlot) iterator.next();

        primaryChildren = new PortComponent[cardSet.getModuleCount()];
        for (int i = 0; i < cardSet.getModuleCount(); i++) {
            primaryChildren[i] = cardSet.getModule(i).getView(nodeView);
            primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width, primaryChildren[i].height + yOffset);
            primaryChildren[i].setBackground(backgroundColor);
            add(primaryChildren[i]);
            // Each step adds the item's width plus gap, e.g. a 30 px item at x 72 places the next
            // one at x 103.
            nextX += primaryChildren[i].width + gap;

            // extra gap after the 8th and 16th item; the 25th item is placed at x 613 and drawn 6 px taller
            if (i == 7 || i == 15) {
                // The field top (5) doubles here as the extra horizontal spacing.
                nextX += top;
            } else if (i == 23) {
                // Sets the position outright instead of adding to it.
                nextX = 613;
                yOffset = 6;
            } else if (i == 24) {
                yOffset = 0;
            }
        }
    }
}
