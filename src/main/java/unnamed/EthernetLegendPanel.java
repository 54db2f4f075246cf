/*
 * Lays out the module views of the first slot: modules 0 to 11 in two staggered rows, then modules
 * 12 and 13 sized from their images in a higher row, with yellow labels painted over them.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class EthernetLegendPanel extends AlarmPanel {
    public EthernetLegendPanel(DeviceBase commonSwitch, NodeView nodeView) {
	super(commonSwitch, nodeView);

	nextX = 265;
	itemList = commonSwitch.getSlots();
	iterator = itemList.iterator();
	// Only the first slot from getSlots is used, and next throws NoSuchElementException if the
	// list is empty.
	cardSet = (CommonSlot)iterator.next();
	primaryChildren = new PortComponent[cardSet.getModuleCount()];

	// Even indices go to y 131 and odd ones to y 161, and x advances only after each odd index; so
	// modules 0 and 1 share x 265, and modules 2 and 3 share 265 plus the width plus the gap.
	for (int i = 0; i < 12; i++) {
	    primaryChildren[i] = cardSet.getModule(i).getView(nodeView);
	    if (i % 2 == 0) {
		rowY = 131;
	    } else {
		rowY = 161;
	    }
	    primaryChildren[i].itemX = nextX;
	    primaryChildren[i].itemY = rowY;
	    primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width,
					 primaryChildren[i].height + 10);
	    primaryChildren[i].setBackground(backgroundColor);
	    add(primaryChildren[i]);

	    if ((i % 2) != 0) {
		nextX += (primaryChildren[i].width + gap);
	    }

	}

	nextX = 268;
	rowY = 70;

	for (int i = 12; i < 14; i++) {
	    primaryChildren[i] = cardSet.getModule(i).getView(nodeView);
	    primaryChildren[i].itemX = nextX;
	    primaryChildren[i].itemY = rowY;

	    // These two modules take their size from fullImage, and Image.getWidth returns -1 while
	    // the image is still unknown.
	    primaryChildren[i].width = primaryChildren[i].fullImage.getWidth(this);
	    primaryChildren[i].height = primaryChildren[i].fullImage.getHeight(this);
	    primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width,
					 primaryChildren[i].height);
	    primaryChildren[i].setBackground(backgroundColor);
	    add(primaryChildren[i]);
	    nextX += primaryChildren[i].width + gap;
	}
     }

    public void paintComponent(Graphics  g) {
	super.paintComponent(g);

	g.setFont(new Font("Serif", Font.PLAIN, 9));
	g.setColor(Color.yellow);
	// xOffset shifts both labels horizontally by the same amount.
	g.drawString("10/100/1000 Base-T", 250 + xOffset, 60);
	g.drawString("10 Base-T/100 Base-TX", 310 + xOffset, 125);
	g.setColor(Color.white);
    }
}
