/*
 * Slot banner panel that places the views of its slot's modules itself, in one row, instead of
 * leaving their positions to the module panels.
 */
package unnamed;

public class FixedSlotPanel extends TextBannerPanel {

	/**
	 * Creates a new PortRow architecture for all Slot objects.
	 *
	 * @param s Slot object represented by this PortRow object
	 * @param view NodeView view represented by this PortRow object
	 */
	public FixedSlotPanel(CommonSlot s, NodeView view){

		super(s, view);
		// position to the right by default
		nextX = 70;
		rowY = 0;
		// Cells are laid out left to right, starting at x=70, and each is separated by the
		// inherited gap.
		primaryChildren = new SelectablePanel[s.getModuleCount()];

		// For two modules 40 and 30 wide, the first view lands at x=70 and the second at x=110
		// plus the gap, both at y=0.
		for(int j=0; j<s.getModuleCount(); j++){
			/*  PortPanels are a special case. Each slot contains one module.
			 *  Unlike other panels representing slots with multiple modules,
			 *  this panel needs to position the modules rather than delegate
			 *  positioning to the slot panels.
			 */
			primaryChildren[j] = s.getModule(j).getView(view);
			primaryChildren[j].setBounds(nextX, rowY, primaryChildren[j].width, primaryChildren[j].height);
			nextX = nextX + primaryChildren[j].width + gap;
			// Each module view takes this panel's banner colour.
			primaryChildren[j].setBackground(bannerColor);
			add(primaryChildren[j]);
		}
	}
}
