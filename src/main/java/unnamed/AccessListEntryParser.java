/*
 * Splits one access-list configuration line into rule objects. The constructor stores the line and
 * runs one of three public parsers. Each parser builds a new Vector, skips tokens up to the first
 * permit or deny, and then starts a new object every time permit or deny comes up again, so one
 * line can yield several entries. parseExtended cuts each rule into an endpoint part and an option
 * part and hands them to parseEndpoints and parseOptions, which fill the AclRule fields.
 * getEntries returns the Vector built by the last parser that ran.
 */
package unnamed;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Turns one configuration line into Valued entries. The type passed in picks the parser, and any
 * other type leaves entries null.
 */
public class AccessListEntryParser implements AclConstants {
    /**
     * Replaced by every parse method, so calling a second parser on the same object discards the
     * first result; it holds AddressSpec, AclRule or MacAccessEntry objects depending on which
     * parser ran.
     */
    private Vector entries;
    /**
     * Set once by the constructor; every parser re-reads it from the start.
     */
    private String line;

    /**
     * Constructor AccessListEntryParser
     *
     * @param line
     * @param type 0 standard, 1 extended, 2 mac
     *
     */
    public AccessListEntryParser(String line, int type) {
        // The line is stored before any parser runs because each one reads it; with type 0, 1 or 2
        // a null line makes the parser's StringTokenizer throw NullPointerException.
        this.line = line;
        if (type == 0) {
            this.parseStandard();
        } else if (type == 1) {
            this.parseExtended();
        } else if (type == 2) {
            this.parseMac();
        }
    }

    public void parseStandard() {
        AddressSpec entry = null;
        entries = new Vector();
        String action = null;
        // Skips leading tokens up to the first permit or deny. An empty line leaves action null,
        // and the check below then throws.
        StringTokenizer st = new StringTokenizer(line);
        //go past the number
        while (st.hasMoreTokens()) {
            action = st.nextToken();
            if (action.equals("permit") || action.equals("deny")) {
                break;
            }
        }
        // action holds the last token the skip loop read, so if no permit or deny appears it is
        // that final token and the method returns with an empty Vector.
        if (!action.equals("permit") && !action.equals("deny")) {
            return;
        }

        // Each pass handles the token held in action, then reads one token ahead for "log"; that
        // lookahead becomes action for the next pass, which is how "wildcard" and a second permit
        // or deny are reached.
        while (st.hasMoreTokens()) {
            if (action.equals("permit") || action.equals("deny")) {
                //start a new AddressSpec
                entry = new AddressSpec();
                // The permit/deny keyword is stored in the address field, and the next token goes
                // into netmask.
                entry.address = action;
                action = st.nextToken();
                if (action.indexOf(',') > 0) {
                    action = action.substring(0, action.indexOf(','));
                    entry.netmask = action;
                } else if (action.equals("any")) {
                    entry.wildcardBits = action;
                    entry.netmask = "";
                } else {
                    entry.netmask = action;
                    // A bare address with no comma is treated as a single host.
                    entry.wildcardBits = "host";
                }
                entries.add(entry);

            } else if (action.equals("wildcard")) {
                // The token right after "wildcard" is skipped and the one after it is taken as the
                // bits; fewer than two tokens after "wildcard" make nextToken throw.
                action = st.nextToken();
                entry.wildcardBits = st.nextToken();
            }
            //look for a log keyword
            if (st.hasMoreTokens()) {
                action = st.nextToken();
                // A lookahead that is not "log" stays in action and is tested as permit, deny or
                // wildcard on the next pass; a token that matches none of them is passed over.
                if (action.equalsIgnoreCase("log")) {
                    entry.logKeyword = action;
                }
            }
        }
    }

    public void parseExtended() {
        AclRule entry = null;
        entries = new Vector();
        String action = null;
        StringTokenizer st = new StringTokenizer(line);
        //go past the number
        while (st.hasMoreTokens()) {
            action = st.nextToken();
            //skip past all the crap before the real entries
            if (action.equalsIgnoreCase("permit")
                    || action.equalsIgnoreCase("deny")) {
                break;
            }
        }
        // The skip loop above ignores case, but this check is case-sensitive. A line whose only
        // keyword is "PERMIT" returns here with no entries.
        if (!action.equals("permit") && !action.equals("deny")) {
            return;
        }

        String options = "";
        String endpoints = "";
        String firstToken = "";
        // Entries are split on repeated permit/deny tokens. action always holds the token that
        // ends the previous section.
        while (st.hasMoreTokens()) {
            if (action.equals("permit") || action.equals("deny")) {
                //setup values to be used for this entry when done looking for options
                options = "";
                endpoints = "";
                entry = new AclRule();
                entries.add(entry);
                // A rule with nothing after its protocol makes the nextToken just below throw,
                // while a lone permit or deny at the end of the line is ignored because the outer
                // loop has no tokens left.
                firstToken  = action + " " + st.nextToken();
                //reduce firstToken to just action and protocol
                parseActionAndProtocol(firstToken, entry);
                action = st.nextToken();
                // Endpoint tokens run until an option keyword or the next permit/deny. At end of
                // line action becomes "", which makes the options loop stop at once.
                while (!action.equals("dscp")
                       && !action.equals("log")
                       && !action.equals("log-input")
                       && !action.equals("precedence")
                       && !action.equals("time-range")
                       && !action.equals("tos")
                       && !action.equals("permit")
                       && !action.equals("deny")) {
                    //accumulate the endpoints as a single entity and then hand off to re-parse
                    endpoints += action + " ";
                    if (st.hasMoreTokens()) {
                        action = st.nextToken();
                    } else {
                        action = "";
                        break;
                    }
                }
                //now we have one or two endpoints to handle
                parseEndpoints(endpoints, entry);
                //if our next token is a real option
                if (!action.equals("permit") && !action.equals("deny")) {
                    // Collects option tokens up to the next permit or deny. The last token stays
                    // in action and is added once more when input ends, so a lone final keyword
                    // such as "log" is still recorded.
                    while (!action.equals("permit") && !action.equals("deny")) {
                        // options collects the first option keyword and every token after it up to
                        // the next rule, e.g. "precedence 5 log ", for parseOptions to pick apart.
                        options += action + " ";
                        if (st.hasMoreTokens()) {
                            action = st.nextToken();
                        } else {
                            break;
                        }
                    }
                }
                // The options string is reset per entry, so options never carry over to the next
                // rule.
                parseOptions(options, entry);

            }
        }
    }

    /**
     * For "permit tcp", action becomes "permit" and protocol "tcp"; the protocol string decides
     * which port, flag and type branches parseEndpoints takes.
     */
    private void parseActionAndProtocol(String assembled, AclRule rule) {
        StringTokenizer st = new StringTokenizer(assembled);
        rule.action = st.nextToken();
        rule.protocol = st.nextToken();
    }

    /**
     * Reads the source, optional source ports, the destination and then one destination service
     * part; each address is "any", "host ADDR" or "ADDR MASK", and too few tokens for the chosen
     * form make nextToken throw.
     */
    private void parseEndpoints(String assembled, AclRule rule) {
        //just takes the endpoints bit of the rule and breaks it up
        StringTokenizer st = new StringTokenizer(assembled);
        String token1, token2;
        //the first will always be a source address
        token1 = st.nextToken();
        //handle any of the 3 source address cases
        if (token1.equals("any")) {
            rule.sourceAddrMode = "any";
            rule.sourceAddress = "";
        } else if (token1.equals("host")) {
            rule.sourceAddrMode = "host";
            rule.sourceAddress = st.nextToken();
        } else {
            //set the raw address and the wildcard bits
            rule.sourceAddress = token1;
            token1 = st.nextToken();
            // In the address-plus-mask form, the mask token is what ends up in sourceAddrMode.
            rule.sourceAddrMode = token1;
        }
        // If nothing follows the source, token1 still holds the last source token and is then read
        // as the destination.
        if (st.hasMoreTokens()) {
            //check for a source port
            token1 = st.nextToken();
        }
        // Only tcp and udp take source port operators. Each operator is followed by one port,
        // except range, which takes two.
        if (rule.protocol.equals("tcp")) {
            //these are the protocols that have a port with them
            //the operation is next with a port
            if (token1.equals("eq")
                    || token1.equals("gt")
                    || token1.equals("lt")
                    || token1.equals("neq")) {
                //the operation is next followed by one integer
                rule.tcpSrcPorts = new java.util.Vector();
                // For "eq 80" the Vector becomes [eq, 80], with the operator first and the port
                // after it.
                rule.tcpSrcPorts.add(token1);
                token1 = st.nextToken();
                rule.tcpSrcPorts.add(token1);
                if (st.hasMoreTokens()) {
                    //get the next token ahead in case we have no ports
                    token1 = st.nextToken();
                }
            } else if (token1.equals("range")) {
                //the operation is next followed by two integers
                rule.tcpSrcPorts = new java.util.Vector();
                // Example: a tcp source "any range 1000 2000 any" stores [range, 1000, 2000] and
                // leaves token1 at "any" for the destination.
                rule.tcpSrcPorts.add(token1);
                token1 = st.nextToken();
                rule.tcpSrcPorts.add(token1);
                token1 = st.nextToken();
                rule.tcpSrcPorts.add(token1);
                if (st.hasMoreTokens()) {
                    //get the next token ahead in case we have no ports
                    token1 = st.nextToken();
                }
            }
        } else if (rule.protocol.equals("udp")) {
            //these are the protocols that have a port with them
            //the operation is next with a port
            if (token1.equals("eq")
                    || token1.equals("gt")
                    || token1.equals("lt")
                    || token1.equals("neq")) {
                //the operation is next followed by one integer
                rule.udpSrcPorts = new java.util.Vector();
                rule.udpSrcPorts.add(token1);
                token1 = st.nextToken();
                rule.udpSrcPorts.add(token1);
                if (st.hasMoreTokens()) {
                    //get the next token ahead in case we have no ports
                    token1 = st.nextToken();
                }
            } else if (token1.equals("range")) {
                //the operation is next followed by two integers
                rule.udpSrcPorts = new java.util.Vector();
                rule.udpSrcPorts.add(token1);
                token1 = st.nextToken();
                rule.udpSrcPorts.add(token1);
                token1 = st.nextToken();
                rule.udpSrcPorts.add(token1);
                if (st.hasMoreTokens()) {
                    //get the next token ahead in case we have no ports
                    token1 = st.nextToken();
                }
            }
        }

        //now we are at the first keyword at the end of the source
        if (token1.equals("any")) {
            // For protocols other than tcp and udp, and for tcp or udp with no port operator,
            // token1 is the token right after the source and is read here as the start of the
            // destination.
            rule.destAddrMode = "any";
            rule.destAddress = "";
        } else if (token1.equals("host")) {
            rule.destAddrMode = "host";
            rule.destAddress = st.nextToken();
        } else {
            //set the raw address and the wildcard bits
            rule.destAddress = token1;
            // As with the source, the token after a raw destination address is stored as its mode;
            // a raw address as the final token makes nextToken throw.
            token1 = st.nextToken();
            rule.destAddrMode = token1;
        }

        //now check for a dest ip protocol port or icmp/igmp type
        if (st.hasMoreTokens()) {
            //check for a dest port
            token2 = st.nextToken();
            // Only the four single-port operators and range are taken as tcp or udp ports; any
            // other first token falls through to the flag test for tcp and is dropped for udp.
            if (rule.protocol.equals("tcp")) {
                //these are the protocols that have a port with them
                //the operation is next with a port
                if (token2.equals("eq")
                        || token2.equals("gt")
                        || token2.equals("lt")
                        || token2.equals("neq")) {
                    //the operation is next followed by one integer
                    rule.tcpDestPorts = new java.util.Vector();
                    // The read-ahead after the ports lets a flag that follows them, e.g. "eq 80
                    // established", reach the flag test below.
                    rule.tcpDestPorts.add(token2);
                    rule.tcpDestPorts.add(st.nextToken());
                    if (st.hasMoreTokens()) {
                        //get the next token ahead in case we have no ports
                        token2 = st.nextToken();
                    }
                } else if (token2.equals("range")) {
                    //the operation is next followed by two integers
                    rule.tcpDestPorts = new java.util.Vector();
                    rule.tcpDestPorts.add(token2);
                    rule.tcpDestPorts.add(st.nextToken());
                    rule.tcpDestPorts.add(st.nextToken());
                    if (st.hasMoreTokens()) {
                        //get the next token ahead in case we have no ports
                        token2 = st.nextToken();
                    }
                }

                //check if we are at the end of this endpoint service description
                if (token2.equals("ack")
                        || token2.equals("established")
                        || token2.equals("fin")
                        || token2.equals("psh")
                        || token2.equals("rst")
                        || token2.equals("syn")
                        || token2.equals("urg")) {
                    // Example: "any any established" stores [established]; once one flag is seen,
                    // every remaining token is added whatever it is.
                    rule.tcpFlags = new java.util.Vector();
                    rule.tcpFlags.add(token2);
                    //there can be a lot more than one
                    while (st.hasMoreTokens()) {
                        token2 = st.nextToken();
                        rule.tcpFlags.add(token2);
                    }
                    return;
                }
            } else if (rule.protocol.equals("udp")) {
                //these are the protocols that have a port with them
                //the operation is next with a port
                if (token2.equals("eq")
                        || token2.equals("gt")
                        || token2.equals("lt")
                        || token2.equals("neq")) {
                    //the operation is next followed by one integer
                    rule.udpDestPorts = new java.util.Vector();
                    // Unlike tcp, udp does not read ahead after its ports, and anything left over
                    // is ignored.
                    rule.udpDestPorts.add(token2);
                    token2 = st.nextToken();
                    rule.udpDestPorts.add(token2);
                } else if (token2.equals("range")) {
                    //the operation is next followed by two integers
                    rule.udpDestPorts = new java.util.Vector();
                    rule.udpDestPorts.add(token2);
                    token2 = st.nextToken();
                    rule.udpDestPorts.add(token2);
                    token2 = st.nextToken();
                    rule.udpDestPorts.add(token2);
                }
            } else if (rule.protocol.equals("igmp")) {
                //the token is a integer
                rule.igmpTypes = new java.util.Vector();
                // Only the first token after the destination is kept for igmp, and anything after
                // it is ignored.
                rule.igmpTypes.add(token2);
            } else if (rule.protocol.equals("icmp")) {
                //the token is a integer
                rule.icmpTypes = new java.util.Vector();
                // icmp keeps at most two tokens, e.g. "8 0" gives [8, 0], and a third is ignored.
                rule.icmpTypes.add(token2);
                if (st.hasMoreTokens()) {
                    token2 = st.nextToken();  //for icmp there can be a second integer
                    rule.icmpTypes.add(token2);
                }
            }
        }
    }

    /**
     * Keywords that take a value consume the next token. "log" and "log-input" are stored as the
     * remark.
     */
    private void parseOptions(String assembled, AclRule rule) {
        //just takes the options bit of the rule and breaks it up
        StringTokenizer st = new StringTokenizer(assembled);
        // Tokens that are not known keywords are skipped one at a time, so the value of an unknown
        // keyword is then tested as a keyword itself.
        String action = "";
        while (st.hasMoreTokens()) {
            action = st.nextToken();
            // Example: "precedence 5 log " sets precedence "5" and remark "log"; a keyword that
            // needs a value but ends the string makes nextToken throw.
            if (action.equals("precedence")) {
                //if this the precedence option
                rule.precedence = st.nextToken();
            } else if (action.equals("tos")) {
                //if this the tos option
                rule.tos = st.nextToken();
            } else if (action.equals("dscp")) {
                rule.dscp = st.nextToken();
            } else if (action.equals("log")) {
                // When both log and log-input appear, the later one is what stays in remark.
                rule.remark = action;
            } else if (action.equals("log-input")) {
                rule.remark = action;
            } else if (action.equals("time-range")) {
                rule.timeRange = st.nextToken();
            }
        }
    }

    /**
     * Worked example: "permit host aaaa.bbbb.cccc any cos 3" gives one entry with action "permit",
     * sourceWildcard "host", sourceAddress "aaaa.bbbb.cccc", destWildcard "any", an empty
     * destAddress and cos "3".
     */
    public void parseMac() {
        MacAccessEntry entry = null;
        entries = new Vector();
        String action = null;
        StringTokenizer st = new StringTokenizer(line);
        //go past the number
        while (st.hasMoreTokens()) {
            action = st.nextToken();
            //skip past all the crap before the real entries
            if (action.equals("permit") || action.equals("deny")) {
                break;
            }
        }
        // Same skip as the other parsers, but only lowercase permit and deny are accepted.
        if (!action.equals("permit") && !action.equals("deny")) {
            return;
        }

        while (st.hasMoreTokens()) {
            // Each new entry is added to the Vector before its fields are read, and a permit or
            // deny that ends the option loop below stays in action to start the next entry.
            if (action.equals("permit") || action.equals("deny")) {
                //read in a MacAccessEntry
                entry = new MacAccessEntry();
                entries.add(entry);
                entry.action = action;
                action = st.nextToken();
                // The source is "any", "host ADDR", or "ADDR WILDCARD". The destination below uses
                // the same three forms.
                if (action.equals("any")) {
                    entry.sourceWildcard = action;
                    entry.sourceAddress = "";
                } else if (action.equals("host")) {
                    entry.sourceWildcard = action;
                    entry.sourceAddress = st.nextToken();
                } else {
                    entry.sourceAddress = action;
                    // In the "ADDR WILDCARD" form the second token is required; a raw address as
                    // the last token makes nextToken throw.
                    entry.sourceWildcard = st.nextToken();
                }
                // If the line ends here, action still holds the last source token and is parsed
                // again as the destination.
                if (st.hasMoreTokens()) {
                    //read the destination token
                    action = st.nextToken();
                }
                if (action.equals("any")) {
                    entry.destWildcard = action;
                    entry.destAddress = "";
                } else if (action.equals("host")) {
                    entry.destWildcard = action;
                    entry.destAddress = st.nextToken();
                } else {
                    entry.destAddress = action;
                    entry.destWildcard = st.nextToken();
                }

                //now loop through the remaining tokens until eol, permit or deny
                while (st.hasMoreTokens()) {
                    action = st.nextToken();
                    if (action.equals("permit") || action.equals("deny")) {
                        break;
                    } else if (action.equalsIgnoreCase("cos")) {
                        entry.cos = st.nextToken();
                    } else if (action.equalsIgnoreCase("lsap")) {
                        // lsap is decoded as a number, so hex input like 0x42 works. The token
                        // after the value is skipped.
                        entry.lsap = Long.decode(st.nextToken());
                        // This skip is unconditional, so lsap with fewer than two tokens after it
                        // throws; a non-numeric lsap value throws NumberFormatException, which
                        // nothing here catches.
                        action = st.nextToken();
                    } else if (Arrays.asList(ethertypes).contains(action)) {
                        // Named ethertypes are kept as written. Anything else is decoded as a
                        // number, for example "0x0800" is stored as "2048", and the token after it
                        // is skipped. A token that is not a number is taken as an unhandled option
                        // keyword and skipped together with its value.
                        entry.ethertype = action;
                    } else {
                        //an ethertype should be hex, let's assume here that if we can't
                        //find the ethertype in the list of named types that it's hex
                        try {
                            // Long.decode reads decimal, 0x-prefixed hex and leading-zero octal,
                            // so "0800" with no prefix is read as octal and fails, leaving
                            // ethertype as it was.
                            entry.ethertype = Long.decode(action).toString();
                        } catch (NumberFormatException e) {
                            //not a number, so an option keyword we do not handle
                        }
                        // The skip also runs after a failed decode, so an ethertype or unknown
                        // keyword as the last token makes nextToken throw NoSuchElementException.
                        action = st.nextToken();
                    }
                }
            }
        }
    }

    /**
     * Hands back the parser's own Vector rather than a copy, so changes made by a caller are seen
     * by later calls.
     */
    public Vector getEntries() {
        // Null when the constructor's type was not 0, 1 or 2.
        return this.entries;
    }
}
