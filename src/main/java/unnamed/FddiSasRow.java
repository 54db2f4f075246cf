package unnamed;

public class FddiSasRow extends TextBannerPanel {
	/**
	 * Creates a new FddiSasRow architecture.
	 *
	 * @param s Slot object represented by this TextBannerPanel architecture
	 * @param view owning NodeView object
	 */
	public FddiSasRow(CommonSlot s, NodeView view){
		super(s, view);
		// position to the right by default
		nextX = 100;
		rowY = 0;
		// The banner reads as the slot type followed by " FDDI SAS". Cells start at x=100, leaving
		// room for that text.
		label = s.getType() + " FDDI SAS";

		primaryChildren = new SelectablePanel[s.getModuleCount()];
		for(int j=0; j<s.getModuleCount(); j++){
			/*  PortPanels are a special case. Each slot contains one module.
			 *  Unlike other panels representing slots with multiple modules,
			 *  this panel needs to position the modules rather than delegate
			 *  positioning to the slot panels.
			 */
			primaryChildren[j] = s.getModule(j).getView(view);
			primaryChildren[j].setBounds(nextX, rowY, primaryChildren[j].width, primaryChildren[j].height);
			nextX = nextX + primaryChildren[j].width + gap;
			primaryChildren[j].setBackground(bannerColor);
			add(primaryChildren[j]);
		}
	}
}
