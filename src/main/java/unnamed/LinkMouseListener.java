/*
 * Mouse handling for one link view. Press and release record whether they were popup triggers, and
 * mouseClicked reads those flags, so it depends on the press, release, click order. A plain click
 * selects only this link. A Ctrl-click with snap enabled toggles it in the selection. A popup
 * trigger or double click selects it and opens either a logical link dialog for a NodeGroup or a
 * popup menu of the link's actions.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LinkMouseListener extends MouseAdapter {
  private final LinkView view;

  /**
   * Reset on every press or release; true only when that event was a popup trigger.
   */
  boolean pressed;
  boolean released;

  LinkMouseListener(LinkView linkView) {
    view = linkView;
    pressed = false;
    released = false;
  }

  public void mousePressed(MouseEvent e) {
    Selection.focused = view;
    pressed = false;
    if (e.isPopupTrigger()) {
      pressed = true;
      showPopup(e);
    }
  }

  public void mouseReleased(MouseEvent e) {
    released = false;
    if (e.isPopupTrigger()) {
      released = true;
      showPopup(e);
    }
  }

  public void mouseClicked(MouseEvent e) {
    if (e.isPopupTrigger() || e.getClickCount() > 1) {
      showPopup(e);
      return;
    }

    // Ctrl toggling applies only when snap is enabled; otherwise a Ctrl-click falls through to the
    // plain-click branch.
    if (Workspace.isSnapEnabled() && (e.getModifiers() & InputEvent.CTRL_MASK) == InputEvent.CTRL_MASK) {
      if (!Selection.isSelected(view)) {
        Selection.focused = view;
        Selection.select(view);
      }
      else {
        Selection.deselect(view);
      }
    }
    else if (!pressed && !released) {
      Selection.focused = view;
      Selection.clearAll();
      Selection.select(view);
    }
  }

  private void showPopup(MouseEvent e) {
    // A link that is already selected keeps the existing multi-selection, so the menu acts on the
    // whole selection.
    if (!Selection.isSelected(view)) {
      Selection.clearAll();
    }
    Selection.focused = view;
    Selection.select(view);

    ItemSource linkObj = view.getLink();
    if (linkObj instanceof NodeGroup) {
      LogicalLinkDialog dp = Workspace.createDisplayPanel();
      dp.showLinks((NodeGroup) linkObj);
    }
    else {
      MenuAction[] actions = linkObj.getActions(null);
      // Event coordinates are relative to the link view; adding its bounds origin places the menu
      // correctly in the parent, where it is shown.
      Point p = new Point((int) e.getPoint().getX() + (int) view.getBounds2().getX(),
                          (int) e.getPoint().getY() + (int) view.getBounds2().getY());

      PopupMenuHelper.show(view.getParent(), p, actions);
    }
  }

}
