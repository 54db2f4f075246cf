/*
 * Builds and draws a router front panel. It lays out the port views of the device's first slot in
 * groups and paints the status LEDs and images. It also cycles a display mode that decides which
 * stored state array drives the port views. displayMode is shared by the three methods.
 * paintComponent marks the matching mode LED green. actionPerformed steps the mode through the
 * chassis and pushes the matching states. loadState applies the stored inline-power states only
 * while the mode is 3. Exceptions from single port updates and from the power LED drawing are
 * swallowed.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

public class RouterPanel extends PortPanel2 
{
    //~ Instance fields ********************************************************

    int mode = 0;
    /**
     * Extra width added to each port view and to its step. It starts at 0 and becomes 12 after the
     * fourth port.
     */
    int extraSpacing = 0;
    Image routerImage;

    //~ Constructors ***********************************************************

    public RouterPanel(final DeviceBase device, final NodeView pv) 
    {
        super(device, pv);

        ledFiveX = 44;
        ledFiveY = 51;

        ledTwoX = 43;
        ledTwoY = 58;

        ledThreeX = 42;
        ledThreeY = 65;

        ledFourX = 41;
        ledFourY = 72;

        // The panel opens in mode 3, so the fifth mode LED is lit first and loadState pushes
        // inline-power states right away.
        displayMode = 3;
        nextX = 72;
        rowY = 28;
        top = 5;
        gap = 1;

        routerImage = device.getResources().getImageCache().getImage("RJ-21.gif");
        // create and load children elements
        itemList = device.getSlots();
        iterator = itemList.iterator();
        // Only the first slot returned by the device is laid out; next() throws if the device has
        // no slots.
        cardSet = (CommonSlot) iterator.next();
        primaryChildren = new PortComponent[cardSet.getModuleCount()];

        for (int i = 0; i < cardSet.getModuleCount(); ++i) 
        {
            primaryChildren[i] = cardSet.getModule(i).getView(pv);
            primaryChildren[i].setBounds(nextX, rowY,
                primaryChildren[i].width + extraSpacing,
                primaryChildren[i].height + mode);

            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;

            primaryChildren[i].setBackground(backgroundColor);
            nextX += primaryChildren[i].width + extraSpacing + gap;
            add(primaryChildren[i]);

            // These changes take effect from index 4 on, because index 3 is already placed. The
            // first four ports step by width+1 from x=72. The rest start at x=180 and step by
            // width+13, and each is 15 pixels taller.
            if (i == 3) 
            {
                nextX = 180;
                extraSpacing = 12;
                mode = 15;
            }
            else if (i == 15) 
            {
                // Index 15 is the last of the second group, so ports 16 onward begin 20 pixels
                // further right.
                nextX += 20;
            }
        }
    }

    //~ Methods ****************************************************************

    public void paintComponent(final Graphics g) 
    {
        super.paintComponent(g);

        g.drawImage(chassis.getResources().getImageCache().getImage(
                "C3500LRE-mode.gif"), xOffset + 2, 10, this);
        // Used as an index into ledImages: when the chassis has no LED info, entry 1 is used,
        // otherwise the reported link state picks the entry.
        byte iconX = 1;

        if (chassis.getLedInfo() != null) 
        {
            iconX = chassis.getLedInfo().linkState;
        }

        g.drawImage(BasePanel.ledImages[iconX], baseIconX + xOffset, baseIconY, height,
            textX, this);

        try 
        {
            // rpsState picks the first LED: 1 green, 2 amber, 5 blinking green, 6 blinking amber,
            // any other value black.
            if (rpsState == 1)
            {
                g.drawImage(greenLedImage, ledOneX + xOffset, ledOneY, height,
                    textX, this);
            }
            else if (rpsState == 2)
            {
                g.drawImage(amberLedImage, ledOneX + xOffset, ledOneY, height,
                    textX, this);
            }
            else if (rpsState == 5)
            {
                g.drawImage(blinkGreenLedImage, ledOneX + xOffset, ledOneY, height,
                    textX, this);
            }
            else if (rpsState == 6)
            {
                g.drawImage(blinkAmberLedImage, ledOneX + xOffset, ledOneY, height,
                    textX, this);
            }
            else 
            {
                g.drawImage(blackLedImage, ledOneX + xOffset, ledOneY, height,
                    textX, this);
            }
        }
        catch (Exception e) 
        {
            // ignore
        }

        // All four mode LEDs are first painted black, so the switch below must come after them to
        // overlay the one green LED.
        g.drawImage(
            blackLedImage, ledTwoX + xOffset, ledTwoY, height, textX, this);
        g.drawImage(
            blackLedImage, ledThreeX + xOffset, ledThreeY, height, textX, this);
        g.drawImage(
            blackLedImage, ledFourX + xOffset, ledFourY, height, textX, this);
        g.drawImage(
            blackLedImage, ledFiveX + xOffset, ledFiveY, height, textX, this);

        // The router image is placed at a fixed x of 340 plus the offset, at its natural size.
        g.drawImage(routerImage, 244 + 96 + xOffset, 50, 
            routerImage.getWidth(this), routerImage.getHeight(this), this);

        // Mode 0 lights LED two, 1 lights LED three, 2 lights LED four and 3 lights LED five; any
        // other value leaves all four black.
        switch (displayMode) 
        {
        case 0:
            g.drawImage(greenLedImage, ledTwoX + xOffset, ledTwoY,
                height, textX, this);

            break;

        case 1:
            g.drawImage(greenLedImage, ledThreeX + xOffset, ledThreeY,
                height, textX, this);

            break;

        case 2:
            g.drawImage(greenLedImage, ledFourX + xOffset, ledFourY,
                height, textX, this);

            break;

        case 3:
            g.drawImage(greenLedImage, ledFiveX + xOffset, ledFiveY,
                height, textX, this);

            break;
        }
    }

    public void loadState(final ModuleInfo info) 
    {
        // Port states are kept before super.onEvent. This requires info to be LedStatusWithPower,
        // otherwise the cast throws.
        ledStates = ((LedStatusWithPower) info).inlinePower;
        super.loadState(info);

        // Every port view is repainted whatever the mode, but only mode 3 updates its status. An
        // index past the end of ledStates is caught per port, so later ports are still handled.
        for (int i = 0; i < primaryChildren.length; ++i) 
        {
            try 
            {
                switch (displayMode) 
                {
                case 3:
                    primaryChildren[i].setStatus(ledStates[i]);

                    break;

                default:
                    break;
                }

                primaryChildren[i].repaint();
            }
            catch (Exception e) 
            {
                // ignore
            }
        }
    }

    public void actionPerformed(final ActionEvent e) 
    {
        // Clicks from components that canSelectFrom rejects change nothing.
        if (!canSelectFrom((Component) e.getSource())) 
        {
            return;
        }

        displayMode = chassis.getMode();

        // Starting from the chassis mode, not the local field, the cycle runs 0→1→2→3→0. Values
        // outside 0–3 are simply incremented and then match no case below.
        if (displayMode == 3) 
        {
            displayMode = 0;
        }
        else if (displayMode == 2) 
        {
            displayMode = 3;
        }
        else 
        {
            ++displayMode;
        }

        // The new mode is stored back on the chassis, so the next click continues from it.
        chassis.setMode(displayMode);
        repaint();

        for (int i = 0; i < primaryChildren.length; ++i) 
        {
            try 
            {
                // Modes 1, 2, 0 and 3 take utilization, duplex, status and inline-power states. A
                // null array leaves the port views showing their previous status.
                switch (displayMode) 
                {
                case 1:
                    if (utilizationStates != null) 
                    {
                        primaryChildren[i].setStatus(utilizationStates[i]);
                        primaryChildren[i].repaint();
                    }

                    break;

                case 2:
                    if (duplexStates != null) 
                    {
                        primaryChildren[i].setStatus(duplexStates[i]);
                        primaryChildren[i].repaint();
                    }

                    break;

                case 0:
                    if (statuses != null) 
                    {
                        primaryChildren[i].setStatus(
                            statuses[i]);
                        primaryChildren[i].repaint();
                    }

                    break;

                case 3:
                    if (ledStates != null) 
                    {
                        primaryChildren[i].setStatus(
                            ledStates[i]);
                        primaryChildren[i].repaint();
                    }

                    break;

                default:
                    break;
                }
            }
            catch (Exception ex) 
            {
                //ignore
            }
        }
    }
}
