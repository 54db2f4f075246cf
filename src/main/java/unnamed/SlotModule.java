package unnamed;

/**
 * Represents a Slot with a single ATM port module.
 * 
 */
public class SlotModule extends CommonSlot
{
    /**
     * Constructs a new SlotModule object.
     * 
     * @param key       nametag use by the data packet to define this slot.
     * @param shelf     index number of the shelf where this slot is located.
     * @param parent    device that this module is attached to.
     */
    public SlotModule( String key, int shelf, DeviceBase parent )
    {
        super( key, shelf, parent );
        
        // The loop runs once, so exactly one module, numbered 1, is added.
        for( int i = 1; i < 2; i++ )
        {
            addModule( new AtmInterface( parent, shelf, i ) );
        }
    }
    
    /**
     * Get a visual component that represents this slot.
     * 
     * @return   Component that can be placed in a display panel.
     */
    public SelectablePanel getView( NodeView view )
    {        
        // Panels are cached per view and reused.
        SelectablePanel cached = (SelectablePanel) entries.get( view );
        
        if( cached == null )
        {
            cached = new AtmUtpPanel2( this, view );
            entries.put( view, cached );
        }
        
        return cached;
    }
}
