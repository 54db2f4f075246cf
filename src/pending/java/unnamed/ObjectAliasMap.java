package unnamed;

public class ObjectAliasMap extends SessionFactory {

    /**
     * Each call registers one pair of names.
     */
    public ObjectAliasMap() {
        register("dge", "dhf");
        register("dgk", "dgs");
        register("dgr", "dgv");
        register("dha", "dgc");
        register("dgm", "dhe");
    }
}
