/*
 * Draws a switch front panel with an RJ-21 connector. The constructor lays out one port view per
 * module of the device's first slot, paintComponent draws the chassis LEDs and lights the one for
 * the current display mode, and loadState and actionPerformed push per-port status arrays into the
 * port views. The display mode lives in super.mode and is mirrored to the chassis through setMode,
 * so painting and the status loops agree on it: mode 0 uses statuses, 1 utilizationStates, 2
 * duplexStates and 3 the inline-power ledStates.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

public class Rj21Panel extends PortPanel2
{
    public Rj21Panel(DeviceBase device, NodeView listener)
    {
        super(device, listener);
        extraHeight = 0;
        offsetX = 0;
        extraX = 44;
        extraY = 51;
        ledTwoX = 43;
        ledTwoY = 58;
        ledThreeX = 42;
        ledThreeY = 65;
        ledFourX = 41;
        ledFourY = 72;
        // Starts in mode 3, so the first paint lights the extra LED and loadState fills the ports
        // from the inline-power states.
        super.mode = 3;
        nextX = 72;
        rowY = 28;
        top = 5;
        gap = 1;
        rj21Image = device.getContext().getImageLoader().loadImage("RJ-21.gif");
        itemList = device.getSlots();
        iterator = itemList.iterator();
        // Only the first slot is used; an empty slot list makes next throw NoSuchElementException
        // and the panel is not built.
        currentSlot = (CommonSlot)iterator.next();
        primaryChildren = new PortComponent[currentSlot.getModuleCount()];
        for(int i = 0; i < currentSlot.getModuleCount(); i++)
        {
            primaryChildren[i] = currentSlot.getModule(i).getView(listener);
            primaryChildren[i].setBounds(nextX, rowY, primaryChildren[i].width + offsetX, primaryChildren[i].height + extraHeight);
            primaryChildren[i].itemX = nextX;
            primaryChildren[i].itemY = rowY;
            primaryChildren[i].setBackground(backgroundColor);
            nextX += primaryChildren[i].width + offsetX + gap;
            add(primaryChildren[i]);
            // After the fourth view is placed, the remaining views start at x 180 and grow 12
            // wider and 15 taller; with 20-pixel-wide views the first four sit at x 72, 93, 114
            // and 135, and the fifth at 180 with width 32.
            if (i == 3)
            {
                nextX = 180;
                offsetX = 12;
                extraHeight = 15;
            }
        }

    }

    @Override
    public void paintComponent(Graphics g)

    {
        super.paintComponent(g);
        g.drawImage(chassis.getContext().getImageLoader().loadImage("C3500LRE-mode.gif"), 2 + xOffset, 10, this);
        // The link LED index defaults to 1 when the chassis has no LED info.
        byte i = 1;
        if(chassis.getLedInfo() != null)
            i = chassis.getLedInfo().linkState;
        g.drawImage(ledImages[i], baseIconX + xOffset, baseIconY, imageWidth, imageHeight, this);
        try
        {
            // rpsState 1 and 2 pick green and amber, 5 and 6 their blinking images, and any other
            // value black; a failure here is logged so the rest of the panel still draws.
            if(super.rpsState == 1)
                g.drawImage(greenLedImage, ledOneX + xOffset, ledOneY, imageWidth, imageHeight, this);
            else if(super.rpsState == 2)
                g.drawImage(amberLedImage, ledOneX + xOffset, ledOneY, imageWidth, imageHeight, this);
            else
            if(super.rpsState == 5)
                g.drawImage(blinkGreenLedImage, ledOneX + xOffset, ledOneY, imageWidth, imageHeight, this);
            else
            if(super.rpsState == 6)
                g.drawImage(blinkAmberLedImage, ledOneX + xOffset, ledOneY, imageWidth, imageHeight, this);
            else
                g.drawImage(blackLedImage, ledOneX + xOffset, ledOneY, imageWidth, imageHeight, this);
        }
        catch(Exception exception)
        {
            logger.info((new StringBuilder()).append(getClass().getName()).append(exception.toString()).toString());
        }
        // All four mode LEDs are drawn black first so the switch below can overdraw just the one
        // for the current mode in green.
        g.drawImage(blackLedImage, ledTwoX + xOffset, ledTwoY, imageWidth, imageHeight, this);
        g.drawImage(blackLedImage, ledThreeX + xOffset, ledThreeY, imageWidth, imageHeight, this);
        g.drawImage(blackLedImage, ledFourX + xOffset, ledFourY, imageWidth, imageHeight, this);
        g.drawImage(blackLedImage, extraX + xOffset, extraY, imageWidth, imageHeight, this);
        g.drawImage(rj21Image, 310 + 30 + xOffset, 40 + 10, rj21Image.getWidth(this), rj21Image.getHeight(this), this);
        // Modes outside 0 to 3 leave every mode LED black.
        switch(super.mode)
        {
        case 0:
            g.drawImage(greenLedImage, ledTwoX + xOffset, ledTwoY, imageWidth, imageHeight, this);
            break;

        case 1:
            g.drawImage(greenLedImage, ledThreeX + xOffset, ledThreeY, imageWidth, imageHeight, this);
            break;

        case 2:
            g.drawImage(greenLedImage, ledFourX + xOffset, ledFourY, imageWidth, imageHeight, this);
            break;

        case 3:
            g.drawImage(greenLedImage, extraX + xOffset, extraY, imageWidth, imageHeight, this);
            break;
        }
    }

    @Override
    public void loadState(ModuleInfo info)

    {
        // The cast requires a LedStatusWithPower; ledStates is read before super.loadState so the
        // loop below sees the new inline-power values.
        ledStates = ((LedStatusWithPower)info).inlinePower;
        super.loadState(info);
        for(int i = 0; i < primaryChildren.length; i++)
            try
            {
                switch(super.mode)
                {
                // Only mode 3 sets a status here; in other modes each view is repainted with the
                // status it already has.
                case 3: // '\003'
                    primaryChildren[i].setStatus(ledStates[i]);
                    break;
                }
                primaryChildren[i].repaint();
            }
            catch(Exception exception)
            {
                // Each port is handled on its own, so a bad index or status for one port is logged
                // and the loop goes on.
                logger.info((new StringBuilder()).append(getClass().getName()).append(exception.toString()).toString());
            }

    }

    public void actionPerformed(ActionEvent actionevent)

    {
        if(!canSelectFrom((Component)actionevent.getSource()))
            return;
        // Advances the chassis mode cyclically 0, 1, 2, 3, 0; for example a chassis in mode 2
        // moves to 3, lights the extra LED and shows ledStates.
        super.mode = chassis.getMode();
        if(super.mode == 3)
            super.mode = 0;
        else
        if(super.mode == 2)
            super.mode = 3;
        else
            super.mode++;
        // Writing back before repainting keeps the chassis and paintComponent, which reads
        // super.mode, in step.
        chassis.setMode(super.mode);
        repaint();
        for(int i = 0; i < primaryChildren.length; i++)
            try
            {
                switch(super.mode)
                {
                case 0: // '\0'
                    // A null array for the new mode leaves those port views untouched and
                    // unrepainted.
                    if(super.statuses != null)
                    {
                        primaryChildren[i].setStatus(super.statuses[i]);
                        primaryChildren[i].repaint();
                    }
                    break;

                case 1: // '\001'
                    if(utilizationStates != null)
                    {
                        primaryChildren[i].setStatus(utilizationStates[i]);
                        primaryChildren[i].repaint();
                    }
                    break;

                case 2: // '\002'
                    if(duplexStates != null)
                    {
                        primaryChildren[i].setStatus(duplexStates[i]);
                        primaryChildren[i].repaint();
                    }
                    break;

                case 3: // '\003'
                    if(ledStates != null)
                    {
                        primaryChildren[i].setStatus(ledStates[i]);
                        primaryChildren[i].repaint();
                    }
                    break;
                }
            }
            catch(Exception exception)
            {
                logger.info((new StringBuilder()).append(getClass().getName()).append(exception.toString()).toString());
            }

    }

    /**
     * Width and height added to each port view; zero for the first four, then 12 and 15.
     */
    int extraHeight;
    int offsetX;
    /**
     * Loaded once in the constructor and drawn on every paint.
     */
    Image rj21Image;
}
