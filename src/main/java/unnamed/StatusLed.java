package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class StatusLed extends PortComponent {

	/**
	 * Creates a StatusLed architecture for a single Port.
	 *
	 * @param p Port object modified by this StatusLed
	 * @param view NodeView object presenting this StatusLed
	 */
	public StatusLed(AbstractPort p, NodeView view){
		super(p, view);
		x = 0;
		y = 0;
		textX = 3;
		textY = 24;
		name = p.getName();
		// The label is the last segment of the port name after "/" with "x" appended; for
		// example, "1/3" becomes "3x".
		text = name.substring(name.lastIndexOf("/") + 1) + "x";
		fullImage = chassis.getResources().getImageCache().getImage("cooldn.gif");
		width = fullImage.getWidth(this);
		height = fullImage.getHeight(this);
		addMouseListener(this);
	}

	public void setStatus(byte status){
		// The old image is flushed before the icon changes.
		fullImage.flush();

		// Status 1 shows green, 5 blinking green, 2 amber, 3 brown, and any other value the "cool"
		// image.
		if(status == 1){
			icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("grndn.gif");
		} else if (status == 5){
			icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("blinkgrndn.gif");
		} else if (status == 2){
			icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("amberdn.gif");
		} else if (status == 3){
			icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("browndn.gif");
		} else {
			icon = (ImageIcon)chassis.getResources().getImageCache().getIcon("cooldn.gif");
		}

		fullImage = icon.getImage();
	}

	public void paintComponent(Graphics g){
		super.paintComponent(g);
		bounds = this.getBounds();
		size = bounds.getSize();

		// A selected port gets a two-pixel outline drawn just inside its bounds.
		if(hasSelectionColor()){
			g.setColor(selectionColor);
			g.drawRect(0, 0, size.width - 1, size.height - 1);
			g.drawRect(1, 1, size.width - 3, size.height - 3);
		}
	}
}
