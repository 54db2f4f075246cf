package unnamed;

import java.awt.Image;

public final class Catalyst2908XLSwitch
    extends Catalyst2900Base 
{    
    public Catalyst2908XLSwitch(HelpSession session)
    {
        super(session);
        model = "WS-C2908-XL";
        displayName = "Catalyst 2908-XL";
        expansionSlots = 4;
        
        CommonSlot slotList = CommonSlot.create("Fixed", 0, this) ;
        // Eight basic ports numbered 1 to 8, all of type 2.
        for(int i=0;i<8;i++){
            slotList.addModule(new BasicPort(this, 0,  i+1));
            slotList.getModule(i).setPortNumber(2);
        }
        this.slotList.add(0, slotList);
    }
    
    public SelectablePanel createComponent(NodeView mode) 
    { 
            
        // Each mode gets one panel, made on first request and reused after that.
        SelectablePanel view = (SelectablePanel)attributes.get(mode);
        
        if(view == null) {
            
            view = new PortGroupPanel(this, mode);
            attributes.put(mode, view);
        }
        
        return view;

    }

    public Image getImage() 
    {
        return session.getListener().loadImage("c2900.gif");
    }
    

}
