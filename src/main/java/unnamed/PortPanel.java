package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

/**
 * Front panel view with a mode button whose mode LEDs switch the port
 * LEDs between status, duplex and speed.
 */
public class PortPanel extends BasePanel {
	/**
	 * Set from linkState in loadState: 1 draws green, 2 amber, anything else black.
	 */
	byte modeIndex;
	protected String imageName = "C2970_MODE_AREA.gif";

	/**
	 * Sets up layout values and the mode button.
	 */
	public PortPanel(DeviceBase owner, NodeView selector) {
		super(owner, selector);
		int ledX = 6;
		int ledY = 24;
		stateX = ledX;
		ledY += 6;
		stateY = ledY;
		blackX = ledX;
		ledY += 6;
		blackY = ledY;
		// The three mode LEDs take x from dupY, duplexY and speedY (6) and y from speedX, modeX
		// and duplexX (48, 54, 60). modeButtonY ends at 69.
		dupY = ledX;
		ledY += 12;
		speedX = ledY;
		duplexY = ledX;
		ledY += 6;
		modeX = ledY;
		speedY = ledX;
		ledY += 6;
		duplexX = ledY;
		modeButtonX = 33;
		ledY += 9;
		modeButtonY = ledY;
		ledWidth = 8;
		ledHeight = 10;
		lastX = 5;
		lastY = 2;
		nextX = 71;
		leftInset = 23;
		borderWidth = 1;
		top = 40;
		panelColor = new Color(82, 115, 140);
		selectedColor = new Color(115, 132, 165);
		// Image.getHeight and getWidth return -1 while the image size is not yet known.
		panelHeight = imageHeight = image.getHeight(this);
		panelWidth = imageWidth = image.getWidth(this);

		// The listeners are added only here, so actionPerformed fires only for panels with a mode
		// button.
		if (selector.isSelectable()) {
			// The width and height are given as ledHeight and ledWidth, 10 by 8. x starts at 33 +
			// 20 = 53 until setXOffset moves it to 33 + offset.
			toggleButton.setBounds(modeButtonX + 20,
					    modeButtonY, ledHeight, ledWidth);
			toggleButton.setBackground(selectedColor);
			add(toggleButton);
			//only add mode button if in modal panel
			toggleButton.addActionListener(this);
			toggleButton.addMouseListener(this);
		}
		currentSetting = defaultSetting;
	}

	/**
	* Set the horizontal offset for the image inside the panel. If using
	* double-buffering, the drawImage operation should add this to
	* any horizontal draw coordinates.
	* @param offset horizontal offset in pixels.
	*/
	public void setXOffset(int offset) {
		super.setXOffset(offset);
		if (super.selectionManager.isSelectable()) {
			toggleButton.setBounds(modeButtonX + xOffset,
					    modeButtonY, ledHeight, ledWidth);
		}
	}

	/**
	 * Paint the panel.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		//Draw the switch chassis graphic behind the painted
		//LEDs.
		g.drawImage(chassis.getHelpSession().getListener().getImage(imageName), 
		            xOffset + 2, 10, this);
		//now paint led
		Image theImage;
		switch (modeIndex) {
		case 1:
			theImage = greenLedImage;
			break;
		case 2:
			theImage = amberLedImage;
			break;
		default:
			theImage = blackLedImage;
		}
		g.drawImage(theImage, stateX + xOffset, stateY, lastX, lastY, this);

		Image ledImg;
		// Codes 5 and 6 draw the blinking images.
		switch (ledState) {
		case 1:
			ledImg = greenLedImage;
			break;
		case 2:
			ledImg = amberLedImage;
			break;
		case 5:
			ledImg = blinkGreenLedImage;
			break;
		case 6:
			ledImg = blinkAmberLedImage;
			break;
		default:
			ledImg = blackLedImage;
		}
		g.drawImage(ledImg, blackX + xOffset, blackY, lastX, lastY, this);
		//now paint additional 3 lights
		switch (slot) {
		case 0:
			g.drawImage(greenLedImage, dupY + xOffset, speedX, lastX, lastY, this);
			g.drawImage(blackLedImage, duplexY + xOffset, modeX, lastX, lastY, this);
			g.drawImage(blackLedImage, speedY + xOffset, duplexX, lastX, lastY, this);
			break;
		case 1:
			g.drawImage(blackLedImage, dupY + xOffset, speedX, lastX, lastY, this);
			g.drawImage(greenLedImage, duplexY + xOffset, modeX, lastX, lastY, this);
			g.drawImage(blackLedImage, speedY + xOffset, duplexX, lastX, lastY, this);
			break;
		case 2:
			g.drawImage(blackLedImage, dupY + xOffset, speedX, lastX, lastY, this);
			g.drawImage(blackLedImage, duplexY + xOffset, modeX, lastX, lastY, this);
			g.drawImage(greenLedImage, speedY + xOffset, duplexX, lastX, lastY, this);
			break;
		default:
			break;
		}
	}

	public void update(Graphics g) {
		// Paints only the child components, not the panel itself.
		paintComponents(g);
	}

	/**
	 * Enters a ModuleInfo.
	 * @param info is a ModuleInfo object containing information
	 *             about the new state of the actor after an event.
	 */
	public void loadState(ModuleInfo info) {
		ModuleInfo state = info;
		//Rps LED, port LED, port duplexity, port speed
		modeIndex = state.linkState;

		ledState = state.rpsStates[0];
		// Each array must have at least as many entries as primaryChildren.
		statuses = state.statuses;
		speeds = state.speeds;
		duplexes = state.duplexes;
		for (int i = 0; i < primaryChildren.length; ++i) {
			switch (slot) {
			case 0:
				primaryChildren[i].setStatus(statuses[i]);
				break;
			case 1:
				primaryChildren[i].setStatus(duplexes[i]);
				break;
			case 2:
				primaryChildren[i].setStatus(speeds[i]);
				break;
			default:
				break;
			}
			primaryChildren[i].repaint();
		}
	}

	/**
	 * Cycles the mode sequence.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (canSelectFrom((Component)evt.getSource()) == false) {
			return;
		}
		// The mode is read from and written back to the chassis and cycles 0, 1, 2, 0; for
		// example, 2 becomes 0.
		slot = chassis.getMode();
		if (slot == 2) {
			slot = 0;
		} else {
			++slot;
		}
		chassis.setMode(slot);
		//update panel.
		repaint();
		switch (slot) {
		case 0:
			updatePortStates(statuses);
			break;
		case 1:
			updatePortStates(duplexes);
			break;
		case 2:
			updatePortStates(speeds);
			break;
		default:
			break;
		}
	}

	protected void updatePortStates(byte[] state) {
		// A null array leaves the port LEDs unchanged.
		if (state == null) {
			return ;
		}
		int dup = 0;
		for (int i = 0; i < primaryChildren.length; ++i) {
			primaryChildren[i].setStatus(state[i]);

			//GBIC ports take two further LED codes each.
			if (primaryChildren[i] instanceof GbicPort) {
				// Each GbicPort child takes the next two blackCodes in child order. For example,
				// GBIC children at 24 and 25 use entries 0-1 and 2-3.
				primaryChildren[i].setPortStatus(blackCodes[dup], blackCodes[dup + 1]);
				dup += 2;
			}
		}
	}
}
