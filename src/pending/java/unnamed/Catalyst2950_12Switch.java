package unnamed;

import java.awt.Image;

public final class Catalyst2950_12Switch
    extends AbstractDeviceMenu
{


    public Catalyst2950_12Switch(HelpSession session) {

    	super(session);
		model = "WS-C2950-12";
		displayName = "Catalyst 2950-12";
		
		CommonSlot slotList = CommonSlot.create("Fixed", 0, this) ;
		// Twelve basic ports numbered 1 to 12, all of type 2.
		for(int i=1;i<=12;i++){
			slotList.addModule(new BasicPort(this, 0,  i));
			slotList.getModule(i-1).setPortNumber(2);
		}
		this.slotList.add(0, slotList);
    }

    public SelectablePanel createComponent(NodeView mode) {

		// Each mode gets one panel, made on first request and reused after that.
		SelectablePanel view = (SelectablePanel)attributes.get(mode);
		if(view == null) {
	   		view = new PortRowPanelB(this, mode);
	    	attributes.put(mode, view);
		}
		return view;
    }

    public Image getImage() {
        return session.getListener().loadImage("c2950.gif");
    }

}
