/*
 * Action that, once initialize is called, passes itself to the controller's dispatch method.
 */
package unnamed;

public class ActionThree extends ActionBase {
    private final ActionController controller;

    public ActionThree(ActionController caller) {
        this.controller = caller;
    }

    public void initialize() {
        controller.dispatch(this);
    }
}
