package unnamed;

/**
 * Registers name aliases when built; "unnamed.AuthCommandSet" is the name UserPasswordPanel loads.
 */
public class CommandMap extends ObjectAliasMap {
    public CommandMap() {
        addAlias("unnamed.AuthCommandSet", "unnamed.AuthCommands");
        addAlias("unnamed.ModemQuery", "unnamed.StormControl");
    }
}
