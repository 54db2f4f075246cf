/*
 * Fetches one device's log text over its CLI, splits it into lines, and parses the lines from the
 * first header line on into SyslogEntry objects, keeping only those with a header. An optional
 * previous entry marks where the last poll stopped. getSelectedEntries then returns only the
 * entries after it, and getCurrentEntry gives the newest entry for the next poll to start from.
 * All the work runs in the constructor, in the order loadText, line split, parseLines,
 * applyDefaults, so the getters only read results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class DeviceEntry {
    private int headerIndex = 0;
    private List lines = new ArrayList();
    private List entries = null;
    private String text = null;
    private DeviceBase device;
    private SyslogEntry currentEntry;
    private String deviceKey;
    private boolean useDefaults;
    private int selectedIndex;

    public DeviceEntry(DeviceBase device, SyslogEntry currentEntry, String deviceKey, boolean useDefaults) {
        this.device = device;
        this.currentEntry = currentEntry;
        this.deviceKey = deviceKey;
        this.useDefaults = useDefaults;
        this.text = this.loadText();
        // StringTokenizer treats both \n and \r as delimiters and drops empty tokens, so blank
        // lines never reach parsing.
        StringTokenizer tokenizer = new StringTokenizer(this.text, "\n\r");

        while (tokenizer.hasMoreElements()) {
            String line = tokenizer.nextToken();
            this.lines.add(line);
        }

        this.parseLines();
        this.applyDefaults();
    }

    private String loadText() {
        String ipAddr = this.device.getAddress();
        CliDevice cli = this.device.getCli();
        String logText;
        // It fetches from the previous entry's number only when all three hold: not a default run,
        // isPmHour is true, and the previous entry is numbered. Every other case fetches the full
        // log with deviceKey.
        if (!this.useDefaults && this.isPmHour()) {
            if (this.currentEntry != null && this.currentEntry.isNumber()) {
                logText = cli.getLoggingFrom(ipAddr, this.currentEntry.getNumberText());
            } else {
                logText = cli.getLogging(ipAddr, this.deviceKey);
            }
        } else {
            logText = cli.getLogging(ipAddr, this.deviceKey);
        }

        return logText;
    }

    /**
     * Parses the first two characters of getIpAddress as an integer and returns true at 12 or
     * above. For example "19..." gives true, and "1." fails to parse and gives false. The address
     * must have at least two characters.
     */
    private boolean isPmHour() {
        String prefix = this.device.getIpAddress().substring(0, 2);
        boolean result = false;

        try {
            int value = Integer.parseInt(prefix);
            result = value >= 12;
        } catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * Finds the first line that starts with "%" or contains ": %". When no line matches,
     * headerIndex stays 0 and parsing starts at the first line.
     */
    private void findHeaderIndex() {
        int index = 0;

        String line;
        for (Iterator iterator = this.lines.iterator(); iterator.hasNext(); ++index) {
            line = (String) iterator.next();
            if (line.startsWith("%") || line.indexOf(": %") != -1) {
                this.headerIndex = index;
                break;
            }
        }

    }

    /**
     * Returns -1 when there is no previous entry, 0 when no line equals its raw line, and
     * otherwise the 1-based position of the first equal line; for example, a match on the third
     * line returns 3.
     */
    private int findSelectedIndex(List candidates) {
        if (this.currentEntry == null) {
            return -1;
        } else {
            int index = 1;
            Iterator iterator = candidates.iterator();
            String rawLine = this.currentEntry.getRawLine();

            String line;
            do {
                if (!iterator.hasNext()) {
                    return 0;
                }

                line = (String) iterator.next();
                if (line.equals(rawLine)) {
                    return index;
                }

                ++index;
            } while (true);
        }
    }

    private void parseLines() {
        SyslogEntry entry = null;
        this.findHeaderIndex();
        List logLines = this.lines.subList(this.headerIndex, this.lines.size());
        if (logLines.size() != 0) {
            this.entries = new ArrayList();
            this.selectedIndex = this.findSelectedIndex(logLines);
            // Because the index is 1-based, subList starts just after the matched line, and a 0
            // for no match keeps the whole list. Setting the index to 0 then selects every parsed
            // entry.
            if (!this.useDefaults && this.currentEntry != null) {
                logLines = logLines.subList(this.selectedIndex, logLines.size());
                this.selectedIndex = 0;
            }

            // Lines before selectedIndex that lack a header are counted so the line position can
            // become a position in entries. Example: lines A(header), B(no header), C(header,
            // previous) give index 3 and one skip, so selectedIndex becomes 2 and entries [A, C]
            // select nothing after C.
            int skipped = 0;

            for (int i = 0; i < logLines.size(); ++i) {
                String line = (String) logLines.get(i);
                entry = new SyslogEntry(line);
                if (entry.isHeaderPresent()) {
                    this.entries.add(entry);
                } else if (i < this.selectedIndex) {
                    ++skipped;
                }
            }

            this.selectedIndex -= skipped;
        }
    }

    /**
     * Checks the newest parsed entry: if it has no sequence number it calls setSequenceNumbers,
     * and if it has no date it calls setTimestampsLog on the device's CLI.
     */
    private void applyDefaults() {
        if (this.entries != null) {
            int size = this.entries.size();
            if (size != 0) {
                SyslogEntry lastEntry = (SyslogEntry) this.entries.get(size - 1);
                String address = this.device.getAddress();
                CliDevice cli = this.device.getCli();

                if (!lastEntry.isNumber()) {
                    cli.setSequenceNumbers(address);
                }

                if (!lastEntry.hasDate()) {
                    cli.setTimestampsLog(address);
                }

            }
        }
    }

    public List getEntries() {
        return this.entries;
    }

    /**
     * Returns null when nothing was parsed or there was no previous entry; otherwise the entries
     * from selectedIndex on.
     */
    public List getSelectedEntries() {
        if (this.entries == null) {
            return null;
        } else if (this.selectedIndex == -1) {
            return null;
        } else {
            return this.selectedIndex == 0 ? this.entries : this.entries.subList(this.selectedIndex, this.entries.size());
        }
    }

    /**
     * Falls back to the previous entry when no new header entry was parsed, so ClusterLoader keeps
     * its place across an empty poll.
     */
    public SyslogEntry getCurrentEntry() {
        if (this.entries == null) {
            return this.currentEntry;
        }
        int size = this.entries.size();
        if (size != 0) {
            SyslogEntry lastEntry = (SyslogEntry) this.entries.get(size - 1);
            if (lastEntry.isHeaderPresent()) {
                return lastEntry;
            }
        }

        return this.currentEntry;
    }
}
