package unnamed;

/**
 * Common class for a slot that takes only one type of module.
 * 
 */
public class ModuleSlot extends CommonSlot
{
    /**
     * Constructs a new ModuleSlot object.
     * 
     * @param key     name of this slot.
     * @param shelf   index number of the shelf that this slot is located in.
     * @param owner   device that this slot is part of.
     */
    public ModuleSlot( String key, int shelf, DeviceBase owner )
    {
        // The loop runs once, so this slot always holds exactly one module, numbered 1.
        super( key, shelf, owner );
        
        // one module of this type
        for( int i = 1; i < 2; i++ )
        {
            addModule( new Module( owner, shelf, i ) );
        }
    }
    
    /**
     * Gets a visual component.
     * 
     * @return visual component that represents this module.
     */
    public SelectablePanel getView( NodeView view )
    {        
        // Panels are cached per view, so repeated calls with the same view return the same panel
        // instance instead of building a new one.
        SelectablePanel cached = (SelectablePanel) entries.get( view );
        
        if( cached == null )
        {
            cached = new AtmSmMrPanel( this, view );
            entries.put( view, cached );
        }
        
        return cached;
    }
}
