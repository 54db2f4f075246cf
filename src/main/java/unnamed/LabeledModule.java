package unnamed;

/**
* A generic CWDM module.
*/

public class LabeledModule extends GbicModuleFactory
{


//----------------------------------------------------------- Fields


/** Module label. */

private String label;


//----------------------------------------------------- Constructor


/**
* Class constructor. 
*/

public LabeledModule(AbstractPort port, String label)
{
	this.device = port;
	this.label = label;
}


//----------------------------------------------------- Methods


/**
* Creates and returns the appropriate graphical front panel component.  The
* returned component is added to the panel given.
*/

public SelectablePanel createView(NodeView panel)
{
	// One view is cached for each panel listener, and the port's label is kept only for toString.
	SelectablePanel view = (SelectablePanel)super.cache.get(panel);
	if(view == null) {
        view = new CwdmPort(device, panel);
		super.cache.put(panel, view);
	}
    return view;
}

public String toString()
{
	return label;
}


} //class
