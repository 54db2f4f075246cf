package unnamed;

public class LreUpgradeCli extends LreUpgrade {
	
    /**
     * Force an upgrade of the remote LRE device on the given interface.
     */
    public String getDetail(String selectedCardType) {

        PasswordCliSession cliSession = getDevice().getCliSession();
        String[] resp = cliSession.executeCommand("/exec/hw-module/slot/1/upgrade/lre/force/remote/"+PasswordCliSession.encodeUrlPath(selectedCardType)+"/CR");

        // An empty or whitespace-only response becomes ""; a null array throws.
        if (resp[0] == null || resp[0].trim().equals("")) {

            return "";

        }

        return resp[0];

    }

    /**
     * Force an upgrade of the given local LRE interface
     */
    public String getSummary(String selectedCardType) {

        PasswordCliSession cliSession = getDevice().getCliSession();
        // Unlike getDetail, this targets the local LongReachEthernet interface; both encode the
        // card type for use in the path.
        String[] resp = cliSession.executeCommand("/exec/hw-module/slot/1/upgrade/lre/force/local/LongReachEthernet/"+PasswordCliSession.encodeUrlPath(selectedCardType)+"/CR");

        if (resp[0] == null || resp[0].trim().equals("")) {

            return "";

        }

        return resp[0];

    }
	
}
