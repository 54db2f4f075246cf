/*
 * Panel for a switch front with a column of status LEDs and a mode button that cycles the ports
 * between showing status, duplex and speed. The constructor sets LED, button and layout
 * coordinates but adds no ports. loadState copies the arrays from a ModuleInfo and gives each port
 * the set that the current mode selects. actionPerformed advances the chassis mode and reapplies
 * the matching set through applyBits. paintComponent draws every LED shifted by the inherited
 * xOffset.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

public class PortPanel2 extends BasePanel
{
    public PortPanel2(DeviceBase pSwitch, NodeView view)
    {
        super(pSwitch, view);

		baseIconX = 45;
		baseIconY = 37;

		// The LED positions step one pixel left and seven pixels down per row, from (45,44) to
		// (41,72).
		ledOneX = 45;
		ledOneY = 44;

		ledTwoX = 44;
		ledTwoY = 51;

		ledThreeX = 43;
		ledThreeY = 58;
		ledFourX = 42;
		ledFourY = 65;
		ledFiveX = 41;
		ledFiveY = 72;

		toggleX = 2;
		toggleY = 60;
		toggleHeight = 10;
		toggleWidth = 15;
		iconWidth = 6;
		iconHeight = 2;

        nextX = 71;
        rowY = 23;
        gap = 1;
        top = 40;

        panelColor = new Color(82,115,140);
        buttonColor = new Color(115,132,165);

        imageHeight = image.getHeight(this);
        imageWidth = image.getWidth(this);

        // The mode button is added and wired only when the view is selectable.
        if(view.isSelectable()) {
            toggleButton.setBounds(toggleX,toggleY,toggleWidth,toggleHeight);
            toggleButton.setBackground(buttonColor);
            add(toggleButton);

            toggleButton.addActionListener(this);
            toggleButton.addMouseListener(this);
        }
        config = baseView;
    }

    public void setXOffset(int theMode)
    {
        super.setXOffset(theMode);
        if (selectionManager.isSelectable()) {
            // The button moves with the panel's horizontal offset.
            toggleButton.setBounds(toggleX + super.xOffset,toggleY,toggleWidth,toggleHeight);
        }
    }

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        // Without LED info, the link LED uses index 1 of ledImages.
        byte linkState = 1;

        if(chassis.getLedInfo() != null)
            linkState = chassis.getLedInfo().linkState;

        g.drawImage(BasePanel.ledImages[linkState], baseIconX + super.xOffset, baseIconY, iconWidth, iconHeight, this);

		try
        {
            // rpsState values 1, 2, 5 and 6 pick green, amber, blinking green and blinking amber;
            // any other value draws the LED dark.
            if (rpsState == 1)
                g.drawImage(greenLedImage, ledOneX + super.xOffset, ledOneY, iconWidth, iconHeight, this);
            else if (rpsState == 2)
                g.drawImage(amberLedImage, ledOneX + super.xOffset, ledOneY, iconWidth, iconHeight, this);
            else if (rpsState == 5)
                g.drawImage(blinkGreenLedImage, ledOneX + super.xOffset, ledOneY, iconWidth, iconHeight, this);
            else if (rpsState == 6)
                g.drawImage(blinkAmberLedImage, ledOneX + super.xOffset, ledOneY, iconWidth, iconHeight, this);
            else
                g.drawImage(blackLedImage, ledOneX + super.xOffset, ledOneY, iconWidth, iconHeight, this);
        } catch(Exception e)
        { logger.error(getClass().getName() + e.toString()); }

		// Exactly one of the three mode LEDs is green for mode 0, 1 or 2; for any other mode none
		// of them is drawn here.
		switch(mode)
        {
            case 0:

                g.drawImage(greenLedImage, ledTwoX + super.xOffset, ledTwoY, iconWidth, iconHeight, this);
                g.drawImage(blackLedImage, ledThreeX + super.xOffset, ledThreeY, iconWidth, iconHeight, this);
                g.drawImage(blackLedImage, ledFourX + super.xOffset, ledFourY, iconWidth, iconHeight, this);
                break;

            case 1:

                g.drawImage(blackLedImage, ledTwoX + super.xOffset, ledTwoY, iconWidth, iconHeight, this);
                g.drawImage(greenLedImage, ledThreeX + super.xOffset, ledThreeY, iconWidth, iconHeight, this);
                g.drawImage(blackLedImage, ledFourX + super.xOffset, ledFourY, iconWidth, iconHeight, this);
                break;

            case 2:

                g.drawImage(blackLedImage, ledTwoX + super.xOffset, ledTwoY, iconWidth, iconHeight, this);
                g.drawImage(blackLedImage, ledThreeX + super.xOffset, ledThreeY, iconWidth, iconHeight, this);
                g.drawImage(greenLedImage, ledFourX + super.xOffset, ledFourY, iconWidth, iconHeight, this);
                break;
        }
	}

    /**
     * update paints only the child components, so on this path the background is not cleared and
     * paintComponent does not run.
     */
    public void update(Graphics g) {
        paintComponents(g);
    }

    public void loadState(ModuleInfo theState) {

        // Only the first rpsStates entry is kept; razorStates becomes ledBits, which applyBits
        // reads two entries at a time.
        this.rpsState = theState.rpsStates[0];
        this.statuses = theState.statuses;
        this.speeds = theState.speeds;
        this.duplexes = theState.duplexes;
        this.ledBits = theState.razorStates;

        // With no ports built, the loop does nothing; otherwise each port gets its entry, by port
        // position, from the array the current mode selects.
        int len = (primaryChildren == null) ? 0 : primaryChildren.length;

        for(int i = 0; i < len; i++) {
            switch(mode)
            {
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

    public void actionPerformed(ActionEvent e) {

        if (canSelectFrom((Component)e.getSource())) {
            // The next mode comes from the chassis rather than this panel's field and is written
            // back, so the cycle 0, 1, 2, 0 stays in step with the chassis.
            mode = chassis.getMode();

            if (mode == 2)
                mode = 0;
            else
                ++mode;

            chassis.setMode(mode);

            // repaint only schedules the LED redraw; applyBits then changes the ports' images.
            repaint();
            switch (mode) {
                case 0:
                    applyBits(statuses);
                    break;
                case 1:
                    applyBits(duplexes);
                    break;
                case 2:
                    applyBits(speeds);
                    break;
            }
        }
    }

    protected void applyBits(byte[] bits) {
        if (bits == null)
            return;
        // ledp walks ledBits in pairs, one pair per GbicPort in port order, so GbicPorts at
        // positions 24 and 25 get ledBits[0..1] and ledBits[2..3].
        int ledp = 0;

        for (int i = 0; i < primaryChildren.length; i++)
        {
            primaryChildren[i].setStatus(bits[i]);
            if (primaryChildren[i] instanceof GbicPort)
            {
                primaryChildren[i].setPortStatus(ledBits[ledp],ledBits[ledp+1]);
                ledp += 2;
            }
        }
    }
}
