/*
 * Icon-only toolbar button. The constructor shows the action's icon and registers the action as
 * its action listener. It strips margin, border and content fill so only the icon is drawn, and
 * attaches a ClearSelectionListener built with this button. Tooltips appear at the pointer.
 */
package unnamed;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Borderless icon button that fires the given action and clears the selection on mouse events.
 */
public class ToolbarButton extends JButton {
    private MouseListener mouseHandler;

    public ToolbarButton(IconAction a) {
        super(a.getIcon());
        addAction(a);
        setMargin(new Insets(0, 0, 0, 0));
        setBorder(null);
        setBorderPainted(false);
        setContentAreaFilled(false);
        addMouseListener(mouseHandler = new ClearSelectionListener(this));
    }

    /**
     * The tooltip is placed at the mouse point. The super call's result is discarded.
     */
    public Point getToolTipLocation(MouseEvent event) {
        super.getToolTipLocation(event);
        Point p = event.getPoint();
        System.err.println("getToolTipLocation: " + p);
        return p;
    }

    private void addAction(IconAction a) {
        addActionListener(a);
    }
}
