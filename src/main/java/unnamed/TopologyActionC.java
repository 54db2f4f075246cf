package unnamed;

/** 
 * Callback that hands itself to the ActionController.
 */
public class TopologyActionC extends ActionBase {

  private final ActionController controller;

  public TopologyActionC(ActionController controller) {
    this.controller = controller;
  }

  public void initialize() {
    controller.handleActionC(this);
  }
}
