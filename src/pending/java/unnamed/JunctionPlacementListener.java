/*
 * Listens for property changes and acts only on the system configuration property. On that
 * property it repositions every unit at its layout point, offset by the given node's location,
 * through StackFactory.placeUnit.
 */
package unnamed;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class JunctionPlacementListener implements PropertyChangeListener {

    private final PositionedItem layout;
    private final MenuNode stackNode;
    private final MenuNode[] units;

    JunctionPlacementListener(
            final PositionedItem layout,
            final MenuNode stackNode,
            final MenuNode[] units) {
        this.layout = layout;
        this.stackNode = stackNode;
        this.units = units;
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals(
                "PROPERTY_NODE_SYSTEM_CONFIGURATION")) {

            final Point2D[] points = this.layout.getPoints();
            final Point offset = this.stackNode.getLocation();
            // Unit i takes point i, so the layout must supply at least as many points as there are
            // units.
            for (int i = 0; i < units.length; i++) {
                StackFactory.placeUnit(
                        points, i, offset, this.stackNode, units[i]);
            }
        }
    }
}
