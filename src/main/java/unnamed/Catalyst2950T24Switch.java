/*
 * Defines a 24-port switch with two uplinks: BasicPorts 1 to 24 at port number 2, then
 * GigabitPorts 1 and 2 at port indices 24 and 25, drawn by one GigabitPortPanel per NodeView.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst2950T24Switch
    extends CatalystSwitchBase 
{

    public Catalyst2950T24Switch(HelpSession helpSession)
    {
        super(helpSession);
        deviceType = "WS-C2950T-24";
        description = "Catalyst 2950T-24";

        CommonSlot slots = CommonSlot.create("Fixed", 0, this) ;
        for(int i=1;i<=24;i++){
            slots.addModule(new BasicPort(this, 0,  i));
            slots.getModule(i-1).setPortNumber(2);
        }
        for(int i=1;i<=2;i++){
            // setPortNumber is never called here, so these ports keep portType -1 and
            // GigabitPort.getView draws each as a StatusLight3 named GigabitEthernet0/1 or 0/2.
            AbstractPort port = new GigabitPort(this, 0, i);
            port.setPortIndex(24 + i-1);
            slots.addModule(port);
        }
        this.slots.add(0, slots);
    }

    public SelectablePanel getView(NodeView mode) 
    {

        SelectablePanel view = (SelectablePanel)attributes.get(mode);

        if(view == null) {
            view = new GigabitPortPanel(this, mode);
            attributes.put(mode, view);
        }
        return view;
    }

    public Image getImage() 
    {
        return helpSession.getListener().loadImage("c2950.gif");
    }
}
