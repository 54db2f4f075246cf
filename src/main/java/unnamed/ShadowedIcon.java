/*
 * Image icon with padding on every side, painted over a stroked outline shape and given an overlay
 * fill while highlighted. The outline is traced once from pixels of the outline color. The image
 * rectangle is used instead when no color is set or no polygon is found. The traced shape is
 * cached until setImageAndColor replaces the image or the color.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;

public class ShadowedIcon extends ImageIcon {

	private Color outlineColor;
	private float padding;
	private float arcSize;
	private Color[] fillColors = new Color[0];

	private StrokedShape cachedShape;
	private boolean highlighted;

	public ShadowedIcon(Image img, Color outlineColor, float padding, float arcSize) {
		this(img, null, outlineColor, padding, arcSize);
	}

	public ShadowedIcon(Image img, String aText, Color outlineColor, float padding, float arcSize) {
		super(img, aText);
		this.outlineColor = outlineColor;
		this.padding = padding;
		this.arcSize = arcSize;
	}

	public int getIconWidth() {
		// Padding is truncated to int and added on both sides. For example, a 32-pixel image with
		// padding 3.7 reports 38.
		return super.getIconWidth() + 2 * (int) padding;
	}

	public int getIconHeight() {
		return super.getIconHeight() + 2 * (int) padding;
	}

	public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
		// A copy of the graphics is used so that the hint and the translate do not leak into the
		// caller's context.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (cachedShape == null) {
			Shape shape = null;

			if (outlineColor != null) {
				shape = ImageUtil.findColorPolygon(getImage(), c, outlineColor);
			}

			if (shape == null) {
				shape = new Rectangle2D.Double(0, 0, getImage().getWidth(c), getImage().getHeight(c));
			}

			cachedShape = new StrokedShape(shape, fillColors, padding, arcSize);
		}

		// The shape is in image coordinates, so shifting by the padding lines it up with the image
		// drawn over it.
		g2d.translate(x + (int) padding, y + (int) padding);
		cachedShape.paint(g2d, false);

		// This draws on the original graphics, not the translated copy, so the padding offset has
		// to be added here by hand.
		super.paintIcon(c, g, x + (int) padding, y + (int) padding);

		if (isHighlighted()) {
			g2d.setPaint(ImageUtil.overlayColor);
			g2d.fill(cachedShape);
		}

		g2d.dispose();
	}

	public void setImageAndColor(Image image, Color outlineColor) {
		// Clearing the cache makes the next paint trace the outline again for the new image and
		// color.
		cachedShape = null;
		this.outlineColor = outlineColor;
		setImage(image);
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean isHighlighted() {
		return this.highlighted;
	}
}
