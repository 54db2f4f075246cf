package unnamed;

/** 
 * Callback that hands itself to the ActionController.
 */
public class TopologyActionN extends ActionBase {

  private final ActionController controller;

  public TopologyActionN(ActionController controller) {
    this.controller = controller;
  }

  public void initialize() {
    controller.handleActionN(this);
  }
}
