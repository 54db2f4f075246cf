/*
 * A slot that holds a single FastEthernetPort with group -1 from construction, and shows itself
 * through one FixedSlotPanel per NodeView, cached in entries.
 */
package unnamed;

public class FixedSlot
    extends CommonSlot
{


    public FixedSlot(String label, int id, DeviceBase chassis) {

    	super(label, id, chassis);
    	this.addModule(new FastEthernetPort(chassis, id, -1));

    }

    public SelectablePanel getView(NodeView mode) {
		SelectablePanel display = (SelectablePanel)entries.get(mode);
		if(display == null) {
	    	display = new FixedSlotPanel(this, mode);
	    	entries.put(mode, display);
		}
		return display;

    }

}
