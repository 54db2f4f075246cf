package unnamed;

public class IpRoutingConfigDefaults extends SessionFactory
{

    /** Creates a new instance of IpRoutingConfigDefaults */
    public IpRoutingConfigDefaults()
    {
        // Registers "unnamed.PingReaderSource" with "unnamed.TracerouteReader" once, when the defaults are created.
        register("unnamed.PingReaderSource", "unnamed.TracerouteReader");  //NOI18N
    }
}
