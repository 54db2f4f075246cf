/*
 * Describes an IP phone as a device entry. It adds the IS_IP_PHONE feature flag and supplies only
 * an icon; its CLI, cluster CLI, view and image are null.
 */
package unnamed;

import java.awt.Image;

import javax.swing.ImageIcon;

public class IpPhoneDevice extends DeviceBase
{

    public IpPhoneDevice(HelpSession session)
    {
        super(session);
        
        features.add( "IS_IP_PHONE" );
        
    }

    public CliDevice getCliDevice() {
        return null;
    }

    public ClusterCli getClusterCli() {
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
        // The icon is loaded by absolute resource path through the session listener, and the
        // result is cast to ImageIcon.
        return (ImageIcon) getHelpSession().getListener().loadIcon( 
            "/images/32x32_IP_Phone_green.gif" );
    }
}
