/*
 * Subclass of SessionFactory that, when constructed, passes four pairs of fully qualified class
 * names to the inherited register method.
 */
package unnamed;

public class LegacyClassMap extends SessionFactory
{
    public LegacyClassMap()
    {
        this.register("unnamed.LineCardInfo", "unnamed.LineSpeed");
        this.register("unnamed.ModemSetting", "unnamed.ClusterHopCommands");
        this.register("unnamed.AuthCommandSet", "unnamed.AuthCommands");
        this.register("unnamed.ModemQuery", "unnamed.PortSettings");
    }
}
