package unnamed;

/**
 * Marks objects that can be refreshed.
 */
public interface Refreshable2 {
  /**
   * Refreshes this object; what that means is left to the object.
   */
  public void refresh();
}
