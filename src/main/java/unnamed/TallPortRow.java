package unnamed;

public class TallPortRow extends TextBannerPanel {
	/**
	 * Creates a new TallPortRow architecture.
	 *
	 * @param s Slot object represented by this TextBannerPanel architecture
	 * @param view owning NodeView object
	 */
	public TallPortRow(CommonSlot s, NodeView view){
		super(s, view);
		// position to the right by default
		nextX = 70;
		rowY = 0;
		gap = 2;

		primaryChildren = new SelectablePanel[s.getModuleCount()];
		for(int j=0; j<s.getModuleCount(); j++){
			/*  PortPanels are a special case. Each slot contains one module.
			 *  Unlike other panels representing slots with multiple modules,
			 *  this panel needs to position the modules rather than delegate
			 *  positioning to the slot panels.
			 */
			primaryChildren[j] = s.getModule(j).getView(view);
			// Each cell is 6 pixels taller than its reported height.
			primaryChildren[j].setBounds(nextX, rowY, primaryChildren[j].width, primaryChildren[j].height + 6);
			nextX = nextX + primaryChildren[j].width + gap;
			primaryChildren[j].setBackground(bannerColor);
			add(primaryChildren[j]);
		}
	}
}
