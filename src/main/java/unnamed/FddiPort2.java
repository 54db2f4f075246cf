/*
 * Port named "FDDI" plus its first index, for example "FDDI3" for index 3, with one FddStatusLight
 * view cached per NodeView.
 */
package unnamed;

public class FddiPort2 extends AbstractPort
{

    public FddiPort2(DeviceBase commonswitch2, int i, int j)
    {
        super(commonswitch2, i, j);
        name = (new StringBuffer()).append("FDDI").append(i).toString();
    }

    public SelectablePanel getView(NodeView nodeview)
    {
        SelectablePanel panel = (SelectablePanel)painters.get(nodeview);
        if(panel == null)
        {
            panel = new FddStatusLight(this, nodeview);
            painters.put(nodeview, panel);
        }
        return panel;
    }
}
