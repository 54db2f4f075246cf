/*
 * Action whose initialize step hands itself to the controller's apply method.
 */
package unnamed;

public class ActionFive extends ActionBase {
    private final ActionController controller;

    public ActionFive(ActionController client) {
        this.controller = client;
    }

    public void initialize() {
        controller.apply(this);
    }
}
