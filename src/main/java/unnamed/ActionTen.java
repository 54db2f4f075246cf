/*
 * Action whose initialize step hands itself to the controller's confirm method.
 */
package unnamed;

public class ActionTen extends ActionBase {
    private final ActionController controller;

    public ActionTen(ActionController sender) {
        this.controller = sender;
    }

    public void initialize() {
        controller.confirm(this);
    }
}
