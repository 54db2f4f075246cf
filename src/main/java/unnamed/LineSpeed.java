package unnamed;

import java.util.StringTokenizer;

/**
 * Reads and sets the console line speed
 */
public class LineSpeed extends AbstractSessionHolder implements LineCardInfo {

    public String getCardType() {
       String speed = null;
       DeviceBase unit = getDevice();
       PasswordCliSession session = unit.getSession();
       String[] response = session.executeCommand("/exec/show/line/console/0/CR");

       // Parse failures are caught and printed, leaving speed null so the fallback below runs; if
       // both parses fail, null is returned.
       try {
         speed = parseConsoleSpeed(response);
       } catch (Exception e) {
           System.out.println("No Data Available");
        }

       if (speed == null) {
            // Fall back to the line summary
            response = session.executeCommand("/exec/show/line/CR");

            try {
                speed = parseLineSpeed(response);
            } catch (Exception e) {
                System.out.println("No Data Available");
            }
        }

        return speed;
    }

    public String getCardTypeOf(String description) {
        String respone[];
        DeviceBase unit = getDevice();
        PasswordCliSession session = unit.getSession();
        String command = "/line/0/speed/"+ description +"/CR";

        respone = session.executeCommand(command);

        // Only the rejection marker triggers the retry; the second response is returned whatever
        // it holds.
        if ( respone[0]!=null && !respone[0].equals("")
            && (respone[0].indexOf("Invalid input detected at '^' marker.")  != -1)) {
            command = "/line/0/0/speed/"+ description +"/CR";
            respone = session.executeCommand(command);
        }

        return respone[0];
    }

    /**
     * Reads the speed that follows "Baud rate" in the console line output
     */
    private String parseConsoleSpeed(String[] response) {
        String speed = null;

        // Build tokenizer
        Tokenizer tokens = new Tokenizer(response[0], "Baud rate");

        // Ignore first index
        tokens.nextToken();

        // Splits on spaces and commas. For a piece such as "a b 9600/19200", the third token is
        // "9600/19200" and the loop below keeps the last slash part, "19200". Fewer than three
        // tokens throws NoSuchElementException, which getCardType catches.
        StringTokenizer subTokens = new StringTokenizer(tokens.nextToken(), " ,,");

        if (subTokens.countTokens() == 0) {
            return null;
        }

        for (int x = 0; x < 3; x++) {
            speed = subTokens.nextToken();
        }

        subTokens = new StringTokenizer(speed, "/");

        while (subTokens.hasMoreTokens()) {
            speed = subTokens.nextToken();
        }

        return speed;
    }

    /**
     * Reads the text before "baud" on the first line that contains it
     */
    private String parseLineSpeed(String[] response) {
        String speed = null;
        int result = -1;

        StringTokenizer lines = new StringTokenizer(response[0], "\n");

        while (lines.hasMoreTokens()) {
            String line = lines.nextToken();

            // Case-sensitive match; for example "  9600 baud" yields "9600", and only the first
            // matching line counts.
            if ((result = line.indexOf("baud")) != -1) {
                speed = line.substring(0, result).trim();
                break;
            }
        }
        return speed;
    }
}
