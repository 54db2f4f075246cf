package unnamed;

/**
 * Registers two key and value pairs with the factory when built.
 */
public class ExtendedConfig extends SessionFactory {
    public ExtendedConfig(){
        register("dcz", "ded");
        register("dea", "dep");
    }
}
