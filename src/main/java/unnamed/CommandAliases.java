package unnamed;

public class CommandAliases extends SessionFactory{
	public CommandAliases(){
		// Lets "unnamed.TimeRangeApi" be typed in place of "unnamed.TimeRangeClient".
		addAlias("unnamed.TimeRangeApi", "unnamed.TimeRangeClient");
	}
}
