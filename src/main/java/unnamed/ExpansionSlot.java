package unnamed;

/**
 * Represents a Slot with a single Fddi port module.
 * 
 */
public class ExpansionSlot extends CommonSlot
{
    /**
     * Constructs a new ExpansionSlot object.
     * 
     * @param key       nametag use by the data packet to define this slot.
     * @param shelf     index number of the shelf where this slot is located.
     * @param parent    device that this module is attached to.
     */
    public ExpansionSlot( String key, int shelf, DeviceBase parent )
    {
        super( key, shelf, parent );
        
        // One FDDI module is added with index -1.
        addModule( new FddiPort2( parent, shelf, -1 ) );
    }
    
    /**
     * Get a visual component that represents this slot.
     * 
     * @return   Component that can be placed in a display panel.
     */
    public SelectablePanel getView( NodeView view )
    {
        // One panel per view is built lazily and reused.
        SelectablePanel cached = (SelectablePanel) entries.get( view );
        
        if( cached == null )
        {
            cached = new FddiDasPanel( this, view );
            entries.put( view, cached );
        }
        
        return cached;
    }
}
