package unnamed;

import java.awt.Image;

/**
 * Class that represents an entire Cisco Catalyst 2912MF-XL.
 * 
 */
public final class Catalyst2912MFSwitch extends SwitchModelBase
{
    /**
     * Constructs a new Catalyst2912MFSwitch object.
     * 
     * @param session   HelpSession that provides this device.
     */
    public Catalyst2912MFSwitch( HelpSession helpSession )
    {
        super( helpSession );
        
        deviceType = "WS-C2912MF-XL";
        description = "Catalyst 2912MF-XL";
        
        // The fixed slot sits on shelf 0 and is inserted at index 0 of the slot list, ahead of any
        // other slots.
        CommonSlot fixed = CommonSlot.create( "Fixed", 0, this );
        
        // Twelve ports are numbered 1 to 12; the loop index is zero-based, so i + 1 gives the port
        // number.
        for( int i = 0; i < 12; i++ )
        {
            fixed.addModule( new FastEthernetPort3( this, 0, i + 1 ) );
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
        // One panel per view is built on first request and reused after that.
        SelectablePanel cached = (SelectablePanel) attributes.get( view );
        
        if( cached == null )
        {
            cached = new ToolbarPanel3( this, view );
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
        return helpSession.getListener().loadImage( "c2900m.gif" );
    }
}
