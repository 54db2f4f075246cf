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

		cells = new SelectablePanel[s.getModuleCount()];
		for(int j=0; j<s.getModuleCount(); j++){
			/*  PortPanels are a special case. Each slot contains one module.
			 *  Unlike other panels representing slots with multiple modules,
			 *  this panel needs to position the modules rather than delegate
			 *  positioning to the slot panels.
			 */
			cells[j] = s.getModule(j).getView(view);
			// Each cell is 6 pixels taller than its reported height.
			cells[j].setBounds(nextX, rowY, cells[j].width, cells[j].height + 6);
			nextX = nextX + cells[j].width + gap;
			cells[j].setBackground(bannerColor);
			add(cells[j]);
		}
	}
}
