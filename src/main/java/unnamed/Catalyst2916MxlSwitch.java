/*
 * Defines a 16-port fixed switch with designation 4, whose slot 0 holds BasicPorts 1 to 16, each
 * set to port number 2. Its view is one ChassisPanel per NodeView, created on first request, and
 * its image is c2900m.gif.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst2916MxlSwitch
    extends SwitchModelBase
{


    public Catalyst2916MxlSwitch(HelpSession helpSession) {

    	super(helpSession);
		deviceType = "WS-C2916M-XL";
		description = "Catalyst 2916M-XL";
		designation = 4;

		CommonSlot slots = CommonSlot.create("Fixed", 0, this) ;
		for(int i=0;i<16;i++){
	    	slots.addModule(new BasicPort(this, 0, i+1));
	    	slots.getModule(i).setPortNumber(2);
		}
		this.slots.add(0, slots);
    }

    public SelectablePanel getView(NodeView mode) {

		SelectablePanel view = (SelectablePanel)attributes.get(mode);
		if(view == null) {
	   		view = new ChassisPanel(this, mode);
	    	attributes.put(mode, view);
		}
		return view;

    }

    public Image getImage() {
		return helpSession.getListener().loadImage("c2900m.gif");
    }

}
