/*
 * Drives LRE settings on the device through its PasswordCliSession. List and status queries hand
 * the first response element to LreOutputParser. The setters build interface, sequence or global
 * configuration paths and send one command each. Most setters treat a non-blank response as a
 * device message, print it and return it. Several of them turn a null or blank response into an
 * empty string, so callers can test for success with an empty check.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class LreController extends AbstractSessionHolder implements PortSettingsApi {
    public LreController() {

    }

    public List listPorts() throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        // Only the first response element is parsed; the element type of the returned List is
        // whatever LreOutputParser.parseSequences builds.
        String[] response = session.executeCommand("/exec/show/controller/lre/sequence/CR");

        // Parse the response
        return LreOutputParser.parseSequences(response[0]);
    }

    public String describePort(SequenceConfig entity) throws TraceException {
        // Sends one profile command per RateEntry, in the list's order, and stops at the first
        // non-blank response, returning it; entries sent before that failure stay applied. With no
        // failures, or no entries, the result is an empty string.
        Iterator entries = entity.getEntries().iterator();
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        while (entries.hasNext()) {
            RateEntry value = (RateEntry)entries.next();
            String[] response = session.executeCommand("/sequence/" + entity.getName() + "/profile/" + value.toString() + "/CR");

            if (response[0] != null && !response[0].trim().equals("")) {
                System.out.println("Error : "+response[0]);
                return response[0];
            }
        }

        return "";
    }

    public String showPort(SequenceConfig entity) throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        // Sends the configure-mode "no lre sequence" command for the named sequence and returns
        // the raw reply.
        String[] response = session.executeCommand("/configure/no/lre/sequence/"+entity.getName()+"/CR");

        return response[0];
    }

    public String showAll() throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        // The path carries an include segment for Global, and the first element of the filtered
        // reply goes to LreOutputParser.parseFieldValue.
        String[] response = session.executeCommand("/exec/show/controller/lre/sequence/|/include/Global/CR");

        return LreOutputParser.parseFieldValue(response[0]);
    }

    public List listInterfaces() throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        String response[] = session.executeCommand("/exec/show/controller/lre/status/sequence/detail/CR");

        return LreOutputParser.parseSummaries(response[0]);
    }

    public String setPortDescription(String entity) throws TraceException {
        String command;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // The literal "None" removes the global rate selection; any other value is placed as-is as
        // the sequence name.
        if (entity.equals("None")) {
            command = "/configure/no/lre/rate/CR";
        }
        else {
            command = "/configure/lre/rate/selection/sequence/" + entity + "/CR";
        }

        String[] response = session.executeCommand(command);

        return response[0];
    }

    /**
     * Set the down-stream SNR Margin of an interface
     *
     * @param interfaceName interface name
     * @param profile margin value
     * @return response error (if any)
     * @throws TraceException on failure
     */
    public String setPortSpeed(String interfaceName, String profile) throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        // Only the interface name is encoded; the margin value is only trimmed. For example,
        // interface "X" and profile " 3 " give "/interface/<encoded X>/margin/downstream/3/CR".
        // The response, null or not, is returned unchanged.
        String command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName) + "/margin/downstream/" + profile.trim() + "/CR";
        String[] response = session.executeCommand(command);

        if (response[0] != null && !response[0].trim().equals("")) {
            System.out.println("Result is "+ response[0]);
        }

        return response[0];
    }

    /**
     * Set the up-stream SNR Margin of an interface
     *
     * @param interfaceName interface name
     * @param profile margin value
     * @return response error (if any)
     * @throws TraceException on failure
     */
    public String setPortDuplex(String interfaceName, String profile) throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        // Mirror of setPortSpeed for the upstream margin: the same path shape with "upstream".
        String command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName) + "/margin/upstream/" + profile.trim() + "/CR";
        String[] response = session.executeCommand(command);

        if (response[0] != null && !response[0].trim().equals("")) {
            System.out.println("Result is "+ response[0]);
        }

        return response[0];
    }

    public String setPortVlan(String interfaceName, String profile) throws TraceException {
        String command;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // The literal "None" removes the interface's sequence selection; otherwise the trimmed
        // profile names the sequence.
        if (profile.equals("None")) {
            command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName) + "/no/rate/selection/sequence/CR";
        }
        else {
            command = "/interface/" + PasswordCliSession.encodeUrlPath(interfaceName) + "/rate/selection/sequence/" + profile.trim() + "/CR";
        }

        String[] response = session.executeCommand(command);

        // A null or blank reply becomes an empty string, so callers get either a device message or
        // exactly "".
        if (response[0] != null && !response[0].trim().equals("")) {
            System.out.println("Result is "+ response[0]);
        }
        else {
            // Expect a blank value
            response[0] = "";
        }

        return response[0];
    }

    public String clearPortSetting(String entity) throws TraceException {
        String command;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Sends the positive rate-selection form, without "no"; getPortSetting below sends the
        // "no" form of the same path.
        command = "/interface/" + PasswordCliSession.encodeUrlPath(entity) + "/rate/selection/CR";

        String command2[] = session.executeCommand(command);

        if (command2[0] != null && !command2[0].trim().equals("")) {
            System.out.println("Result is "+ command2[0]);
        }
        else {
            // Expect a blank value
           command2[0] = "";
        }

        return command2[0];
    }


    public String getPortSetting(String entity) throws TraceException {
        String command;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        command = "/interface/" + PasswordCliSession.encodeUrlPath(entity) + "/no/rate/selection/CR";

        String command2[] = session.executeCommand(command);

        if (command2[0] != null && !command2[0].trim().equals("")) {
            System.out.println("Result is "+ command2[0]);
        }
        else {
            // Expect a blank value
           command2[0] = "";
        }

        return command2[0];
    }

    public String setPortEnabled(String entity, boolean enabled) throws TraceException {
        String command;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // true sends the profile-lock form and false sends its "no" form on the encoded interface.
        if (enabled) {
            command = "/interface/" + PasswordCliSession.encodeUrlPath(entity) + "/rate/selection/profile/lock/CR";
        }
        else {
            command = "/interface/" + PasswordCliSession.encodeUrlPath(entity) + "/no/rate/selection/profile/lock/CR";
        }

        String[] command2 = session.executeCommand(command);

        if (command2[0] != null && !command2[0].trim().equals("")) {
            System.out.println("Result is "+ command2[0]);
        }
        else {
            // Expect a blank value
            command2[0] = "";
        }

        return command2[0];
    }

    public String setAllPorts(boolean enabled) throws TraceException {
        String command;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // true clears the rate-selection lock device-wide and false clears rate selection itself;
        // both are exec commands, not interface settings.
        if (enabled) {
            command = "/exec/clear/lre/rate/selection/lock/CR";
        }
        else {
            command = "/exec/clear/lre/rate/selection/CR";
        }

        String[] command2 = session.executeCommand(command);

        if (command2[0] != null && !command2[0].trim().equals("")) {
            System.out.println("Result is "+ command2[0]);
        }
        else {
            // Expect a blank value
            command2[0] = "";
        }

        // The reply is only printed when non-blank; this method returns an empty string in every
        // case, so device messages do not reach the caller.
        return "";
    }
}
