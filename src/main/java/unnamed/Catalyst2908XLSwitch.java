/*
 * Defines an eight-port fixed switch with designation 4, whose slot 0 holds BasicPorts 1 to 8,
 * each given port number 2.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst2908XLSwitch
    extends Catalyst2900Base 
{    
    public Catalyst2908XLSwitch(HelpSession helpSession)
    {
        super(helpSession);
        deviceType = "WS-C2908-XL";
        description = "Catalyst 2908-XL";
        designation = 4;
        
        CommonSlot slots = CommonSlot.create("Fixed", 0, this) ;
        for(int i=0;i<8;i++){
            slots.addModule(new BasicPort(this, 0,  i+1));
            slots.getModule(i).setPortNumber(2);
        }
        this.slots.add(0, slots);
    }
    
    public SelectablePanel getView(NodeView mode) 
    { 
            
        // Views are cached in attributes keyed by mode, so each mode gets one PortGroupPanel,
        // built on first request and reused afterwards.
        SelectablePanel view = (SelectablePanel)attributes.get(mode);
        
        if(view == null) {
            
            view = new PortGroupPanel(this, mode);
            attributes.put(mode, view);
        }
        
        return view;

    }

    public Image getImage() 
    {
        return helpSession.getListener().loadImage("c2900.gif");
    }
    

}
