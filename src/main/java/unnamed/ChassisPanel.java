package unnamed;

public class ChassisPanel extends ModulePanel2 {

	public ChassisPanel(DeviceBase s, NodeView view){
		super(s, view);

		// position to the right by default
		nextX = 72;
		rowY = 97;
		gap = 1;
		top = 10;

		// This replaces the inherited background image.
		image = s.getResources().getImageCache().getImage("c2900m.gif");

		itemList = s.getSlotList();
		iterator = itemList.iterator();
		cardSet = (CommonSlot)iterator.next();

		primaryChildren = new PortComponent[cardSet.getModuleCount()];

		for(int j=0; j<cardSet.getModuleCount(); j++){
			/*  PortPanels are a special case. Each slot contains one module.
			 *  Unlike other panels representing slots with multiple modules,
			 *  this panel needs to position the modules rather than delegate
			 *  positioning to the slot panels.
			 */

			primaryChildren[j] = (PortComponent)cardSet.getModule(j).getView(view);
			primaryChildren[j].setBounds(nextX, rowY, primaryChildren[j].width, primaryChildren[j].height);
			primaryChildren[j].itemX = nextX;
			primaryChildren[j].itemY = rowY;
			nextX = nextX + primaryChildren[j].width + gap;
			// A single extra gap after port 8 splits the row into two groups of eight.
			if(j == 7){
				nextX += top;
			}
			primaryChildren[j].setBackground(panelColor);
			add(primaryChildren[j]);
		}

		itemList = s.getSlotList();
		iterator = itemList.iterator();
		// The first slot holds the ports, so it is skipped; later slots are counted from column 1,
		// and skipped types still consume a column.
		cardSet = (CommonSlot)iterator.next();
		slot = 1;
		while(iterator.hasNext()){
			cardSet = (CommonSlot)iterator.next();
			if(! cardSet.getType().equalsIgnoreCase("na") && ! cardSet.getType().equalsIgnoreCase("unknown") && ! cardSet.getType().equalsIgnoreCase("empty")){
				parentPanel = cardSet.getView(view);
				add(positionSlot(parentPanel, slot));
				if(slot == 1){
					// Column 1 fills secondaryChildren; any later column overwrites
					// tertiaryChildren.
					secondaryChildren = parentPanel.slots;
				} else {
					tertiaryChildren = parentPanel.slots;
				}
			}
			slot++;
		}
	}
}
