package unnamed;

public class PortGroupPanel extends ModePanel {

	public PortGroupPanel(DeviceBase s, NodeView view){
		super(s, view);
		// position to the right by default
		nextX = 72;
		rowY = 33;
		gap = 1;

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
			// Ports are laid out in one unbroken row spaced by gap, with no group breaks.
			primaryChildren[j].setBounds(nextX, rowY, primaryChildren[j].width, primaryChildren[j].height);
			primaryChildren[j].itemX = nextX;
			primaryChildren[j].itemY = rowY;
			nextX = nextX + primaryChildren[j].width + gap;
			primaryChildren[j].setBackground(panelColor);
			add(primaryChildren[j]);
		}
	}
}
