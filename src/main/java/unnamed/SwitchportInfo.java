/*
 * Turns the text of a "show interfaces switchport" listing into SwitchportInfo records, one per
 * port block, and offers predicates that classify the mode labels those records hold. Both parse
 * variants read line by line and split each line at colons into a key and a value. A "Name" key
 * starts a new current record, and the keys after it fill that record's fields with normalized
 * labels chosen by prefix matching on the device text. Some branches read fields set by earlier
 * keys in the same block, so the order of lines matters. The predicates compare against the same
 * literal labels the parsers assign.
 */
package unnamed;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class SwitchportInfo {

    public String portName;
    /**
     * Text fields start as empty strings rather than null, so the equalsIgnoreCase calls in the
     * parsers and predicates work on a record that never saw a given key.
     */
    public String adminMode = "";
    public String operMode = "";
    public String adminEncapsulation = "";
    public String operEncapsulation = "";
    public String accessVlan = "";
    public String trunkVlans = "";
    public String pruningVlans = "";
    public String nativeVlan = "";
    public boolean routed = false;

    /**
     * Used only by the parsers, which then assign the public fields directly.
     */
    private SwitchportInfo() {
        //no-op
    }
    /**
     * A routed port gets adminMode "routed", which none of the mode predicates below match.
     */
    public SwitchportInfo(String portname, boolean isRouted) {
        this.portName = portname;
        this.routed = isRouted;
        if (routed) {
            adminMode = "routed";
        }
    }
    public SwitchportInfo(String portname, String mode, String accvlan) {
        this.portName = portname;
        this.adminMode = mode;
        this.accessVlan = accvlan;
    }

    /** Parse the output from <code>show interfaces switchport</code>.
     *
     * @param strOut The output string.
     * @return List of SwitchportInfo objects for the parsed ports.
     * @throws CliException
     */
    public static List parse(String strOut) throws CliException {
        // Delegates with includeAggregates false, so blocks whose name starts with "Po" are
        // skipped.
        return parse(strOut, false);
    }

    /**
     * Walks the whole output once and keeps a current record in swi; each recognized key line
     * updates that record, and unrecognized keys are ignored.
     */
    public static List parse(String strOut, boolean includeAggregates) throws CliException {
        //use linenumber reader
        //need to find token "Name"
        //new SI object, set name
        //set access vlan

        List itfs = new ArrayList();
        // Null means the current block is being skipped, or no Name line has been read yet; lines
        // are ignored until the next Name line.
        SwitchportInfo swi = null;
        String token = null;
        String nextToken = null;
        StringTokenizer tnz = null;

        try {
            LineNumberReader ln = new LineNumberReader(new StringReader(strOut));
            String line = null;
            while ((line = ln.readLine()) != null) {
                // Skipped because an empty line yields no tokens, and the nextToken call below
                // would throw.
                if (line.equals("")) {
                    continue;
                }
                // The key is the text before the first colon and the value is the text up to the
                // next colon, so "Name: Fa0/1" gives "Name" and "Fa0/1", and any value with a
                // colon in it is cut short. A key line with no value makes the second nextToken
                // throw, which is reported as CliException.
                tnz = new StringTokenizer(line, ":");
                String tok = tnz.nextToken().trim();

                if (tok.equalsIgnoreCase("Name")) {
                    nextToken = tnz.nextToken().trim();
                    //skip aggregate ports (PortChannel).
                    if (nextToken.startsWith("Po") && !includeAggregates) {
                        swi = null;
                    } else if (nextToken.startsWith("St")) {
                        swi = null;
                    } else {
                        swi = new SwitchportInfo();
                        swi.portName = InterfaceNameConverter.expandName(nextToken);//Cleanup the name if needed.
                        // The record is listed as soon as it is created, so the field updates from
                        // later lines show up in the returned list.
                        itfs.add(swi);
                    }
                } else if (swi == null) {
                    //Skipped the whole port block.
                } else if (tok.equalsIgnoreCase("Operational Mode")) {
                    // Prefixes are tested in order, and an unmatched value throws Error, which
                    // none of the catch clauses below handle. Here "multi" maps to "Trunk",
                    // whereas the array variant maps it to "Multi-VLAN".
                    nextToken = tnz.nextToken().trim();
                    if (nextToken.startsWith("down")) {
                        swi.operMode = "Down";
                    } else if (nextToken.startsWith("static access")) {
                        swi.operMode = "Static Access";
                    } else if (nextToken.startsWith("dynamic access")) {
                        swi.operMode = "Dynamic Access";
                    } else if (nextToken.startsWith("dynamic desirable")) {
                        swi.operMode = "Trunk Desirable";
                    } else if (nextToken.startsWith("dynamic auto")) {
                        swi.operMode = "Trunk Auto";
                    } else if (nextToken.startsWith("trunk")) {
                        swi.operMode = "Trunk";
                    } else if (nextToken.startsWith("multi")) {
                        swi.operMode = "Trunk";
                    } else {
                        throw new Error("Unknown itf mode: " + nextToken);
                    }
                } else if (tok.equalsIgnoreCase("Administrative Mode")) {
                    // Unlike the operational mode, an unmatched value here does not throw.
                    nextToken = tnz.nextToken().trim();
                    if (nextToken.startsWith("static access")) {
                        swi.adminMode = "Static Access";
                    } else if (nextToken.startsWith("dynamic access")) {
                        swi.adminMode = "Dynamic Access";
                    } else if (nextToken.startsWith("dynamic desirable")) {
                        swi.adminMode = "Trunk Desirable";
                    } else if (nextToken.startsWith("dynamic auto")) {
                        swi.adminMode = "Trunk Auto";
                    } else if (nextToken.startsWith("trunk")) {
                        swi.adminMode = "Trunk";
                    } else {
                        // An unmatched administrative mode is recorded as Unknown.
                        swi.adminMode = "Unknown";
                    }
                } else if (tok.equalsIgnoreCase("Administrative Trunking Encapsulation")) {
                    // Unmatched values throw Error. An "atm" value writes adminMode rather than
                    // adminEncapsulation.
                    nextToken = tnz.nextToken().trim();
                    if (nextToken.startsWith("negotiate")) {
                        swi.adminEncapsulation = "Negotiate";
                    } else if (nextToken.startsWith("dot1q")) {
                        swi.adminEncapsulation = "802.1Q";
                    } else if (nextToken.startsWith("isl")) {
                        swi.adminEncapsulation = "ISL";
                    } else if (nextToken.startsWith("atm")) {
                        swi.adminMode = "ATM Trunk";
                    } else {
                        throw new Error("Unknown trunk encapsulation: " + nextToken);
                    }
                } else if (tok.equalsIgnoreCase("Operational Trunking Encapsulation")) {
                    // An "atm" value leaves operEncapsulation unchanged, and other unmatched
                    // values throw Error.
                    nextToken = tnz.nextToken().trim();
                    if (nextToken.startsWith("dot1q")) {
                        swi.operEncapsulation = "802.1Q";
                    } else if (nextToken.startsWith("isl")) {
                        swi.operEncapsulation = "ISL";
                    } else if (nextToken.startsWith("native")) {
                        swi.operEncapsulation = "Native";
                    } else if (nextToken.startsWith("atm")) {
                    } else {
                        throw new Error("Unknown trunk encapsulation: " + nextToken);
                    }
                } else if (tok.equalsIgnoreCase("Negotiation of Trunking")) {
                    // Refines a plain "Trunk" mode using the encapsulation recorded earlier in the
                    // block, so the mode and encapsulation lines must come first. For example,
                    // adminMode "Trunk" with adminEncapsulation "802.1Q" and value "Off" becomes
                    // "802.1Q Trunk - Nonnegotiate", while "On" becomes "802.1Q Trunk". The ==
                    // tests match because these fields were assigned the same string literals
                    // above.
                    nextToken = tnz.nextToken().trim();
                    if (swi.adminMode == "Trunk") {
                        if (swi.adminEncapsulation == "802.1Q") {
                            swi.adminMode = nextToken.equalsIgnoreCase("off") ? "802.1Q Trunk - Nonnegotiate" : "802.1Q Trunk";
                        } else if (swi.adminEncapsulation == "ISL") {
                            swi.adminMode = nextToken.equalsIgnoreCase("off") ? "ISL Trunk - Nonnegotiate" : "ISL Trunk";
                        }
                    }
                    // The same refinement applies to the operational side, including a mode that
                    // reached "Trunk" through the "multi" prefix.
                    if (swi.operMode == "Trunk") {
                        if (swi.operEncapsulation == "802.1Q") {
                            swi.operMode = nextToken.equalsIgnoreCase("off") ? "802.1Q Trunk - Nonnegotiate" : "802.1Q Trunk";
                        } else if (swi.operEncapsulation == "ISL") {
                            swi.operMode = nextToken.equalsIgnoreCase("off") ? "ISL Trunk - Nonnegotiate" : "ISL Trunk";
                        }
                    }
                } else if (tok.equalsIgnoreCase("Access Mode VLAN")) {
                    // Only the first whitespace-separated word of the value is kept, so " 1
                    // (default)" yields "1".
                    StringTokenizer stz = new StringTokenizer(tnz.nextToken());
                    swi.accessVlan = stz.nextToken();

                } else if (tok.equalsIgnoreCase("Trunking Native Mode VLAN")) {
                    StringTokenizer stz = new StringTokenizer(tnz.nextToken());
                    swi.nativeVlan = stz.nextToken();

                } else if (tok.equalsIgnoreCase("Trunking VLANs Enabled")) {
                    // The rest of the value is stored as text, trimmed, and it stops at any
                    // further colon.
                    swi.trunkVlans = tnz.nextToken().trim();

                } else if (tok.equalsIgnoreCase("Pruning VLANs Enabled")) {
                    swi.pruningVlans = tnz.nextToken().trim();
                }
            }//while ((line = ln.readLine())
        } catch(IOException e) {
            // Only the message is carried over. fillInStackTrace returns Throwable, hence the
            // cast, and it records the trace from this point.
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        } catch(NoSuchElementException e) {
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        } catch(NumberFormatException e) {
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        }

        return itfs;
    }

    /** Parse the output from <code>show interfaces switchport&lt;ifc-no&gt;</code>.
     * for each ifc no.
     *
     * @param strOutAr The output string array.
     * @return List of SwitchportInfo objects for the parsed ports.
     * @throws CliException
     */
    public static List parse(String[] strOutAr) throws CliException {
        // Delegates with includeAggregates false.
        return parse(strOutAr, false);
    }

    /**
     * Each array element holds the output for one or more port blocks, and elements are read in
     * order. Because swi carries over between elements, each element should begin with a Name
     * line, since the other keys update swi without checking it for null.
     */
    public static List parse(String[] strOutAr, boolean includeAggregates) throws CliException {
        //use linenumber reader
        //need to find token "Name"
        //new SI object, set name
        //set access vlan

        List itfs = new ArrayList();
        SwitchportInfo swi = null;
        String token = null;
        String nextToken = null;
        StringTokenizer tnz = null;
        String line = null;
        LineNumberReader ln = null;

        try {
            for (int i = 0; i < strOutAr.length; i++) {
                ln = new LineNumberReader(new StringReader(strOutAr[i]));
                while ((line = ln.readLine()) != null) {
                    if (line.equals("")) {
                        continue;
                    }
                    tnz = new StringTokenizer(line, ":");
                    String tok = tnz.nextToken().trim();

                    // This matches any key that contains "Name". Aggregate ports are parsed but
                    // only added to the list when includeAggregates is set; "St" ports are kept.
                    if (tok.indexOf("Name") >= 0) {
                        nextToken = tnz.nextToken().trim();
                        swi = new SwitchportInfo();
                        swi.portName = InterfaceNameConverter.expandName(nextToken);//Cleanup the name if needed.
                        // A "Po" block excluded here still becomes swi, so its following lines
                        // update a record that is never returned instead of the previous port.
                        if (!nextToken.startsWith("Po") || includeAggregates) {
                            itfs.add(swi);
                        }
                    } else if (tok.equalsIgnoreCase("Operational Mode")) {
                        // "multi" maps to "Multi-VLAN" here, which isTrunkMode does not count as a
                        // trunk.
                        nextToken = tnz.nextToken().trim();
                        if (nextToken.startsWith("down")) {
                            swi.operMode = "Down";
                        } else if (nextToken.startsWith("static access")) {
                            swi.operMode = "Static Access";
                        } else if (nextToken.startsWith("dynamic access")) {
                            swi.operMode = "Dynamic Access";
                        } else if (nextToken.startsWith("dynamic desirable")) {
                            swi.operMode = "Trunk Desirable";
                        } else if (nextToken.startsWith("dynamic auto")) {
                            swi.operMode = "Trunk Auto";
                        } else if (nextToken.startsWith("trunk")) {
                            swi.operMode = "Trunk";
                        } else if (nextToken.startsWith("multi")) {
                            swi.operMode = "Multi-VLAN";
                        } else {
                            throw new Error("Unknown itf mode: " + nextToken);
                        }
                    } else if (tok.equalsIgnoreCase("Administrative Mode")) {
                        // Unlike the single-string variant, an unmatched administrative mode
                        // throws Error here.
                        nextToken = tnz.nextToken().trim();
                        if (nextToken.startsWith("static access")) {
                            swi.adminMode = "Static Access";
                        } else if (nextToken.startsWith("dynamic access")) {
                            swi.adminMode = "Dynamic Access";
                        } else if (nextToken.startsWith("dynamic desirable")) {
                            swi.adminMode = "Trunk Desirable";
                        } else if (nextToken.startsWith("dynamic auto")) {
                            swi.adminMode = "Trunk Auto";
                        } else if (nextToken.startsWith("trunk")) {
                            swi.adminMode = "Trunk";
                        } else if (nextToken.startsWith("multi")) {
                            swi.adminMode = "Multi-VLAN";
                        } else {
                            throw new Error("Unknown ifc mode: " + nextToken);
                        }
                    } else if (tok.equalsIgnoreCase("Administrative Trunking Encapsulation")) {
                        // Depends on the Operational Mode line having come earlier in the block.
                        // The test sees "Trunk" only before the operational encapsulation line,
                        // because that branch below rewrites operMode. When it is not "Trunk",
                        // only the encapsulation is recorded and unknown values are ignored.
                        if (!swi.operMode.equalsIgnoreCase("Trunk")) {
                            //also 802.1Q but not in trunk mode.
                            nextToken = tnz.nextToken().trim();
                            if (nextToken.startsWith("negotiate")) {
                                swi.adminEncapsulation = "Negotiate";
                            } else if (nextToken.startsWith("dot1q")) {
                                swi.adminEncapsulation = "802.1Q";
                            } else if (nextToken.startsWith("isl")) {
                                swi.adminEncapsulation = "ISL";
                            } else if (nextToken.startsWith("atm")) {
                                swi.adminMode = "ATM Trunk";
                            }
                        } else {
                            // When operMode is exactly "Trunk", dot1q and isl also rewrite
                            // adminMode, for example to "802.1Q Trunk", whatever the
                            // administrative mode line said.
                            nextToken = tnz.nextToken().trim();
                            if (nextToken.startsWith("negotiate")) {
                               swi.adminEncapsulation = "Negotiate";
                            } else if (nextToken.startsWith("dot1q")) {
                                swi.adminMode = "802.1Q Trunk";
                                swi.adminEncapsulation = "802.1Q";
                            } else if (nextToken.startsWith("isl")) {
                                swi.adminMode = "ISL Trunk";
                                swi.adminEncapsulation = "ISL";
                            } else if (nextToken.startsWith("atm")) {
                                swi.adminMode = "ATM Trunk";
                            } else {
                                throw new Error("Unknown trunk encapsulation: " + nextToken);
                            }
                        }
                    } else if (tok.equalsIgnoreCase("Operational Trunking Encapsulation")) {
                        if (!swi.operMode.equalsIgnoreCase("Trunk")) {
                            // A port that is not operationally trunking gets "Native" without the
                            // value being read.
                            swi.operEncapsulation = "Native";
                        } else {
                            // A trunking port gets a refined operMode, so "Trunk" with "dot1q"
                            // becomes "802.1Q Trunk", which isTrunkMode still counts as a trunk.
                            nextToken = tnz.nextToken().trim();
                            if (nextToken.startsWith("dot1q")) {
                                swi.operMode = "802.1Q Trunk";
                                swi.operEncapsulation = "802.1Q";
                            } else if (nextToken.startsWith("isl")) {
                                swi.operMode = "ISL Trunk";
                                swi.operEncapsulation = "ISL";
                            } else if (nextToken.startsWith("native")) {
                                swi.operEncapsulation = "Native";
                            } else if (nextToken.startsWith("atm")) {
                            } else {
                                throw new Error("Unknown trunk encapsulation: " + nextToken);
                            }
                        }
                    } else if (tok.equalsIgnoreCase("Negotiation of Trunking")) {
                        // Changes only adminMode, and only when the value is "off" and adminMode
                        // is still exactly "Trunk". That happens when the branch at the
                        // encapsulation line did not already rewrite adminMode, so it applies to
                        // ports that were not operationally trunking. The operational mode never
                        // gets a Nonnegotiate suffix in this variant.
                        nextToken = tnz.nextToken().trim();
                        if (nextToken.equalsIgnoreCase("off") && swi.adminMode.equalsIgnoreCase("Trunk")) {
                            if (swi.adminEncapsulation.equalsIgnoreCase("802.1Q")) {
                                swi.adminMode = "802.1Q Trunk - Nonnegotiate";
                            } else if (swi.adminEncapsulation.equalsIgnoreCase("ISL")) {
                                swi.adminMode = "ISL Trunk - Nonnegotiate";
                            }
                        }
                    } else if (tok.equalsIgnoreCase("Access Mode VLAN")) {
                        // As in the single-string variant, only the first word of the value is
                        // kept.
                        StringTokenizer stz = new StringTokenizer(tnz.nextToken());
                        swi.accessVlan = stz.nextToken();

                    } else if (tok.equalsIgnoreCase("Trunking Native Mode VLAN")) {
                        StringTokenizer stz = new StringTokenizer(tnz.nextToken());
                        swi.nativeVlan = stz.nextToken();

                    } else if (tok.equalsIgnoreCase("Trunking VLANs Enabled")) {
                        swi.trunkVlans = tnz.nextToken().trim();

                    } else if (tok.equalsIgnoreCase("Pruning VLANs Enabled")) {
                        swi.pruningVlans = tnz.nextToken().trim();
                    }
                }//while ((line = ln.readLine())
            }//for loop
        } catch(IOException e) {
            // Same wrapping as the single-string variant; an Error thrown above is not caught here
            // either.
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        } catch(NoSuchElementException e) {
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        } catch(NumberFormatException e) {
            throw (CliException) new CliException(e.getMessage()).fillInStackTrace();
        }

        return itfs;
    }

    /**
     * Case-insensitive membership test over seven trunk labels. "Multi-VLAN", "ATM Trunk",
     * "Unknown", "routed" and the empty string all return false, and a null mode throws
     * NullPointerException.
     */
    public static boolean isTrunkMode(String mode) {
        boolean flg = (mode.equalsIgnoreCase("Trunk Desirable") ||
                (mode.equalsIgnoreCase("Trunk Auto") ||
                (mode.equalsIgnoreCase("Trunk") ||
                (mode.equalsIgnoreCase("802.1Q Trunk") ||
                (mode.equalsIgnoreCase("802.1Q Trunk - Nonnegotiate")||
                (mode.equalsIgnoreCase("ISL Trunk")||
                (mode.equalsIgnoreCase("ISL Trunk - Nonnegotiate")
                )
                )
                )
                )
                )
                )
                );
        return flg;
    }

    /**
     * Only the operational mode is checked, and only the "Down" label assigned by the parsers
     * counts.
     */
    public boolean isDown() {
        return this.operMode.equalsIgnoreCase("Down");
    }

    /**
     * True for plain "Trunk", the auto and desirable labels, and the encapsulation-refined labels
     * the parsers produce.
     */
    public boolean isOperTrunk() {
        return isTrunkMode(this.operMode);
    }

    /**
     * Case-insensitive, so "static access" also matches.
     */
    public static boolean isStaticAccess(String mode) {
        return mode.equalsIgnoreCase("Static Access");
    }

    /**
     * Covers both the negotiating and non-negotiating 802.1Q labels. Plain "Trunk" returns false
     * even when the encapsulation is 802.1Q.
     */
    public static boolean isDot1qTrunk(String mode) {
        boolean flg = (mode.equalsIgnoreCase("802.1Q Trunk") ||
                (mode.equalsIgnoreCase("802.1Q Trunk - Nonnegotiate")
                )
                );
        return flg;
    }

    public void setRouted(boolean val) {
        this.routed = val;
    }

    /**
     * Checks the administrative mode, which only the array parser sets to "Multi-VLAN"; the
     * single-string parser records a "multi" administrative mode as "Unknown".
     */
    public boolean isMultiVlan() {
        return isMultiVlan(this.adminMode);
    }

    /**
     * Case-sensitive, unlike the trunk checks, so it matches only the exact label the parser
     * assigns.
     */
    public static boolean isMultiVlan(String mode) {
        return mode.equals("Multi-VLAN");
    }

    /**
     * Also case-sensitive, and it matches the label both parsers assign to a "dynamic access"
     * value.
     */
    public static boolean isDynamicAccess(String mode) {
        return mode.equals("Dynamic Access");
    }

    /**
     * Uses the same label set as isTrunkMode, so an administrative "ATM Trunk" or "Unknown"
     * returns false.
     */
    public boolean isAdminTrunk() {
        return isTrunkMode(this.adminMode);
    }
}
