/*
 * Lays out the port views of the device's first slot. Ports 0 to 23 form a two-row grid of twelve
 * columns split into two groups of six, and ports 24 and 25 sit side by side to the right.
 * setXOffset repeats the same placement shifted right by xOffset.
 */
package unnamed;

public class PortGridPanel
    extends ModeAreaPanel
{


    public PortGridPanel(DeviceBase chassis, NodeView mode) {

        super(chassis, mode);

	    nextX = 210;

        itemList = super.chassis.getSlots();
        iterator = itemList.iterator();
        cardSet = (CommonSlot)iterator.next();
        // The array is sized by the module count, but the loops fill indices 0 to 25, so the first
        // slot must hold at least 26 modules.
        super.primaryChildren = new PortComponent[cardSet.getModuleCount()];
        
		
	    for (int i = 0; i < 24;i++ ){
	        super.primaryChildren[i] = cardSet.getModule(i).getView(mode);
	        // Even indices go on the top row at y 23 and odd ones below at y 48, so ports 0 and 1
	        // share a column.
	        if(i%2 == 0){
	            rowY = 23;
	        }else{
	            rowY = 48;
	        }
	        super.primaryChildren[i].itemX = nextX;
	        super.primaryChildren[i].itemY = rowY;
	    	super.primaryChildren[i].setBounds(nextX, rowY, super.primaryChildren[i].width, super.primaryChildren[i].height + 10);
            super.primaryChildren[i].setBackground(backgroundColor);
		    
		    add(super.primaryChildren[i]);
		    // x advances only after the lower port of a pair, and after index 11 it gains an extra
		    // top as well. With width w and gap g, index 12 therefore sits at 210 + 6(w+g) + top.
		    if(i%2 != 0){
		        nextX += (super.primaryChildren[i].width + gap);
		        if(i==11){
		        	nextX += top;
		        }
		    }
	    }
	    
	    // The last two ports restart at the fixed point x 635, y 50, and each is placed 10 pixels
	    // after the previous one's width.
	    nextX = 635;
	    rowY = 50;
	    for (int i = 24; i < 26; i++ ){
			super.primaryChildren[i] = cardSet.getModule(i).getView(mode);
	        super.primaryChildren[i].itemX = nextX;
	        super.primaryChildren[i].itemY = rowY;
	    	super.primaryChildren[i].setBounds(nextX, rowY, super.primaryChildren[i].width, super.primaryChildren[i].height + 10);
            super.primaryChildren[i].setBackground(backgroundColor);
		    add(super.primaryChildren[i]);
			nextX += (super.primaryChildren[i].width + 10);
	    }

    }
    
	/**
	 * Only rebuilds the array and recomputes bounds and itemX; it adds no components, sets no
	 * backgrounds and leaves itemY as it was.
	 */
	public void setXOffset(int y){
		super.setXOffset(y);

	    nextX = 210+xOffset;
        itemList = super.chassis.getSlots();
        iterator = itemList.iterator();
        cardSet = (CommonSlot)iterator.next();
        super.primaryChildren = new PortComponent[cardSet.getModuleCount()];

	    for (int i = 0; i < 24;i++ ){
	    	if(i%2 == 0){
	            rowY = 23;
	        }else{
	            rowY = 48;
	    	}
	        super.primaryChildren[i] = cardSet.getModule(i).getView(selectionManager);
	        super.primaryChildren[i].itemX = nextX;
	         super.primaryChildren[i].setBounds(nextX, rowY, super.primaryChildren[i].width, super.primaryChildren[i].height + 10);
		    if(i%2 != 0){
		        nextX += (super.primaryChildren[i].width + gap);
		        if(i==11){
		        	nextX += top;
		        }
		    }
	    }

	    nextX = 635+xOffset;
	    rowY = 50;
	    for (int i = 24; i < 26; i++ ){
			super.primaryChildren[i] = cardSet.getModule(i).getView(selectionManager);
	        super.primaryChildren[i].itemX = nextX;
	        super.primaryChildren[i].setBounds(nextX, rowY, super.primaryChildren[i].width, super.primaryChildren[i].height + 10);
		    nextX += (super.primaryChildren[i].width + 10);
	    }

	}


    
}
