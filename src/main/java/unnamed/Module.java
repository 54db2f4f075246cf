/*
 * Names the module after its slot and hands out a status-light view for it, made once per view
 * mode.
 */
package unnamed;

/**
 * The single module of a one-module slot; the slot draws it, so its view is a plain status light.
 * The type is -1 when it is not known.
 */
public class Module extends AbstractPort {

    public Module(DeviceBase owner, int slot, int type) {
        super(owner, slot, type);
        name = "Module" + slot;
    }

    /**
     * Caches one StatusLight3 per mode in painters, so repeated calls for the same mode return the
     * same panel.
     */
    public SelectablePanel getView(NodeView mode) {
        SelectablePanel view = (SelectablePanel) painters.get(mode);
        if (view == null) {
            view = new StatusLight3(this, mode);
            painters.put(mode, view);
        }
        return view;
    }
}
