/*
 * Draws an FDDI port as an image that follows a numeric state, with a two-pixel outline in the
 * selection color while it is selected. The constructor sizes the component from the first image,
 * and setIconState then swaps both the icon and fullImage.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class FddiPortView extends PortComponent {
	public FddiPortView(AbstractPort port, NodeView view) {
		super(port, view);
		super.x = 0;
		super.y = 0;
		super.textX = 4;
		super.textY = 17;
		super.name = port.getName();
		super.text = "";
		super.fullImage = super.chassis.getResources().getListener().loadImage("fdscool.gif");
		// Width and height come from this first image only, and later state changes do not resize
		// the component.
		super.width = super.fullImage.getWidth(this);
		super.height = super.fullImage.getHeight(this);
		this.addMouseListener(this);
	}

	public void setIconState(byte state) {
		// States 1, 2 and 3 choose the green, amber and brown images, and any other value falls
		// back to the image the constructor loaded.
		if (state == 1) {
			super.icon = (ImageIcon)super.chassis.getResources().getListener().loadIcon("fdsgreen.gif");
		} else if (state == 2) {
			super.icon = (ImageIcon)super.chassis.getResources().getListener().loadIcon("fdsamber.gif");
		} else if (state == 3) {
			super.icon = (ImageIcon)super.chassis.getResources().getListener().loadIcon("fdsbrown.gif");
		} else {
			super.icon = (ImageIcon)super.chassis.getResources().getListener().loadIcon("fdscool.gif");
		}

		// fullImage is replaced too, so it stays in step with the icon just chosen.
		super.fullImage = super.icon.getImage();
	}

	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		super.bounds = this.getBounds();
		super.size = super.bounds.getSize();
		if (this.hasSelectionColor()) {
			graphics.setColor(super.selectionColor);
			// The two rectangles, inset by one pixel, form a two-pixel border. For a 20x30
			// component they span x 0..19, y 0..29 and x 1..18, y 1..28.
			graphics.drawRect(0, 0, super.size.width - 1, super.size.height - 1);
			graphics.drawRect(1, 1, super.size.width - 3, super.size.height - 3);
		}

	}
}
