/*
 * Reads LRE upgrade information from the device session. listAll parses the version listing
 * through LreOutputParser.parseLo0Entries, and listSummaries parses the status listing through
 * parseLoopbacks, each using the first response element.
 */
package unnamed;

import java.util.List;

public class LreUpgrade extends AbstractSessionHolder implements ListingService {

    public LreUpgrade() {
    }

    public List listAll() throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        String[] response = session.executeCommand("/exec/show/lre/upgrade/version/CR");

        // Parse the response
        return LreOutputParser.parseLo0Entries(response[0]);
    }

    public List listSummaries() throws TraceException {
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        String[] response = session.executeCommand("/exec/show/lre/upgrade/status/CR");

        // Parse the response
        return LreOutputParser.parseLoopbacks(response[0]);
    }

    /**
     * Returns an empty string for any key and sends no command.
     */
    public String getDetail(String key) {
        return "";
    }

    public String getSummary(String key) {
        return "";
    }
}
