package unnamed;

public class NetworkPanel extends ModeToggleListener {

	public NetworkPanel(DeviceBase switch1, NodeView view){
		super(switch1, view);

		// position to the right by default
		nextX = 72;
		rowY = 97;
		gap = 1;
		top = 10;

		itemList = switch1.getSlotList();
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
			// Unlike the other rows, itemX and itemY are not set here.
			primaryChildren[j].setBounds(nextX, rowY, primaryChildren[j].width, primaryChildren[j].height);

			nextX = nextX + primaryChildren[j].width + gap;
			if(j == 7 || j == 15){
				nextX += top;
			}
			primaryChildren[j].setBackground(panelColor);
			add(primaryChildren[j]);
		}

		itemList = switch1.getSlotList();
		iterator = itemList.iterator();
		// The first slot holds the ports, so it is skipped; the remaining slots get column indices
		// starting at 1.
		cardSet = (CommonSlot)iterator.next();
		slot = 1;
		while(iterator.hasNext()){
			cardSet = (CommonSlot)iterator.next();
			// Slots of type na, unknown, or empty are not drawn, but their column index is still
			// used, so later slots keep fixed positions.
			if(! cardSet.getType().equalsIgnoreCase("na") && ! cardSet.getType().equalsIgnoreCase("unknown") && ! cardSet.getType().equalsIgnoreCase("empty")){
				parentPanel = cardSet.getView(view);
				add(positionSlot(parentPanel, slot));
				if(slot == 1){
					// Column 1 fills secondaryChildren; every later column overwrites
					// tertiaryChildren, so the last drawn slot wins.
					secondaryChildren = parentPanel.slots;
				} else {
					tertiaryChildren = parentPanel.slots;
				}
			}
			slot++;
		}
	}
}
