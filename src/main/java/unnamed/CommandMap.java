package unnamed;

/**
 * Registers name aliases when built; "dgr" is the name UserPasswordPanel loads.
 */
public class CommandMap extends ObjectAliasMap {
    public CommandMap() {
        addAlias("unnamed.AuthCommandSet", "unnamed.AuthCommands");
        addAlias("unnamed.ModemQuery", "unnamed.StormControl");
    }
}
