/*
 * Slot that holds one FastEthernetPort3 built with index -1; getView creates a TallPortRow per
 * node on first request and reuses it from entries afterwards.
 */
package unnamed;

public class PortModule extends CommonSlot {

	public PortModule(String type, int unit, DeviceBase device) {
		super(type, unit, device);
		
		addModule(new FastEthernetPort3(device, unit, -1));
	}


    public SelectablePanel getView(NodeView node) {
        SelectablePanel view = (SelectablePanel)entries.get(node);
        if (view == null) {
            view = new TallPortRow(this, node);
            entries.put(node, view);
        }

        return view;
    }


}
