/*
 * Port component drawn as a small slot image, with the port count as its text and a double border
 * while selected. The constructor picks the image by whether the slot has a module factory and
 * takes its size from that image. setStatus later swaps in another icon's image.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public class SfpSlot extends PortComponent {

	public SfpSlot(AbstractPort slot, NodeView view) {
		super(slot, view);

		setOpaque(false);

		x = 0;
		y = 0;
		textX = 11;
		textY = 24;

		name = slot.getName();
		text = Integer.toString(slot.getPortCount());

		// A slot without a module starts with the empty image, others with the cool one.
		if (((LegacyModuleHost) slot).getGbicFactory() == null) {
			fullImage = chassis.getParentHierarchy().getImageLoader().loadImage("sfp_empty.gif");
		} else {
			fullImage = chassis.getParentHierarchy().getImageLoader().loadImage("sfp_cool.gif");
		}

		// The size comes from the loaded image, so using a different image file changes the
		// component's size.
		width = fullImage.getWidth(this);
		height = fullImage.getHeight(this);

		addMouseListener(this);
	}

	public void setStatus(byte status) {
		// Status 3 picks the brown image; every other value picks the plain empty one.
		if (status == 3) {
			icon = (ImageIcon) chassis.getParentHierarchy().getImageLoader().loadIcon("sfp_empty_brown.gif");
		} else {
			icon = (ImageIcon) chassis.getParentHierarchy().getImageLoader().loadIcon("sfp_empty.gif");
		}

		fullImage = icon.getImage();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		bounds = getBounds();
		size = bounds.getSize();

		if (hasSelectionColor()) {
			g.setColor(selectionColor);
			// Two nested rectangles make a two-pixel border. The -1 and -3 keep the lines inside
			// the component: a 20-wide slot draws at x 0..19 and at x 1..18.
			g.drawRect(0, 0, size.width - 1, size.height - 1);
			g.drawRect(1, 1, size.width - 3, size.height - 3);
		}
	}
}
