package unnamed;

import javax.swing.JComponent;

/**
 * Hooks a menu entry to and from the Swing component that displays it; calls are expected to come
 * in attach/detach pairs.
 */
public interface ComponentUpdater {

  /**
   *  attach the element
   *
   * @param  entry      the menu entry
   * @param  component  component
   */
  void attach(MenuEntry entry, JComponent component);

  /**
   *  detach the element
   *
   * @param  entry      the menu entry
   * @param  component  component
   */
  void detach(MenuEntry entry, JComponent component);
}
