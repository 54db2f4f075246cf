/*
 * Keeps the controller given at construction and, on initialize, hands itself to that controller's
 * dispatch method.
 */
package unnamed;

public class CommandDispatcher extends ActionBase
{

    public CommandDispatcher(ActionController actioncontroller)
    {
        dispatcher = actioncontroller;
    }

    public void initialize()
    {
        dispatcher.dispatch(this);
    }

    private final ActionController dispatcher;
}
