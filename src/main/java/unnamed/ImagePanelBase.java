/*
 * Draws a switch front panel over BasePanel: a fixed model picture, a link LED, a status LED
 * picked by rpsState, and two LEDs showing which display mode, 0 or 2, is active. The constructor
 * fixes pixel positions for these LEDs and for the toggle button, and setXOffset shifts the button
 * with the panel offset. loadState stores the module's statuses and speeds and gives each primary
 * child the set that matches the current mode. A click on the toggle flips the chassis mode
 * between 0 and 2, repaints, and reapplies the matching array through applyBytes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

/**
 * Panel that draws a switch model with its mode, status and console indicators.
 * The positions are hard-coded for the size of the model image.
 */


public class ImagePanelBase extends BasePanel {
  /**
   * The byte local named state in paintComponent shadows this field.
   */
  int state = 0;
  int count = 0;


  public ImagePanelBase(DeviceBase commonSwitch, NodeView nodeView) {
    super(commonSwitch, nodeView);

    // Pixel positions relative to the panel. The mode, status, first and second LEDs share column
    // 24 at rows 35, 42, 53 and 60.
    modeX = 24;
    modeY = 35;

    statusX = 24;
    statusY = 42;

    firstX = 24;
    firstY = 53;

    secondX = 24;
    secondY = 60;

    toggleX = 2;
    toggleY = 65;
    toggleHeight = 10;
    toggleWidth = 15;
    // The toggle button is positioned here, and added below, only for selectable node views;
    // otherwise there is no way to switch modes from this panel.
    if (nodeView.isSelectable()) {
      toggleButton.setBounds(toggleX, toggleY, toggleWidth, toggleHeight);
    }

    iconWidth = 6;
    iconHeight = 2;

    nextX = 71;
    rowY = 23;
    gap = 1;
    top = 40;

    borderColor = new Color(82, 115, 140);

    buttonColor = new Color(115, 132, 165);

    // set the size
    imageHeight = image.getHeight(this);
    imageWidth = image.getWidth(this);

    if (nodeView.isSelectable()) {
      toggleButton.setBackground(buttonColor);
      add(toggleButton);
      toggleButton.addActionListener(this);
      toggleButton.addMouseListener(this);
    }

    view = nodeView;
  }

  /*
   * Moves the toggle button along with the panel offset
   */
  public void setXOffset(int x) {

    super.setXOffset(x);
    // Only x follows the offset; toggleY stays fixed.
    if (selectionManager.isSelectable()) {
      toggleButton.setBounds(toggleX + xOffset, toggleY, toggleWidth, toggleHeight);
    }
  }


  public void paintComponent(Graphics g) {
    super.paintComponent(g);

    g.drawImage(chassis.getContext().getImageLoader().getImage("mode-2950-LRE.gif"), 9, 10, this);
    // Falls back to LED image 1 when the chassis has no LED info; linkState indexes ledImages, so
    // it must be within that array.
    byte state = 1;
    if (chassis.getLedInfo() != null) {
      state = chassis.getLedInfo().linkState;
    }
    g.drawImage(ledImages[state], modeX, modeY, iconWidth, iconHeight, this);
    g.drawImage(chassis.getContext().getImageLoader().getImage("console.gif"), 76, 48, this);
    g.setFont(new Font("serif", Font.PLAIN, 9));
    g.drawString("CONSOLE", 67, 45);
    // Any exception while drawing the status LED is swallowed, so the LED is simply left undrawn.
    try {
      // rpsState 1 is green, 2 amber, 5 blinking green, 6 blinking amber; any other value draws
      // black.
      if (rpsState == 1) {
        g.drawImage(greenLedImage, statusX, statusY, iconWidth, iconHeight, this);
      }
      else if (rpsState == 2) {
        g.drawImage(amberLedImage, statusX, statusY, iconWidth, iconHeight, this);
      }
      else if (rpsState == 5) {
        g.drawImage(blinkGreenLedImage, statusX, statusY, iconWidth, iconHeight, this);
      }
      else if (rpsState == 6) {
        g.drawImage(blinkAmberLedImage, statusX, statusY, iconWidth, iconHeight, this);
      }
      else {
        g.drawImage(blackLedImage, statusX, statusY, iconWidth, iconHeight, this);
      }
    }
    catch (Exception ex) {
    }

    // Mode 0 lights the first LED and mode 2 the second; any other mode draws neither.
    switch (mode) {
      case 0:
        g.drawImage(greenLedImage, firstX, firstY, iconWidth, iconHeight, this);
        g.drawImage(blackLedImage, secondX, secondY, iconWidth, iconHeight, this);

        break;
      case 2:
        g.drawImage(blackLedImage, firstX, firstY, iconWidth, iconHeight, this);
        g.drawImage(greenLedImage, secondX, secondY, iconWidth, iconHeight, this);

        break;
    }


  }

  public void update(Graphics g) {
    paintComponents(g);
  }

  public void loadState(final ModuleInfo devInfo) {

    // Only the first RPS state is shown.
    rpsState = devInfo.rpsStates[0];

    statuses = devInfo.statuses;
    speeds = devInfo.speeds;

    // statuses and speeds must have at least one entry per primary child. In a mode other than 0
    // or 2 the children keep their status but are still repainted.
    for (int i = 0; i < primaryChildren.length; i++) {

      switch (mode) {
        case 0:
          primaryChildren[i].setStatus(statuses[i]);
          break;

        case 2:
          primaryChildren[i].setStatus(speeds[i]);
          break;
      }

      primaryChildren[i].repaint();
    }
  }

  public void actionPerformed(ActionEvent e) {
    // toggle
    if (canSelectFrom( (Component) e.getSource())) {
      // get current mode
      mode = chassis.getMode();
      // Any mode other than 0 or 2 stays unchanged but is still written back to the chassis.
      if (mode == 0) {
        mode = 2;
      }
      else if (mode == 2) {
        mode = 0;
      }

      chassis.setMode(mode);
      repaint();
      switch (mode) {
        case 0:
          applyBytes(statuses);
          break;

        case 2:
          applyBytes(speeds);
          break;

      }
    }
  }

  protected void applyBytes(byte[] values) {
    // Null before loadState has supplied arrays; otherwise values must cover every primary child.
    if (values == null) {
      return;
    }

    for (int i = 0; i < primaryChildren.length; i++) {
      primaryChildren[i].setStatus(values[i]);
    }
  }
}
