package unnamed;

import java.awt.Image;

/**
 * Class that represents an entire Cisco Catalyst 3512XL.
 * 
 * 
 */
public final class Catalyst3512XlSwitch extends CommonSwitch
{
    /**
     * Constructs a new Catalyst3512XlSwitch object.
     * 
     * @param session   HelpSession that provides this device.
     */
    public Catalyst3512XlSwitch( HelpSession helpSession )
    {
        super( helpSession );
        
        deviceType = "WS3512-XL";
        description = "Catalyst 3512-XL";
        
        designation = 8;
        
        CommonSlot fixed = CommonSlot.create( "Fixed", 0, this );

        // Ports come in pairs: odd port numbers get port number 0 and even ones get 1, so list
        // position i lines up with port i + 1.
        for( int i = 0; i < 12; i += 2 )
        {
            fixed.addModule( new BasicPort( this, 0, i + 1 ) );
            fixed.getModule( i ).setPortNumber( 0 );

            fixed.addModule( new BasicPort( this, 0, i + 2 ) );
            fixed.getModule( i + 1 ).setPortNumber( 1 );
        }
        
        for( int i = 0; i < 2; i++ )
        {
            AbstractPort newPort = new ComboPort( this, 0, i + 1 );
            // The two combo ports sit at positions and indexes 12 and 13, after the 12 basic
            // ports.
            newPort.setPortIndex( 12 + i );
            
            fixed.addModule( newPort );
        }
        slots.add( 0, fixed );
    }
    
    public void updateMenus()
    {
        super.updateMenus();

        // read the combo port types once the switch is reachable
        if( isUp() && ( isClusterCapable() || designation == 8 ) )
        {
            updatePortTypes();
            return;
        }
    }

    /**
     * Reads the port types from the device and sets the modules of the
     * combo ports.
     */
    public void updatePortTypes()
    {
        // parse values from current connection service.
        String[] response = getCliDevice().parseTables( esn, 0 );

        // At least 15 entries are required because the types of the combo ports at positions 12
        // and 13 are read from entries 13 and 14, offset by one.
        if( response.length < 15 )
        {
            LOG.error( "WSC3512XL_Switch: expected 14 port types, " + "received " + response.length
                + " types." );
            return;
        }
        
        // set current combo port types
        CommonSlot slot = (CommonSlot) slots.get( 0 );
        for( int i = 12; i < 14; i++ )
        {
            ComboPort receiver = (ComboPort) slot.getModule( i );

            receiver.setGbicModule( GbicModuleFactory.forGbicType( response[ i + 1 ], receiver ) );
        }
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
            cached = new ButtonPanel( this, view );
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
}
