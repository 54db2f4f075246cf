package unnamed;

/**
 * Common class for a slot that takes only one type of module.
 * 
 */
public class PortModuleSlot extends CommonSlot
{
    /**
     * Constructs a new PortModuleSlot object.
     * 
     * @param key     name of this slot.
     * @param shelf   index number of the shelf that this slot is located in.
     * @param owner   device that this slot is part of.
     */
    public PortModuleSlot( String key, int shelf, DeviceBase owner )
    {
        // Eight ports are added, numbered 1 to 8 from the zero-based loop index.
        super( key, shelf, owner );
        
        // eight ports on this module
        for( int i = 0; i < 8; i++ )
        {
            addModule( new FastEthernetPort( owner, shelf, i + 1 ) );
        }
    }
    
    /**
     * Gets a visual component.
     * 
     * @return visual component that represents this module.
     */
    public SelectablePanel getView( NodeView view )
    {
        // Panels are cached per view, so a view always gets back the same panel.
        SelectablePanel cached = (SelectablePanel) entries.get( view );
        
        if( cached == null )
        {
            cached = new ComponentRowPanel( this, view );
            entries.put( view, cached );
        }
        
        return cached;
    }
}
