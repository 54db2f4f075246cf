/*
 * Contract for items that report their points, can be refreshed and accept property change
 * listeners.
 */
package unnamed;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;

public interface PositionedItem {

	public Point2D[] getPoints();

	public void refresh();

	public void addChangeListener(PropertyChangeListener l);
}
