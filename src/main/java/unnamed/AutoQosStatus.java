/*
 * Treats auto QoS as available unless the show output contains the disabled message.
 */
package unnamed;

public class AutoQosStatus extends AbstractChecker 
{
    public boolean isAvailable2() 
    {
	PasswordCliSession conn = getDevice().getDevice();
	String[] ret = conn.executeCommand("/exec/show/auto/qos/CR");
		
	return (ret[0].indexOf("AutoQoS is disabled") == -1);
    }
}
