package unnamed;

public class CommandAliases extends AliasTable{
	public CommandAliases(){
		// Lets "ade" be typed in place of "add".
		addAlias("unnamed.TimeRangeApi", "unnamed.TimeRangeClient");
	}
}
