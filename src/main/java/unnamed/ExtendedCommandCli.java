/*
 * Adds nothing to CatalystDevice: its two constructors only forward their arguments to the
 * matching super constructors.
 */
package unnamed;

public class ExtendedCommandCli extends CatalystDevice
{
    public ExtendedCommandCli(String ip, int port, String qualifier)
    {
        super(ip, port, qualifier);
    }

    public ExtendedCommandCli(String user, int port, String qualifier, DeviceBase device)
    {
        super(user, port, qualifier, device);
    }
}
