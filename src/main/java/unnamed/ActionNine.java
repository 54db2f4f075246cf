/*
 * Action whose initialize step hands itself to the controller's cancel method.
 */
package unnamed;

public class ActionNine extends ActionBase {
    private final ActionController controller;

    public ActionNine(ActionController handler) {
        this.controller = handler;
    }

    public void initialize() {
        controller.cancel(this);
    }
}
