/*
 * Registers five fixed pairs of class names in the inherited SessionFactory registry at
 * construction, in the order shown.
 */
package unnamed;

public class ObjectAliasMap extends SessionFactory {

    public ObjectAliasMap() {
        register("unnamed.LineCardInfo", "unnamed.SpeedCommands");
        register("unnamed.ModemSetting", "unnamed.ClusterHopCommands");
        register("unnamed.AuthCommandSet", "unnamed.LineAccess");
        register("unnamed.LreSettings", "unnamed.CgmpCliReader");
        register("unnamed.ModemQuery", "unnamed.StormControl");
    }
}
