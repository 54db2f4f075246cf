/*
 * Sends line-configuration and user commands through the device's PasswordCliSession and returns
 * the first element of each response. The three line methods share one addressing rule: an entity
 * containing "Console" maps to the line range 0/0. Any other entity is read as one number or a
 * hyphenated pair after a four-character prefix, each raised by one to form the start and end of
 * the range. User-supplied values pass through PasswordCliSession.encodeUrlPath before they join
 * the command path.
 */
package unnamed;

import java.util.StringTokenizer;

public class LineAccess extends AuthCommands {
    public LineAccess() {
    }

    /**
     * Remove the password from the current select line
     * @return response
     */
    public String clearLinePassword(String entity) {
        String response[] = null;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Check whether we are on Console Line
        if ( entity.indexOf("Console") != -1 ) {
            response = session.executeCommand("/line/0/0/no/password/CR");
        } else {
            // Skip the four character prefix
            String rate = entity.substring(4, entity.length());
            StringTokenizer st = new StringTokenizer(rate, "-");

            // Example: if the text after the prefix is "3-5", pri is 4 and next is 6, giving
            // "/line/4/6/no/password/CR"; for "7" alone both are 8. A non-numeric part throws
            // NumberFormatException, an entity shorter than four characters throws
            // StringIndexOutOfBoundsException, and nothing after the prefix throws
            // NoSuchElementException.
            int pri = Integer.parseInt(st.nextToken()) + 1;
            int next = pri;
            if (st.hasMoreTokens()) {
                next = Integer.parseInt(st.nextToken()) + 1;
            }

            response = session.executeCommand("/line/"+pri+"/"+next+"/no/password/CR");
        }

        return response[0];
    }

    public String setLinePassword(String entity, String password) {
        String response[] = null;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Check whether we are on Console Line
        if ( entity.indexOf("Console") != -1 ) {
            response = session.executeCommand("/line/0/0/password/"+PasswordCliSession.encodeUrlPath(password)+"/CR");
        } else {
            // Skip the four character prefix
            String rate = entity.substring(4, entity.length());

            StringTokenizer st = new StringTokenizer(rate, "-");

            // Same range rule as clearLinePassword; only the encoded password suffix differs.
            int pri = Integer.parseInt(st.nextToken()) + 1;
            int next = pri;
            if (st.hasMoreTokens()) {
                next = Integer.parseInt(st.nextToken()) + 1;
            }

            response = session.executeCommand("/line/"+pri+"/"+next+"/password/"+PasswordCliSession.encodeUrlPath(password)+"/CR");
        }

        return response[0];
    }

    public String setLinePrivilege(String entity, String level) {
        String response[] = null;
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Check whether we are on Console Line
        if ( entity.indexOf("Console") != -1 ) {
            response = session.executeCommand("/line/0/0/privilege/level/"+ PasswordCliSession.encodeUrlPath(level) +"/CR");
        } else {

            String rate = entity.substring(4, entity.length());

            StringTokenizer st = new StringTokenizer(rate, "-");

            // Same range rule again, with the encoded level placed in the privilege suffix.
            int pri = Integer.parseInt(st.nextToken()) + 1;
            int next = pri;
            if (st.hasMoreTokens()) {
                next = Integer.parseInt(st.nextToken()) + 1;
            }

            response = session.executeCommand("/line/"+pri+"/"+next+"/privilege/level/"+PasswordCliSession.encodeUrlPath(level)+"/CR");
        }
        return response[0];
    }

    public String setUser(String username, String password, String privilege) {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();

        // Username, privilege and password are each encoded and sent as one configure command; no
        // line range is involved.
        String response[] = session.executeCommand("/configure/username/"+ PasswordCliSession.encodeUrlPath(username) +"/privilege/"+ PasswordCliSession.encodeUrlPath(privilege)+"/secret/"+ PasswordCliSession.encodeUrlPath(password)+"/CR");

        return response[0];
    }
}
