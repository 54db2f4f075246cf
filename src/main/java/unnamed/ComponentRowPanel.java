package unnamed;

public class ComponentRowPanel extends TextBannerPanel {
	
	/**
	 * Each module view is placed at nextX and moved right by its width plus a 2px gap, for example
	 * widths 40 and 30 give x = 5, 47, 79.
	 */
	public ComponentRowPanel(CommonSlot slot, NodeView listener) {
		super(slot, listener);
		nextX = 5;
		rowY = 0;
		gap = 2;
		slots = new SelectablePanel[slot.getModuleCount()];

		// Lay the module views out left to right in a single row.
		for (int i = 0; i < slot.getModuleCount(); i++) {
			slots[i] = slot.getModule(i).getView(listener);
			slots[i].setBounds(nextX, rowY, slots[i].width, slots[i].height);
			nextX += slots[i].width + gap;
			slots[i].setBackground(bannerColor);
			add(slots[i]);
		}
		
		
	}

}
