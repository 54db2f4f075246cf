package unnamed;

import java.io.Reader;

public class PingReader extends AbstractTraceReader {

    /*Starts and ping, which returns a reader you can read results from*/
    public Reader openReader(String command) throws TraceException
    {
    	// Turns a CLI failure into a TraceException so callers deal with only one exception type.
    	PasswordCliSession cli = getDevice().getDevice();
    	
    	//start ping, return reader.
    	try {
    		return cli.openReader("/exec/ping/" + PasswordCliSession.encodeUrlPath(command) + "/CR");
    	} catch (CliException e) {
			throw new TraceException(e);
    	}
    }
}
