/*
 * Registers one mapping, IntegerFormatter to HostnameQuery, with the inherited factory.
 */
package unnamed;

public class DenConfig extends SessionFactory {
    public DenConfig(){
        register("unnamed.IntegerFormatter", "unnamed.HostnameQuery");
    }
}
