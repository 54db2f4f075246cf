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
                    List<String> types = Arrays.asList(w).subList(Arrays.asList(w).subList(3, w.length).indexOf(u) + 4, w.length);
                    if (c.member.model.family.equals("XL"))
                        sb.append("<option>").append(h).append(' ').append(u).append('\n');
                    else
                        sb.append("<option>host: ").append(h).append(" user: ").append(u)
                                .append(" udp-port: 162 type: ").append(l.indexOf(" informs ") != -1 ? "inform" : "trap")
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
        for (final String what : new String[]{"user", "group", "view", "mib"})
            cli.add("exec", "show snmp " + what, new Cli.Handler() {
                public String run(Call c) {
                    StringBuilder sb = new StringBuilder();
                    String key = what.equals("traps") ? "snmp-server enable traps" : "snmp-server " + what;
                    for (String l : c.member.global().all(key))
                        sb.append(l.substring(key.length()).trim()).append('\n');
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
