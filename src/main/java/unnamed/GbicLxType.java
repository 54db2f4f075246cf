/*
 * Module type for a port: toString gives GBIC-LX, and its SfpStatusLed panel is built once per
 * view and cached.
 */
package unnamed;

public class GbicLxType extends GbicModuleFactory{
	public GbicLxType(AbstractPort port){
		this.device = port;
	}
	@Override
	public SelectablePanel createView(NodeView view) {
		SelectablePanel ret = (SelectablePanel)	cache.get(view);
		if(ret == null){
			ret = new SfpStatusLed(device ,view);
			cache.put(view, ret);
		}
		return ret;		
	}
	@Override
	public String toString(){ return "GBIC-LX";}
}
