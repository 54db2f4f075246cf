package unnamed;

/**
 * Registers name aliases when built; "dgr" is the name UserPasswordPanel loads.
 */
public class CommandMap extends ObjectAliasMap {
    public CommandMap() {
        addAlias("dgr", "dhd");
        addAlias("dgm", "dgq");
    }
}
