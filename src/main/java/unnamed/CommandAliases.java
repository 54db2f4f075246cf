package unnamed;

public class CommandAliases extends SessionFactory{
	public CommandAliases(){
		// Lets "ade" be typed in place of "add".
		addAlias("unnamed.TimeRangeApi", "unnamed.TimeRangeClient");
	}
}
