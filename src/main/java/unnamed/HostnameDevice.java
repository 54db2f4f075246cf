package unnamed;

public class HostnameDevice extends AbstractSessionHolder implements IntegerFormatter {

    /**
     * Sends the hostname command for the address and returns the first result line unchecked.
     */
    public String format(String address) {
        PasswordCliSession cliSession = getDevice().getCliSession();
        String[] result = cliSession.executeCommand("/configure/hostname/" + PasswordCliSession.encodeUrlPath(address) + "/CR");
        return result[0];
    }
}
