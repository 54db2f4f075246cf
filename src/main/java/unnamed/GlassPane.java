/*
 * Transparent pane over a root pane that takes every mouse event and re-dispatches it to the
 * deepest layered-pane component under the pointer. While active, an event is forwarded only if it
 * falls inside a visible pass-through component or if its deepest component is in
 * blockedComponents. A press fixes the target until the release or click. The public mutators
 * re-post themselves to the event dispatch thread when called from elsewhere.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

public class GlassPane extends JPanel implements MouseInputListener
{
    private JRootPane rootPane;
    /**
     * Both lists start as immutable empty lists; getComponentList swaps in an ArrayList before
     * anything is added.
     */
    private List<Component> passThroughComponents = Collections.<Component>emptyList();
    private List<Component> blockedComponents = Collections.<Component>emptyList();
    /**
     * True from activate until deactivate; while set, outside setVisible calls are ignored.
     */
    private boolean active;
    /**
     * Target of the last press. Drag and other events keep going to it, even outside its bounds,
     * until a release or click clears it.
     */
    private Component pressedComponent;

    public GlassPane(JRootPane rootPane)
    {
        this.rootPane = rootPane;
        addMouseListener(this);
        addMouseMotionListener(this);
        setOpaque(false);
    }

    /**
     * Copies the list, so later changes by the caller have no effect; a null list becomes empty.
     * Off the event thread, the call is queued and returns at once.
     */
    public void activate(List<Component> components)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new GlassPaneActivateTask(this, components));
            return;
        }

        active = true;
        passThroughComponents = (components != null)
                                ? new ArrayList<Component>(components)
                                : Collections.<Component>emptyList();
        super.setVisible(true);
    }

    public void addComponent(Component component, boolean passThrough)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new ComponentRunnable(this, component, passThrough));
            return;
        }

        // Ignored while inactive or for a null component.
        if (active && component != null) getComponentList(passThrough).add(component);
    }

    private List<Component> getComponentList(boolean passThrough)
    {
        List<Component> ret = null;
        if (passThrough)
        {
            // An empty list, including the immutable initial one, is replaced by a new ArrayList
            // so that add works.
            if (passThroughComponents.isEmpty())
                passThroughComponents = new ArrayList<Component>();
            ret = passThroughComponents;
        }
        else
        {
            if (blockedComponents.isEmpty())
                blockedComponents = new ArrayList<Component>();
            ret = blockedComponents;
        }
        return ret;
    }

    /**
     * Resets both lists and hides through super.setVisible, since the override would ignore the
     * call while active.
     */
    public void deactivate()
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(new TargetRunnable(this));
            return;
        }

        active = false;
        passThroughComponents = Collections.<Component>emptyList();
        blockedComponents = Collections.<Component>emptyList();
        super.setVisible(false);
    }

    public void setVisible(boolean visible)
    {
        // While active, the pane can be neither hidden nor shown from outside; only deactivate
        // hides it.
        if (active) return;
        super.setVisible(visible);
    }

    /**
     * Reports the pane as a focus cycle root, so focus traversal cycles within its own component
     * tree.
     */
    public boolean isFocusCycleRoot() { return true; }

    /**
     * Returns the component that received the event, or null. A JButton whose parent is a JToolBar
     * never receives an event.
     */
    private Component dispatchMouseEvent(MouseEvent event)
    {
        int x, y;
        Component target = null;
        Component source = (Component)event.getSource();

        if (pressedComponent != null) target = pressedComponent;
        else
        {
            if (!isOutsideAllowed(event))
            {
                Point point = event.getPoint();
                x = point.x;
                y = point.y;
                Component liveTarget = SwingUtilities.getDeepestComponentAt(rootPane.getLayeredPane(), x, y);
                target = (liveTarget instanceof JButton && liveTarget.getParent() instanceof JToolBar) ? null : liveTarget;
            }
        }

        // The event is converted into the target's coordinate space before dispatch.
        if (target != null)
            target.dispatchEvent(SwingUtilities.convertMouseEvent(source, event, target));

        return target;
    }

    // true when the event hits neither a pass-through component nor a listed deepest component
    private boolean isOutsideAllowed(MouseEvent event)
    {
        if (!active)
            return false;

        Component source = (Component)event.getSource();
        Point point = event.getPoint();

        Point targetPoint = null;
        boolean allowed = false;
        int size = passThroughComponents.size();
        for (int i = 0; i < size; i++)
        {
            Component target = passThroughComponents.get(i);
            if (target.isVisible())
            {
                targetPoint = SwingUtilities.convertPoint(source, point, target);
                if (target.contains(targetPoint))
                {
                    allowed = true;
                    break;
                }
            }
        }

        return (allowed) ? false : !isOverBlocked(event);
    }

    /**
     * Compares by identity against the deepest component only, so an ancestor of the deepest
     * component does not match.
     */
    private boolean isOverBlocked(MouseEvent event)
    {
        int size = blockedComponents.size();
        if (size == 0)
            return false;

        Point realPoint = event.getPoint();
        Component realTarget = SwingUtilities.getDeepestComponentAt(rootPane.getLayeredPane(), realPoint.x, realPoint.y);
        for (int i = 0; i < size; i++)
        {
            Component target = blockedComponents.get(i);
            if (target == realTarget) 
                return true;
        }
        return false;
    }

    /**
     * Click and release end the press, so the next event picks its target by position again.
     */
    public void mouseClicked(MouseEvent e)
    {
        dispatchMouseEvent(e);
        pressedComponent = null;
    }

    public void mousePressed(MouseEvent event)
    {
        pressedComponent = dispatchMouseEvent(event);
    }

    public void mouseReleased(MouseEvent e)
    {
        dispatchMouseEvent(e);
        pressedComponent = null;
    }

    /**
     * Entered, exited, dragged and moved events follow the same routing as presses.
     */
    public void mouseEntered(MouseEvent e) 
    { 
        dispatchMouseEvent(e); 
    }

    public void mouseExited(MouseEvent e) 
    { 
        dispatchMouseEvent(e); 
    }

    public void mouseDragged(MouseEvent e) 
    { 
        dispatchMouseEvent(e); 
    }
    
    public void mouseMoved(MouseEvent e) 
    { 
        dispatchMouseEvent(e); 
    }
}
