/*
 * Reads and writes per-interface QoS trust settings. getOptions splits the interface show output
 * into blocks separated by blank lines, uses the first line of each block as the name and maps the
 * recognised lines onto a TrustSetting. swapOptions writes a setting back as four commands in a
 * row: trust, default CoS, CoS override, then the DSCP mutation map. The state strings that
 * getOptions sets must match the ones swapOptions tests exactly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MlsQosTrustList extends QosTrustApi 
{
    public List getOptions() 
    {
        List ret = new ArrayList();
        PasswordCliSession conn = getDevice().getDevice();
        String path = "";
        
        // Do CLI
        path = "/exec/show/mls/qos/interface/CR";
        String[] body = conn.executeCommand(path);
        
        
        Tokenizer interf = new Tokenizer(body[0], "\n\n");
        while (interf.hasMoreTokens()) {            
            
            String target = interf.nextToken();
            
            Tokenizer values = new Tokenizer(target, "\n");
            
            target = values.nextToken();
            TrustSetting entry = new TrustSetting(target);
            ret.add(entry);
            while (values.hasMoreTokens()) {
                target = values.nextToken();
                // "not" is checked first, so an untrusted line is never read as a trust kind; a
                // trust line that names none of the kinds leaves the state unset.
                if (target.indexOf("trust state:") != -1) {
                    if (target.indexOf("not") != -1)
                        entry.setState("Not Trusted");
                    else if (target.indexOf("trust") != -1) {
                        if (target.indexOf("cos") != -1)
                            entry.setState("Trust CoS");
                        else if (target.indexOf("dscp") != -1)
                            entry.setState("Trust DSCP");
                        else if (target.indexOf("ip-precedence") != -1)
                            entry.setState("Trust IP Precedence");
                    }                    
                }
                else if (target.indexOf("COS override:") != -1) {
                    entry.setTrusted(target.indexOf("ena") != -1);
                }
                else if (target.indexOf("default COS:") != -1) {
                    int idx = target.indexOf(':');
                    // The text after the colon must parse as a byte, or NumberFormatException is
                    // thrown.
                    entry.setLevel(Byte.parseByte(
                        target.substring(idx + 1).trim()));
                }
                else if (target.indexOf("DSCP Mutation Map:") != -1) {
                    int idx = -1;
                    // The default map is stored as "Default", and any other map is stored as the
                    // text after the first colon.
                    if (target.indexOf("Default DSCP Mutation Map") != -1)
                        entry.setNote("Default");
                    else {
                        idx = target.indexOf(':');
                        entry.setNote(target.substring(idx + 1).trim());
                    }
                }
            }
        }
        return ret;
    }
    
    public void swapOptions(TrustSetting oldVal, TrustSetting newVal)
    {
        String port = newVal.getName();
        String trust = newVal.getState();
        PasswordCliSession conn = getDevice().getDevice();
        port = PasswordCliSession.encodeUrlPath(port);
        String path = "";
        
        // Any state other than these three names falls through to ip-precedence.
        if (trust.equals("Not Trusted"))
           path = "/interface/" + port + "/no/mls/qos/trust/CR";
        else if (trust.equals("Trust CoS"))
           path = "/interface/" + port + "/mls/qos/trust/cos/CR";
        else if (trust.equals("Trust DSCP"))
           path = "/interface/" + port + "/mls/qos/trust/dscp/CR";
        else
           path = "/interface/" + port + "/mls/qos/trust/" + 
           "ip-precedence/CR";
            
        conn.executeCommand(path);
        
        path = "/interface/" + port + "/mls/qos/cos/"
        + newVal.getLevel() + "/CR";        
        conn.executeCommand(path);
        
        path = "/interface/" + port;
        if (newVal.isTrusted() == false)
            path += "/no";
        path += "/mls/qos/cos/override/CR";        
        conn.executeCommand(path);
        
        // Choosing "Default" removes the map named in oldVal's note rather than newVal's, so
        // oldVal must carry the map that is currently applied.
        if (newVal.getNote().equals("Default")) {
            String q = oldVal.getNote();
            path = "/interface/" + port + "/no/mls/qos/dscp/" 
                + PasswordCliSession.encodeUrlPath(oldVal.getNote()) + "/CR";   
        }
        else {
             path = "/interface/" + port + "/mls/qos/dscp/" +
                PasswordCliSession.encodeUrlPath(newVal.getNote()) + "/CR";
        }
        conn.executeCommand(path);
        
    }
}
