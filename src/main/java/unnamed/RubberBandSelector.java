/*
 * Tracks a rubber-band selection on a component: attach installs the mouse handlers, a press puts
 * start and end on the press point, drags move the end point and publish the new bounds and end
 * point, and a release or click makes the selector inactive. The handlers act only after
 * setDragEnabled(true), and only setActive(true) re-arms a selector after a release, since
 * setStart and dragTo do nothing while inactive. Subclasses supply drawSelection, which paint
 * calls in XOR mode.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.util.HashSet;

import javax.swing.event.SwingPropertyChangeSupport;

public abstract class RubberBandSelector {

    /**
     * Cleared by every press, even while inactive; nothing in this class adds to it.
     */
    public HashSet selection = new HashSet();
    private Point startPoint = new Point(0, 0);
    private Point endPoint = new Point(0, 0);
    private Point lastPoint = new Point(0, 0);
    private Component component;
    private boolean dragging = true;
    private boolean dragEnabled = false;
    private boolean active = true;
    private SwingPropertyChangeSupport changeSupport;

    public void paint(Graphics g) {
        if (isActive()) {
            Graphics2D g2d = (Graphics2D) g.create();
            // XOR against the background lets a second draw with the same bounds erase the
            // outline.
            g2d.setXORMode(component.getBackground());
            drawSelection(g2d);
            g2d.dispose();
        }
    }

    protected abstract void drawSelection(Graphics2D g2d);

    public void attach(Component component) {
        // Must run before any events arrive or paint is called, since those paths use component.
        this.component = component;
        this.component.addMouseListener(new MouseHandler(this));
        this.component.addMouseMotionListener(new DragHandler(this));
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public Rectangle getSelectionBounds() {
        // Orders the two corners so width and height are never negative: start (50, 40) and end
        // (20, 10) give x 20, y 10, width 30, height 30.
        return new Rectangle(endPoint.x < startPoint.x ? endPoint.x : startPoint.x, endPoint.y < startPoint.y ? endPoint.y : startPoint.y, Math.abs(endPoint.x - startPoint.x), Math.abs(endPoint.y - startPoint.y));
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    protected final boolean isActive() {
        return active;
    }

    protected Point getEndPoint() {
        return endPoint;
    }

    public void pressAt(Point p) {
        setStart(p.x, p.y);
    }

    public void setStart(int x, int y) {
        // Cleared before the active check, so an inactive selector still loses its selection.
        selection.clear();
        if (!isActive()) {
            return;
        }
        dragging = true;
        startPoint.x = x;
        startPoint.y = y;
        endPoint.x = startPoint.x;
        endPoint.y = startPoint.y;
    }

    protected void dragTo(Point p) {
        if (!isActive()) {
            return;
        }
        endPoint.x = p.x;
        endPoint.y = p.y;
        // Listeners for "PNB" get the new bounds; the null old value means the event is always
        // fired.
        fireChange("PNB", null, getSelectionBounds());
        // getEndPoint returns the live Point, so listeners holding it see it change on later
        // drags.
        fireChange("PNDP", null, getEndPoint());
        component.repaint();
    }

    protected void release(Point p) {
        // The release point is not stored; the last drag position stays the end point.
        setActive(false);
        component.repaint();
    }

    protected void fireChange(String property, Object oldValue, Object newValue) {
        if (changeSupport != null) {
            changeSupport.firePropertyChange(property, oldValue, newValue);
        }
    }

    public synchronized void addChangeListener(String property, PropertyChangeListener l) {
        // Null listeners are ignored.
        if (l == null) {
            return;
        }
        if (changeSupport == null) {
            // Created on the first registration; until then fireChange does nothing.
            changeSupport = new SwingPropertyChangeSupport(this);
        }
        changeSupport.addPropertyChangeListener(property, l);
    }
}
