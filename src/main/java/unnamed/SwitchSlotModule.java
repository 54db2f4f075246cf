package unnamed;

/**
 * A slot that holds a single module of unspecified type.
 */
public class SwitchSlotModule extends CommonSlot {
	/**
	 * Always adds exactly one module, at this slot's index, with type -1.
	 */
	public SwitchSlotModule(String name, int index, DeviceBase owner) {
		super(name, index, owner);
		//create module with unknown type.
		addModule(new Module(owner, index, - 1));
	}
	
	/**
	 * One view per NodeView, created on first request and reused afterwards.
	 */
	public SelectablePanel getView(NodeView manager) {
		SelectablePanel view = (SelectablePanel)entries.get(manager);
		if (view == null) {
			view = new AtmFiberModule(this, manager);
			entries.put(manager, view);
		}
		return view;
	}
}
