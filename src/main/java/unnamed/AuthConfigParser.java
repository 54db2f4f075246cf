/*
 * Reads the cluster's authentication configuration text and splits it into enable-secret levels,
 * local users, console/VTY line settings, and the HTTP authentication method. parse() walks the
 * lines once, in a fixed order. First come "enable secret" lines, then "username" lines, then an
 * optional "ip http authentication" line, then everything up to "line con", followed by the
 * console and VTY blocks. The getters hand out the lists built by the latest parse call, and those
 * lists are null before the first call. Secrets and passwords are never copied: where one is
 * present, the entry holds a mask instead.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

class AuthConfigParser {

    private final String httpAuthMarker = "ip http authentication";
    private final String enableSecretMarker = "enable secret";
    private final String usernameMarker = "username";
    private final String consoleLineMarker = "line con";
    private final String vtyLineMarker = "line vty";
    private final String passwordMarker = "password";
    private final String secretMarker = "secret";
    private final String privilegeMarker = "privilege";
    private final String levelMarker = "level";
    /**
     * Placeholder stored wherever a secret or password exists, so the lists show presence only.
     */
    private final String maskedValue = "*****";
    private String httpAuthMethod;
    /**
     * Each element is {level, mask}.
     */
    private List enableSecrets;
    private List userEntries;
    /**
     * Each element is {label, mask or "", privilege}, with labels such as "Console", "VTY 0-4" or
     * "VTY 5".
     */
    private List lineEntries;
    private final UserPasswordPanel owner;

     {
        httpAuthMethod = null;
        enableSecrets = null;
        userEntries = null;
        lineEntries = null;
    }

    private AuthConfigParser(UserPasswordPanel owner) {
        this.owner=owner;
    }

    /**
     * Rebuilds all three lists on each call and returns true on every path that completes. The
     * text must contain a "line con" line after the user section, because the scan at the console
     * stage calls nextToken without checking for the end of input.
     */
    boolean parse() {
        // Fresh lists each time, so calling parse again does not append to the earlier results.
        enableSecrets = new Vector(15);
        userEntries = new Vector();
        lineEntries = new Vector(17);
        String[] currentEntry = null;

        String configText = owner.findCluster(UserPasswordPanel.getClusterInfo(owner)).getAuthConfig();
        // Blank text leaves the three lists empty.
        if (configText.trim().length() == 0) {
            return true;
        }
        StringTokenizer st =new StringTokenizer(configText, "\n");

        if (st.hasMoreTokens()) {
            String line = st.nextToken();

            // Stops at the first line without the marker, and that line is then handed to the
            // username stage.
            while (line.indexOf(enableSecretMarker) != -1) {
                String[] entry = new String[2];
                StringTokenizer tk = new StringTokenizer(line);
                tk.nextToken(); // enable
                tk.nextToken(); // secret
                String s = tk.nextToken();
                // With "enable secret level 5 x" the third token is "level", so the level is "5".
                // With "enable secret 5 x" the third token "5" is not "level", so the level falls
                // back to "15".
                if (s.equals(levelMarker))
                    s = tk.nextToken();
                else
                    s = "15";
                entry[0] = s;
                entry[1] = maskedValue;
                enableSecrets.add(entry);
                // Running out of lines in any stage ends parsing early, and later stages are
                // skipped.
                if (!st.hasMoreTokens()) return true;
                line = st.nextToken();
            }

            // Each entry is {name, mask or "", privilege}, with privilege defaulting to "1"; the
            // mask is set if "secret" or "password" occurs anywhere in the line (the command
            // switch's users are sent with "password", see AuthCommands.setUser).
            while (line.indexOf(usernameMarker) != -1) {
                String[] entry = {"", "", "1"};;
                StringTokenizer tk = new StringTokenizer(line);
                tk.nextToken(); // username
                String name = tk.nextToken();
                entry[0] = name;
                if (tk.hasMoreTokens()) {
                    if (line.indexOf(secretMarker) != -1 || line.indexOf(passwordMarker) != -1)
                        entry[1] = maskedValue;
                    // Only a "privilege" token directly after the name is read as the level. For
                    // "username admin privilege 15 secret x" this gives {admin, *****, 15}, while
                    // "username bob password x" keeps the level at "1".
                    String level = tk.nextToken();
                    if (level.equals(privilegeMarker)) {
                        entry[2] = tk.nextToken().trim();
                    }

                }
                userEntries.add(entry);
                if (!st.hasMoreTokens()) return true;
                line = st.nextToken();
            }

            httpAuthMethod = null;

            // Checked only on the single line that follows the user section.
            if (line.indexOf(httpAuthMarker) != -1) {
                // Keeps everything after the marker, for example "local".
                httpAuthMethod = line.substring(httpAuthMarker.length()).trim();
                if (!st.hasMoreTokens()) return true;
                line = st.nextToken();
            }

            while (line.indexOf(consoleLineMarker) == -1) {
                line = st.nextToken();
            }
            // The console block starts with privilege "1" and no mask. Password and privilege
            // lines update whichever block is current until the next vty header arrives.
            currentEntry = new String[] {"Console", "", "1"};
            while (st.hasMoreTokens()) {
                line = st.nextToken();
                if (line.indexOf(vtyLineMarker) != -1) {
                    // A vty header closes the previous block before a new one starts.
                    lineEntries.add(currentEntry);
                    currentEntry = new String[] {"", "", "1"};
                    StringTokenizer tk = new StringTokenizer(line);
                    String s;
                    tk.nextToken(); // line
                    tk.nextToken(); // vty
                    String first = tk.nextToken();
                    String last = null;
                    if (tk.hasMoreTokens())
                        last = tk.nextToken();
                    // "line vty 0 4" becomes "VTY 0-4", and "line vty 5" becomes "VTY 5".
                    if (last == null)
                        s = "VTY " + first;
                    else
                        s = "VTY " + first + "-" + last;
                    currentEntry[0] = s;
                } else if (line.indexOf(passwordMarker) != -1) {
                    currentEntry[1] = maskedValue;
                } else if (line.indexOf(privilegeMarker) != -1) {
                    // The level is the last space-separated word, so "privilege level 15" gives
                    // "15".
                    int i = line.lastIndexOf(' ');
                    String s = line.substring(i + 1);
                    currentEntry[2] = s;
                }
            }
            // Flushes the final block, which no later vty header closed.
            lineEntries.add(currentEntry);
        }
        return true;
    }

    /**
     * These getters return the lists themselves, not copies.
     */
    List getLineEntries() {
        return lineEntries;
    }

    /**
     * Only the exact method "local" selects the user/password text. Null, meaning no HTTP line was
     * seen or nothing has been parsed yet, falls to the enable-password text.
     */
    String getAuthDescription() {
        if (httpAuthMethod != null && httpAuthMethod.equals("local"))
            return "Local User Name/Password";
        else
            return "Enable Password";
    }

    List getUserEntries() {
        return userEntries;
    }

    List getEnableSecrets() {
        return enableSecrets;
    }

    /**
     * Package-level entry point; it delegates to the private constructor and ignores the marker.
     */
    AuthConfigParser(UserPasswordPanel owner, ConstructorMarker marker) {
        this(owner);
    }
}
