package unnamed;

/**
 * Maps IP routing component class names to their implementation class names.
 */
public class ClassMappings extends SessionFactory
{
    /**
     * Each call maps the first name to the second, so renaming either side breaks lookups of that
     * component.
     */
    public ClassMappings()
    {
        register("unnamed.RouterConfig", "unnamed.IosRouterConfig");
        register("unnamed.InterfaceCommandBase", "unnamed.RipInterfaceCommands");
        register("unnamed.OspfCommands", "unnamed.EigrpCommands");
        register("unnamed.ProtocolInfoSource", "unnamed.ProtocolInfoQuery");
        register("unnamed.InterfaceSource", "unnamed.OspfConfigurator");
    }
}
