package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ModeToggleListener extends ModulePanel2 {

	/**
	 * Creates a new ModeToggleListener architecture.
	 *
	 * @param s Switch object containing the port display
	 * @param view owning NodeView object
	 */
	public ModeToggleListener(DeviceBase s, NodeView view){
		super(s, view);
	}

	public void actionPerformed(ActionEvent e){
		// Display mode alternates 0 → 1 → 0; any value other than 1 is incremented, so 0 becomes
		// 1.
		if(canSelectFrom((Component)e.getSource())){
			mode = chassis.getMode();
			if(mode == 1){
				mode = 0;
			} else {
				mode++;
			}

			chassis.setMode(mode);
			this.repaint();

			// Mode 0 applies port statuses and mode 1 applies duplex values; any other mode leaves
			// the ports unchanged.
			switch(mode){
				case 0:
					super.applyBytes(statuses);
					break;
				case 1:
					super.applyBytes(duplexes);
					break;
			}
		}
	}
}
