package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
* This class represents an unknown device.
*/

public final class FpvDevice extends CommonSwitch
{


//----------------------------------------------------- Constructor


/**
* Class constructor.  The fixed slot and the menu items for the device are
* created.
*/

public FpvDevice(HelpSession han)
{
    super(han);
    CommonSlot   s = null;

    deviceType = "Unknown";
    description = "Unknown Device";
    description = "Unknown Device";

    s = CommonSlot.create("Fixed", 0, this);
    // Unlike the 3550, port numbers here start at 0.
    for (int i = 0; i < 8; i++)
    {
      s.addModule(new BasicPort(this, 0, i));
    }
    slots.add(0, s);

    // Clears the menus inherited from the superclass, leaving only the generic entries below.
    menuItems.removeAll(menuItems);
    menuItems.add(">Help>About...");
                menuItems.add(">View>Front Panel...");
                menuItems.add(">View>Refresh");
                menuItems.add(">Help>Contents...");
                menuItems.add(">Help>Overview...");
                menuItems.add(">Help>What's New?...");
                menuItems.add(">Help>Legend...");
                menuItems.add(">CMS>Page Setup...");
                menuItems.add(">CMS>Print Preview...");
                menuItems.add(">CMS>Print...");
                menuItems.add(">Device>Device Manager...");
                menuItems.add(">CMS>Preferences...");
                menuItems.add("FPV Device");

} // end Constructor


//-------------------------------------------------- Class Methods

/**
* Builds and returns a front panel component containing this device's
* installed modules.  Management sessions are created on demand, and a
* single instance of the front panel listener is shared by all panels
* on this device.
*/

public SelectablePanel getView(NodeView lis)
{
    SelectablePanel comp = (SelectablePanel) attributes.get(lis);

    if (comp == null)
    {
        comp = new SwitchPanel2(this, lis);
        attributes.put(lis, comp);
    }
    return comp;
}


/** Returns image to be used for this device. */

public Image getImage()
{
    return helpSession.getImageCache().getImage("c2900.gif");
}


/** Returns appropriate status icon for this device. */

public ImageIcon getStatusIcon()
{
    Object  ret = null;

    // The checks run in order: down, then an R in the product code, then a lowercase r, then link
    // state. A down device is always red, whatever its product code. A null productCode throws
    // NullPointerException here.
    if (!isUp())
        {
            ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchRed.gif");
        }
    else if (deviceType.indexOf("R") != -1)
        {
            ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Router_green.gif");
        }
    else if (deviceType.indexOf("r") != -1)
        {
            ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/32x32-Hub_green.gif");
        }
    else if (isUp() == false)
        {
            ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchYellow.gif");
        }
    else
        {
            ret = (ImageIcon) helpSession.getImageCache().getIcon("/images/34x22-WorkgroupSwitchGreen.gif");
        }

    return (ImageIcon) ret;
}


} // end FpvDevice
