// Stand-in switch (test device, not part of the applet): SNMP configuration over the CLI — snmp-server
// community|contact|location|host|user|group|view|enable traps, show snmp [community|contact|location|user|
// group|view|mib|traps|host], show html snmp-community, show html trap-hosts.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SnmpCommands implements SwitchStandIn.Area {

    /** The trap kinds the switches offer (asked with "snmp-server enable traps ?"). */
    static final String[] TRAPS = {"bridge", "cluster", "config", "entity", "envmon", "hsrp", "mac-notification", "snmp",
            "syslog", "vlan-membership", "vtp"};
    /** The MIB objects "show snmp mib" lists. */
    static final String[] MIB = {"iso", "internet", "mib-2", "system", "interfaces", "ip", "snmp", "cisco"};
    /** The legacy trap flags, in the order "show snmp traps" lists them. */
    static final String[] LEGACY_TRAPS = {"authentication", "link-up-down", "address-violation", "bsc", "vtp"};

    public void register(Cli cli) {
        cli.setting("config", "snmp-server community <name> <rest...>", 3);
        cli.setting("config", "snmp-server community <name>", 3);
        cli.setting("config", "snmp-server contact <text...>", 2);
        cli.setting("config", "snmp-server location <text...>", 2);
        cli.setting("config", "snmp-server host <a> <community>", 3);
        cli.setting("config", "snmp-server host <a> <community> <rest...>", 3);
        cli.setting("config", "snmp-server host <a> traps <community>", 3);
        cli.setting("config", "snmp-server host <a> informs <community>", 3);
        cli.setting("config", "snmp-server host <a> traps <community> udp-port <port> <more...>", 3); // offered with the trap types
        for (String t : TRAPS) {
            cli.setting("config", "snmp-server host <a> traps <community> " + t, 3);
            cli.setting("config", "snmp-server host <a> traps <community> " + t + " <more...>", 3);
            cli.setting("config", "snmp-server enable traps " + t, Cli.MULTI);
            cli.setting("config", "snmp-server enable traps " + t + " <rest...>", Cli.MULTI);
        }
        cli.setting("config", "snmp-server user <u> <rest...>", 3);
        cli.setting("config", "snmp-server group <g> <rest...>", 3);
        cli.setting("config", "snmp-server view <v> <rest...>", Cli.MULTI);
        cli.setting("config", "snmp-server enable traps", 3);
        cli.add("exec", "show snmp", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                // The packet counters are fixed text reading 0 input and 0 output, whereas a real
                // switch reports how many SNMP packets it has handled. The trap line only checks
                // whether a bare "snmp-server enable traps" line exists.
                return "Chassis: " + c.member.serial + "\nContact: " + g.get("snmp-server contact", "") + "\nLocation: "
                        + g.get("snmp-server location", "") + "\n0 SNMP packets input\n0 SNMP packets output\n"
                        + "SNMP global trap: " + (g.has("snmp-server enable traps") ? "enabled" : "disabled") + "\n";
            }
        });
        cli.add("exec", "show snmp contact", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().get("snmp-server contact", "");
            }
        });
        cli.add("exec", "show snmp location", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().get("snmp-server location", "");
            }
        });
        cli.add("exec", "show snmp community", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("snmp-server community")) {
                    // name and access, as SnmpCommunity reads each entry; a community given no access is read-only
                    String[] w = l.split(" ");
                    sb.append("<option>").append(w[2]).append(' ').append(w.length > 3 && w[3].equals("RW") ? "RW" : "RO");
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show snmp run", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().has("snmp-server community") ? "checked" : "";
            }
        });
        cli.add("exec", "show snmp host", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("snmp-server host")) {
                    String[] w = l.split(" ");
                    String h = w[2], u = community(l);
                    // the trap types after the community ("all" where the line names none: the host gets every type)
                    int p = Arrays.asList(w).indexOf("udp-port"); // the port the line gives, else the default 162
                    List<String> types = Arrays.asList(w).subList(p != -1 ? p + 2 : Arrays.asList(w).subList(3, w.length).indexOf(u) + 4, w.length);
                    if (c.member.model.family.equals("XL"))
                        sb.append("<option>").append(h).append(' ').append(u).append('\n');
                    else
                        sb.append("<option>host: ").append(h).append(" user: ").append(u)
                                .append(" udp-port: ").append(p != -1 ? w[p + 1] : "162").append(" type: ").append(l.indexOf(" informs ") != -1 ? "inform" : "trap")
                                .append("<traps:").append(types.isEmpty() ? "all" : String.join(" ", types)).append('\n'); // one line a host, as SnmpSettings2.getRecords reads it (the types its third argument to NamedTokenList)
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show snmp traps", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("SNMP traps");
                for (String t : LEGACY_TRAPS)
                    sb.append(':').append(c.member.global().has("snmp-server enable traps " + t) ? "Enabled " : "Disabled ")
                            .append(t);
                return sb.append('\n').toString();
            }
        });
        cli.add("exec", "show snmp mib", new Cli.Handler() {
            public String run(Call c) {
                // The list is a fixed set of eight object names that never depends on the
                // configuration, where a real switch lists every MIB object its image supports.
                return String.join("\n", MIB) + "\n"; // the objects the image knows, the OIDs a view can include
            }
        });
        cli.add("exec", "show snmp view", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("snmp-server view")) {
                    // name, subtree, mask, type, storage and status, one line a subtree, as SnmpSettings2.getViews reads them
                    String[] w = l.split(" ");
                    // Every view line reports "-" for the mask and "nonvolatile active" for
                    // storage and status, whatever the configuration says. Only the last word
                    // decides between excluded and included.
                    sb.append(w[2]).append(' ').append(w[3]).append(" - ")
                            .append(w[w.length - 1].equals("excluded") ? "excluded" : "included").append(" nonvolatile active\n");
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show snmp group", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("snmp-server group")) {
                    // one block a group, as SnmpSettings2.getGroups reads it: "snmp-server group G v3 LEVEL [read R] [write W] [notify N] [access A]"
                    List<String> w = Arrays.asList(l.split(" "));
                    // The row status is always printed as active, and the security level appears
                    // only for v3 groups that have a fifth word.
                    sb.append("groupname: ").append(w.get(2)).append("    security model:").append(w.get(3))
                            .append(w.get(3).equals("v3") && w.size() > 4 ? " " + w.get(4) : "").append('\n')
                            .append("readview : ").append(option(w, "read", "<no readview specified>")).append("    writeview: ")
                            .append(option(w, "write", "<no writeview specified>")).append('\n')
                            .append("notifyview: ").append(option(w, "notify", "<no notifyview specified>")).append('\n')
                            .append("row status: active").append(w.contains("access") ? "    access-list: " + option(w, "access", "") : "")
                            .append("\n\n");
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show snmp user", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("snmp-server user")) {
                    // one block a user, as SnmpSettings2.getTargets reads it: "snmp-server user U G v3 [auth MD5|SHA P [priv des56 K]] [access A]"
                    List<String> w = Arrays.asList(l.split(" "));
                    // The storage type is always nonvolatile. Any "priv" word makes the privacy
                    // protocol show as DES, whichever cipher the line names, while a real switch
                    // names the configured cipher, such as AES.
                    sb.append("User name: ").append(w.get(2)).append('\n')
                            .append("Engine ID: 800000090300").append(c.member.mac.replace(".", "").toUpperCase()).append('\n')
                            .append("storage-type: nonvolatile        active").append(w.contains("access") ? " access-list: " + option(w, "access", "") : "").append('\n')
                            .append("Authentication Protocol: ").append(option(w, "auth", "None")).append('\n')
                            .append("Privacy Protocol: ").append(w.contains("priv") ? "DES" : "None").append('\n')
                            .append("Group-name: ").append(w.get(3)).append("\n\n");
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show html snmp-community", new Cli.Handler() {
            public String run(Call c) {
                List<String> ro = new ArrayList<String>(), rw = new ArrayList<String>();
                for (String l : c.member.global().all("snmp-server community")) {
                    String[] w = l.split(" ");
                    (w.length > 3 && w[3].equalsIgnoreCase("RW") ? rw : ro).add(w[2]);
                }
                List<String> out = new ArrayList<String>();
                for (int i = 0; i < 4; i++)
                    out.add(i < ro.size() ? ro.get(i) : "");
                for (int i = 0; i < 4; i++)
                    out.add(i < rw.size() ? rw.get(i) : "");
                return SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show html trap-hosts", new Cli.Handler() {
            public String run(Call c) {
                List<String> out = new ArrayList<String>();
                for (String l : c.member.global().all("snmp-server host"))
                    if (out.size() < 8) {
                        out.add(l.split(" ")[2]);
                        out.add(community(l));
                    }
                while (out.size() < 8)
                    out.add("");
                return SwitchStandIn.array(out);
            }
        });
    }

    /** The word after the keyword in a group line's words, or the default. */
    static String option(List<String> w, String keyword, String none) {
        int i = w.indexOf(keyword);
        return i > 3 && i + 1 < w.size() ? w.get(i + 1) : none;
    }

    /** The community of a "snmp-server host A [traps|informs] [version v] C ..." line. */
    static String community(String line) {
        String[] w = line.split(" ");
        int i = 3;
        while (i < w.length && (w[i].equals("traps") || w[i].equals("informs") || w[i].equals("version")
                || (i > 3 && w[i - 1].equals("version"))))
            i++;
        return i < w.length ? w[i] : "";
    }
}
