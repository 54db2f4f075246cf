/*
 * Port named "LongReachEthernet" plus both indexes, for example "LongReachEthernet0/3", the prefix
 * LinkInfo.resolveLongReachNames matches, with one LedLight view cached per NodeView.
 */
package unnamed;

public class LongReachEthernetPort extends AbstractPort
{

    public LongReachEthernetPort(DeviceBase commonswitch2, int i, int j)
    {
        super(commonswitch2, i, j);
        name = (new StringBuffer()).append("LongReachEthernet").append(i).append("/").append(j).toString();
    }

    public SelectablePanel getView(NodeView nodeview)
    {
        SelectablePanel panel = (SelectablePanel)painters.get(nodeview);
        if(panel == null)
        {
            panel = new LedLight(this, nodeview);
            painters.put(nodeview, panel);
        }
        return panel;
    }
}
