package unnamed;

/**
 * Models 2900xl line cards.
 */
public class Wsx2931xlSwitch extends CommonSlot
{
    /**
     * Line card with a single ComboPort at index 1. The loops run only for i = 1.
     */
    public Wsx2931xlSwitch (String description, int slot, DeviceBase owner)
    {
        super (description, slot, owner);
        
        // Assume a plain ComboPort. Its type is changed later by querying
        // the module.
        for (int i = 1; i < 2; i++)
        {
            ComboPort port = new ComboPort (owner, slot, i);
            
            this.addModule (port);
        }
    }
    
    // Assigns the capabilities to this switch and displays views.
    void init ()
    {
        // Do not assume anything if the switch is down.
        if (!owner.isUp())
            return;
        
        // Load port specific types.
        loadPortTypes ();
    }

    // Queries the port types and assigns the module factory of each port.
    public void loadPortTypes ()
    {
        // Sanity check. Make sure IP is present.
        if (owner.esn == null)
        {
            // A null IP is replaced with "" so parseTables never receives null.
            owner.esn = "";
        }
        
        // Pull down type information in text format and parse locally.
        String [] ifTypes = owner.getCliDevice ().parseTables (owner.esn, slot);
        
        // The type for port 1 is at index 1, so at least 2 entries are needed. Index 0 is not
        // used.
        if (ifTypes.length < 2)
        {
            logger.error(new StringBuffer ("WSX2931XL_Switch: expected 2 port types, received ")
                    .append (ifTypes.length).append (" types.")
                    .toString());
            return;
        }
        
        for (int i = 1; i < 2; i++)
        {
            // Module index i-1 holds port number i, as added in the constructor.
            ComboPort pobj = (ComboPort) getModule (i - 1);
            pobj.setGbicModule (GbicModuleFactory.forGbicType (ifTypes[i], pobj));
        }
    }
    
    // Creates view for a NodeView. Caches views to prevent repetative
    // creation.
    public SelectablePanel getView (NodeView nView)
    {
        // These ports are displayed via the generic view.
        SelectablePanel view = (SelectablePanel) entries.get (nView);
        // Views are cached per NodeView, so repeated calls return the same panel.
        if (view != null)
            return view;
        
        view = new PortRowPanel (this, nView);
        entries.put (nView, view);
        
        return view;        
    }
}
