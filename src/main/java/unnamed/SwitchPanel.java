/*
 * Lays out and paints a panel of port views for the chassis's first slot. Ports 0 to 47 go in two
 * staggered rows, and ports 48 and 49 are stacked in a separate column with their own size and
 * label offsets. The constructor places each view with absolute bounds and stores the LED and
 * toggle positions. loadState passes status pairs to those last two ports when they are GbicPort
 * instances. paintComponent draws the chassis image and LED images chosen from the link state,
 * sub-mode and mode, each shifted by xOffset.
 */
package unnamed;

import java.awt.Graphics;

public class SwitchPanel extends ModulePanel {

	public SwitchPanel(DeviceBase chassis, NodeView eventSink) {
		super(chassis, eventSink);
		int moduleIndex;
		int originX, originY;
		originX = 72;
		originY = 10 - 5;
		nextX = originX;
		top = 5;
		firstSlot = chassis.getSlots();
		next = firstSlot.iterator();
		// Only the first slot of the chassis is shown.
		cardSet = (CommonSlot) next.next();
		// The loops below fill indexes 0 to 49, so the slot must hold at least 50 modules.
		primaryChildren = new PortComponent[cardSet.getModuleCount()];
		// Even indexes go in the upper row and odd ones in the lower, so each pair shares an x;
		// e.g. indexes 0 and 1 both sit at x 72, at y 23 and 48.
		for (moduleIndex = 0; moduleIndex < 48; moduleIndex++) {
			primaryChildren[moduleIndex] = cardSet.getModule(moduleIndex).getView(eventSink);
			if (moduleIndex % 2 == 0)
				rowY = originY + 18;
			else
				rowY = originY + 43;
			primaryChildren[moduleIndex].itemX = nextX;
			primaryChildren[moduleIndex].itemY = rowY;
			primaryChildren[moduleIndex].setBounds(nextX, rowY, primaryChildren[moduleIndex].width,
					primaryChildren[moduleIndex].height + 10);
			primaryChildren[moduleIndex].setBackground(backgroundColor);
			this.add(primaryChildren[moduleIndex]);
			// x advances only after an odd index, by that port's width plus gap.
			if (moduleIndex % 2 == 0)
				continue;
			nextX += primaryChildren[moduleIndex].width + gap;
			// An extra top (5 pixels) after ports 15 and 31 splits the rows into groups of
			// sixteen.
			if (moduleIndex == 15 || moduleIndex == 31)
				nextX += top;
		}
		// ports 48-49 are laid out in their own column

		nextX = 645;
		rowY = originY + 18;
		// These two ports stack 27 pixels apart from y 23, each with fixed 45 by 26 bounds.
		for (moduleIndex = 48; moduleIndex < 50; moduleIndex++) {
			primaryChildren[moduleIndex] = cardSet.getModule(moduleIndex).getView(eventSink);
			primaryChildren[moduleIndex].itemX = nextX;
			primaryChildren[moduleIndex].itemY = rowY;
			// Sizes come from the full image scaled to 80% wide and 65% high; e.g. a 50 by 40
			// image gives 40 by 26.
			primaryChildren[moduleIndex].width = (int) (primaryChildren[moduleIndex].fullImage.getWidth(this) * 0.8);
			primaryChildren[moduleIndex].height = (int) (primaryChildren[moduleIndex].fullImage.getHeight(this) * 0.65);
			primaryChildren[moduleIndex].textX = 5;
			primaryChildren[moduleIndex].textY = 25;
			primaryChildren[moduleIndex].setBounds(nextX, rowY, 45, 26);
			primaryChildren[moduleIndex].setBackground(backgroundColor);
			this.add(primaryChildren[moduleIndex]);
			rowY += 27;
		}

		// Icon and toggle coordinates that paintComponent and setXOffset draw and place from.
		baseIconX = 17 + xOffset;
		baseIconY = +35;
		ledOneX = 17 + xOffset;
		ledOneY = 42;
		ledTwoX = 17 + xOffset;
		ledTwoY = 53;
		ledThreeX = 17 + xOffset;
		ledThreeY = 60;
		ledFourX = 17 + xOffset;
		ledFourY = 67;
		toggleX = 2 + xOffset;
		toggleY = 65;
		toggleHeight = 10;
		toggleWidth = 15;
		// The toggle button is placed only when the event sink allows selection.
		if (eventSink.isSelectable())
			toggleButton.setBounds(toggleX, toggleY, toggleWidth, toggleHeight);
	}

	/**
	 * After the superclass call, places the toggle again at toggleX plus xOffset when selection is
	 * allowed.
	 */
	public void setXOffset(int newXOffset) {
		super.setXOffset(newXOffset);
		if (selectionManager.isSelectable())
			toggleButton.setBounds(toggleX + xOffset, toggleY, toggleWidth, toggleHeight);
	}

	/**
	 * Status pairs are read in order from portStatuses, and a port that is not a GbicPort uses
	 * none; so if only port 49 is a GbicPort, it takes the first pair.
	 */
	public void loadState(ModuleInfo targetStatus) {
		super.loadState(targetStatus);
		int portIndex, statusIndex;
		statusIndex = 0;
		for (portIndex = 48; portIndex < 50; portIndex++)
			if (primaryChildren[portIndex] instanceof GbicPort) {
				primaryChildren[portIndex].setPortStatus(portStatuses[statusIndex], portStatuses[statusIndex + 1]);
				statusIndex += 2;
			}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(chassis.getResources().getImageCache().getImage("mode-2950-48.gif"), 2 + xOffset, 10, this);

		// The link-state LED index defaults to 1 when the chassis has no LED info.
		byte index = 1;

		if (chassis.getLedInfo() != null) {
			index = chassis.getLedInfo().linkState;
		}
		g.drawImage(BasePanel.ledImages[index], baseIconX + xOffset, baseIconY, ledWidth, ledHeight, this);

		// Sub-modes 1, 2, 5 and 6 pick green, amber, blinking green and blinking amber for the
		// first LED, and any other value shows black; an error here is logged and painting goes
		// on.
		try {
			if (subMode == 1)
				g.drawImage(greenLedImage, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else if (subMode == 2)
				g.drawImage(amberLedImage, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else if (subMode == 5)
				g.drawImage(blinkGreenLedImage, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else if (subMode == 6)
				g.drawImage(blinkAmberLedImage, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else
				g.drawImage(blackLedImage, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
		} catch (Exception e) {
			BasePanel.logger.error( this.getClass().getName()+e.toString());
		}

		// Modes 0, 1 and 2 each light one of the second, third and fourth LEDs green and the other
		// two black; any other mode draws none of them.
		switch (mode) {
		case 0:
			g.drawImage(greenLedImage, ledTwoX + xOffset, ledTwoY, ledWidth, ledHeight, this);
			g.drawImage(blackLedImage, ledThreeX + xOffset, ledThreeY, ledWidth, ledHeight, this);
			g.drawImage(blackLedImage, ledFourX + xOffset, ledFourY, ledWidth, ledHeight, this);
			break;
		case 1:
			g.drawImage(blackLedImage, ledTwoX + xOffset, ledTwoY, ledWidth, ledHeight, this);
			g.drawImage(greenLedImage, ledThreeX + xOffset, ledThreeY, ledWidth, ledHeight, this);
			g.drawImage(blackLedImage, ledFourX + xOffset, ledFourY, ledWidth, ledHeight, this);
			break;
		case 2:
			g.drawImage(blackLedImage, ledTwoX + xOffset, ledTwoY, ledWidth, ledHeight, this);
			g.drawImage(blackLedImage, ledThreeX + xOffset, ledThreeY, ledWidth, ledHeight, this);
			g.drawImage(greenLedImage, ledFourX + xOffset, ledFourY, ledWidth, ledHeight, this);
			break;
		default:
			break;
		}
	}

}
