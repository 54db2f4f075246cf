/*
 * Draws a mode image, an RPS LED and a mode LED, and lets a button cycle what the port children
 * show. loadState caches the status, speed and duplex byte arrays. It then applies the array for
 * the current mode to every port child. actionPerformed advances the mode, stores it on the
 * chassis, and reapplies the cached array. The mode lives both on the chassis and in the inherited
 * mode field.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

public class ModePanel extends BasePanel {

	Image modeImage;

	public ModePanel(DeviceBase switch1, NodeView nodeview){
		super(switch1, nodeview);
		panelColor = new Color(82, 115, 140);
		buttonColor = new Color(115, 132, 165);
		modeImage = switch1.getResources().getImageCache().getImage("mode.gif");

		imageHeight = image.getHeight(this);
		imageWidth = image.getWidth(this);

		buttonX = 11;
		buttonY = 63;
		buttonWidth = 42;
		buttonHeight = 12;

		// The toggle button is only added and wired to this panel when the view is selectable.
		if( nodeview.isSelectable() ){
			toggleButton.setBounds(buttonX, buttonY, buttonWidth, buttonHeight);
			toggleButton.setBackground(buttonColor);
			add(toggleButton);
			toggleButton.addActionListener(this);
			toggleButton.addMouseListener(this);
		}

		polyY2 = defaultPolyY2;
	}

	public void setXOffset(int i){
		super.setXOffset(i);

		if(selectionManager.isSelectable()){
			// Shifts the button by the same horizontal offset as the drawn images.
			toggleButton.setBounds(buttonX + xOffset, buttonY, buttonWidth, buttonHeight);
		}
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.drawImage(modeImage, 3 + xOffset, 13, this);
		try {

			// RPS code 1 is green, 2 is amber, 5 is blinking green, and 6 is blinking amber. Any
			// other code is black.
			if(rpsState == 1){
				g.drawImage(greenLedImage, 37 + xOffset, 37, this);
			} else if (rpsState == 2){
				g.drawImage(amberLedImage, 37 + xOffset, 37, this);
			} else if (rpsState == 5){
				g.drawImage(blinkGreenLedImage, 37 + xOffset, 37, this);
			} else if (rpsState == 6){
				g.drawImage(blinkAmberLedImage, 37 + xOffset, 37, this);
			} else {
				g.drawImage(blackLedImage, 37 + xOffset, 37, this);
			}
		} catch (Exception e){
			logger.error(getClass().getName() + e.toString());
		}

		// The mode LED is black for mode 0 or any unknown mode, green for 1, and amber for 2.
		switch(super.mode){
			case 0:
				g.drawImage(blackLedImage, 2 + xOffset, 51, this);
				break;
			case 1:
				g.drawImage(greenLedImage, 2 + xOffset, 51, this);
				break;
			case 2:
				g.drawImage(amberLedImage, 2 + xOffset, 51, this);
				break;
			default:
				g.drawImage(blackLedImage, 2 + xOffset, 51, this);
				break;
		}

		if(chassis.isMenuEnabled("device_not_supported")){
			g.setColor(Color.yellow);
			g.drawString("Device is Not Supported", 330 + xOffset - 20, 23);
		}
	}

	public void update(Graphics g){
		paintComponents(g);
	}

	public void loadState(ModuleInfo state){
		// Only the first RPS state is used. Each array needs at least one entry per primary child.
		rpsState = state.rpsStates[0];
		statuses = state.statuses;
		speeds = state.speeds;
		duplexes = state.duplexes;

		for(int i=0; i<primaryChildren.length; i++){
			switch(super.mode){
				case 0:
					primaryChildren[i].setStatus(statuses[i]);
					break;
				case 1:
					primaryChildren[i].setStatus(duplexes[i]);
					break;
				case 2:
					primaryChildren[i].setStatus(speeds[i]);
					break;
			}
			primaryChildren[i].repaint();
		}
	}

	public void actionPerformed(ActionEvent e){
		e.getSource();
		super.mode = chassis.getMode();
		// The cycle runs 0 to 2 to 1 and back to 0. Any other value resets to 0.
		if(super.mode == 0){
			super.mode = 2;
		} else if(super.mode == 2){
			super.mode = 1;
		} else {
			super.mode = 0;
		}

		chassis.setMode(super.mode);
		this.repaint();

		for(int i=0; i<primaryChildren.length; i++){
			try {
				switch(super.mode){
					case 0:
						// The null checks leave children unchanged if the button is used before
						// loadState. Logging per child lets the loop go on past a failing child.
						if(statuses != null) primaryChildren[i].setStatus(statuses[i]);
						break;
					case 1:
						if(duplexes != null) primaryChildren[i].setStatus(duplexes[i]);
						break;
					case 2:
						if(speeds != null) primaryChildren[i].setStatus(speeds[i]);
						break;
				}
			} catch (Exception ex){
				logger.error(getClass().getName() + ex.toString());
			}
		}
	}
}
