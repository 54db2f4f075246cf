/*
 * Action that moves a scroll pane's horizontal or vertical bar by a number of unit or block
 * increments each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class ScrollAction extends AbstractAction {
    private JScrollPane scrollPane;
    private int orientation;
    private int useUnit;
    private int steps;

    public ScrollAction(JScrollPane scrollPane, int orientation, int useUnit, int steps) {
        this.scrollPane = scrollPane;
        this.orientation = orientation;
        this.useUnit = useUnit;
        this.steps = steps;
    }

    public void actionPerformed(ActionEvent event) {
        JScrollBar scrollBar;
        // Any orientation other than JScrollBar.HORIZONTAL selects the vertical bar.
        if (orientation == JScrollBar.HORIZONTAL) {
            scrollBar = scrollPane.getHorizontalScrollBar();
        } else {
            scrollBar = scrollPane.getVerticalScrollBar();
        }

        // A missing or hidden bar leaves the view unchanged.
        if (scrollBar != null && scrollBar.isVisible()) {
            int delta;

            // 1 scrolls by unit increments, anything else by block increments
            if (useUnit == 1) {
                delta = scrollBar.getUnitIncrement();
            } else {
                delta = scrollBar.getBlockIncrement();
            }

            // steps may be negative to scroll back. E.g. a unit increment of 16 with steps 3 adds
            // 48; the bar's model keeps the value within its range.
            scrollBar.setValue(scrollBar.getValue() + delta * steps);
        }
    }
}
