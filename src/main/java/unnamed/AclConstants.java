/*
 * Holds the option arrays that the ACL pages and parsers index into; as interface fields they are
 * all public, static and final. Each alias refers to the same array object, so a change to an
 * element through any one name shows through all of them. Arrays that are read by the same index,
 * such as wildcardKeywords and sourceAddressLabels, must keep the same length and order.
 */
package unnamed;

/**
 * Choices and names shared by the access-list pages and parsers. Several pages know the same list
 * under different names; those names refer to one array here.
 */
public interface AclConstants {

    /** ACL kinds by AccessList.type: 0 standard IP, 1 extended IP, 2 MAC extended. */
    String[] types = { "Standard IP", "Extended IP", "MAC Extended" };
    /**
     * aclTypeNames is the same array object as types, not a copy.
     */
    String[] aclTypeNames = types;

    /** IP address wildcards offered for a source or destination; "any" and "host" take no mask. */
    String[] wildcardKeywords = { "any", "host", "0.0.0.255", "0.0.255.255", "0.255.255.255" };
    String[] ADDRESS_MODES = wildcardKeywords;
    String[] wildcardOptions = wildcardKeywords;
    String[] STANDARD_WILDCARDS = wildcardKeywords;
    String[] wildcardChoices = wildcardKeywords;
    String[] i = wildcardKeywords;

    /** The hardware mask field ("ip-sa(...)", "ip-da(...)") of each wildcard, by the same index. */
    String[] sourceAddressLabels = { "0.0.0.0", "255.255.255.255", "255.255.255.0", "255.255.0.0", "255.0.0.0" };
    String[] ADDRESS_MODE_LABELS = sourceAddressLabels;

    /** MAC address wildcards: "any", "host", or a mask. */
    String[] WILDCARDS = { "any", "host", "0000.0000.00ff", "0000.0000.ffff", "0000.00ff.ffff", "0000.ffff.ffff" };
    String[] MAC_WILDCARDS = WILDCARDS;

    /** The action of a MAC entry, its first word. */
    String[] KEYWORDS = { "permit", "deny" };
    String[] MAC_KEYWORDS = KEYWORDS;

    /** Named ethertypes of a MAC entry; "none" matches any, "other" is entered as a hex number. */
    String[] ETHERTYPES = { "none", "appletalk", "aarp", "amber", "dec-spanning", "decnet-iv", "diagnostic", "dsm",
        "etype-6000", "etype-8042", "lat", "lavc-sca", "mop-console", "mop-dump", "msdos", "mumps", "netbios",
        "vines-echo", "vines-ip", "xns-idp", "other" };
    String[] ethertypes = ETHERTYPES;
    String[] ETHERTYPE_VALUES = ETHERTYPES;

    /** The CoS a MAC entry matches; "none" matches any. */
    String[] COS_VALUES = { "none", "0", "1", "2", "3", "4", "5", "6", "7" };

    /** Named TCP ports (a port may also be given as a number). */
    String[] PORT_NAMES = { "bgp", "chargen", "cmd", "daytime", "discard", "domain", "echo", "exec", "finger", "ftp",
        "ftp-data", "gopher", "hostname", "ident", "irc", "klogin", "kshell", "login", "lpd", "nntp", "pim-auto-rp",
        "pop2", "pop3", "smtp", "sunrpc", "syslog", "tacacs", "talk", "telnet", "time", "uucp", "whois", "www" };
    String[] EXTENDED_PORT_NAMES = PORT_NAMES;

    /** Named UDP ports (a port may also be given as a number). */
    String[] portNames = { "biff", "bootpc", "bootps", "discard", "dnsix", "domain", "echo", "isakmp", "mobile-ip",
        "nameserver", "netbios-dgm", "netbios-ns", "netbios-ss", "ntp", "pim-auto-rp", "rip", "snmp", "snmptrap",
        "sunrpc", "syslog", "tacacs", "talk", "tftp", "time", "who", "xdmcp" };
    String[] fixedPortNames = portNames;

    /**
     * The contents and order come from QosUtils.DSCP_NAMES, and initialising this field loads
     * QosUtils.
     */
    String[] dscpChoices = QosUtils.DSCP_NAMES;
}
