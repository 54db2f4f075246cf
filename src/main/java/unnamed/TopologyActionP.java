package unnamed;

/** 
 * Callback that hands itself to the ActionController.
 */
public class TopologyActionP extends ActionBase {

  private final ActionController controller;

  public TopologyActionP(ActionController controller) {
    this.controller = controller;
  }

  public void initialize() {
    controller.handleActionP(this);
  }
}
