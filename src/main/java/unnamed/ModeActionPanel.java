/*
 * A ModePanel whose button switches the port display between only modes 0 and 1, and only when
 * canSelectFrom accepts the event source.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class ModeActionPanel extends ModePanel {

	public ModeActionPanel(DeviceBase switch1, NodeView view){
		super(switch1, view);
	}

	public void actionPerformed(ActionEvent e){
		if(canSelectFrom((Component)e.getSource())){
			mode = chassis.getMode();
			// Mode 1 wraps to 0, and any other stored mode is incremented. For example, 0 becomes
			// 1.
			if(mode == 1){
				mode = 0;
			} else {
				mode++;
			}

			chassis.setMode(mode);
			this.repaint();

			for(int i=0; i<primaryChildren.length; i++){
				try {
					switch(mode){
						case 0:
							if(statuses != null) primaryChildren[i].setStatus(statuses[i]);
							break;
						case 1:
							if(duplexes != null) primaryChildren[i].setStatus(duplexes[i]);
							break;
					}
				} catch (Exception ex){
					logger.error(getClass().getName() + ex.toString());
				}
			}
		}
	}
}
