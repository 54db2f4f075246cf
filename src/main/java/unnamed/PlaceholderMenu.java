package unnamed;

/**
 * A placeholder menu; just contributes an empty menu item.
 */
public class PlaceholderMenu extends AbstractEnabledMenu {

  /**
   * Creates a new <code>PlaceholderMenu</code> instance.
   *
   */
  public PlaceholderMenu() {
    // An empty label with ordering value 300 and no icon reserves a position in the menu.
    setIconItem(new VersionedLabel("", "300"), "");
  }

}
