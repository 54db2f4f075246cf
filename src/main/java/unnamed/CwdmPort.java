package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Creates a CwdmPort object that can be used to represent a CWDM fiber optical port.
 *
 * @see NodeView
 * @see PortComponent
 * @see AbstractPort
 * @see ComboPort
 */
public class CwdmPort extends PortComponent {

    // Positions and size of the two wavelength ovals; they scale
    // with the size of the switch.
    private int ovalX, ovalY, secondX, secondY, ovalSize;

    // Color that marks the wavelength of this port
    private Color portColor;

    /**
     * Creates a CwdmPort object.
     * @param model the port model
     * @param parent the parent node view
     */
    public CwdmPort(AbstractPort model, NodeView parent) {
        super(model, parent);

        super.x = 0;
        super.y = -2;

        textX = 1;
        textY = 38;

        super.name = model.getName();
        
        String descr = ((ComboPort) model).getGbicFactory().toString();

        // the wavelength follows the first "-" of the description
        int pos = descr.indexOf("-");
        // With no "-", the whole description is parsed. For example, "CWDM-1550" gives 1550.
        int iWavelengthStartingPos = (pos == -1 ? 0 : pos + 1);
        
        // the label is the port number after the slash followed by "x CWDM"
        super.text = super.name.substring(super.name.indexOf("/") + 1) + "x CWDM";

        int iWavelength=1470; // min value of CWDM range
                
        try {
            iWavelength = Integer.parseInt(descr.substring(iWavelengthStartingPos).trim());
        }
        catch (Exception e) {
            iWavelength = 1470; // In case there is an exception, use the minimum value of CWDM range
        }

    
        // Colors are defined only for the 20 nm steps from 1470 to 1610; any other value is gray.
        switch (iWavelength) {
            case 1470: portColor = Color.gray;  break;
            case 1490: portColor = new Color(238,130,238);  break;
            case 1510: portColor = Color.blue;  break;
            case 1530: portColor = Color.green; break;
            case 1550: portColor = Color.yellow;break;
            case 1570: portColor = new Color(255,165,0);  break;
            case 1590: portColor = Color.red;   break;
            case 1610: portColor = new Color(181,123,0);  break;
            default:   portColor = Color.gray;  break;
        }

        fullImage = chassis.getParentHierarchy().getImages().loadImage("gigcool.gif");
        // The port is drawn at 80% of the image size. For example, a 40-pixel-wide image gives
        // width 32.
        width = (int) (fullImage.getWidth(this)*0.8);
        height = (int) (fullImage.getHeight(this)*0.8);
        addMouseListener(this);
    }

    /**
     * Changes the displayed color of this port icon to reflect its active or inactive status.
     * @param stat the status of this port
     */
    public void setStatus(byte stat) {    
        int blinkMode = entity.getDeviceRef().getMode();
        // Status 1 and 5 both show green, and blink when the blink mode is 2. Status values not
        // matched here show the idle image.
        if((stat == 1) || (stat == 5)) {
            if (blinkMode == 2) {
                icon = (ImageIcon) chassis.getParentHierarchy().getImages().loadIcon("gigblinkgreen.gif");             
            }
            else {
                icon = (ImageIcon) chassis.getParentHierarchy().getImages().loadIcon("giggreen.gif");
            }
        }
        else if (stat == 2) {
            icon = (ImageIcon) chassis.getParentHierarchy().getImages().loadIcon("gigamber.gif");
        }
        else if (stat == 3) {
            icon = (ImageIcon) chassis.getParentHierarchy().getImages().loadIcon("gigbrown.gif");
        }
        else {
            icon = (ImageIcon) chassis.getParentHierarchy().getImages().loadIcon("gigcool.gif");
        }

        fullImage = icon.getImage();
    }

    /**
     * Draws the top container or "bezel" of this CWDM port.
     * @param gc the Graphics object for this component
     */
    public void paintComponent(Graphics gc) {
        textX = 1;
        super.paintComponent(gc);
        
        bounds = this.getBounds();
        size = bounds.getSize();
        // The scale is relative to a 56 by 40 base. For a width of 56, xMult is 1, so the ovals
        // are 10 pixels and start at x + 13.
        float xMult = (float) (size.width / 56.0);

        float yMult = (float) (size.height / 40.0);
        if(yMult > 0.85) {
            yMult = 0.85f;    // cap the vertical scale
        }
        // the oval positions and size depend on the size of the switch
        ovalSize = (int) (xMult * 10.0f);
        ovalX = super.x + (int) (xMult * 13.0f);
        ovalY = super.y + (int) (yMult * 22.0f);
        
        // The second oval starts one oval width past the end of the first.
        secondX = ovalX + 2 * ovalSize;
        secondY = ovalY;

        //--------------------------------------------------
        // Draw the "ovals" for the CWDM port
        //--------------------------------------------------
        gc.setColor(portColor);
        gc.fillOval(ovalX, ovalY, ovalSize, ovalSize);
        gc.fillOval(secondX, secondY, ovalSize, ovalSize);

        //--------------------------------------------------
        // Draw the text message for the CWDM port
        //--------------------------------------------------
        gc.setColor(Color.white);
        gc.setFont(new Font("TimesRoman", Font.PLAIN,9) ); 
        gc.drawString(super.text, textX, textY);

        // The selection is drawn as a two-pixel frame inside the edge.
        if(hasSelectionColor()) {
            gc.setColor(selectionColor);
            gc.drawRect(0, 0, size.width - 1, size.height -1);
            gc.drawRect(1, 1, size.width - 3, size.height -3);
        }
    }

}
