/*
 * Action that, on initialize, passes itself to the controller's execute method.
 */
package unnamed;

public class ActionOne extends ActionBase {
    private final ActionController controller;

    public ActionOne(ActionController invoker) {
        this.controller = invoker;
    }

    public void initialize() {
        controller.execute(this);
    }
}
