/*
 * Reads and toggles global QoS. isValid searches the show mls qos output for "enabled" and treats
 * anything else as off, and getOptions sends the configure command or its "no" form and returns
 * null when the first line of output is empty.
 */
package unnamed;

public class MlsQosSwitch extends AbstractSessionHolder implements OptionsProvider
{
    public boolean isValid () 
    {
        PasswordCliSession conn = getDevice().getDevice();
        String path = "/exec/show/mls/qos/CR";
        String[] ret = conn.executeCommand(path);
        
        if (ret[0].indexOf("enabled") != -1)
            return true;
        else if (ret[0].indexOf("disabled") != -1)
            return false;
        else
            return false;
    }
    
    public String[] getOptions (boolean state) 
    {
        PasswordCliSession conn = getDevice().getDevice();
        String path = "/configure/";
        
        if (state)
            path = path + "mls/qos/CR";
        else
            path = path + "no/mls/qos/CR";
            
        String[] ret = conn.executeCommand(path);
        if (ret == null || ret[0].equals(""))
            return null;
        
        return ret;
    }
}
