package unnamed;

import java.awt.Image;

/**
 * Class that represents an entire Cisco Catalyst 2912LRE-XL.
 * 
 */
public final class Catalyst2912LreSwitch extends Catalyst2900Base
{
    /**
     * Constructs a new Catalyst2912LreSwitch object.
     * 
     * @param session   HelpSession that provides this device.
     */
    public Catalyst2912LreSwitch( HelpSession helpSession )
    {
        super( helpSession );
        
        menuItems.add( ">Device>LRE Profiles..." );
        menuItems.add( "is_vdsl_switch" );
        
        deviceType = "WS-C2912-LRE-XL";
        description = "Catalyst 2912-LRE-XL";
        
        CommonSlot fixed = CommonSlot.create( "Fixed", 0, this );
        
        // Four basic ports come first, at list positions 0 to 3, each given port number 2.
        for( int i = 1; i <= 4; i++ )
        {
            fixed.addModule( new BasicPort( this, 0, i ) );
            fixed.getModule( i - 1 ).setPortNumber( 2 );
        }
        
        for( int i = 1; i <= 12; i++ )
        {
            AbstractPort newPort = new LongReachEthernetPort( this, 0, i );
            // The LRE ports are numbered 1 to 12 but take port indexes 4 to 15, following the four
            // basic ports.
            newPort.setPortIndex( i + 3 );
            
            fixed.addModule( newPort );
        }
        slots.add( 0, fixed );
    }
    
    /**
     * Gets a visual component.
     * 
     * @return visual component that represents this module.
     */
    public SelectablePanel getView( NodeView view )
    {
        SelectablePanel cached = (SelectablePanel) attributes.get( view );
        
        if( cached == null )
        {
            cached = new Rj21Panel( this, view );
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
        return helpSession.getListener().loadImage( "c3500.gif" );
    }
    
    /**
     * Initializes a new data packet.
     */
    protected void initLedData( ModuleInfo packet )
    {
        // Replaces the buffer set by the superclass with a fresh 16-byte one.
        super.initLedData( packet );
        
        ( (LedStatusWithPower) packet ).inlinePower = new byte[ 16 ];
    }
    
    /**
     * Creates a new data buffer to contain a module's information packet.
     * 
     * @return new data buffer of 16 bytes
     */
    protected byte[] createBuffer()
    {
        return new byte[ 16 ];
    }
}
