/*
 * Extends the alarm panel by placing twelve copper port views in two rows and two optical port
 * views above them, then labels both groups. The first slot must hold at least fourteen modules.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class OpticalPortPanel extends AlarmPanel {

	public OpticalPortPanel(DeviceBase switch1, NodeView view){
		super(switch1, view);
		nextX = 265;
		itemList = switch1.getSlotList();
		iterator = itemList.iterator();
		cardSet = (CommonSlot)iterator.next();
		primaryChildren = new PortComponent[cardSet.getModuleCount()];
		// Even indexes go to y 131 and odd ones to y 161. nextX advances only after each odd
		// index, so ports 0 and 1 stack at x 265, then the next pair moves right.
		for(int x=0; x<12; x++){	// 12 10/100 ports
			primaryChildren[x] = (PortComponent)cardSet.getModule(x).getView(view);
			// determine row y
			if(x%2 == 0){
				rowY = 131;
			} else {
				rowY = 161;
			}
			primaryChildren[x].itemX = nextX;
			primaryChildren[x].itemY = rowY;
			primaryChildren[x].setBounds(nextX, rowY, primaryChildren[x].width, primaryChildren[x].height + 10);
			primaryChildren[x].setBackground(panelColor);
			add(primaryChildren[x]);
			if(x%2 != 0){
				nextX = nextX + primaryChildren[x].width + gap;
			}
		}
		nextX = 268;

		rowY = 70;
		// The optical ports take their width and height from their current full image and are
		// placed left to right from x 268 at y 70.
		for(int x=12; x<14; x++){	// 2 optical ports
			primaryChildren[x] = (PortComponent)cardSet.getModule(x).getView(view);
			primaryChildren[x].itemX = nextX;
			primaryChildren[x].itemY = rowY;
			primaryChildren[x].width = primaryChildren[x].fullImage.getWidth(this);
			primaryChildren[x].height = primaryChildren[x].fullImage.getHeight(this);
			primaryChildren[x].setBounds(nextX, rowY, primaryChildren[x].width, primaryChildren[x].height);
			primaryChildren[x].setBackground(panelColor);
			add(primaryChildren[x]);
			nextX = nextX + primaryChildren[x].width + gap;
		}
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.setFont(new Font("Serif", Font.PLAIN, 9));
		g.setColor(Color.yellow);
		// Each label sits just above its port group and moves with the panel's offset.
		g.drawString("100 Base-LX", 265 + xOffset, 62);
		g.drawString("10 Base-T/100 Base-TX", 310 + xOffset, 125);
		g.setColor(Color.white);
	}
}
