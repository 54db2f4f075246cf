/*
 * Fills a shape with a vertical two-colour gradient built from the fill and stroke colours passed
 * to the inherited constructor.
 */
package unnamed;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class GradientShape extends ShapeStyle {

	// ================================================================
	//  CONSTRUCTION
	// ================================================================

	/**
	 * ctor
	 */
	public GradientShape(Shape s) {
		this(s, null, null, null, null, null, null);
	}

	/**
	 * ctor
	 */
	public GradientShape(Shape s, Color inColor, Color outColor, Color strokeColor, Paint inPaint,
			Paint outPaint, Paint strokePaint) {
		super(s, inColor, outColor, strokeColor, inPaint, outPaint, strokePaint);
	}

	/**
	 * @see unnamed.ShapeStyle#paint(Graphics2D)
	 */
	public void paint(Graphics2D g2d) {
		Rectangle2D r2d = shape.getBounds();
		
		// The gradient runs down from the top of the shape's integer bounds, from the fill colour
		// at the top to the stroke colour at mid-height. It is cyclic, so it mirrors back: bounds
		// y=10, height 40 give fill at 10, stroke at 30 and fill again at 50.
		GradientPaint gp = new GradientPaint((float)r2d.getMinX(), (float)r2d.getMinY(), getFillColor(), 
				(float)r2d.getMinX(), (float)(r2d.getMinY() + (((r2d.getMaxY() - r2d.getMinY()) / 2))), getStrokeColor(),
				true);
		
		g2d.setPaint(gp);
		g2d.fill(shape);
	}
    
}
