/*
 * Opens a reader on a traceroute to the given address through the device session, wrapping CLI
 * errors as trace exceptions.
 */
package unnamed;

import java.io.Reader;

public class TracerouteReader extends PingReaderSource {

    public Reader openPingStream(String address) throws TraceException {
        PasswordCliSession session = getDevice().getSession();
        try {
			return session.openReader(
					"/exec/traceroute/"+address+"/CR");
		} catch (CliException e) {
			throw new TraceException(e);
		}
    }

}
