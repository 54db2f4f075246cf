/*
 * Draws a module panel: a background image, three status LEDs for mode, statusValue and subMode,
 * and four slot LEDs of which only the one matching viewMode is green. loadState copies an
 * LedStatusRecord into fields and sends each child port the byte array that viewMode selects.
 * Pressing the toggle steps viewMode through 0 to 3 via the chassis, repaints, and sends the newly
 * selected array through showBytes. Every x position is shifted by xOffset, which setXOffset
 * updates.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

public class ModeAreaPanel extends BasePanel {
    byte mode;
    byte subMode;
    int thirdX;
    int thirdY;
    int fourthX;
    int fourthY;
    byte[] valueBytes;
    protected String imageName = "C3700_MODE_AREA.gif";

    public ModeAreaPanel(DeviceBase cprinter, NodeView nodeview){
        super(cprinter, nodeview);
        // The LEDs share one x and stack 6 pixels apart: starting from 24, the rows land at y 30,
        // 36, 42, 48, 54, 60 and 66, and the toggle at 69.
        int igap = 6;
        int itop = 24;
        modeX = igap;
        itop += 6;
        modeY = itop;
        subModeX = igap;
        itop += 6;
        subModeY = itop;
        thirdX = igap;
        itop += 6;
        thirdY = itop;
        slot0X = igap;
        itop += 6;
        slot0Y = itop;
        slot1X = igap;
        itop += 6;
        slot1Y = itop;
        slot2X = igap;
        itop += 6;
        slot2Y = itop;
        fourthX = igap;
        itop += 6;
        fourthY = itop;
        toggleX = 33;
        itop += 3;
        toggleY = itop;
        toggleHeight = 8;
        toggleWidth = 10;
        iconWidth = 5;
        iconHeight = 2;
        nextX = 71;
        rowY = 23;
        gap = 1;
        top = 40;
        borderColor = new Color(82, 115, 140);
        buttonColor = new Color(115, 132, 165);
        // With this panel as observer, either size reads -1 if the image is not loaded yet.
        imageHeight = image.getHeight(this);
        imageWidth = image.getWidth(this);
        // The toggle is placed with a fixed 20 pixel shift here; setXOffset later moves it by the
        // real xOffset.
        if(nodeview.isSelectable()){
            toggleButton.setBounds(toggleX + 20, toggleY, toggleWidth, toggleHeight);
            toggleButton.setBackground(buttonColor);
            add(toggleButton);
            toggleButton.addActionListener(this);
            toggleButton.addMouseListener(this);
        }
        listener = defaultListener;
    }

    public void setXOffset(int i){
        super.setXOffset(i);
        // The toggle exists only on selectable panels, so it is moved only then.
        if(selectionManager.isSelectable())
            toggleButton.setBounds(toggleX + xOffset, toggleY, toggleWidth, toggleHeight);
    }

    public void paintComponent(Graphics g){
        super.paintComponent(g);
        // The background goes first so the LEDs drawn after it sit on top; it is fetched from the
        // chassis image cache on every paint.
        g.drawImage(chassis.getResources().getImageCache().getImage(imageName), 2 + xOffset, 10, this);
        Image image = blackLedImage;
        // mode 1 shows green, 2 amber, and any other value black.
        switch(mode){
        case 1: // '\001'
            image = greenLedImage;
            break;
        case 2: // '\002'
            image = amberLedImage;
            break;
        case 0: // '\0'
        default:
            image = blackLedImage;
            break;
        }
        g.drawImage(image, modeX + xOffset, modeY, iconWidth, iconHeight, this);
        // The switch below has no default, so this reset keeps values 3, 4 and any unlisted value
        // black.
        image = blackLedImage;
        // statusValue 1 is green, 2 amber, 5 blinking green, 6 blinking amber.
        switch(statusValue){
        case 1: // '\001'
            image = greenLedImage;
            break;
        case 5: // '\005'
            image = blinkGreenLedImage;
            break;
        case 6: // '\006'
            image = blinkAmberLedImage;
            break;
        case 2: // '\002'
            image = amberLedImage;
            break;
        case 0: // '\0'
        case 3: // '\003'
        case 4: // '\004'
            image = blackLedImage;
            break;
        }
        g.drawImage(image, subModeX + xOffset, subModeY, iconWidth, iconHeight, this);
        image = blackLedImage;
        // subMode 1 is green, anything else black.
        switch(subMode){
        case 1: // '\001'
            image = greenLedImage;
            break;
        case 0: // '\0'
        default:
            image = blackLedImage;
            break;
        }
        g.drawImage(image, thirdX + xOffset, thirdY, iconWidth, iconHeight, this);
        // Lights only the slot LED at viewMode's index; a value outside 0 to 3 draws none of the
        // four.
        switch(viewMode){
        default:
            break;

        case 0: // '\0'
            g.drawImage(greenLedImage, slot0X + xOffset, slot0Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, slot1X + xOffset, slot1Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, slot2X + xOffset, slot2Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, fourthX + xOffset, fourthY, iconWidth, iconHeight, this);
            break;

        case 1: // '\001'
            g.drawImage(blackLedImage, slot0X + xOffset, slot0Y, iconWidth, iconHeight, this);
            g.drawImage(greenLedImage, slot1X + xOffset, slot1Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, slot2X + xOffset, slot2Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, fourthX + xOffset, fourthY, iconWidth, iconHeight, this);
            break;

        case 2: // '\002'
            g.drawImage(blackLedImage, slot0X + xOffset, slot0Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, slot1X + xOffset, slot1Y, iconWidth, iconHeight, this);
            g.drawImage(greenLedImage, slot2X + xOffset, slot2Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, fourthX + xOffset, fourthY, iconWidth, iconHeight, this);
            break;

        case 3: // '\003'
            g.drawImage(blackLedImage, slot0X + xOffset, slot0Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, slot1X + xOffset, slot1Y, iconWidth, iconHeight, this);
            g.drawImage(blackLedImage, slot2X + xOffset, slot2Y, iconWidth, iconHeight, this);
            g.drawImage(greenLedImage, fourthX + xOffset, fourthY, iconWidth, iconHeight, this);
            break;
        }
    }

    /**
     * Paints only the child components, without the default clear or this panel's own
     * paintComponent.
     */
    public void update(Graphics g){
        paintComponents(g);
    }

    public void loadState(ModuleInfo moduleinfo){
        // Any other ModuleInfo type throws ClassCastException here.
        LedStatusRecord ledstatusrecord = (LedStatusRecord)moduleinfo;
        mode = ledstatusrecord.linkState;
        // Only the first entry of rpsStates and of commanderIds is read.
        statusValue = ledstatusrecord.rpsStates[0];
        subMode = ledstatusrecord.commanderIds[0];
        statuses = moduleinfo.statuses;
        speeds = ledstatusrecord.speeds;
        duplexes = ledstatusrecord.duplexes;
        valueBytes = ledstatusrecord.stackIds;
        // Each array is indexed by child position, so the array viewMode selects must be at least
        // as long as primaryChildren.
        for(int i = 0; i < primaryChildren.length; i++){
            switch(viewMode){
            default:
                break;

            case 0: // '\0'
                primaryChildren[i].setStatus(statuses[i]);
                break;

            case 1: // '\001'
                primaryChildren[i].setStatus(duplexes[i]);
                break;

            case 2: // '\002'
                primaryChildren[i].setStatus(speeds[i]);
                break;

            case 3: // '\003'
                primaryChildren[i].setStatus(valueBytes[i]);
                break;
            }
            primaryChildren[i].repaint();
        }
    }

    public void actionPerformed(ActionEvent actionevent){
        // Events from a source that cannot be selected from are ignored.
        if(!canSelectFrom((Component)actionevent.getSource()))
            return;
        // Steps from the chassis's current mode rather than the local field, wrapping 3 back to 0:
        // 0, 1, 2, 3, 0.
        viewMode = chassis.getMode();
        if(viewMode == 3)
            viewMode = 0;
        else
            viewMode++;
        // The new mode is written back to the chassis before the panel repaints.
        chassis.setMode(viewMode);
        repaint();
        switch(viewMode){
        default:
            break;

        case 0: // '\0'
            showBytes(statuses);
            break;

        case 1: // '\001'
            showBytes(duplexes);
            break;

        case 2: // '\002'
            showBytes(speeds);
            break;

        case 3: // '\003'
            showBytes(valueBytes);
            break;
        }
    }

    protected void showBytes(byte abyte0[]){
        // A null array, as before any loadState, leaves the children unchanged.
        if(abyte0 == null)
            return;
        // i advances two portBytes entries per GbicPort child; for children plain, GBIC, GBIC, the
        // GBICs get entries 0 and 1, then 2 and 3.
        int i = 0;
        for(int j = 0; j < primaryChildren.length; j++){
            primaryChildren[j].setStatus(abyte0[j]);
            if(primaryChildren[j] instanceof GbicPort){
                primaryChildren[j].setPortStatus(portBytes[i], portBytes[i + 1]);
                i += 2;
            }
        }
    }
}
