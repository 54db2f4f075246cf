package unnamed;

import java.awt.Graphics;

public class SwitchPanel extends ModulePanel {

	public SwitchPanel(CommonSwitch2 chassis, NodeView eventSink) {
		super(chassis, eventSink);
		int moduleIndex;
		int originX, originY;
		originX = 72;
		originY = 10 - 5;
		nextX = originX;
		top = 5;
		firstSlot = chassis.getSlots();
		next = firstSlot.iterator();
		cardSet = (CommonSlot) next.next();
		// The array size comes from the slot, but the loops below write indices 0 to 49, so a slot
		// with fewer than 50 modules overflows.
		children = new PortComponent[cardSet.getModuleCount()];
		// Ports 0 to 47 are laid out in pairs: even ports in the upper row, odd ports in the lower
		// row at the same x.
		for (moduleIndex = 0; moduleIndex < 48; moduleIndex++) {
			children[moduleIndex] = cardSet.getModule(moduleIndex).getView(eventSink);
			if (moduleIndex % 2 == 0)
				rowY = originY + 18;
			else
				rowY = originY + 43;
			((SelectablePanel) children[moduleIndex]).itemX = nextX;
			((SelectablePanel) children[moduleIndex]).itemY = rowY;
			children[moduleIndex].setBounds(nextX, rowY, ((SelectablePanel) children[moduleIndex]).width,
					((SelectablePanel) children[moduleIndex]).height + 10);
			children[moduleIndex].setBackground(backgroundColor);
			this.add(children[moduleIndex]);
			// The x position only moves on after the odd port, so each pair shares a column.
			if (moduleIndex % 2 == 0)
				continue;
			nextX += ((SelectablePanel) children[moduleIndex]).width + gap;
			// An extra gap of top (5) is added after ports 15 and 31, splitting the ports into
			// three blocks of 16.
			if (moduleIndex == 15 || moduleIndex == 31)
				nextX += top;
		}
		// ports 48-49 are laid out in their own column

		nextX = 645;
		rowY = originY + 18;
		// Ports 48 and 49 stack in one column at x 645, 27 pixels apart, with fixed 45 by 26
		// bounds and images scaled to 80% by 65%.
		for (moduleIndex = 48; moduleIndex < 50; moduleIndex++) {
			children[moduleIndex] = cardSet.getModule(moduleIndex).getView(eventSink);
			((SelectablePanel) children[moduleIndex]).itemX = nextX;
			((SelectablePanel) children[moduleIndex]).itemY = rowY;
			((SelectablePanel) children[moduleIndex]).width = (int) (((SelectablePanel) children[moduleIndex]).fullImage.getWidth(this) * 0.8);
			((SelectablePanel) children[moduleIndex]).height = (int) (((SelectablePanel) children[moduleIndex]).fullImage.getHeight(this) * 0.65);
			((SelectablePanel) children[moduleIndex]).textX = 5;
			((SelectablePanel) children[moduleIndex]).textY = 25;
			children[moduleIndex].setBounds(nextX, rowY, 45, 26);
			children[moduleIndex].setBackground(backgroundColor);
			this.add(children[moduleIndex]);
			rowY += 27;
		}

		baseIconX = 17 + xOffset;
		// LED and toggle positions are stored without the offset, which is added when painting or
		// placing.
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
		if (eventSink.isSelectable())
			toggleButton.setBounds(toggleX, toggleY, toggleWidth, toggleHeight);
	}

	public void setXOffset(int newXOffset) {
		super.setXOffset(newXOffset);
		// The toggle is moved again after the offset changes so it stays on the chassis image.
		if (selectionManager.isSelectable())
			toggleButton.setBounds(toggleX + xOffset, toggleY, toggleWidth, toggleHeight);
	}

	public void loadState(ModuleInfo targetStatus) {
		super.loadState(targetStatus);
		int portIndex, statusIndex;
		statusIndex = 0;
		// Each GBIC port uses two status values in turn; a non-GBIC port does not use any, so
		// later ports shift down.
		for (portIndex = 48; portIndex < 50; portIndex++)
			if (children[portIndex] instanceof GbicPort) {
				children[portIndex].setPortStatus(portStatuses[statusIndex], portStatuses[statusIndex + 1]);
				statusIndex += 2;
			}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(chassis.getPlatform().getImageCache().getImage("mode-2950-48.gif"), 2 + xOffset, 10, this);

		// When no status is known, LED image 1 is drawn.
		byte index = 1;

		if (chassis.getCurrentStatus() != null) {
			index = chassis.getCurrentStatus().imageIndex;
		}
		g.drawImage(BasePanel.ledImages[index], baseIconX + xOffset, baseIconY, ledWidth, ledHeight, this);

		try {
			// Sub-modes 1, 2, 5 and 6 pick their own images; any other value draws the normal
			// image.
			if (subMode == 1)
				g.drawImage(imageLow, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else if (subMode == 2)
				g.drawImage(imageHigh, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else if (subMode == 5)
				g.drawImage(imageAlert, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else if (subMode == 6)
				g.drawImage(imageWarn, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
			else
				g.drawImage(imageNormal, ledOneX + xOffset, ledOneY, ledWidth, ledHeight, this);
		} catch (Exception e) {
			BasePanel.logger.error( this.getClass().getName()+e.toString());
		}

		// Exactly one of the three mode LEDs is drawn low for modes 0 to 2; any other mode draws
		// none of them.
		switch (mode) {
		case 0:
			g.drawImage(imageLow, ledTwoX + xOffset, ledTwoY, ledWidth, ledHeight, this);
			g.drawImage(imageNormal, ledThreeX + xOffset, ledThreeY, ledWidth, ledHeight, this);
			g.drawImage(imageNormal, ledFourX + xOffset, ledFourY, ledWidth, ledHeight, this);
			break;
		case 1:
			g.drawImage(imageNormal, ledTwoX + xOffset, ledTwoY, ledWidth, ledHeight, this);
			g.drawImage(imageLow, ledThreeX + xOffset, ledThreeY, ledWidth, ledHeight, this);
			g.drawImage(imageNormal, ledFourX + xOffset, ledFourY, ledWidth, ledHeight, this);
			break;
		case 2:
			g.drawImage(imageNormal, ledTwoX + xOffset, ledTwoY, ledWidth, ledHeight, this);
			g.drawImage(imageNormal, ledThreeX + xOffset, ledThreeY, ledWidth, ledHeight, this);
			g.drawImage(imageLow, ledFourX + xOffset, ledFourY, ledWidth, ledHeight, this);
			break;
		default:
			break;
		}
	}

}
