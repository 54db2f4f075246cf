/*
 * Action whose initialize step passes itself to the controller's execute method.
 */
package unnamed;

public class ActionFour extends ActionBase {
    private final ActionController controller;

    public ActionFour(ActionController owner) {
        this.controller = owner;
    }

    public void initialize() {
        controller.execute(this);
    }
}
