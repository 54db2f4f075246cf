package unnamed;

public class PortRowPanel2 extends ModePanel {

	public PortRowPanel2(DeviceBase s, NodeView view){
		super(s, view);

		// position to the right by default
		nextX = 72;
		rowY = 33;
		gap = 1;
		top = 10;

		// Only the first slot in the list supplies the ports; this throws if the list is empty.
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
			// An extra gap of top pixels follows ports 8 and 16, splitting the row into groups of
			// eight.
			if(j == 7 || j == 15){
				nextX += top;
			}
			primaryChildren[j].setBackground(panelColor);
			add(primaryChildren[j]);
		}
	}
}
