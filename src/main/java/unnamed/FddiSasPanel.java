/*
 * Builds a banner panel labelled with the slot type plus " FDDI SAS" and places each module's view
 * in one row from x 100 rightward, gap pixels apart.
 */
package unnamed;

public class FddiSasPanel
    extends TextBannerPanel
{

    public FddiSasPanel(CommonSlot list, NodeView manager) {

    	super(list, manager);

	nextX = 100;
	rowY = 0;
	label= new StringBuffer().append(list.getType()).append(" FDDI SAS").toString();

	slots = new SelectablePanel[list.getModuleCount()];
	for(int i=0;i<list.getModuleCount();i++){
	    slots[i] = list.getModule(i).getView(manager);
	    slots[i].setBounds(nextX, rowY, slots[i].width, slots[i].height);
	    nextX += slots[i].width + gap;
	    slots[i].setBackground(bannerColor);
	    add(slots[i]);
	}

    }

}
