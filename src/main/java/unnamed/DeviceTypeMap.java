package unnamed;

/**
 * Factory that maps device type names.
 *
 */
public class DeviceTypeMap extends SessionFactory
{
    /**
     * Constructs a DeviceTypeMap
     */
    public DeviceTypeMap()
    {
        // add new values coded as strings to indicate their type.
        register( "unnamed.MemberProvider", "unnamed.StackData" );
    }
}
