/*
 * Wraps an inner shape, forwarding every geometry query to it, and holds a style that can be
 * replaced. Drawing calls only the style's paint and skips it when no style is set. No method here
 * replaces the inner shape after construction.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class StyledShape implements Shape, Renderable {

	protected Shape shape;
	protected ShapeStyle style;

	public StyledShape(Shape shape, ShapeStyle style) {
		this.shape = shape;
		this.style = style;
	}

	public final void draw(Graphics2D g) {
		if (style != null) {
			style.paint(g);
		}
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}

	/**
	 * Returns the style field that setStyle replaces; it is null when no style was given.
	 */
	public ShapeStyle getPath() {
		return style;
	}

	// SHAPE

	public final Rectangle getBounds() {
		// The final forwarding keeps bounds and hit tests tied to the inner shape; a null inner
		// shape makes these calls throw NullPointerException.
		return shape.getBounds();
	}

	public final Rectangle2D getBounds2D() {
		return shape.getBounds2D();
	}

	public final boolean contains(double x, double y) {
		return shape.contains(x, y);
	}

	public final boolean contains(Point2D p) {
		return shape.contains(p);
	}

	public final boolean intersects(double x, double y, double w, double h) {
		return shape.intersects(x, y, w, h);
	}

	public final boolean intersects(Rectangle2D r) {
		return shape.intersects(r);
	}

	public final boolean contains(double x, double y, double w, double h) {
		return shape.contains(x, y, w, h);
	}

	public final boolean contains(Rectangle2D r) {
		return shape.contains(r);
	}

	public final PathIterator getPathIterator(AffineTransform at) {
		return shape.getPathIterator(at);
	}

	public final PathIterator getPathIterator(AffineTransform at, double flatness) {
		return shape.getPathIterator(at, flatness);
	}
}
