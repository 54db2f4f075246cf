package unnamed;

import java.io.Reader;

public abstract class PingReaderSource extends AbstractSessionHolder
{

    /**
     * Pings and returns a result reader.  Whether each line is returned
     * instantly or in big chunks is up to the implementer--if you want
     * each line to be processed as soon as possible, you can return
     * lines instantly (which is less efficient).  If you want to deal with this
     * ping as fast as possible, you can look to return in big chunks.
     * @param targetIpAddress
     * @return A reader to collect the ping.
     */
    public abstract Reader openPingStream(String targetIpAddress) throws
                             TraceException;
}
