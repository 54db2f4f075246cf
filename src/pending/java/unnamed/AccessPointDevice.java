package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Device entry for an access point.
 */
public class AccessPointDevice extends CommonSwitch2
{

    public AccessPointDevice(HelpSession session)
    {
        super(session);
        
        // An access point is marked only by a capability flag; its CLI, status, view and image
        // getters all return null.
        capabilities.add( "IS_ACCESS_POINT" );
    }

    public CliDevice getPortSettings() {
        return null;
    }

    public ClusterCli getDeviceStatus() {
        return null;
    }

    public SelectablePanel getView( NodeView view )
    {
        return null;
    }

    public Image getImage()
    {
        return null;
    }

    public ImageIcon getIcon()
    {
        return (ImageIcon) session.getListener().loadResource( 
            "/images/32x32_accesspoint_grn.gif" );
    }
}
