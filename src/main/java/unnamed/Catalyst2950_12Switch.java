/*
 * Defines a twelve-port fixed switch whose slot 0 holds BasicPorts 1 to 12, each set to port
 * number 2. It is drawn by one PortRowPanelB per NodeView, created on first request, with the
 * c2950.gif image.
 */
package unnamed;

import java.awt.Image;

public final class Catalyst2950_12Switch
    extends AbstractDeviceMenu
{


    public Catalyst2950_12Switch(HelpSession helpSession) {

    	super(helpSession);
		deviceType = "WS-C2950-12";
		description = "Catalyst 2950-12";
		
		CommonSlot slots = CommonSlot.create("Fixed", 0, this) ;
		for(int i=1;i<=12;i++){
			slots.addModule(new BasicPort(this, 0,  i));
			slots.getModule(i-1).setPortNumber(2);
		}
		this.slots.add(0, slots);
    }

    public SelectablePanel getView(NodeView mode) {

		SelectablePanel view = (SelectablePanel)attributes.get(mode);
		if(view == null) {
	   		view = new PortRowPanelB(this, mode);
	    	attributes.put(mode, view);
		}
		return view;
    }

    public Image getImage() {
        return helpSession.getListener().loadImage("c2950.gif");
    }

}
