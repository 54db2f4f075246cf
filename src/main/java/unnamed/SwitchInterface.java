/*
 * Turns space-aligned interface status tables into SwitchInterface records, and maps their integer
 * codes back to display text. Both parsers pass the text to TableParser.parseSpaceTable and then
 * read each row left to right: port name, free-text description up to a status keyword, then the
 * routing, duplex, speed and media cells. Status, duplex and speed text become the int constants
 * at the end of the class. settingName, actualSpeedName and statusName turn those codes back into
 * strings. The two parsers differ in how they bound the description, which rows they skip and
 * which fields they fill.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SwitchInterface {
    public String portName;
    public String description;
    public boolean routed;
    public boolean isGigabit;
    /**
     * Holds one of the status_* codes; the parsers derive it from the first status keyword found
     * in the row.
     */
    public int status;
    /**
     * duplex is the configured mode and actualDuplex the one in effect, both duplex_* codes; an
     * unrecognised cell leaves both at 0, which equals duplex_unknown.
     */
    public int duplex;
    public int actualDuplex;
    /**
     * speedSetting and actualSpeed follow the same pattern with speed_* codes; an unrecognised
     * cell leaves both at 0, which equals speed_unknown.
     */
    public int speedSetting;
    public int actualSpeed;
    public String vtpDomain;
    public String gbicType;

    /**
     * Private, so instances come only from the static parsers below.
     */
    private SwitchInterface() {
    }

    public static List parseInterfaces(String s) throws CliException {
        return parseInterfacesOpt(s, false);
    }

    /**
     * The flag is passed straight to parseSpaceTable. When the text contains "Invalid input", the
     * list holds that String instead of SwitchInterface objects, so callers must check element
     * types before casting.
     */
    public static List parseInterfacesOpt(String s, boolean tableFormatOptimization) throws CliException {
        List interfaces = new ArrayList();
        String invalid = "Invalid input";
        if (s.indexOf(invalid) != -1) {
            interfaces.add(invalid);
            return interfaces;
        }
        String table[][] = TableParser.parseSpaceTable(s, tableFormatOptimization);

        for (int row = 0; row < table.length; row++) {
            int col = 0;
            SwitchInterface sw = new SwitchInterface();
            // Rows whose port name starts with "Po" or "St" produce no record.
            if (table[row][0].startsWith("Po") || table[row][0].startsWith("St")) {
                continue;
            }
            sw.portName = table[row][col++];
            StringBuffer desc = new StringBuffer();
            // Finds the status cell by scanning leftward from the fifth cell from the end, so
            // descriptions with spaces may split into any number of cells. Example: [Fa0/1,
            // uplink, to, core, connected, 1, a-full, a-100, 10/100BaseTX] has 9 cells, the scan
            // starts at index 4, finds "connected" there, and the description becomes "uplink to
            // core". Each row must hold a status keyword at or left of that start cell, or the
            // index runs below zero.
            int col2 = table[row].length - 5;
            while (!table[row][col2].equals("disabled") &&
                    !table[row][col2].equals("connected") &&
                    !table[row][col2].equals("notconnect") &&
                    !table[row][col2].equals("err-disabled") &&
                    !table[row][col2].equals("monitoring"))
                --col2;
            // Joins the description cells with single spaces; a row with no description cells
            // gives an empty string.
            while (col < col2) {
                if (desc.length() != 0)
                    desc.append(" ");
                desc.append(table[row][col]);
                col++;
            }
            sw.description = desc.toString();

            // "notconnect" and any other value fall through to status_down, while "monitoring"
            // counts as up.
            String stat = table[row][col++];
            if (stat.equals("disabled"))
                sw.status = status_disable;
            else if (stat.equals("connected") || stat.equals("monitoring"))
                sw.status = status_up;
            else if (stat.equals("err-disabled"))
                sw.status = status_err_disabled;
            else
                sw.status = status_down;

            // Any value other than "routed", compared case-insensitively, marks the port as not
            // routed.
            String rout = table[row][col].trim();
            col++;
            if (rout.equalsIgnoreCase("routed"))
                sw.routed = true;
            else
                sw.routed = false;

            // An "a-" prefix means the port is set to auto and the suffix is the value in effect;
            // plain "auto" sets the mode but leaves the actual value unknown.
            String dup = table[row][col++];
            if (dup.equalsIgnoreCase("full")) {
                sw.duplex = duplex_full;
                sw.actualDuplex = duplex_full;
            } else if (dup.equalsIgnoreCase("a-full")) {
                sw.duplex = duplex_auto;
                sw.actualDuplex = duplex_full;
            } else if (dup.equalsIgnoreCase("half")) {
                sw.duplex = duplex_half;
                sw.actualDuplex = duplex_half;
            } else if (dup.equalsIgnoreCase("a-half")) {
                sw.duplex = duplex_auto;
                sw.actualDuplex = duplex_half;
            } else if (dup.equalsIgnoreCase("auto")) {
                sw.duplex = duplex_auto;
                sw.actualDuplex = duplex_unknown;
            }

            // Speed "155" is not matched here, so speed_155mbps never comes from this parser; the
            // "a-" forms are compared case-insensitively but the plain numbers exactly.
            String speed = table[row][col++];
            if (speed.equals("10")) {
                sw.speedSetting = speed_10mbps;
                sw.actualSpeed = speed_10mbps;
            } else if (speed.equalsIgnoreCase("a-10")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_10mbps;
            } else if (speed.equals("100")) {
                sw.speedSetting = speed_100mbps;
                sw.actualSpeed = speed_100mbps;
            } else if (speed.equals("1000")) {
                sw.speedSetting = speed_1000mbps;
                sw.actualSpeed = speed_1000mbps;
            } else if (speed.equalsIgnoreCase("a-100")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_100mbps;
            } else if (speed.equalsIgnoreCase("a-1000")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_1000mbps;
            } else if (speed.equalsIgnoreCase("auto")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_unknown;
            }

            // Media type is matched by substring; a CWDM type keeps its raw cell text, and any
            // other type gives null.
            String type = table[row][col++];
            if (type.indexOf("1000BaseCX") != -1)
                sw.gbicType = GBIC_TYPE_1000BASE_CX;
            else if (type.indexOf("1000BaseTX") != -1)
                sw.gbicType = GBIC_TYPE_1000BASE_T;
            else if (type.indexOf("1000BaseSX") != -1)
                sw.gbicType = GBIC_TYPE_1000BASE_SX;
            else if (type.indexOf("1000BaseLX") != -1)
                sw.gbicType = GBIC_TYPE_1000BASE_LX;
            else if (type.indexOf("1000BaseZX") != -1)
                sw.gbicType = GBIC_TYPE_1000BASE_ZX;
            else if (type.indexOf("CWDM") != -1)
                sw.gbicType = type;
            else
                sw.gbicType = null;

            // isGigabit depends only on the type cell's prefix, so a "1000BaseTX" type and an
            // "unknown" type both count.
            if (type.startsWith("1000Base") || type.startsWith("unknown"))
                sw.isGigabit = true;
            else
                sw.isGigabit = false;

            // Only this parser sets vtpDomain; parseStatusLines leaves it null.
            sw.vtpDomain = "NA";

            interfaces.add(sw);
        }

        return interfaces;
    }

    /**
     * Duplex and speed codes share one switch because their values do not collide except at 1,
     * where duplex_auto and speed_auto both map to "auto". Codes 0 and 7 and any others give "NA".
     */
    public static String settingName(int index) {
        switch (index) {
            case duplex_full:
                return "full";
            case duplex_half:
                return "half";
            case duplex_auto:
                return "auto";
            case speed_10mbps:
                return "10";
            case speed_100mbps:
                return "100";
            case speed_1000mbps:
                return "1000";
        }
        return "NA";
    }

    /**
     * Unlike settingName, this covers speed_unknown and speed_155mbps, and throws Error for any
     * value outside 0, 1 and 4 to 7 instead of returning "NA".
     */
    public static String actualSpeedName(int index) {
        String name = null;

        switch (index) {
            case speed_unknown:
                name = "NA";
                break;
            case speed_auto:
                name = "auto";
                break;
            case speed_10mbps:
                name = "10";
                break;
            case speed_100mbps:
                name = "100";
                break;
            case speed_1000mbps:
                name = "1000";
                break;
            case speed_155mbps:
                name = "155";
                break;
            default:
                throw new Error("Bad Actual Speed Status.");
        }

        return name;
    }

    /**
     * Maps the four status codes to text; any other value gives "NA".
     */
    public static String statusName(int status) {
        switch (status) {
            case status_disable:
                return "disabled";
            case status_up:
                return "up";
            case status_down:
                return "down";
            case status_err_disabled:
                return "err-disabled";
        }
        return "NA";
    }

    /**
     * Reads every row, with no "Invalid input" check and no skipped prefixes, and scans for the
     * status keyword from the left instead of the right.
     */
    public static List parseStatusLines(String s) throws CliException {
        List interfaces = new ArrayList();
        String table[][] = TableParser.parseSpaceTable(s, false);

        for (int row = 0; row < table.length; row++) {
            int col = 0;
            SwitchInterface sw = new SwitchInterface();

            sw.portName = table[row][col++];
            sw.description = "";
            while (!(table[row][col].equals("disabled") ||
                    table[row][col].equals("connected") || table[row][col].equals("notconnect")
                    || table[row][col].equals("err-disabled") || table[row][col].equals("monitoring"))) {
                // Description cells are concatenated with no separator, so "uplink to core"
                // becomes "uplinktocore".
                sw.description += table[row][col++];
            }
            String stat = table[row][col++];
            if (stat.equals("disabled"))
                sw.status = status_disable;
            else if (stat.equals("connected") || stat.equals("monitoring"))
                sw.status = status_up;
            else if (stat.equals("err-disabled"))
                sw.status = status_err_disabled;
            else
                sw.status = status_down;

            String rout = table[row][col].trim();
            col++;
            if (rout.equalsIgnoreCase("routed"))
                sw.routed = true;
            else
                sw.routed = false;

            // Duplex and speed keywords here are compared case-sensitively, unlike
            // parseInterfacesOpt.
            String dup = table[row][col++];
            if (dup.equals("full")) {
                sw.duplex = duplex_full;
                sw.actualDuplex = duplex_full;
            } else if (dup.equals("a-full")) {
                sw.duplex = duplex_auto;
                sw.actualDuplex = duplex_full;
            } else if (dup.equals("half")) {
                sw.duplex = duplex_half;
                sw.actualDuplex = duplex_half;
            } else if (dup.equals("a-half")) {
                sw.duplex = duplex_auto;
                sw.actualDuplex = duplex_half;
            } else if (dup.equals("auto")) {
                sw.duplex = duplex_auto;
                sw.actualDuplex = duplex_unknown;
            }

            String speed = table[row][col++];
            if (speed.equals("10")) {
                sw.speedSetting = speed_10mbps;
                sw.actualSpeed = speed_10mbps;
            } else if (speed.equals("a-10")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_10mbps;
            } else if (speed.equals("100")) {
                sw.speedSetting = speed_100mbps;
                sw.actualSpeed = speed_100mbps;
            } else if (speed.equals("1000")) {
                sw.speedSetting = speed_1000mbps;
                sw.actualSpeed = speed_1000mbps;
            } else if (speed.equals("a-100")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_100mbps;
            } else if (speed.equals("a-1000")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_1000mbps;
            } else if (speed.equals("auto")) {
                sw.speedSetting = speed_auto;
                sw.actualSpeed = speed_unknown;
            }

            // Rows whose port name starts with "Po" are read as having no media-type cell, so
            // gbicType stays null and isGigabit false for them.
            if (!table[row][0].startsWith("Po")) {
                String type = table[row][col++];
                if (type.indexOf("1000BaseCX") != -1)
                    sw.gbicType = GBIC_TYPE_1000BASE_CX;
                else if (type.indexOf("1000BaseTX") != -1)
                    sw.gbicType = GBIC_TYPE_1000BASE_T;
                else if (type.indexOf("1000BaseSX") != -1)
                    sw.gbicType = GBIC_TYPE_1000BASE_SX;
                else if (type.indexOf("1000BaseLX") != -1)
                    sw.gbicType = GBIC_TYPE_1000BASE_LX;
                else if (type.indexOf("1000BaseZX") != -1)
                    sw.gbicType = GBIC_TYPE_1000BASE_ZX;
                else if (type.indexOf("CWDM") != -1)
                    sw.gbicType = type;
                else
                    sw.gbicType = null;

                if (type.startsWith("1000Base") || type.startsWith("unknown"))
                    sw.isGigabit = true;
                else
                    sw.isGigabit = false;
            }
            interfaces.add(sw);
        }
        return interfaces;
    }

    /**
     * Status codes, stored in status.
     */
    public static final int status_up = 1;
    public static final int status_down = 2;
    public static final int status_disable = 0;
    public static final int status_err_disabled = 3;

    /**
     * Speed codes for speedSetting and actualSpeed; their values are not in rate order, and 1 also
     * appears among the duplex codes.
     */
    public static final int speed_unknown = 0;
    public static final int speed_auto = 1;
    public static final int speed_10mbps = 4;
    public static final int speed_100mbps = 5;
    public static final int speed_155mbps = 7;
    public static final int speed_1000mbps = 6;

    /**
     * Duplex codes for duplex and actualDuplex; 0 is the default left by an unmatched cell.
     */
    public static final int duplex_unknown = 0;
    public static final int duplex_auto = 1;
    public static final int duplex_full = 2;
    public static final int duplex_half = 3;

    /**
     * Media-type labels stored in gbicType by the substring checks in both parsers.
     */
    public static final String GBIC_TYPE_1000BASE_T = "GBIC-T";
    public static final String GBIC_TYPE_1000BASE_SX = "GBIC-SX";
    public static final String GBIC_TYPE_1000BASE_LX = "GBIC-LX";
    public static final String GBIC_TYPE_1000BASE_ZX = "GBIC-ZX";
    public static final String GBIC_TYPE_1000BASE_CX = "GBIC-CX_GIGASTACK";
}
