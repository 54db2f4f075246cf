/*
 * Adds no behavior: both constructors pass their arguments straight to SwitchPortPage.
 */
package unnamed;

public class DefaultCli extends SwitchPortPage
{
    public DefaultCli(String userName, int deviceId, String aclId)
    {
        super(userName, deviceId, aclId);
    }

    public DefaultCli(String keyLabel, int keyType, String context, DeviceBase scope)
    {
        super(keyLabel, keyType, context, scope);
    }
}
