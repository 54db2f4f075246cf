/*
 * Shows one port as two images, an LED icon and a scaled cage picture, with the port number above
 * them. setStatus maps a status byte to a pair of image names fetched from the chassis image
 * cache. It stores the LED image as fullImage and the cage image in sfpIcon. paintComponent draws
 * the cage, the label and, when selected, a two-pixel frame on top of what the superclass paints.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;

public class SfpStatusLed extends PortComponent {
	/**
	 * Cage image drawn by paintComponent; it starts as sfp_cool.gif and is replaced by setStatus.
	 */
	Image sfpIcon;

	public SfpStatusLed(AbstractPort port, NodeView listener) {
		super(port, listener);
		x = 2;
		y = 11;
		text = "";
		fullImage = chassis.getResources().getImageCache().getImage("cool.gif");
		sfpIcon = chassis.getResources().getImageCache().getImage("sfp_cool.gif");
		// The component's size is taken from cool.gif, the same image used as the first fullImage.
		width = fullImage.getWidth(this);
		height = fullImage.getHeight(this);
		addMouseListener(this);
	}

	public void setStatus(byte newStatus) {
		// Codes 0x07 to 0x1F fall into five blocks of five. For the cage, 0x07 to 0x0B use
		// sfp_cool, 0x0C to 0x10 sfp_green, 0x11 to 0x15 sfp_amber, 0x16 to 0x1A sfp_brown and
		// 0x1B to 0x1F sfp_blinkgreen. Within each block the five codes cover the green, blinking
		// green, amber, brown and cool LED icons, not always in that order. For example, 0x0F
		// gives amber.gif with sfp_green.gif.
		if (newStatus == 0x08) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("green.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_cool.gif");
		} else if (newStatus == 0x09) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("RJ45_BlinkGreen.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_cool.gif");
		} else if (newStatus == 0x0A) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("amber.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_cool.gif");
		} else if (newStatus == 0x0B) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("brown.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_cool.gif");
		} else if (newStatus == 0x07) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("cool.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_cool.gif");
		} else if (newStatus == 0x0C) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("green.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_green.gif");
		} else if (newStatus == 0x0D) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("RJ45_BlinkGreen.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_green.gif");
		} else if (newStatus == 0x0E) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("cool.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_green.gif");
		} else if (newStatus == 0x0F) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("amber.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_green.gif");
		} else if (newStatus == 0x10) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("brown.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_green.gif");
		} else if (newStatus == 0x11) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("green.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_amber.gif");
		} else if (newStatus == 0x12) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("RJ45_BlinkGreen.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_amber.gif");
		} else if (newStatus == 0x14) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("amber.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_amber.gif");
		} else if (newStatus == 0x15) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("brown.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_amber.gif");
		} else if (newStatus == 0x13) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("cool.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_amber.gif");
		} else if (newStatus == 0x16) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("green.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_brown.gif");
		} else if (newStatus == 0x17) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("RJ45_BlinkGreen.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_brown.gif");
		} else if (newStatus == 0x19) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("amber.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_brown.gif");
		} else if (newStatus == 0x1A) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("brown.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_brown.gif");
		} else if (newStatus == 0x18) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("cool.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_brown.gif");
		} else if (newStatus == 0x1C) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("RJ45_BlinkGreen.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_blinkgreen.gif");
		} else if (newStatus == 0x1B) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("green.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_blinkgreen.gif");
		} else if (newStatus == 0x1E) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("amber.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_blinkgreen.gif");
		} else if (newStatus == 0x1F) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("brown.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_blinkgreen.gif");
		} else if (newStatus == 0x1D) {
			icon = (ImageIcon) chassis.getResources().getImageCache().getIcon("cool.gif");
			sfpIcon = chassis.getResources().getImageCache().getImage("sfp_blinkgreen.gif");
		}
		// A code outside 0x07 to 0x1F leaves icon and sfpIcon as they were. fullImage is reset
		// from the current icon either way.
		fullImage = icon.getImage();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The cage image is scaled into a 21 by 18 box at (1, 9), just under the label drawn at y
		// 8.
		g.drawImage(sfpIcon, 1, 9, 21, 18, this);
		g.setColor(Color.white);
		g.setFont(new Font("TimesRoman", Font.PLAIN, 9));
		name = entity.getName();
		// Only the text after the first slash is shown, so a name like 2/5 is drawn as 5. A name
		// with no slash is drawn whole, since indexOf gives -1 and the substring starts at 0.
		g.drawString(name.substring(name.indexOf("/") + 1), 10, 8);
		bounds = getBounds();
		size = bounds.getSize();
		// Two nested rectangles one pixel apart form a frame two pixels wide just inside the
		// bounds.
		if (hasSelectionColor()) {
			g.setColor(selectionColor);
			g.drawRect(0, 0, size.width - 1, size.height - 1);
			g.drawRect(1, 1, size.width - 3, size.height - 3);
		}
	}
}
