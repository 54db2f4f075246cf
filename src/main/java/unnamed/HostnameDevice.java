package unnamed;

public class HostnameDevice extends AbstractSessionHolder implements IntegerFormatter {

    /**
     * Sends the hostname command for the address and returns the first result line, or an empty string if there is none.
     */
    public String format(String address) {
        PasswordCliSession cliSession = getDevice().getCliSession();
        String[] result = cliSession.executeCommand("/configure/hostname/" + PasswordCliSession.encodeUrlPath(address) + "/CR");
        if (result == null || result.length == 0) {
            return "";
        }
        return result[0];
    }
}
