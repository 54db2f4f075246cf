package unnamed;

import java.awt.Image;

/**
 * Class that represents an entire Cisco Catalyst 1924.
 * 
 */
public final class Catalyst1924Switch extends HostDevice
{
    // shared by all instances of this model
    private static SwitchPortPage portPage = null;
    
    /**
     * Constructs a new Catalyst1924Switch object.
     * 
     * @param session   HelpSession that provides this device.
     */
    public Catalyst1924Switch( HelpSession helpSession )
    {
        super( helpSession );
        
        deviceType = "WS-C1924";
        description = "Catalyst WS-C1924";
        
        // Ports 1 to 24 are Ethernet; the two fast ports get numbers 26 and 27, so 25 is never
        // assigned here.
        CommonSlot fixed = CommonSlot.create( "Fixed", 0, this );
        
        for( int i = 0; i < 24; i++ )
        {
            fixed.addModule( new EthernetPort( this, 0, i + 1 ) );
        }
        fixed.addModule( new FastEthernetPort2( this, 0, 26 ) );
        fixed.addModule( new FastEthernetPort( this, 0, 27 ) );
        
        slots.add( 0, fixed );
    }
    
    /**
     * Gets a terminal session that can be used to configure this device.
     * 
     * @return   connection to the device, or null if no host is set.
     */
    public CliDevice getCliDevice()
    {
        // The page is static, so the first instance that has a host creates it and every
        // Catalyst1924Switch shares it afterwards, even when its own host differs.
        if( portPage == null )
        {
            // A null or empty host yields null without caching, so a later call can still create
            // the page once a host is set.
            if( host != null && !host.equals( "" ) )
            {
                portPage = new SwitchPortPage( host, port, file, this );
            } else
            {
                return null;
            }
        }
        return portPage;
    }
    
    
    /**
     * Gets a visual component.
     * 
     * @return visual component that represents this module.
     */
    public SelectablePanel getView( NodeView view )
    {
        // One panel per view is built lazily and reused.
        SelectablePanel cached = (SelectablePanel) attributes.get( view );
        
        if( cached == null )
        {
            cached = new SpacedRowPanel( this, view );
            attributes.put( view, cached );
        }
        
        return cached;
    }
    
    /**
     * Gets an image that represents this device.
     *
     * @return Image that can be used in the device configuration panel.
     */
    public Image getImage()
    {
        return helpSession.getListener().loadImage( "c2900.gif" );
    }
}
