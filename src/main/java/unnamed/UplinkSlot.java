package unnamed;

/**
 * Common class for a slot that takes only one type of module.
 * 
 */
public class UplinkSlot extends CommonSlot
{
    /**
     * Constructs a new UplinkSlot object.
     * 
     * @param key     name of this slot.
     * @param shelf   index number of the shelf that this slot is located in.
     * @param owner   device that this slot is part of.
     */
    public UplinkSlot( String key, int shelf, DeviceBase owner )
    {
        super( key, shelf, owner );
        
        // The single module gets index -1 rather than a slot position.
        addModule( new AtmInterface( owner, shelf, -1 ) );
    }
    
    /**
     * Gets a visual component.
     * 
     * @return visual component that represents this module.
     */
    public SelectablePanel getView( NodeView view )
    {
        // Each view's panel is cached on first use.
        SelectablePanel cached = (SelectablePanel) entries.get( view );
        
        if( cached == null )
        {
            cached = new AtmUtpPanel( this, view );
            entries.put( view, cached );
        }
        
        return cached;
    }
}
