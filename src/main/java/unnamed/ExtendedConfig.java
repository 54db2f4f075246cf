/*
 * Registers two mappings with the inherited factory, one per call, in order.
 */
package unnamed;

public class ExtendedConfig extends SessionFactory {
    public ExtendedConfig(){
        register("unnamed.IntegerFormatter", "unnamed.HostnameDevice");
        register("unnamed.PortNameSource", "unnamed.L2PortNames");
    }
}
