/*
 * Listener contract with one callback each for create, modify and delete, each given the
 * triggering ActionEvent.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.EventListener;

public interface ActionHandler extends EventListener {
    public abstract void onCreate(ActionEvent event);

    public abstract void onModify(ActionEvent event);

    public abstract void onDelete(ActionEvent event);
}
