/*
 * Draws one port as a scaled image, labelled from the port name and its GBIC factory's text, and
 * swaps the image as the port's status changes. setStatus replaces fullImage with the image of the
 * chosen icon. paintComponent adds a double-line border when the port has a selection color.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class GigPortIndicator extends PortComponent
{
    public GigPortIndicator(AbstractPort port, NodeView view)
    {
        super(port, view);

        x = 0;
        y = -2;
        textX = 3;
        textY = 35;

        name = port.getName();

        String temp = "-";
        int location = 0;
        String desc = ((ComboPort)port).getGbicFactory().toString();

        // The label keeps only what follows the first dash in the factory text, or all of it when
        // there is no dash; for name "1/3" and factory text "a-b" the label is "3x    b".
        location = desc.indexOf(temp);
        if( location == -1 )
            location = 0;
        else
            location += 1;

        text = name.substring(name.indexOf("/") + 1) + "x    " + desc.substring(location);

        fullImage = chassis.getResources().getImageCache().getImage("gigcool.gif");
        // The component is 80 percent of the image size, so a 50x40 image gives a 40x32 component.
        width = (int)(fullImage.getWidth(this)*.8);
        height = (int)(fullImage.getHeight(this)*.8);

        addMouseListener(this);
    }

    /**
     * Inheritance = Overriding setStatus.  This Queries the entity's mode and
     * sets the icon for each status.  Sets the image that is painted.
     *
     * @param status The new status
     */

    public void setStatus(byte status)
    {
        int mode = entity.getDeviceRef().getMode();

        // Statuses 1 and 5 both light green, and blink only while the device mode is 2; 2 is
        // amber, 3 is brown, and every other value shows the idle image.
        if ((status == 1) || (status == 5))
        {
            if (mode == 2)
            {
                icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("gigblinkgreen.gif");
            }
            else
            {
                icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("giggreen.gif");
            }
        }
        else if(status == 2)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("gigamber.gif");
        else if(status == 3)
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("gigbrown.gif");
        else
            icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("gigcool.gif");

        fullImage = icon.getImage();

    }

    /**
     * Inheritance = Overriding paintComponent
     *
     * @param g The Graphics to paint on
     */

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        bounds = getBounds();
        size = bounds.getSize();

        if(hasSelectionColor())
        {
            g.setColor(selectionColor);
            g.drawRect(0, 0, size.width - 1, size.height - 1);
            g.drawRect(1, 1, size.width - 3, size.height - 3);
        }
    }
}
