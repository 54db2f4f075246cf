/*
 * Slot holding a single FddiPort created with the slot index and module index -1, shown through
 * one FddiSasPanel cached per NodeView.
 */
package unnamed;

public class ManagedPortGroup extends CommonSlot
{

    public ManagedPortGroup(String s, int i, DeviceBase commonswitch2)
    {
        super(s, i, commonswitch2);
        addModule(new FddiPort(commonswitch2, i, -1));
    }

    public SelectablePanel getView(NodeView nodeview)
    {
        SelectablePanel panel = (SelectablePanel)entries.get(nodeview);
        if(panel == null)
        {
            panel = new FddiSasPanel(this, nodeview);
            entries.put(nodeview, panel);
        }
        return panel;
    }
}
