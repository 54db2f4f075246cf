/*
 * Reads and writes per-port storm-control and port-block settings over the device session. Reads
 * use a shared show path built by buildStormControlPath, where entity is a traffic-type segment
 * such as "/broadcast". Each getColumn method returns the response array for one column, and some
 * normalise it in place to display words. Writes go to the encoded interface in configure paths,
 * with "/no" inserted to turn a setting off. Whether reads use the action or the filter form
 * depends on the device's "storm action cli is action" menu flag.
 */
package unnamed;

import java.util.StringTokenizer;

public class StormControl extends AbstractSessionHolder implements ModemQuery {
    public StormControl() {
    }

    public boolean isReady() {
         DeviceBase unit = getDevice();
         PasswordCliSession session = unit.getSession();

         // The StormControlInfo menu flag short-circuits to true. Otherwise the device is probed
         // with a unicast rising-threshold display, and it is ready only if that reply is not
         // flagged as invalid input.
         if (getDevice().isMenuEnabled("StormControlInfo")) {
            return true;
         }

         String[] response = session.executeCommand("/exec/show/port/storm-control/unicast/rising-threshold/CR");

        return !session.hasInvalidInput(response);
    }

    public String[][] getTable(String entity) {
        // Without the StormControlInfo flag, the caller receives a one-cell table holding the
        // not-supported text instead of device data.
        if (!getDevice().isMenuEnabled("StormControlInfo")) {
            String[][] data = new String[1][1];
            data[0][0] = "command not-supported";
            return data;
        }

        // Default to broadcast
        if (entity.equals("")) {
            // entity is appended directly to the path, so it must start with "/"; empty means
            // broadcast.
            entity = "/broadcast";
        }

        String[] response = getDevice().getSession().executeCommand("/exec/show/port/storm-control/" + entity + "/CR");
        StringTokenizer tokenizer = new StringTokenizer(response[0], "\n");
        int lines = tokenizer.countTokens();

        // The table is column-major, data[column][line]: nine columns by one entry per response
        // line, so each line must yield at most nine fields.
        String[][] data = new String[9][lines];

        // Copy data into the array
        for (int line = 0; line < lines; line++) {
            String part = tokenizer.nextToken();
            StringTokenizer parser = new StringTokenizer(part);
            int index = 0;

            // Parse the set of parts and store in each line
            while (parser.hasMoreTokens()) {
                part = parser.nextToken();
                // Two-word values starting with Below or Above stay in one field; a line ending on
                // either word throws NoSuchElementException.
                if (part.equals("Below") || part.equals("Above")) {
                    part += " " + parser.nextToken();
                }

                // Columns 1 and 2 drop the surrounding '&' markup
                if (index == 1 || index == 2) {
                    // For columns 1 and 2, a field starting with "&" loses its first four
                    // characters and is cut at the next "&". For example, "&abc42&x" gives
                    // substring(4, 6) = "42", while "42" alone stays "42".
                    int from = 0;
                    if (part.indexOf("&") == 0) {
                        from = 4;
                    }
                    int to = part.indexOf("&", from);
                    if (to == -1) {
                        to = part.length();
                    }
                    data[index++][line] = part.substring(from, to);
                }
                else {
                    data[index++][line] = part;
                    // index is already incremented here, so index == 1 means column 0, the
                    // interface name, was just stored and is expanded in place.
                    if (index == 1) {
                        data[index - 1][line] = InterfaceNameConverter.expandName(data[index - 1][line]);
                    }
                }
            }
        }
        return data;
    }

    public String[] getColumnN(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Determine filter or action for default results
        String command = buildStormControlPath(entity, enabled);
        String menu = getStormControlMode(enabled);

        // Path example: entity "" and enabled true with the action flag set give
        // ".../storm-control/broadcast/$port/action-state/CR"; with the flag clear, the suffix is
        // "/filter-state".
        String[] response = session.executeCommand(command + menu + "-state/CR");

        // Set filter flag
        normalizeFilterValues(response, "Disabled", enabled);

        return response;
    }

    public String[] getColumnP(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        String command = buildStormControlPath(entity, enabled);

        String[] response = session.executeCommand(command + "/trap-state/CR");

        // A rejected command is returned untouched, so the caller sees the device's "Invalid
        // input" text rather than converted values.
        if (response[0].indexOf("Invalid input") != -1) {
            return response;
        }

        InterfaceNameConverter.fillCheckedValues(response, "Enabled", "Disabled");

        return response;
    }

    public String[] getColumnV(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Determine filter or action for default results
        String command = buildStormControlPath(entity, enabled);
        String menu = getStormControlMode(enabled);

        String[] response = session.executeCommand(command + menu + "-status/CR");

        normalizeStatusValues(response, enabled);

        return response;        
    }

    public String[] getColumnI(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        String command = buildStormControlPath(entity, enabled);
        // The trap-status, threshold, current-rate and traps-sent reads return the raw response
        // with no normalisation.
        String[] response = session.executeCommand(command + "/trap-status/CR");

        return response;
    }

    public String[] getColumnA(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        String command = buildStormControlPath(entity, enabled);
        String[] response = session.executeCommand(command + "/rising-threshold/CR");

        return response;
    }

    public String[] getColumnL(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        String command = buildStormControlPath(entity, enabled);
        String[] response = session.executeCommand(command + "/falling-threshold/CR");

        return response;
    }

    public String[] getColumnD(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        String command = buildStormControlPath(entity, enabled);
        String[] response = session.executeCommand(command + "/current-rate/CR");

        return response;
    }

    public String[] getColumnB(String entity, boolean enabled) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        String command = buildStormControlPath(entity, enabled);
        String[] response = session.executeCommand(command + "/traps-sent/CR");

        return response;
    }

    public String formatRow(String field, boolean selected, String entity, String applyto, String setMode) {

        String disabled = "";
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Build the settings field
        String field2 = "";

        // applyto "Disabled" inserts "/no" after the interface and sends setMode as the trailing
        // value; any other applyto is itself that value.
        if (applyto.equals("Disabled")) {
            disabled = "/no";
            field2 = "/" + setMode;
        }
        else {
            field2 = "/" + applyto;
        }

        // Build the menu type
        String menu = "";
        // Only when selected is field defaulted to "/broadcast" and "/action" added. For example,
        // entity "X", field "/unicast", selected true and applyto "shutdown" give
        // "/interface/<encoded X>/port/storm-control/unicast/action/shutdown/CR".
        if (selected) {
            // Default to broadcast
            if (field.equals("")) {
                field = "/broadcast";
            }

            menu = "/action";
        }

        String[] response = session.executeCommand("/interface/" + PasswordCliSession.encodeUrlPath(entity) + disabled + "/port/storm-control" + field + menu + field2 + "/CR");

        return response[0];
    }

    public String formatPair(String entity, String mode, boolean enabled) {
        String disabled = "";
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Normalize setting
        if (!enabled) {
            disabled = "/no";
        }

        // Here mode is the interface name and is encoded, while entity is the traffic-type
        // segment; enabled false adds "/no" to drop the trap setting.
        String[] response = session.executeCommand("/interface/" + PasswordCliSession.encodeUrlPath(mode) + disabled + "/port/storm-control" + entity + "/trap/CR");

        return response[0];
    }

    public String formatQuad(String entity, String group, String state, String mode) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // group is the interface, state the rising threshold and mode the falling threshold; both
        // thresholds are placed unencoded into the path.
        String[] response = session.executeCommand("/interface/" + PasswordCliSession.encodeUrlPath(group) + "/port/storm-control" + entity + "/threshold" + "/rising/" + state + "/falling/" + mode + "/CR");

        // Any reply containing "Invalid input detected" is replaced by the fixed EtherChannel
        // message, whatever the actual cause.
        if (response[0].indexOf("Invalid input detected") >= 0) {
            return("Cannot configure Storm Control since the port is in an EtherChannel group.");
        }

        return response[0];
    }

    public Boolean[] getFlags() {
        // Unicast block states are turned into Boolean values by
        // InterfaceNameConverter.toCheckedFlags.
        String[] response = getDevice().getSession().executeCommand("/exec/show/html/port/l2/command/show/port/block/unicast/$port/CR");

        // Convert selected values
        return InterfaceNameConverter.toCheckedFlags(response, Boolean.TRUE, Boolean.FALSE);
    }

    public Boolean[] getStates() {
        String[] response = getDevice().getSession().executeCommand("/exec/show/html/port/l2/command/show/port/block/multicast/$port/CR");

        // Convert selected values
        return InterfaceNameConverter.toCheckedFlags(response, Boolean.TRUE, Boolean.FALSE);
    }

    public String getValue(String entity, boolean enabled) {
        String disabled = "";
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Normalize setting
        if (!enabled) {
            disabled = "/no";
        }

        // enabled false inserts "/no", removing the unicast block; getLabel below does the same
        // for multicast.
        String[] response = session.executeCommand("/interface/" + PasswordCliSession.encodeUrlPath(entity) + disabled + "/port/block/unicast/CR");

        return response[0];
    }

    public String getLabel(String entity, boolean enabled) {
        String disabled = "";
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Normalize setting
        if (!enabled) {
            disabled = "/no";
        }

        String[] response = session.executeCommand("/interface/" + PasswordCliSession.encodeUrlPath(entity) + disabled + "/port/block/multicast/CR");

        return response[0];
    }

    public Float[][] getMatrix() throws CliException {
        throw new UnsupportedOperationException();
    }

    public String lookupValue(String p1, String p2, String p3) throws CliException {
        throw new UnsupportedOperationException();
    }

    public String[] getHeaders() throws CliException {
        throw new UnsupportedOperationException();
    }

    public String[] getNames() {
        // Exclude EtherChannel group types
        return getDevice().getSession().executeCommand("/exec/show/html/port/l2/names/|/exclude/Port-channel/CR");
    }

    public String[] getKeys() {
        // Keys and names are the same list; each call sends the command again.
        return getNames();
    }

    public String getStormControlMode(boolean enabled) {
        String menu;

        // Determine filter or action for data retrieval
        if (enabled && getDevice().isMenuEnabled("storm action cli is action")) {
            menu = "/action";
        }
        else {
            menu = "/filter";
        }
        return menu;
    }

    public String buildStormControlPath(String entity, boolean enabled) {
        // Default to broadcast
        if (enabled && entity.equals("")) {
            entity = "/broadcast";
        }

        return "/exec/show/html/port/l2/command/show/port/storm-control" + entity + "/$port";
    }

    public void normalizeFilterValues(String[] response, String invalidText, boolean enabled) {
        // Edits response in place and expects non-null elements. "" becomes invalidText, "filter"
        // or "checked" in any case becomes "Filter", "shutdown" becomes "Shutdown", and other text
        // is kept. With enabled false, the array goes to InterfaceNameConverter.fillCheckedValues
        // with Filter and invalidText instead.
        if (enabled) {
            for (int index = 0; index < response.length; index++) {
                if (response[index].equals("")) {
                    response[index] = invalidText;
                }
                else if (response[index].equalsIgnoreCase("filter") ||
                    response[index].equalsIgnoreCase("checked")) {
                    response[index] = "Filter";
                }
                else if (response[index].equalsIgnoreCase("shutdown")) {
                    response[index] = "Shutdown";
                }
            }
        }
        else {
            InterfaceNameConverter.fillCheckedValues(response, "Filter", invalidText);
        }
    }

    public void normalizeStatusValues(String[] response, boolean enabled) {
        // Empty elements become "Disabled" in both modes. Forwarding and Blocking are mapped to
        // Inactive and Active only when enabled is false, and other text is kept.
        for (int index = 0; index < response.length; index++) {
            if (response[index].equals("")) {
                response[index] = "Disabled";
            }
            else if (!enabled) {
                if (response[index].equalsIgnoreCase("Forwarding")) {
                    response[index] = "Inactive";
                }
                else if (response[index].equalsIgnoreCase("Blocking")) {
                    response[index] = "Active";
                }
            }
        }
    }
}
