/*
 * Draws a chassis module panel from cached images and pushes per-port byte values into its child
 * port components. loadState stores the arrays from a ModuleInfo and applies the one picked by the
 * display mode. The toggle button cycles that mode, which is kept on the chassis, and re-applies
 * the matching array. paintComponent draws the background, one image for rpsState and one for each
 * of the two module slots, and the legend for the current mode, all shifted right by xOffset.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

public class ModulePanel2 extends BasePanel {

	public ModulePanel2(DeviceBase chassis, NodeView selectionListener) {
		super(chassis, selectionListener);
		borderColor = new Color(0x52738C);
		buttonColor = new Color(0x7384A5);
		backgroundImage = chassis.getResources().getImageCache().getImage("mmode.gif");
		imageHeight = image.getHeight(this);
		imageWidth = image.getWidth(this);
		buttonX = 11;
		buttonY = 130;
		buttonWidth = 42;
		buttonHeight = 12;
		// The toggle button is placed and wired only when the listener reports it is selectable.
		if (selectionListener.isSelectable()) {
			toggleButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
			toggleButton.setBackground(buttonColor);
			add(toggleButton);
			toggleButton.addActionListener(this);
			toggleButton.addMouseListener(this);
		}
		savedMode = initialMode;
	}

	public void setXOffset(int xOffset) {
		super.setXOffset(xOffset);
		if (selectionManager.isSelectable())
			toggleButton.setBounds(buttonX + this.xOffset, buttonY, buttonWidth, buttonHeight);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(backgroundImage, 2 + xOffset, 8, this);
		try {
			// Values 1, 2, 5 and 6 each pick their own image; any other value draws unknownImage,
			// as do module values other than 1 and 2 below.
			if (rpsState == 0x01) {
				g.drawImage(state1Image, 38 + xOffset, 44, this);
			} else if (rpsState == 0x02) {
				g.drawImage(state2Image, 38 + xOffset, 44, this);
			} else if (rpsState == 0x05) {
				g.drawImage(state5Image, 38 + xOffset, 44, this);
			} else if (rpsState == 0x06) {
				g.drawImage(state6Image, 38 + xOffset, 44, this);
			} else {
				g.drawImage(unknownImage, 38 + xOffset, 44, this);
			}
		} catch (Exception e) {
			logger.error(getClass().getName() + e.toString());
		}
		// The two module slots are drawn at x 28 and x 51. Each slot has its own try, so an error
		// in one still lets the other draw.
		if (modules != null) {
			try {
				if (modules[0] == 0x01) {
					g.drawImage(state1Image, 28 + xOffset, 74,this);
				} else if (modules[0] == 0x02) {
					g.drawImage(state2Image, 28 + xOffset, 74, this);
				} else {
					g.drawImage(unknownImage, 28 + xOffset, 74, this);
				}
			} catch (Exception e) {
				logger.error(getClass().getName() + e.toString());
			}
			try {
				if (modules[1] == 0x01) {
					g.drawImage(state1Image, 51 + xOffset, 74, this);
				} else if (modules[1] == 0x02) {
					g.drawImage(state2Image, 51 + xOffset, 74, this);
				} else {
					g.drawImage(unknownImage, 51 + xOffset, 74, this);
				}
			} catch (Exception e) {
				logger.error(getClass().getName() + e.toString());
			}
		}
		switch (displayMode) {
		case 0: {
			g.drawImage(statusImage0, 2 + xOffset, 118, this);
			break;
		}
		case 1: {
			g.drawImage(statusImage1, 2 + xOffset, 118, this);
			break;
		}
		case 2: {
			g.drawImage(statusImage2, 2 + xOffset, 118, this);
			break;
		}
		default:
			g.drawImage(statusImage0, 2 + xOffset, 118, this);
			break;
		}
		if (chassis.isMenuEnabled("device_not_supported")) {
			g.setColor(Color.yellow);
			g.drawString("Device is Not Supported", xOffset + 330 - 20, 23);
		}
	}

	public void update(Graphics g) {
		paintComponents(g);
	}

	public SelectablePanel positionSlot(SelectablePanel slot, int position) {
		if (position == 1)
			slot.setBounds(235, 28, 198, 45);
		else
			slot.setBounds(472, 28, 198, 45);
		return slot;
	}

	public void loadState(ModuleInfo data) {
		rpsState = data.rpsStates[0];
		statuses = data.statuses;
		speeds = data.speeds;
		duplexes = data.duplexes;
		razorStates = data.razorStates;
		modules = data.modules;
		// Only the array for the current mode reaches the ports; the other two stay stored for the
		// next toggle.
		switch (displayMode) {
		case 0:
			applyBytes(statuses);
			break;
		case 1:
			applyBytes(duplexes);
			break;
		case 2:
			applyBytes(speeds);
			break;
		default:
			break;
		}
	}

	protected void applyBytes(byte[] bytes) {
		if (bytes == null)
			return;
		// position in razorStates, advanced only for GBIC ports
		int razorIndex = 0;
		// index runs on across all three child groups. With 24 primary and 12 secondary children,
		// the tertiary ones read from bytes[36]. A slot whose modules value is 0 or 4 is skipped
		// and uses no bytes.
		int index = 0;
		int subIndex = 0;
		try {
			for (; index < primaryChildren.length; index++)
				primaryChildren[index].setStatus(bytes[index]);
			if ((modules[0] == 4) || (modules[0] == 0)) {
			} else {
				for (subIndex = 0; subIndex < secondaryChildren.length; subIndex++, index++) {
					secondaryChildren[subIndex].setStatus(bytes[index]);
					if (secondaryChildren[subIndex] instanceof GbicPort) {
						secondaryChildren[subIndex].setPortStatus(razorStates[razorIndex], razorStates[razorIndex + 1]);
						// Each GbicPort uses two razorStates entries, so the second GbicPort met
						// reads entries 2 and 3.
						razorIndex += 2;
					}
				}
			}
			if ((modules[1] == 4) || (modules[1] == 0))
				return;
			else {
				for (subIndex = 0; subIndex < tertiaryChildren.length; subIndex++, index++) {
					tertiaryChildren[subIndex].setStatus(bytes[index]);
					if (tertiaryChildren[subIndex] instanceof GbicPort) {
						tertiaryChildren[subIndex].setPortStatus(razorStates[razorIndex], razorStates[razorIndex + 1]);
						razorIndex += 2;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as an index past an array's end or a null modules array, ends
			// the update at that point and is only logged. Ports already set keep their new
			// values.
			logger.error(getClass().getName() + e.toString());
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (canSelectFrom((Component) e.getSource())) {
			displayMode = chassis.getMode();
			// The mode is read from the chassis rather than this panel and cycles 0, 2, 1, 0; any
			// other value goes to 0.
			if (displayMode == 0) {
				displayMode = 2;
			} else if (displayMode == 2) {
				displayMode = 1;
			} else {
				displayMode = 0;
			}
			chassis.setMode(displayMode);
			repaint();
			switch (displayMode) {
			case 0:
				applyBytes(statuses);
				break;
			case 1:
				applyBytes(duplexes);
				break;
			case 2:
				applyBytes(speeds);
				break;
			default:
				break;
			}
		}
	}

}
