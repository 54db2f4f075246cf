package unnamed;

/**
 * Runs the hostname command for an address and reports "unknown"
 * when the command gives no result.
 */
public class HostnameQuery extends HostnameDevice {

    /**
     * Runs the hostname command for the given address.
     *
     * @param address  address to use.
     * @return the first result line, or "unknown" if there is none
     */
    public String lookupHostname(String address) {
        String[] results = getDevice().getCliSession().executeCommand("/configure/hostname/" + PasswordCliSession.encodeUrlPath(address) + "/CR");
        if (results == null)
            return "unknown";

        return results[0];
    }
}
