package unnamed;

/**
 * Retrieves a list of possible port names for a switch.
 */
public class L2PortNames extends AbstractSessionHolder implements PortNameSource {
    /**
     * Returns the port names that have been configured for a switch.
     */
    public String[] getPortNames() {
        // Returns the raw command output lines as the port names, without further parsing.
        PasswordCliSession cliSession = getDevice().getCliSession();
        return cliSession.executeCommand("/exec/show/html/port/l2/names/CR");
    }
}
