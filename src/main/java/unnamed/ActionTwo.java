/*
 * Action whose initialize step hands itself to the controller's perform method.
 */
package unnamed;

public class ActionTwo extends ActionBase {
    private final ActionController controller;

    public ActionTwo(ActionController invoker) {
        this.controller = invoker;
    }

    public void initialize() {
        controller.perform(this);
    }
}
