package unnamed;

/**
 * Registers the class name mappings of the component bundle.
 */
public class ClassAliasTable extends SessionFactory {
    public ClassAliasTable() {
        super();

	// Each call maps an alias to another alias, and lookups such as "qo" rely on these entries.
	register("qr", "cu");

        register("qm", "cr");

        register("qs", "ct");
        
        register("qo", "cx");  

        register("qk", "cs");

	register("qq", "cw");

    }
}
