/*
 * Action whose initialize step hands itself to the controller's dispatch method.
 */
package unnamed;

public class ActionSix extends ActionBase {
    private final ActionController controller;

    public ActionSix(ActionController issuer) {
        this.controller = issuer;
    }

    public void initialize() {
        controller.dispatch(this);
    }
}
