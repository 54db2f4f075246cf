/*
 * Reads and edits time ranges on a device through its PasswordCliSession. getTimeRanges runs show
 * time-range and passes the text to parseTimeRanges, which builds one ConfigNode per range and
 * attaches an AclEntry for each absolute or periodic line; getTimeRangeNames reuses that list.
 * setTimeRangeEntry and removeTimeRange send configuration paths and treat any non-empty first
 * output string as an error, throwing TraceException with that text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public class TimeRangeClient extends AbstractSessionHolder implements TimeRangeApi {

    public List getTimeRanges() throws TraceException {
        PasswordCliSession session = getDevice().getSession();
                String[] data = session.executeCommand("/exec/show/time-range/CR");
        // With no first output string an empty list is returned rather than null, so
        // getTimeRangeNames can iterate without a check.
        if (data[0] != null) {
            return parseTimeRanges(data[0]);
        }
        return new ArrayList();
    }

    /**
     * addNew picks the form: true appends the entry's path, false prefixes it with no/ to delete
     * it. Only the range name is encoded; toPathString output is appended as returned.
     */
    public void setTimeRangeEntry(String rangeName, AclEntry newEntry, boolean addNew) throws TraceException {
        PasswordCliSession session = getDevice().getSession();
        String cmd = new StringBuffer().append("/trange/").append(PasswordCliSession.encodeUrlPath(rangeName)).append("/").toString();
        if (addNew) {
            // to add an entry the command has the following format
            // /trange/[time-range-name]/[entry command]/CR
            cmd = new StringBuffer().append(cmd).append(newEntry.toPathString()).append("/CR").toString();
        } else {
            // to remove an entry we use the same format, except we prefix with "no/"
            cmd = new StringBuffer().append(cmd).append("no/").append(newEntry.toPathString()).append("/CR").toString();
        }
        String[] data = session.executeCommand(cmd);
        // Success is judged only by empty output: any text in the first element becomes the
        // TraceException message.
        if (!data[0].equals("")) {
            throw new TraceException(data[0]);
        }
    }

    public void removeTimeRange(String rangeName) throws TraceException {
        PasswordCliSession session = getDevice().getSession();
        // Deletes the whole range from configure mode, whereas setTimeRangeEntry edits single
        // entries under /trange.
        String[] data = session.executeCommand(new StringBuffer().append("/configure/no/time-range/").append(PasswordCliSession.encodeUrlPath(rangeName)).append("/CR").toString());
        if (!data[0].equals("")) {
            throw new TraceException(data[0]);
        }
    }

    /**
     * Get the names of all configured time ranges
     */
    public List getTimeRangeNames() throws TraceException {
        List list = new ArrayList();
        List ranges = getTimeRanges();
        // Names keep the order in which ranges appear in the show output, and a name listed twice
        // appears twice.
        for (int i=0; i<ranges.size(); i++) {
            ConfigNode node = (ConfigNode)ranges.get(i);
            list.add(node.getName());
        }
        return list;
    }

    /**
     * Works line by line: a line starting with time-range entry opens a new ConfigNode, and each
     * later absolute or periodic line is added to the most recently opened node, so the input must
     * open a range before its first such line. Other lines are ignored.
     */
    private List parseTimeRanges(String input) {
        List timeranges = new ArrayList();
        // Splitting on newline alone leaves carriage returns, which the trim below removes along
        // with indentation.
        StringTokenizer tokens = new StringTokenizer(input, "\n");
        String line = null;
        String token1, dayName;
        ConfigNode node = null;
        while (tokens.hasMoreTokens()) {
            line = tokens.nextToken().trim();
                        if (StringUtils.startsWithIgnoreCase(line, "time-range entry")) {
                // Colon, space and parentheses are all delimiters, so time-range entry: work
                // (active) yields time-range, entry, work, active; the third token names the node
                // and the fourth is its description, so only the first word inside the parentheses
                // is kept.
                StringTokenizer parser = new StringTokenizer(line, ": ()");
                if (parser.hasMoreTokens()) parser.nextToken(); // time-range
                if (parser.hasMoreTokens()) parser.nextToken(); // entry
                if (parser.hasMoreTokens())
                {
                    token1 = parser.nextToken();
                    node = new ConfigNode(token1);
                    timeranges.add(node);
                }
                if (parser.hasMoreTokens()) node.description = parser.nextToken();
            } else if (StringUtils.startsWithIgnoreCase(line, "absolute")) {
                AclEntry entry = new AclEntry("absolute");
                node.addItem(entry);
                // Colon is a delimiter, so hh:mm splits in two: start 08:00 followed by day, month
                // and year fills startHour 08, startMinute 00, then day, month and year in that
                // order.
                StringTokenizer parser = new StringTokenizer(line, " :\t");
                if (parser.hasMoreTokens()) parser.nextToken(); // absolute
                token1 = "";
                if (parser.hasMoreTokens()) token1 = parser.nextToken();
                if (token1.equalsIgnoreCase("start")) {
                    if (parser.hasMoreTokens()) entry.startHour = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.startMinute = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.startDay = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.startMonth = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.startYear = parser.nextToken();
                    if (parser.hasMoreTokens()) {
                        token1 = parser.nextToken(); // end
                        // After the start fields, end fields are read only if the next token is
                        // end; any other token ends this line.
                        if (token1.equalsIgnoreCase("end")) {
                            if (parser.hasMoreTokens()) entry.endHour = parser.nextToken();
                            if (parser.hasMoreTokens()) entry.endMinute = parser.nextToken();
                            if (parser.hasMoreTokens()) entry.endDay = parser.nextToken();
                            if (parser.hasMoreTokens()) entry.endMonth = parser.nextToken();
                            if (parser.hasMoreTokens()) entry.endYear = parser.nextToken();
                        }
                    }
                } else if (token1.equalsIgnoreCase("end")) {
                    // A line giving only an end time leaves the start fields as the AclEntry
                    // constructor set them.
                    if (parser.hasMoreTokens()) entry.endHour = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.endMinute = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.endDay = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.endMonth = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.endYear = parser.nextToken();
                }
            } else if (StringUtils.startsWithIgnoreCase(line, "periodic")) {
                AclEntry entry = new AclEntry("periodic");
                node.addItem(entry);
                StringTokenizer parser = new StringTokenizer(line, " :\t");
                if (parser.hasMoreTokens()) parser.nextToken(); // periodic
                // Defaults to daily, so a bare periodic line is stored as daily with no times.
                token1 = "daily";
                if (parser.hasMoreTokens()) token1 = parser.nextToken(); // daily, weekdays, weekend, or dayName
                // Keyword form: periodic weekdays 8:00 to 17:00 gives startHour 8, startMinute 00,
                // skips to, then endHour 17, endMinute 00.
                if (token1.equals("daily") || token1.equals("weekdays") || token1.equals("weekend")) {
                    entry.setDays(token1);
                    if (parser.hasMoreTokens()) entry.startHour = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.startMinute = parser.nextToken();
                    if (parser.hasMoreTokens()) parser.nextToken(); // "to"
                    if (parser.hasMoreTokens()) entry.endHour = parser.nextToken();
                    if (parser.hasMoreTokens()) entry.endMinute = parser.nextToken();
                } else if (Arrays.asList(AclEntry.DAY_NAMES).contains(token1)) {
                    if (parser.hasMoreTokens()) {
                        dayName = parser.nextToken();
                        // A second non-numeric token starts a day list: for day names A and B,
                        // periodic A B 9:00 to 10:00 gathers specDays [A, B] up to the first
                        // all-digit token, which becomes startHour 9, then 00, to, 10, 00.
                        if (!isNumeric(dayName)) {
                            List specificDays = new ArrayList();
                            entry.setDays("specDays");
                            specificDays.add(token1);
                            specificDays.add(dayName);
                            String token = dayName;
                            while (parser.hasMoreTokens()) {
                                token = parser.nextToken();
                                if (!isNumeric(token)) {
                                    specificDays.add(token);
                                } else {
                                    break;
                                }
                            }
                            entry.setSpecDays(specificDays);
                            entry.startHour = token;
                            if (parser.hasMoreTokens()) entry.startMinute = parser.nextToken();
                            if (parser.hasMoreTokens()) parser.nextToken(); // "to"
                            if (parser.hasMoreTokens()) entry.endHour = parser.nextToken();
                            if (parser.hasMoreTokens()) entry.endMinute = parser.nextToken();
                        } else {
                            // A number right after one day name is the start hour; the token after
                            // to then decides the form.
                            entry.startHour = dayName;
                            if (parser.hasMoreTokens()) entry.startMinute = parser.nextToken();
                            if (parser.hasMoreTokens()) parser.nextToken(); // to
                            if (parser.hasMoreTokens()) {
                                String dayNameOrTime = parser.nextToken();
                                // A numeric end token means one day: periodic A 9:00 to 17:00
                                // gives specDays [A], 9:00 to 17:00.
                                if (isNumeric(dayNameOrTime)) {
                                    entry.endHour = dayNameOrTime;
                                    entry.setDays("specDays");
                                    List specificDays = new ArrayList();
                                    specificDays.add(token1);
                                    entry.setSpecDays(specificDays);
                                } else {
                                    // A day name after to means a span across days: periodic A
                                    // 22:00 to B 06:00 stores A and B as periodicStartDay and
                                    // periodicEndDay with type weekly and endHour 06.
                                    entry.periodicStartDay = token1; // day1
                                    entry.periodicEndDay = dayNameOrTime; // day2
                                    entry.setDays("weekly");
                                    if (parser.hasMoreTokens()) entry.endHour = parser.nextToken();
                                }
                            }
                            // Both single-day and weekly forms read their end minute here, e.g. 00
                            // in either example above.
                            if (parser.hasMoreTokens()) entry.endMinute = parser.nextToken();
                        }
                    }
                }
            }
        }
        return timeranges;
    }

    /**
     * True when every character is a digit, so the empty string counts as numeric;
     * Character.isDigit also accepts non-ASCII digits, while signs and dots make it false.
     */
    boolean isNumeric(String input) {
        boolean isNum = true;
        for (int i=0; i<input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) {
                isNum = false;
                break;
            }
        }
        return isNum;
    }
}
