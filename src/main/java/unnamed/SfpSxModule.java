package unnamed;

/**
* An SFP-SX module.
*/

public class SfpSxModule extends GbicModuleFactory
{


//----------------------------------------------------- Constructor


/**
* Class constructor. 
*/

public SfpSxModule(AbstractPort port)
{
	this.device = port;
}


//----------------------------------------------------- Methods


/**
* Creates and returns the appropriate graphical front panel component.  The
* returned component is added to the panel given.
*/

public SelectablePanel createView(NodeView panel)
{
	// Creates at most one view for each panel listener and reuses it on later calls.
	SelectablePanel view = (SelectablePanel)super.cache.get(panel);
	if(view == null) {
        view = new IndicatorLight(device, panel);
		super.cache.put(panel, view);
	}
    return view;
}

public String toString()
{
	return "SFP-SX";
}


} //class
