/*
 * Slot holding a single AtmInterface created with the slot index and module index -1, shown
 * through one AtmPanel cached per NodeView.
 */
package unnamed;

public class ModularPortGroup extends CommonSlot
{

    public ModularPortGroup(String s, int i, DeviceBase commonswitch2)
    {
        super(s, i, commonswitch2);
        addModule(new AtmInterface(commonswitch2, i, -1));
    }

    public SelectablePanel getView(NodeView nodeview)
    {
        SelectablePanel panel = (SelectablePanel)entries.get(nodeview);
        if(panel == null)
        {
            panel = new AtmPanel(this, nodeview);
            entries.put(nodeview, panel);
        }
        return panel;
    }
}
