/*
 * Registers the name "unnamed.ConfigAccess" to "unnamed.AlarmCliReader" with the session factory
 * when constructed.
 */
package unnamed;

public class DefaultSubPage
    extends SessionFactory
{
    public DefaultSubPage()
    {
        register("unnamed.ConfigAccess", "unnamed.AlarmCliReader");
    }
}
