/*
 * Extends PortPanel2 to a two-row layout of 24 ports plus ports 24 and 25, and adds a fourth mode
 * that shows the inline power states from the loaded state. The constructor uses the gap of 1 and
 * top of 40 that PortPanel2 set. loadState lets PortPanel2 handle modes 0 to 2, then handles mode
 * 3 and the port statuses of ports 24 and 25. actionPerformed and applyBits follow PortPanel2 but
 * include the extra mode.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

public class PortStripPanel extends PortPanel2
{
    public PortStripPanel(DeviceBase pSwitch, NodeView view)
    {
        super(pSwitch, view);

        nextX = 72;

        itemList = pSwitch.getSlots();
        iter = itemList.iterator();
        cardSet = (CommonSlot)iter.next();

        primaryChildren = new PortComponent[cardSet.getModuleCount()];

        for(int i = 0; i < 24; i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);
            // Even ports go in the upper row and odd ports below them, so ports 0 and 1 share a
            // column, and the column advances only after an odd port.
            if((i % 2) == 0)
                rowY = 23;
            else
                rowY = 48;
             primaryChildren[i].itemX = nextX;
             primaryChildren[i].itemY = rowY;

             // Each port is given 10 pixels more height than its own height value.
             primaryChildren[i].setBounds(nextX,rowY,primaryChildren[i].width,primaryChildren[i].height + 10);
             primaryChildren[i].setBackground(panelColor);
             add(primaryChildren[i]);

             if((i % 2) != 0)
            {
                nextX += primaryChildren[i].width + gap;
                // With 20-pixel ports, the columns sit at x=72, 93 and so on up to 177, and after
                // port 11 the next column starts at 177+21+40=238.
                if(i == 11)
                    nextX += top;
            }
        }

        // Ports 24 and 25 sit side by side at y=33, at x=471 and x=601, with a fixed 47x38 size.
        nextX = 471;
        rowY = 33;
        for(int i = 24; i < 26; i++)
        {
            primaryChildren[i] = cardSet.getModule(i).getView(view);

            primaryChildren[i].setBounds(nextX,rowY,47,38);
            primaryChildren[i].setBackground(panelColor);
            add(primaryChildren[i]);

            nextX += 130;
        }
    }

    public void paintComponent(Graphics g)
    {
        // The superclass has already drawn its LEDs. This method redraws the link and rpsState
        // LEDs, darkens all four mode LEDs and then lights the one for the current mode, so the
        // inherited mode drawing is painted over.
        super.paintComponent(g);

        g.drawImage(chassis.getResources().getImageCache().getImage("C3500T-mode.gif"), 2 + super.xOffset, 10, this);

        byte linkState = 1;

        if(chassis.getLedInfo() != null) {
           linkState = chassis.getLedInfo().linkState;
        }

        g.drawImage(BasePanel.ledImages[linkState], baseIconX + super.xOffset, baseIconY, iconWidth, iconHeight, this);

        try
        {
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
        {}

        g.drawImage(blackLedImage, ledTwoX + super.xOffset, ledTwoY, iconWidth, iconHeight, this);
        g.drawImage(blackLedImage, ledThreeX + super.xOffset, ledThreeY, iconWidth, iconHeight, this);
        g.drawImage(blackLedImage, ledFourX + super.xOffset, ledFourY, iconWidth, iconHeight, this);
        g.drawImage(blackLedImage, ledFiveX + super.xOffset, ledFiveY, iconWidth, iconHeight, this);


        // Modes 0 to 3 each light one LED, from ledTwo through ledFive.
        switch(mode)
        {
            case 0:

                g.drawImage(greenLedImage, ledTwoX + super.xOffset, ledTwoY, iconWidth, iconHeight, this);

                break;

            case 1:

                g.drawImage(greenLedImage, ledThreeX + super.xOffset, ledThreeY, iconWidth, iconHeight, this);

                break;

            case 2:

                g.drawImage(greenLedImage, ledFourX + super.xOffset, ledFourY, iconWidth, iconHeight, this);

                break;

            case 3:

                g.drawImage(greenLedImage, ledFiveX + super.xOffset, ledFiveY, iconWidth, iconHeight, this);
        }
    }

    protected void applyBits(byte[] bits)
    {
        if (bits == null)
            return;
        int ledp = 0;

        for (int i = 0; i < primaryChildren.length; i++)
        {
            primaryChildren[i].setStatus(bits[i]);

            if (primaryChildren[i] instanceof GbicPort)
            {
                // In mode 3 a GbicPort takes its port status from the same value as its status and
                // consumes no ledBits; in the other modes it reads the next ledBits pair.
                if (mode == 3) {
                    primaryChildren[i].setPortStatus(bits[i],bits[i]);
                } else {
                    primaryChildren[i].setPortStatus(ledBits[ledp], ledBits[ledp+1]);
                    ledp += 2;
                }

            }
            primaryChildren[i].repaint();
        }
    }

     public void loadState(ModuleInfo state)
    {
        super.loadState(state);

        // The state must be a LedStatusWithPower; its inlinePower array is kept so that
        // actionPerformed can apply it when the mode later becomes 3.
        ledStates =  ((LedStatusWithPower) state).inlinePower;
        for (int i = 0; i < 26; i++)
        {
            // A failure on one port is caught, so the remaining ports are still visited.
            try
            {
               switch(mode)
               {
                   case 3:
                       primaryChildren[i].setStatus(ledStates[i]);
                       break;
               }

               primaryChildren[i].repaint();
            } catch(Exception e)
            {}
        }
        // Only ports 24 and 25 are checked, so the first GbicPort among them gets ledBits[0] and
        // [1] and the second gets [2] and [3].
        int ledp = 0;
        for(int i=24;i<26;i++) {
            if (primaryChildren[i] instanceof GbicPort)
            {
                primaryChildren[i].setPortStatus(ledBits[ledp],ledBits[ledp+1]);
                ledp += 2;
            }
        }

    }

    public void actionPerformed(ActionEvent e) {

        if (canSelectFrom((Component)e.getSource())) {

            mode = chassis.getMode();

            // The cycle here is 0, 1, 2, 3, 0, one step longer than in PortPanel2.
            if (mode == 3)
                mode = 0;
            else
                ++mode;

            chassis.setMode(mode);

            repaint();
            try {
                // As in PortPanel2, mode 0 shows statuses; mode 3 adds the inline power states.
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
                case 3:
                    applyBits(ledStates);
                    break;
                }
            } catch(Exception ex) {}
        }
    }
}
