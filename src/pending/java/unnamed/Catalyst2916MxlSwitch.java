package unnamed;

import java.awt.Image;

public final class Catalyst2916MxlSwitch
    extends SwitchModelBase
{


    public Catalyst2916MxlSwitch(HelpSession session) {

    	super(session);
		model = "WS-C2916M-XL";
		displayName = "Catalyst 2916M-XL";
		expansionSlots = 4;

		CommonSlot slotList = CommonSlot.create("Fixed", 0, this) ;
		// Sixteen ports numbered 1 to 16, each given port type 2.
		for(int i=0;i<16;i++){
	    	slotList.addModule(new BasicPort(this, 0, i+1));
	    	slotList.getModule(i).setPortNumber(2);
		}
		this.slotList.add(0, slotList);
    }

    public SelectablePanel createComponent(NodeView mode) {

		// Each mode gets one panel, made the first time it is asked for and reused after that.
		SelectablePanel view = (SelectablePanel)attributes.get(mode);
		if(view == null) {
	   		view = new ChassisPanel(this, mode);
	    	attributes.put(mode, view);
		}
		return view;

    }

    public Image getImage() {
		return session.getListener().loadImage("c2900m.gif");
    }

}
