/*
 * Draws a pluggable combo port as a scaled picture with a left and a right indicator, one small
 * LED between them, and a caption. setPortStatus picks the two indicator images from receive and
 * transmit codes and the device mode. setStatus picks the LED image. paintComponent only draws
 * whatever images those two methods last stored. The constructor calls both with code 4, so a new
 * port shows the images of the fallback branch until real states arrive.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Image;

public class GbicPort extends PortComponent 
{
    //~ Instance fields ********************************************************

    Image rzrIconLeft;
    Image rzrIconRight;
    Image ledIcon;

    //~ Constructors ***********************************************************

    public GbicPort(final AbstractPort port, final NodeView pv) 
    {
        super(port, pv);

        x = 0;
        y = 0;

        textX = 3;
        textY = 35;

        ((SelectablePanel) this).width = 47;
        ((SelectablePanel) this).height = 30;

        name = port.getName();

        // The constructor requires a ComboPort, and the cast throws for any other port type.
        final ComboPort unit = (ComboPort)port;
        final String tmpLabel = unit.getGbicFactory().toString();

        int index = tmpLabel.indexOf("-");
        // If the label contains no "-", delta is 0 and the whole label is kept; otherwise the text
        // up to and including the first "-" is dropped.
        int delta = (index == -1) ? 0 : index+1;

        // The port name keeps only the part after its first "/"; with no "/", indexOf gives -1 and
        // the whole name is kept. For example, name "1/2" and label "AB-CD" give "2x    CD".
        text = name.substring(name.indexOf("/")+1) + "x    " + tmpLabel.substring(delta);

        ((SelectablePanel) this).fullImage = chassis.getResources().getImageCache().getImage("gbicfull.gif");
        ((SelectablePanel) this).width = (int) (((SelectablePanel) this).fullImage.getWidth(this) * 0.80);
        ((SelectablePanel) this).height = (int) (((SelectablePanel) this).fullImage.getHeight(this) * 0.80);

        addMouseListener(this);
        setPortStatus((byte) 4, (byte) 4);
        setStatus((byte) 4);
    }

    //~ Methods ****************************************************************

    public void setPortStatus(final byte rx, final byte tx) 
    {
        // With device mode 2, a code of 1 or 5 picks the blinking green image instead of the
        // steady green one.
        int mode = entity.getDeviceRef().getMode();
        
        // Receive code chooses the left image: 1 or 5 gives green, 2 gives amber, 3 gives brown,
        // and any other value gives the fallback image.
        if ((rx == 1) || (rx == 5))
        {
            if (mode == 2) 
            {
                rzrIconLeft = chassis.getResources().getImageCache().getImage(
                        "rzrblinkgreen.gif");
            }
            else 
            {
                rzrIconLeft = chassis.getResources().getImageCache()
                        .getImage("rzrgreen.gif");
            }
        }
        else if (rx == 2) 
        {
            rzrIconLeft = chassis.getResources().getImageCache()
                    .getImage("rzramber.gif");
        }
        else if (rx == 3) 
        {
            rzrIconLeft = chassis.getResources().getImageCache()
                    .getImage("rzrbrown.gif");
        }
        else 
        {
            rzrIconLeft = chassis.getResources().getImageCache().getImage(
                    "rzrcool.gif");
        }

        // Transmit code sets the right image by the same mapping as the receive code.
        if ((tx == 1) || (tx == 5))
        {
            if (mode == 2) 
            {
                rzrIconRight = chassis.getResources().getImageCache().getImage(
                        "rzrblinkgreen.gif");
            }
            else 
            {
                rzrIconRight = chassis.getResources().getImageCache()
                        .getImage("rzrgreen.gif");
            }
        }
        else if (tx == 2) 
        {
            rzrIconRight = chassis.getResources().getImageCache().getImage(
                    "rzramber.gif");
        }
        else if (tx == 3) 
        {
            rzrIconRight = chassis.getResources().getImageCache().getImage(
                    "rzrbrown.gif");
        }
        else 
        {
            rzrIconRight = chassis.getResources().getImageCache().getImage(
                    "rzrcool.gif");
        }
    }

    /**
     * Codes 1, 2 and 3 pick green, amber and brown; any other code, including the 4 used at
     * construction, gives the fallback LED.
     */
    public void setStatus(final byte value) 
    {
        if (value == 1) 
        {
            ledIcon = chassis.getResources().getImageCache().getImage(
                    "greenled.gif");
        }
        else if (value == 2) 
        {
            ledIcon = chassis.getResources().getImageCache().getImage(
                    "amberled.gif");
        }
        else if (value == 3) 
        {
            ledIcon = chassis.getResources().getImageCache().getImage(
                    "brownled.gif");
        }
        else 
        {
            ledIcon = chassis.getResources().getImageCache().getImage(
                    "coolled.gif");
        }
    }

    @Override
    public void paintComponent(final Graphics g) 
    {
        super.paintComponent(g);
        
        // The left indicator sits at x=2 and the right one at x=25. Both are drawn 20×30 and start
        // 2 pixels above the top edge. The 4×7 LED fills the space at x=21 between them.
        g.drawImage(rzrIconLeft, 2, -2, 20, 30, this);
        g.drawImage(rzrIconRight, 25, -2, 20, 30, this);
        g.drawImage(ledIcon, 21, 0, 4, 7, this);
        
        g.drawString(text, textX, textY);
        
        bounds = getBounds();
        size = bounds.getSize();
        
        // The border is drawn twice, one pixel inset, so the outline is 2 pixels thick inside the
        // bounds just read.
        if (hasSelectionColor()) 
        {
            g.setColor(selectionColor);
            g.drawRect(0, 0, size.width-1, size.height-1);
            g.drawRect(1, 1, size.width-3, size.height-3);
        }
    }
}
