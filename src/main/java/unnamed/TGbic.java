/*
 * GBIC-T module type bound to one port; it gives each NodeView a cached status light panel for
 * that port and prints as GBIC-T.
 */
package unnamed;

/**
 * GBIC-T module type.
 */
public class TGbic extends GbicModuleFactory {

	public TGbic(AbstractPort port) {
		super.device = port;
	}

	public SelectablePanel createView(NodeView manager) {
		SelectablePanel panel = (SelectablePanel)super.cache.get(manager);
		if (panel == null) {
			panel = new StatusLight(super.device, manager);
			super.cache.put(manager, panel);
		}
		return panel;
	}

	public String toString() {
		return new StringBuffer("GBIC-T").toString();
	}
}
