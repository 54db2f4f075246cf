/*
 * Session holder whose subclasses open a Reader for a command context.
 */
package unnamed;

import java.io.Reader;

public abstract class RouteOutputReader extends AbstractSessionHolder 
{
    	public abstract Reader openReader(CommandContext ctx) throws TraceException;
    
}
