/*
 * Action that, once initialize is called, hands itself to the controller's revert method.
 */
package unnamed;

public class ActionSeven extends ActionBase {
    private final ActionController controller;

    public ActionSeven(ActionController manager) {
        this.controller = manager;
    }

    public void initialize() {
        controller.revert(this);
    }
}
