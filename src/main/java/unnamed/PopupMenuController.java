package unnamed;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Builds a popup menu from the menu tree; each entry's action goes through a MenuEntryListener.
 */
public class PopupMenuController extends AbstractMenuBuilder {

  /**
   *  Constructor for the PopupMenuController object
   *
   * @param  context   the help session
   * @param  tree  the menu tree
   */

  public PopupMenuController(HelpSession context, MenuTree tree) {
    super(context, tree);
  }

  /**
   *  create the component for the root menu
   *
   * @return    the jcomponent menu
   */
  protected JComponent createRootComponent() {
    // The root must be a JPopupMenu because getPopupMenu casts rootComponent to that type.
    return new JPopupMenu();
  }

  /**
   *  create the listener for a menu entry
   *
   * @param   menu   the menu entry
   * @return         the action listener
   */

  protected ActionListener createActionListener(MenuEntry menu) {
    return new MenuEntryListener(context, menu);
  }

  /**
   *  Gets the popupMenu attribute of the PopupMenuController object
   *
   * @return    The popupMenu value
   */
  public JPopupMenu getPopupMenu() {
    // Valid only once the builder has created the root component; before then this may be null.
    return (JPopupMenu) rootComponent;
  }

  /**
   *  Does nothing.
   */
  public void initialize() {}

  /**
   *  Does nothing.
   */
  public void dispose() {}

}
