/*
 * Toggle-menu base whose isEnabled reports true unless a subclass overrides it.
 */
package unnamed;

public abstract class AbstractEnabledMenu extends AbstractToggleMenu
{
    public boolean isEnabled()
    {
        return true;
    }
}
