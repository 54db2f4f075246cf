/*
 * Constructing it passes one pair of class names to the inherited register method.
 */
package unnamed;

public class LegacyClassMapExtra extends SessionFactory
{
    public LegacyClassMapExtra()
    {
        this.register("unnamed.PortSettingsApi", "unnamed.LreController");
    }
}
