/*
 * Rectangular shape that sends all geometry queries and frame changes to a wrapped shape and pairs
 * it with a style used for drawing. The StyledShape built in the constructor wraps the same shape
 * object, so any frame change made here is seen there too. Drawing only runs the style's paint,
 * and nothing is drawn when the style is null.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

public class StyledRectangle extends RectangularShape implements Renderable, Cloneable {

	/**
	 * Shared with styledShape; the setFrame methods change this object in place rather than
	 * replacing it.
	 */
	protected RectangularShape shape;
	protected StyledShape styledShape;

	public StyledRectangle(RectangularShape shape, ShapeStyle style) {
		this.shape = shape;
		this.styledShape = new StyledShape(this.shape, style);
	}

	/**
	 * Painting is left wholly to the style: the outline is not filled or stroked here.
	 */
	public final void draw(Graphics2D g) {
		if (styledShape.style != null) {
			styledShape.style.paint(g);
		}
	}

	public void setStyle(ShapeStyle style) {
		styledShape.setStyle(style);
	}

	/**
	 * Returns the style currently held by the inner StyledShape, which is null if none was given.
	 */
	public ShapeStyle getPath() {
		return styledShape.getPath();
	}

	// SHAPE

	public final Rectangle getBounds() {
		// These Shape methods are final, so bounds and hit tests always come from the wrapped
		// shape.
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

	// RECTANGULAR SHAPE

	public double getX() {
		// Unlike the Shape queries, these RectangularShape methods are not final, so a subclass
		// may override them.
		return shape.getX();
	}

	public double getY() {
		return shape.getY();
	}

	public double getWidth() {
		return shape.getWidth();
	}

	public double getHeight() {
		return shape.getHeight();
	}

	public double getMinX() {
		return shape.getMinX();
	}

	public double getMinY() {
		return shape.getMinY();
	}

	public double getMaxX() {
		return shape.getMaxX();
	}

	public double getMaxY() {
		return shape.getMaxY();
	}

	public double getCenterX() {
		return shape.getCenterX();
	}

	public double getCenterY() {
		return shape.getCenterY();
	}

	public Rectangle2D getFrame() {
		return shape.getFrame();
	}

	public boolean isEmpty() {
		return shape.isEmpty();
	}

	public void setFrame(double x, double y, double w, double h) {
		// The wrapped shape's frame is changed, and styledShape references that same shape, so
		// both see the new frame.
		shape.setFrame(x, y, w, h);
	}

	public void setFrame(Point2D loc, Dimension2D size) {
		shape.setFrame(loc, size);
	}

	public void setFrame(Rectangle2D r) {
		shape.setFrame(r);
	}

	public void setFrameFromDiagonal(double x1, double y1, double x2, double y2) {
		shape.setFrameFromDiagonal(x1, y1, x2, y2);
	}

	public void setFrameFromDiagonal(Point2D p1, Point2D p2) {
		shape.setFrameFromDiagonal(p1, p2);
	}

	public void setFrameFromCenter(double centerX, double centerY, double cornerX, double cornerY) {
		shape.setFrameFromCenter(centerX, centerY, cornerX, cornerY);
	}

	public void setFrameFromCenter(Point2D center, Point2D corner) {
		shape.setFrameFromCenter(center, corner);
	}

	// CLONEABLE

	public Object clone() {
		// The copy wraps its own copy of the shape, so changing its frame leaves the original as it is.
		StyledRectangle copy = (StyledRectangle) super.clone();
		copy.shape = (RectangularShape) shape.clone();
		// A new StyledShape is needed because the copied one still points at the original shape;
		// the style object itself stays shared between the two.
		copy.styledShape = new StyledShape(copy.shape, styledShape.style);
		return copy;
	}
}
