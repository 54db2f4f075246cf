package unnamed;

public class ServiceBindings extends SessionFactory {
    
    public ServiceBindings() {
        // Registers "unnamed.PingReader" under the alias "unnamed.AbstractTraceReader".
        register("unnamed.AbstractTraceReader", "unnamed.PingReader");
    }
}
