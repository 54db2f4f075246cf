package unnamed;

/**
 * Represents a Slot with no modules.
 * 
 */
public class EmptySlot extends CommonSlot
{
    /**
     * Constructs a new EmptySlot object.
     * 
     * @param key       nametag use by the data packet to define this slot.
     * @param shelf     index number of the shelf where this slot is located.
     * @param parent    device that this module is attached to.
     */
    public EmptySlot( String key, int shelf, DeviceBase parent )
    {
        // No modules are added, so this slot stays empty.
        super( key, shelf, parent );
    }
    
    /**
     * Get a visual component that represents this slot.
     * 
     * @return   Component that can be placed in a display panel.
     */
    public SelectablePanel getView( NodeView view )
    {
        // There is no panel for an empty slot; callers must handle null.
        return null;
    }
}
