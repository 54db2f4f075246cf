/*
 * Builds a banner panel labelled with the slot type plus " ATM UTP" and places each module's view
 * in one row from x 110 rightward, each starting gap pixels after the previous one ends.
 */
package unnamed;

public class AtmUtpPanel
    extends TextBannerPanel
{

    public AtmUtpPanel(CommonSlot list, NodeView manager) {

    	super(list, manager);

	nextX = 110;
	rowY = 0;
	label = new StringBuffer().append(list.getType()).append(" ATM UTP").toString();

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
