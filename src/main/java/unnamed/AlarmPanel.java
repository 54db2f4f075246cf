/*
 * Draws a switch front panel with two alarm LEDs and two power LEDs, and maps the port status
 * bytes onto the port children. The constructor starts every LED as a black image. loadState then
 * replaces each LED image using the alarm and power byte codes. paintComponent draws the stored
 * images, so a new LED state appears on the next repaint.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class AlarmPanel extends BasePanel {

	Image powerLeds[];
	Image alarmLeds[];

	public AlarmPanel(DeviceBase switch1, NodeView nodeview) {
		super(switch1, nodeview);
		panelColor = new Color(82, 115, 140);
		gap	= 12;
		buffer = null;

		// The inherited image must already be set by the superclass constructor, because its size
		// is read here.
		imageHeight = image.getHeight(this);
		imageWidth = image.getWidth(this);

		polyX = new int[]{0, 10, 485, 473};
		polyY = new int[]{10, 0, 0, 10};
		polyX2 = new int[]{473, 485, 485, 473};
		polyY2 = new int[]{10, 0, 215, 225};

		int powerLedsSize = 2;
		int alarmLedsSize = 2;

		alarmLeds = new Image[alarmLedsSize];
		powerLeds = new Image[powerLedsSize];

		// Both arrays have two entries, so one loop fills both with the same starting image.
		for(int i=0; i<powerLedsSize; i++){
			alarmLeds[i] = switch1.getResources().getImageCache().getImage("blackled.gif");
			powerLeds[i] = switch1.getResources().getImageCache().getImage("blackled.gif");
		}
	}

	public void setXOffset(int i){
		super.setXOffset(i);
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		g.drawImage(image, 2 + xOffset, 10, this);

		g.setColor(Color.black);
		g.drawRect(251 + xOffset, 129, 205, 60);
		g.drawRect(251 + xOffset, 66, 77, 47);

		if(chassis.isCommandSwitch()){
			g.setColor(Color.yellow);
			g.drawString("Command Switch - " + chassis.getMemberIndex(), 220 + xOffset, 22);
		}

		g.setColor(Color.white);
		g.drawString(chassis.getModel(), 353 + xOffset, 20);
		g.drawString(chassis.getDisplayName(), 25 + xOffset, 20);

		// Read-only mode takes precedence over the down state. Both messages, and the
		// command-switch label, are drawn at the same spot.
		if( ! chassis.isWritable()){
			g.setColor(Color.red);
			g.drawString("Not Supported in Read-Only Mode", 220 + xOffset, 22);
		} else if( ! chassis.isUp()){
			g.setColor(Color.red);
			g.drawString("Switch is Down", 220 + xOffset, 22);
		}

		Font font = g.getFont();
		g.setFont(new Font("Serif", Font.PLAIN, 9));
		g.setColor(Color.white);
		g.drawString("ALARM       POWER", 363 + xOffset, 207);
		g.drawString("MAJ   MIN       A       B", 358 + xOffset, 216);
		g.setFont(font);

		// The LEDs step right per index: alarm LEDs sit at x 373 and 395, and power LEDs at 422
		// and 442, all at y 217.
		int alarmX = 373;
		int powerX = 422;

		for(int i=0; i<2; i++){
			g.drawImage(alarmLeds[i], alarmX, 217, this);
			g.drawImage(powerLeds[i], powerX, 217, this);
			alarmX += 22;
			powerX += 20;
		}
	}

	public void loadState(ModuleInfo state){
		// The state must be an AlarmModuleInfo, or the cast throws. statuses must hold at least
		// one entry per primary child.
		AlarmModuleInfo wrapper = (AlarmModuleInfo)state;

		statuses = wrapper.statuses;
		for(int i=0; i<primaryChildren.length; i++){
			primaryChildren[i].setStatus(statuses[i]);
		}

		byte[] alarms = wrapper.alarms;
		for(int i=0; i<2; i++){
			// Code 2 gives amber, 4 gives black, and any other value gives the cool LED image.
			switch(alarms[i]){
				case 2:
					alarmLeds[i] = chassis.getResources().getImageCache().getImage("amberled.gif");
					break;
				case 4:
					alarmLeds[i] = chassis.getResources().getImageCache().getImage("blackled.gif");
					break;
				default:
					alarmLeds[i] = chassis.getResources().getImageCache().getImage("coolled.gif");
					break;
			}

		}

		byte[] pwrs = wrapper.powerLevels;
		// Power code 1 gives green, 2 gives amber, and anything else gives black.
		for(int i=0; i<2; i++){
			if(pwrs[i] == 1){
				powerLeds[i] = chassis.getResources().getImageCache().getImage("greenled.gif");
			} else if (pwrs[i] == 2){
				powerLeds[i] = chassis.getResources().getImageCache().getImage("amberled.gif");
			} else {
				powerLeds[i] = chassis.getResources().getImageCache().getImage("blackled.gif");
			}
		}
	}

	public void update(Graphics g){
		paintComponents(g);
	}
}
