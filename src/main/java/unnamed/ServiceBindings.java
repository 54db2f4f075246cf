package unnamed;

public class ServiceBindings extends SessionFactory {
    
    public ServiceBindings() {
        // Registers "aqn" under the alias "aow".
        register("unnamed.AbstractTraceReader", "unnamed.PingReader");
    }
}
