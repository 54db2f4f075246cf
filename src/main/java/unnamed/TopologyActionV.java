package unnamed;

/** 
 * Callback that hands itself to the ActionController.
 */
public class TopologyActionV extends ActionBase {

  private final ActionController controller;

  public TopologyActionV(ActionController controller) {
    this.controller = controller;
  }

  public void initialize() {
    controller.handleActionV(this);
  }
}
