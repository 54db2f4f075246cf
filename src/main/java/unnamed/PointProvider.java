/*
 * Single-method interface returning the stacked units' positions as an array of points.
 */
package unnamed;

import java.awt.geom.Point2D;

/**
 * Gives the positions of the units stacked in a stack node.
 */
public interface PointProvider {
    Point2D[] getPoints();
}
