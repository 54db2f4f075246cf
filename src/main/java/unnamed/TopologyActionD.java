package unnamed;

/** 
 * Callback that hands itself to the ActionController.
 */
public class TopologyActionD extends ActionBase {

  private final ActionController controller;

  public TopologyActionD(ActionController controller) {
    this.controller = controller;
  }

  public void initialize() {
    controller.handleActionD(this);
  }
}
