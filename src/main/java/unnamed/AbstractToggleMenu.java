/*
 * Menu base that starts disabled and always reports itself as not hidden.
 */
package unnamed;

public abstract class AbstractToggleMenu extends MenuBase {

    public AbstractToggleMenu() {
        setEnabled(false);
    }

    public boolean isHidden() {
        return false;
    }
}
