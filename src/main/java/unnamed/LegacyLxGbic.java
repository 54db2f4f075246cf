/*
 * Module type that keeps its port and gives each node panel one IndicatorLight view, created on
 * first request and reused from the cache afterwards.
 */
package unnamed;

/**
* An SFP-LX module on a legacy module host.
*/

public class LegacyLxGbic extends GbicModuleFactory
{

public LegacyLxGbic(AbstractPort port)
{
	this.device = port;
}

public SelectablePanel createView(NodeView panel)
{
	SelectablePanel view = (SelectablePanel)super.cache.get(panel);
	if(view == null) {
        view = new IndicatorLight(device, panel);
		super.cache.put(panel, view);
	}
    return view;
}

public String toString()
{
	return "SFP-LX";
}

}
