package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Represents a customer-premises device with no CLI, cluster CLI, view or image, which always
 * reports itself up. Its icon and display name are chosen from deviceType and status, and a
 * NON-CERTIFIED status, compared ignoring case, gives a red icon in every branch.
 */
public class CpeDevice
    extends DeviceBase
{

    public CpeDevice(HelpSession helpSession) {

    	super(helpSession);
    	menuItems.add("cpe device");

    }
    
    public CliDevice getCliDevice(){
    	return null;
    }

    public ClusterCli getClusterCli(){
        return null;
    }

    public SelectablePanel getView(NodeView mode){
        return null;

    }

    public Image getImage() {
        return null;
    }

    public boolean isUp(){
        return true;
    }
   

    public ImageIcon getIcon() {
        
        String iconName = null;
        
        // The first two branches use the four-port images and the rest use the single-port ones.
        if ((deviceType.equals("CISCO585-LRE")) ||
            (deviceType.equals("SUPPORTED-PHY-MODE")))
            {
                if (status.equalsIgnoreCase("NON-CERTIFIED")) {
                    iconName = "/images/cpe_4port_red.gif";
                } else {
                    iconName = "/images/cpe_4port_green.gif";
                }
            }
        else if (deviceType.equals("UNSUPPORTED-PHY-MODE"))
            {
                // Both unsupported types are red whatever their status; for example, a certified
                // UNSUPPORTED-PHY-MODE device is still red.
                iconName = "/images/cpe_4port_red.gif";
            }

        else if (deviceType.equals("CISCO575-LRE")) 
            {
                if (status.equalsIgnoreCase("NON-CERTIFIED")) {
                    iconName = "/images/cpe_red.gif";
                } else {
                    iconName = "/images/cpe_green.gif";
                }
            }
        else if (deviceType.equals("UNSUPPORTED-MAC-MODE"))
            {
                iconName = "/images/cpe_red.gif";
            }

        else 	{
            if (status.equalsIgnoreCase("NON-CERTIFIED")) {
                iconName = "/images/cpe_red.gif";	
            } else {
                iconName = "/images/cpe_green.gif";
            }
        }
        return (ImageIcon)helpSession.getListener().loadIcon(iconName);
    }

    public String getDisplayName() {
        // The substring test matches both unsupported types, and only when such a type is also
        // NON-CERTIFIED is the host name replaced. For example, a certified UNSUPPORTED-MAC-MODE
        // device still shows hostName.
        if ((deviceType.indexOf("UNSUPPORTED") != -1) && 
            (status.equalsIgnoreCase("NON-CERTIFIED"))) {
            return "Unknown CPE";
        } else {
            return hostName;
        }
    }
}
