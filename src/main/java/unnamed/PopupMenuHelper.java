/*
 * Builds and shows one shared, static popup menu from an array of MenuActions. Each show hides and
 * replaces the previous popup and copies the current selection into each non-null action's
 * topology. It keeps only the actions whose updateState returns true, filing each one under a
 * submenu named by its menu path. The finished popup is placed by computeLocation so that it stays
 * within the enclosing frame or dialog. reset hides and replaces the popup without showing a new
 * one.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

class PopupMenuHelper {
    private static JPopupMenu popupMenu = new JPopupMenu();

    private PopupMenuHelper() {
    }

    protected static void show(Component invoker, Point p, MenuAction[] menuActions) {
        popupMenu.setVisible(false);
        popupMenu = new JPopupMenu();
        for (int i = 0; i < menuActions.length; i++) {
            if (menuActions[i] != null) {
                // The selection is read again for each action, and each topology gets its own new
                // array, so later changes to one array do not affect another.
                Selectable[] selected = Selection.getSelected();
                menuActions[i].topology.items = new Selectable[selected.length];
                for (int j = 0; j < selected.length; j++) {
                    menuActions[i].topology.items[j] = selected[j];
                }
                if (menuActions[i].updateState()) {
                    String path[] = menuActions[i].getMenuPath();
                    JMenu parentMenu = null;
                    MenuElement[] elements = popupMenu.getSubElements();
                    int j = 0;
                    // Only the first path entry is used, because j stops at 1, so an action goes
                    // at most one submenu deep. A null path puts it at the top level.
                    while (path != null && j < 1) {
                        int k = 0;
                        // skip elements until a menu or popup menu titled path[j] is found
                        while (k < elements.length
                                && (!(elements[k] instanceof JMenu) || ((JMenu)elements[k]).getText() == null
                                    || !((JMenu)elements[k]).getText().equals(path[j]))
                                && (!(elements[k] instanceof JPopupMenu) || ((JPopupMenu)elements[k]).getLabel() == null
                                    || !((JPopupMenu)elements[k]).getLabel().equals(path[j]))) {
                            k++;
                        }
                        // A menu at this level whose text equals the path entry is reused.
                        // Otherwise a new JMenu with that title is created, so actions with the
                        // same first path entry share one submenu.
                        if (k < elements.length) {
                            parentMenu = (JMenu)elements[k];
                            elements = parentMenu.getSubElements();
                        }
                        else {
                            JMenu tmp = new JMenu(path[j]);
                            if (parentMenu != null) {
                                parentMenu.add(tmp);
                            }
                            else {
                                popupMenu.add(tmp);
                            }
                            parentMenu = tmp;
                            elements = parentMenu.getSubElements();
                        }
                        j++;
                    }
                    if (parentMenu == null) popupMenu.add(menuActions[i]);
                    else parentMenu.add(menuActions[i]);
                }
            }
        }
        // The size is measured only after every item has been added, so placement accounts for the
        // full menu.
        Point location = computeLocation(p, popupMenu.getPreferredSize(), invoker);
        popupMenu.show(invoker, location.x, location.y);
    }

    /**
     * Walks up to the nearest JFrame or JDialog and returns p unchanged if there is none.
     * Otherwise it mutates and returns the caller's Point: the point goes to screen coordinates,
     * is clamped into the window bounds, and is converted back to invoker coordinates. E.g. bounds
     * x=100, width=800, popup width 200, p.x=850: 1050 exceeds 900, so x becomes 700.
     */
    private static Point computeLocation(Point p, Dimension popupSize, Component invoker) {
        int horizontalAdjustment;
        int verticalAdjustment;
        Component parent = invoker;

        while ((parent != null) && !(parent instanceof JFrame) && !(parent instanceof JDialog))
            parent = parent.getParent();

        if (parent != null) {
            Rectangle bounds = parent.getBounds();
            // The root pane's y offset within the window; the popup's top is kept at or below
            // bounds.y plus this offset.
            int titleHeightDifference = (int)((RootPaneContainer)parent).getRootPane().getLocation().getY();
            SwingUtilities.convertPointToScreen(p, invoker);

            if ((p.x + popupSize.width) > (bounds.x + bounds.width)) {
                horizontalAdjustment = bounds.x + bounds.width - popupSize.width;
            } else if (p.x < bounds.x) {
                horizontalAdjustment = bounds.x;
            } else {
                horizontalAdjustment = p.x;
            }

            if ((p.y + popupSize.height) > (bounds.y + bounds.height)) {
                verticalAdjustment = bounds.y + bounds.height - popupSize.height;
            } else if (p.y < (bounds.y + titleHeightDifference)) {
                verticalAdjustment = bounds.y + titleHeightDifference;
            } else {
                verticalAdjustment = p.y;
            }

            // Clamped values are applied only when both are non-negative. For example, a popup
            // taller than a window near the screen top gives a negative y, and the screen point is
            // then kept as is.
            if (horizontalAdjustment >= 0 && verticalAdjustment >= 0) {
                p.x = horizontalAdjustment;
                p.y = verticalAdjustment;
            }

            SwingUtilities.convertPointFromScreen(p, invoker);
        }

        return p;
    }

    /**
     * Hides any visible popup and starts a fresh empty one for the next show.
     */
    protected static void reset() {
        popupMenu.setVisible(false);
        popupMenu = new JPopupMenu();
    }
}
