/*
 * Sends device queries and setting changes by building command paths that end in "/CR" and passing
 * each one, with a session id, to the inherited fetchCommandPage. The returned string array is
 * then turned into colour names, model strings, per-port lists or single values. Most getters
 * return element 0 of that array, and several trim or reshape it by index. Per-port getters first
 * call getPortNames, then make one fetch per name after converting it with toInterfaceId; setters
 * also apply toUnderscoredName. The response field holds whichever array was fetched last and is
 * overwritten by each method that assigns it.
 */
package unnamed;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Relies on CliDevice for fetchCommandPage, extractBetween and the hostName and host fields read
 * in queryVlanMembership.
 */
public class CatalystDevice extends CliDevice {

    public CatalystDevice (String hostName, int host, String description) {
        super(hostName, host, description);
    }

    public CatalystDevice (String hostName, int host, String description, DeviceBase sup) {
        super(hostName, host, description, sup);
    }

    /**
     * The slot number is inserted as a decimal into the path, and the fetched array is returned
     * without any checks.
     */
    public String[] parseTables (String sessionId, int modSlot) {
        String url = "/exec/show/slot/" + modSlot + "/connector-type/CR" ;
        return (this.fetchCommandPage(sessionId, url));
    }

    // port status names
    String[] statusNames = {
        "internal error",
        "Enabled",
        "Disable-management",
        "Suspended-no-linkbeat",
        "Suspended-jabber",
        "Suspended-violation",
        "Disabled-violation",
        "Module not installed",
        "Module not recognied",
        "In reset",
        "Suspended-ring-down",
        "Suspended-spanning-tree",
        "Disabled-self-test",
        "Auto-partitioned",
        "Suspended-ATM-LANE-down",
        "Suspended-no-vlan",
        "Disabled-no-vlan",
        "Suspended-ATM-network-down",
        "Suspended-DISL"
    };

    /**
     * Shared scratch slot for fetched arrays. Many methods overwrite it, so its contents belong
     * only to the most recent assigning call.
     */
    private String response[];

    /**
     * Slot 1 maps to "a" and every other number maps to "b". A module reply whose element 0 is
     * null or "0" gives BLACK. Otherwise the interface page decides: element 1 is used for slot 1
     * and element 2 for any other slot. A null entry gives BLACK, one with neither "BAD" nor
     * "unknown" gives GREEN, and anything else gives AMBER. For example, modSlot 3 queries module
     * "b" and then reads element 2.
     */
    public String getSlotState (String sessionId, int modSlot) {
        String modSlotStr;

        if (modSlot == 1) {
            modSlotStr = "a";
        } else {
            modSlotStr = "b";
        }

        response = this.fetchCommandPage(sessionId, "/exec/show/html/module/" + modSlotStr + "/CR");
        if (response[0] == null) return "BLACK";

        if (response[0].equals("0")) {
            return "BLACK";
        } else {
            // This replaces the module reply in response, so only the interface page decides
            // between GREEN and AMBER from here on.
            response = this.fetchCommandPage(sessionId, "/exec/show/html/interface/CR");

            switch(modSlot) {
                case (1):
                    if (response[1] == null) {
                        return "BLACK";
                    } else if (response[1].indexOf("BAD") == -1 && response[1].indexOf("unknown") == -1) {
                        return "GREEN";
                    } else {
                        return "AMBER";
                    }
                default:
                    if (response[2] == null) {
                        return "BLACK";
                    } else if (response[2].indexOf("BAD") == -1 && response[2].indexOf("unknown") == -1) {
                        return "GREEN";
                    } else {
                        return "AMBER";
                    }
            }
        }
    }

    /**
     * The digits are tested as substrings in the order 1, 2, 3, so a reply such as "12" gives
     * BLACK because the "1" test wins. A null reply, or one holding none of the three digits, also
     * gives BLACK.
     */
    public String getLedColor(String sessionId) {
        response = this.fetchCommandPage(sessionId, "/exec/show/html/led/CR");
        if (response[0] == null) {
            return "BLACK";

        } else if (response[0].indexOf("1") != -1) {
            return "BLACK";

        } else if (response[0].indexOf("2") != -1) {
            return "GREEN";

        } else if (response[0].indexOf("3") != -1) {
            return "AMBER";

        } else {
            return "BLACK";
        }
    }

    /**
     * A type of "speed" returns null, and any type other than "speed", "status" or "duplex" falls
     * through to the final null. For "status", models matching "1924" or "1912" get a fixed-size
     * array pre-filled with BLACK; other models get the fetched array itself, or null when element
     * 0 is null.
     */
    public String[] getPortColors(String sessionId, String type, String deviceType) {
        String portColor[];

        // no speed colours are reported
        if (type.equals("speed")) {
            return null;
        } else if (type.equals("status")) {
            portColor = this.fetchCommandPage(sessionId, "/exec/show/html/port-led/CR");
            if (deviceType.indexOf("1924") != -1) {
                String tmpPortColor[] = new String[26];
                for (int i=0; i<tmpPortColor.length; i++) tmpPortColor[i] = "BLACK";
                if (portColor[0] == null) {
                    return tmpPortColor;
                } else {
                    // This copies 26 raw entries as the page gives them, not mapped to colour
                    // names, so the fetched array must hold at least 26 elements here.
                    for (int i=0; i<26; i++) tmpPortColor[i] = portColor[i];
                    return(tmpPortColor);
                }
            } else if (deviceType.indexOf("1912") != -1) {
                String tmpPortColor[] = new String[14];
                for (int i=0; i<tmpPortColor.length; i++) tmpPortColor[i] = "BLACK";
                if (portColor[0] == null) {
                    return tmpPortColor;
                } else {
                    // Same as the 26-entry case but with 14 entries, so at least 14 fetched
                    // elements are needed.
                    for (int i=0; i<14; i++) tmpPortColor[i] = portColor[i];
                    return(tmpPortColor);
                }
            } else if (portColor[0] == null) {
                return null;
            } else {
                return portColor;
            }
        } else if (type.equals("duplex")) {
            // Element 0 being null is the only reply treated as "no data"; every other reply is
            // mapped to colours below.
            portColor = this.fetchCommandPage(sessionId, "/exec/show/html/duplex-status/CR");
            if (portColor[0] == null) {
                return null;
            }

            // BLACK means not full-duplex
            // GREEN means full-duplex
            if (deviceType.indexOf("2820") != -1 || deviceType.indexOf("1924") != -1) {
                String tmpPortColor[] = new String[26];

                for (int i=0; i<tmpPortColor.length; i++) tmpPortColor[i] = "BLACK";

                for (int i=0; i<24; i++) {
                    if (portColor[i].startsWith("Full")) {
                        tmpPortColor[i] = "GREEN";
                    } else {
                        tmpPortColor[i] = "BLACK";
                    }
                }

                // skip the 25th entry and shift the following ones down by one
                for (int i=25; i<27; i++) {
                    if (portColor[i].startsWith("Full")) {
                        tmpPortColor[i-1] = "GREEN";
                    } else {
                        tmpPortColor[i-1] = "BLACK";
                    }
                }

                return(tmpPortColor);

            } else if (deviceType.indexOf("1912") != -1) {
                String tmpPortColor[] = new String[14];

                for (int i=0; i<tmpPortColor.length; i++) tmpPortColor[i] = "BLACK";

                for (int i=0; i<12; i++) {
                    if (portColor[i].startsWith("Full")) {
                        tmpPortColor[i] = "GREEN";
                    } else {
                        tmpPortColor[i] = "BLACK";
                    }
                }

                // skip the 13th entry and shift the following ones down by one
                for (int i=13; i<15; i++) {
                    if (portColor[i].startsWith("Full")) {
                        tmpPortColor[i-1] = "GREEN";
                    } else {
                        tmpPortColor[i-1] = "BLACK";
                    }
                }

                return(tmpPortColor);

            } else {
                String tmpPortColor[] = new String[portColor.length];
                for (int i=0; i<tmpPortColor.length; i++) tmpPortColor[i] = "BLACK";

                for (int i=0; i<portColor.length; i++) {
                    if (portColor[i].startsWith("Full")) {
                        tmpPortColor[i] = "GREEN";
                    } else {
                        tmpPortColor[i] = "BLACK";
                    }
                }

                return(tmpPortColor);
            }
        }

        return null;
    }

    /**
     * The fetched array is returned unchanged and also left in response.
     */
    public String[] getVlanIds (String sessionId) {
        this.response = this.fetchCommandPage(sessionId, "/exec/show/vlan/vlanids/CR");
        return(response);
    }

    /**
     * The path depends on Type and Index. Types starting with "fddi" or "at" append Type and Index
     * directly. For "fastEthernet", Index 0 uses the form with the VLAN id; so does Index 1 when
     * hostName contains X2824 or X2818, and Index 2 when host does. Every other fastEthernet index
     * uses the plain Type+Index form. Any other type uses "ethernet" plus Index plus the VLAN id.
     * For example, Type "ethernet", Index 5, VlanId 10 gives
     * "/exec/show/vlan/vlan-membership/ethernet5%5c/10/CR", where %5c is the percent-encoded
     * backslash.
     */
    public String queryVlanMembership (String sessionId, String Type, int Index, int VlanId) {

        if ( Type.startsWith("fddi") || Type.startsWith("at")) {
            this.response = this.fetchCommandPage(sessionId, "/exec/show/vlan/vlan-membership/" + Type + Index + "/CR");

        } else if (Type.startsWith("fastEthernet")) {
            if (Index == 0) {
                this.response = this.fetchCommandPage(sessionId, "/exec/show/vlan/vlan-membership/fastEthernet/" + Index + "%5c/" + VlanId + "/CR");
            } else if ((Index == 1 && (super.hostName.indexOf("X2824") != -1 || super.hostName.indexOf("X2818") != -1))
                    || (Index == 2 && (super.host.indexOf("X2824") != -1 || super.host.indexOf("X2818") != -1))){
                this.response = this.fetchCommandPage(sessionId, "/exec/show/vlan/vlan-membership/fastEthernet/" + Index + "%5c/" + VlanId + "/CR");
            } else {
                this.response = this.fetchCommandPage(sessionId, "/exec/show/vlan/vlan-membership/" + Type + Index + "/CR");
            }

        } else {
            this.response = this.fetchCommandPage(sessionId, "/exec/show/vlan/vlan-membership/ethernet" + Index +  "%5c/" + VlanId + "/CR");
        }

        return(this.response[0]);
    }

    /**
     * Same fetch as getVlanIds, so it also leaves the array in response.
     */
    public String[] getVlans (String sessionId) {
        return getVlanIds(sessionId);
    }

    /**
     * Only a reply of exactly three entries is matched, and only against five exact triples; order
     * matters. For example, {"1900-12","FX-1","TX-1"} matches the fifth triple, while
     * {"1900-12","TX-1","FX-1"} matches none. A null entry at index 1 or 2 would throw before
     * "Unknown" is reached.
     */
    public String getModelName (String sessionId) {
        String modelNames[], ret;

        this.response = this.queryInterfaceHtml(sessionId);
        modelNames = this.response;
        if (modelNames.length == 3) {
            if (modelNames[0].equals("1900-27") && modelNames[1].equals("FX-1") && modelNames[2].equals("FX-1")) {
                ret = "WS-C1924F";
            } else if (modelNames[0].equals("1900-27") && modelNames[1].equals("TX-1") && modelNames[2].equals("TX-1")) {
                ret = "WS-C1924";
            } else if (modelNames[0].equals("1900-27") && modelNames[1].equals("FX-1") && modelNames[2].equals("TX-1")) {
                ret = "WS-C1924C";
            } else if (modelNames[0].equals("1900-12") && modelNames[1].equals("TX-1") && modelNames[2].equals("TX-1")) {
                ret = "WS-C1912";
            } else if (modelNames[0].equals("1900-12") && modelNames[1].equals("FX-1") && modelNames[2].equals("TX-1")) {
                ret = "WS-C1912C";
            } else {
                ret = "Unknown";
            }
        } else {
            ret = "Unknown";
        }

        return ret;
    }


    /**
     * Uses the same interface page that getSlotState reads to pick GREEN or AMBER.
     */
    public String[] queryInterfaceHtml (String sessionId) {
        return(this.fetchCommandPage(sessionId, "/exec/show/html/interface/CR"));
    }

    /**
     * Fixed answer with no fetch; the session id is ignored.
     */
    public String getSystemImageFile (String sessionId) {
        return("N/A");
    }

    public String getBootPath (String sessionId) {
        return("N/A");
    }
    /**
     * The server and path are placed between "%5c/" separators without further encoding. For
     * example, server "srv" and path "img.bin" give
     * "/exec/copy/tftp:%5c/%5c/srv%5c/img.bin/opcode/CR". Element 0 of the reply is returned.
     */
    public String copyImage (String sessionId, String filePath, String tftpServer) {
        this.response = this.fetchCommandPage(sessionId, "/exec/copy/tftp:%5c/%5c/" + tftpServer + "%5c/" + filePath + "/opcode/CR");
        return(this.response[0]);
    }

    public String getDefaultText (String sessionId) {
        return("");
    }
    /**
     * Returns at once without any fetch, so the declared CliException never comes from this body.
     */
    public void copyConfig (String sessionId, String tftpServer, String filePath) throws CliException {
        /* not implemented */
    }

    public void applyPolicy (String sessionId, String tftpServer, String filePath) throws CliException {
        /* not implemented */
    }

    /**
     * Minutes are sent as seconds, so 5 becomes "/exec/reload/in/300/CR". A large minute count
     * multiplied by 60 can overflow int.
     */
    public String reloadInMinutes (String sessionId, int minutes) {
        response = this.fetchCommandPage(sessionId, "/exec/reload/in/" + (minutes * 60) + "/CR");
        return response[0];
    }

    /**
     * Returns whatever extractBetween yields between "Version " and " written", or "unknown" when
     * the reply array or its element 0 is null.
     */
    public String getIosVersion(String sessionId) {
        this.response = this.fetchCommandPage(sessionId, "/exec/show/version/CR");
        if (response != null && response[0] != null) {
            return(this.extractBetween(response[0], "Version ", " written"));
        } else {
            return ("unknown");
        }
    }

    /**
     * The result is one shorter than the reply. Entries 0 to 23 stay in place, entry 24 is
     * dropped, and each later entry i moves to i-1; for 27 entries this gives 26 names, with entry
     * 26 ending in slot 25. A reply must have at least 25 elements. Each name then loses every
     * space, so "Ethernet 0/1" becomes "Ethernet0/1".
     */
    public String[] getPortNames (String sessionId) {
        this.response = this.fetchCommandPage(sessionId, "/exec/show/html/port-name/CR");
        if (response == null || response[0] == null) {
            return(null);
        } else {
            String result[] = new String[response.length-1];
            // drop the 25th entry
            for (int i=0; i<24; i++) result[i] = response[i];
            for (int i=25; i<response.length; i++) result[i-1] = response[i];

            // strip spaces from each name
            String compress[] = new String[result.length];
            for (int i=0; i<result.length; i++) compress[i] = this.stripSpaces(result[i]);

            return(compress);
        }
    }

    /**
     * The checks run in order on the lower-cased name: "atm" reads up to "--More", "fddi" up to
     * "Novell", and all others up to "Duplex". Only the last branch converts the name with
     * toInterfaceId; atm and fddi names are sent exactly as given.
     */
    public String getInterfaceDescription (String sessionId, String interfaceName) {
        if (interfaceName.toLowerCase().indexOf("atm") != -1) {
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + interfaceName + "/CR");
            return (this.extractBetween(response[0], "Description: ", "--More"));
        } else if (interfaceName.toLowerCase().indexOf("fddi") != -1) {
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + interfaceName + "/CR");
            return (this.extractBetween(response[0], "Description: ", "Novell"));
        } else {
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + toInterfaceId(interfaceName) + "/CR");
            return (this.extractBetween(response[0], "Description: ", "Duplex"));
        }
    }

    /**
     * Unlike getPortNames, no spaces are stripped here.
     */
    public String[] getPortDescriptions(String sessionId) {
        this.response = this.fetchCommandPage(sessionId, "/exec/show/html/port-description/CR");
        if (response == null || response[0] == null) {
            return(null);

        } else {
            String result[] = new String[response.length-1];

            // drop the 25th entry, then copy the entries from the 35th on
            // two places further down
            for (int i=0; i<24; i++) {
                result[i] = response[i];
            }

            for (int i=25; i<response.length; i++) {
                result[i-1] = response[i];
            }

            // This pass overwrites slots filled by the previous loop. With 36 entries the result
            // has 35: result[32] ends as response[34], result[33] as response[35], and result[34]
            // keeps response[35] from the previous loop.
            for (int i=34; i<response.length; i++) {
                result[i-2] = response[i];
            }

            return(result);
        }
    }

    /**
     * One fetch per port name. Because getPortNames has already removed spaces, toInterfaceId here
     * only inserts %5c before the first slash, as in "Ethernet0/1" becoming "Ethernet0%5c/1". A
     * null from getPortNames throws a NullPointerException when its length is read.
     */
    public String[] getPortEnabledStates(String sessionId) {
        String portNames[] = getPortNames(sessionId);

        String cntStr = "";
        String states[] = new String[portNames.length];

        for (int i=0; i<portNames.length; i++) {
            cntStr = toInterfaceId(portNames[i]);
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + cntStr + "/enabled/CR");
            states[i] = response[0];
        }

        return(states);
    }

    /**
     * The name may contain spaces and slashes; toInterfaceId removes the spaces and encodes the
     * first slash before it goes into the path.
     */
    public String getInterfaceEnabled (String sessionId, String interfaceName) {
        interfaceName = toInterfaceId(interfaceName);
        this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + interfaceName + "/enabled/CR");
        return(response[0]);
    }

    /**
     * Same per-port pattern as getPortEnabledStates, but with the "/state/" path.
     */
    public String[] getPortStates(String sessionId) {
        String portNames[] = getPortNames(sessionId);

        String cntStr = "";
        String states[] = new String[portNames.length];

        for (int i=0; i<portNames.length; i++) {
            cntStr = toInterfaceId(portNames[i]);
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + cntStr + "/state/CR");
            states[i] = response[0];
        }

        return(states);
    }

    /**
     * The name passes through both converters, so "Ethernet 0/3" becomes "Ethernet0%5c/3" and then
     * "Ethernet_0%5c/3". Only "enable" in any case sends "no shutdown"; any other value, including
     * "enabled", sends "shutdown".
     */
    public String setInterfaceEnabled (String sessionId, String interfaceName, String state) {
        interfaceName = toUnderscoredName(toInterfaceId(interfaceName));
        if (state.toLowerCase().equals("enable"))
            this.response = this.fetchCommandPage(sessionId, "/interface/" + interfaceName + "/no/shutdown/CR");
        else
            this.response = this.fetchCommandPage(sessionId, "/interface/" + interfaceName + "/shutdown/CR");

        return(response[0]);
    }


    public String getInterfaceDuplex (String sessionId, String interfaceName) {
        interfaceName = toInterfaceId(interfaceName);
        this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + interfaceName + "/duplex/CR");
        return(response[0]);
    }

    /**
     * One fetch per port name for the configured duplex, returned in port-name order.
     */
    public String[] getPortDuplexes(String sessionId) {
        String portNames[] = getPortNames(sessionId);
        String cntStr = "";
        String duplex[] = new String[portNames.length];

        for (int i=0; i<portNames.length; i++) {
            cntStr = toInterfaceId(portNames[i]);
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + cntStr + "/duplex/CR");
            duplex[i] = response[0];
        }

        return(duplex);
    }

    /**
     * Same as getPortDuplexes but uses the "/duplex/actual/" path.
     */
    public String[] getPortActualDuplexes(String sessionId) {
        String portNames[] = getPortNames(sessionId);
        String cntStr = "";
        String duplex[] = new String[portNames.length];

        for (int i=0; i<portNames.length; i++) {
            cntStr = toInterfaceId(portNames[i]);
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + cntStr + "/duplex/actual/CR");
            duplex[i] = response[0];
        }

        return(duplex);
    }

    /**
     * "Full with Flow Control" in any case is rewritten to "full-flow-control"; any other value
     * goes into the path exactly as given.
     */
    public String setDuplex (String sessionId, String interfaceName, String duplex) {
        interfaceName = toUnderscoredName(toInterfaceId(interfaceName));
        if (duplex.equalsIgnoreCase("Full with Flow Control"))
            duplex = "full-flow-control";
        this.response = this.fetchCommandPage(sessionId, "/interface/" + interfaceName + "/duplex/" + duplex + "/CR");
        return(response[0]);
    }

    /**
     * Names containing "fastEthernet1/" or "fastEthernet2/" are cut at the first slash with no
     * %5c, so "fastEthernet1/0" becomes "fastEthernet1". All other names go through toInterfaceId.
     */
    public String getInterfaceSpeed (String sessionId, String interfaceName) {
        interfaceName = (interfaceName.indexOf("fastEthernet1/") == -1 && interfaceName.indexOf("fastEthernet2/") == -1) ?
            toInterfaceId(interfaceName) : interfaceName.substring(0, interfaceName.indexOf("/"));
        this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + interfaceName + "/speed/CR");
        return(response[0]);
    }

    /**
     * One fetch per port name for the configured speed; getPortActualSpeeds below differs only in
     * the "/speed/actual/" path.
     */
    public String[] getPortSpeeds(String sessionId) {
        String portNames[] = getPortNames(sessionId);
        String cntStr = "";
        String speed[] = new String[portNames.length];

        for (int i=0; i<portNames.length; i++) {
            cntStr = toInterfaceId(portNames[i]);
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + cntStr + "/speed/CR");
            speed[i] = response[0];
        }

        return(speed);
    }

    public String[] getPortActualSpeeds(String sessionId) {
        String portNames[] = getPortNames(sessionId);
        String cntStr = "";
        String speed[] = new String[portNames.length];

        for (int i=0; i<portNames.length; i++) {
            cntStr = toInterfaceId(portNames[i]);
            this.response = this.fetchCommandPage(sessionId, "/exec/show/interface/" + cntStr + "/speed/actual/CR");
            speed[i] = response[0];
        }

        return(speed);
    }

    /**
     * Returns null for every request, with no fetch.
     */
    public String lookupUnsupported (String sessionId, String requestTitle, String requestItem) {
        return (null);
    }

    /**
     * Names come from getPortNames with spaces removed, so portName must be given without spaces
     * to match. Both lists are fetched here, and getPortFastStates fetches the names again.
     * Returns "Internal Error" when no name matches.
     */
    public String getPortFastByName (String sessionId, String portName) {
        String portFast[] = getPortFastStates(sessionId);
        String names[] = getPortNames(sessionId);
        for (int x = 0; x < names.length; x++) {
            if (names[x].equals(portName)) {
                return(portFast[x]);
            }
        }

        return ("Internal Error");
    }

    /**
     * Raw entries 0 to 23 become "checked" when equal to "1" and "" otherwise. Raw entry 24 is
     * skipped, and raw entries 25 and 26 fill states 24 and 25, so the raw reply needs at least 27
     * elements.
     */
    public String[] getPortFastStates (String sessionId) {
        String portNames[] = this.getPortNames(sessionId);
        String portFastStates[];
        String portFastStatesRaw[] = this.fetchCommandPage(sessionId, "/exec/show/html/port-fast/CR");

        // the 25th raw entry is skipped
        portFastStates = new String[portFastStatesRaw.length-1];

        for (int i=0; i<24; i++) {
            if (portFastStatesRaw[i].equals("1")) {
                portFastStates[i] = "checked";
            } else {
                portFastStates[i] = "";
            }
        }

        if (portFastStatesRaw[24+1].equals("1")) {
            portFastStates[24] = "checked";
        } else {
            portFastStates[24] = "";
        }

        if (portFastStatesRaw[24+2].equals("1")) {
            portFastStates[25] = "checked";
        } else {
            portFastStates[25] = "";
        }

        // Each port name from index 24 on is given one of the two extra states by its digits.
        String numFastStates[] = new String[portNames.length];
        for (int i=0; i<24; i++) {
            numFastStates[i] = portFastStates[i];
        }

        for (int i=24; i<portNames.length; i++) {
            char[] chars = portNames[i].toCharArray();
            // The loop does not stop at the first digit, so the last digit in the name decides.
            // "x1/2" ends on 2 and takes state 25, while a name with no digit leaves its entry
            // null.
            for (int j=0; j<chars.length; j++) {
                if (Character.isDigit(chars[j])) {
                    // a digit 1 in the port name selects the first extra port,
                    // any other digit the second
                    if (Character.digit(chars[j], 10) == 1) {
                        numFastStates[i] = portFastStates[24];
                    } else {
                        numFastStates[i] = portFastStates[25];
                    }
                }
            }
        }

        return(numFastStates);
    }

    /**
     * "enabled" in any case turns start-forwarding on and any other value turns it off.
     * setInterfaceEnabled, by contrast, tests for "enable".
     */
    public String setPortfast (String sessionId, String interfaceName, String state) {
        interfaceName = toUnderscoredName(toInterfaceId(interfaceName));
        if (state.toLowerCase().equals("enabled"))
            this.response = this.fetchCommandPage(sessionId, "/interface/" + interfaceName + "/spantree/start-forwarding/CR");
        else
            this.response = this.fetchCommandPage(sessionId, "/interface/" + interfaceName + "/no/spantree/start-forwarding/CR");
        return(response[0]);
    }

    public String getFlowControl (String sessionId, String interfaceName) {
        // flow control is not reported
        return "NA";
    }

    /**
     * The port-name fetch is made only to learn the count; every entry is the constant "NA".
     */
    public String[] getPortNaValues(String sessionId) {
        String portNames[] = getPortNames(sessionId);
        String values[] = new String[portNames.length];

        for (int i=0; i<portNames.length; i++) {
            values[i] = "NA";
        }

        return(values);
    }

    /**
     * An empty description sends "no description". Otherwise the text is placed into the path
     * unchanged, with no encoding of spaces or slashes here.
     */
    public String setDescription (String sessionId, String interfaceName, String description) {
        interfaceName = toUnderscoredName(toInterfaceId(interfaceName));

        if (description.equals("")) {
            this.response = this.fetchCommandPage(sessionId, "/interface/" + interfaceName + "/no/description/CR");
        } else {
            this.response = this.fetchCommandPage(sessionId, "/interface/" + interfaceName + "/description/" + description + "/CR");
        }

        return(response[0]);
    }

    /**
     * Despite the parameter name, every caller passes an interface name. Only the first slash gets
     * "%5c" before it, so "a/b/c" becomes "a%5c/b/c". For example, "Ethernet 0/1" becomes
     * "Ethernet 0%5c/1" and then "Ethernet0%5c/1".
     */
    String toInterfaceId (String sessionId) {
        int pos = sessionId.indexOf("/");
        String temp1 = "";
        String temp2 = "";
        if (pos != -1) {
            temp1 = sessionId.substring(0, pos);
            temp2 = sessionId.substring(pos);
            sessionId = temp1 + "%5c" + temp2;
        }

        // A tokenizer split on single spaces drops every space, including runs and leading or
        // trailing ones, while tabs stay.
        StringTokenizer stPerLine = new StringTokenizer(sessionId, " ");

        String line = "";
        while (stPerLine.hasMoreTokens()) {
            line += stPerLine.nextToken();
        }

        return line;
    }

    /**
     * An underscore goes before the first digit only, and a name without digits is returned
     * unchanged. Because this runs after toInterfaceId, the 5 in an inserted "%5c" counts when no
     * earlier digit exists: "abc/1" becomes "abc%_5c/1".
     */
    String toUnderscoredName (String sessionId) {
        char chars[] = sessionId.toCharArray();
        for (int i=0; i<chars.length; i++) {
            if (Character.isDigit(chars[i])) {
                String temp1 = sessionId.substring(0, i);
                String temp2 = sessionId.substring(i);
                return(temp1 + "_" + temp2);
            }
        }
        return sessionId;
    }

    /**
     * Removes every space by the same tokenizing as toInterfaceId, with no slash handling.
     */
    String stripSpaces (String sessionId) {
        StringTokenizer stTable = new StringTokenizer(sessionId, " ");

        String line = "";
        while (stTable.hasMoreTokens()) {
            line += stTable.nextToken();
        }

        return line;
    }

    /**
     * Returns what extractBetween finds between "IP Address: " and "Subnet Mask" in element 0;
     * unlike getIpAliases, a null element 0 is not checked here.
     */
    public String getManagementAddress(String sessionId) {
        String ipStr[] = this.fetchCommandPage(sessionId, "/exec/show/ip/CR");
        return(this.extractBetween(ipStr[0], "IP Address: ", "Subnet Mask"));
    }

    /**
     * A null element 0 raises CliException. Otherwise a new IpAddressParser is made for each call,
     * fed element 0, and its address list is returned.
     */
    public List getIpAliases(String sessionId) throws CliException {
        String ipStr[] = this.fetchCommandPage(sessionId, "/exec/show/ip/CR");

        if (ipStr[0] == null) {
            throw (new CliException("Unable to determine ip addresses."));

        } else {
            IpAddressParser parser = new IpAddressParser();
            parser.parseShowIp(ipStr[0]);

            return(parser.getAddresses());
        }
    }

    /**
     * Two separate fetches: element 0 of the contact reply goes in slot 0 and element 0 of the
     * location reply in slot 1.
     */
    public String[] getSnmpInfo(String sessionId) {
        String InfoStr[] = new String[2];

        InfoStr[0] = this.fetchCommandPage(sessionId, "/exec/show/snmp/contact/CR")[0];
        InfoStr[1] = this.fetchCommandPage(sessionId, "/exec/show/snmp/location/CR")[0];

        return(InfoStr);
    }

}
