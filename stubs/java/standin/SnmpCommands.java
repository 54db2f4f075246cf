// Stand-in switch (test device, not part of the applet): SNMP configuration over the CLI — snmp-server
// community|contact|location|host|user|group|view|enable traps, show snmp [community|contact|location|user|
// group|view|mib|traps|host], show html snmp-community, show html trap-hosts.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class SnmpCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.setting("config", "snmp-server community <name> <rest...>", 3);
        cli.setting("config", "snmp-server community <name>", 3);
        cli.setting("config", "snmp-server contact <text...>", 2);
        cli.setting("config", "snmp-server location <text...>", 2);
        cli.setting("config", "snmp-server host <a> <rest...>", 3);
        cli.setting("config", "snmp-server user <u> <rest...>", 3);
        cli.setting("config", "snmp-server group <g> <rest...>", 3);
        cli.setting("config", "snmp-server view <v> <rest...>", Cli.MULTI);
        cli.setting("config", "snmp-server enable traps <rest...>", Cli.MULTI);
        cli.setting("config", "snmp-server enable traps", 3);
        cli.add("exec", "show snmp", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                return "Chassis: " + c.member.serial + "\nContact: " + g.get("snmp-server contact", "") + "\nLocation: "
                        + g.get("snmp-server location", "") + "\n0 SNMP packets input\n0 SNMP packets output\n"
                        + (g.has("snmp-server") ? "SNMP logging: enabled\n" : "SNMP agent enabled\n");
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
                    String[] w = l.split(" ");
                    sb.append("\nCommunity name: ").append(w[2]).append("\nCommunity Index: ").append(w[2])
                            .append("\nCommunity SecurityName: ").append(w[2]).append("\nstorage-type: nonvolatile\t active\n");
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show snmp host", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("snmp-server host")) {
                    String[] w = l.split(" ");
                    sb.append("Notification host: ").append(w[2]).append("\tudp-port: 162\ttype: trap\nuser: ")
                            .append(w.length > 3 ? w[w.length - 1] : "").append("\tsecurity model: v1\n\n");
                }
                return sb.toString();
            }
        });
        for (final String what : new String[]{"user", "group", "view", "mib", "traps"})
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
                List<String> out = new ArrayList<String>();
                for (String l : c.member.global().all("snmp-server community")) {
                    String[] w = l.split(" ");
                    out.add(w[2] + "," + (w.length > 3 ? w[3] : "RO"));
                }
                return SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show html trap-hosts", new Cli.Handler() {
            public String run(Call c) {
                List<String> out = new ArrayList<String>();
                for (String l : c.member.global().all("snmp-server host")) {
                    String[] w = l.split(" ");
                    out.add(w[2] + "," + (w.length > 3 ? w[w.length - 1] : ""));
                }
                return SwitchStandIn.array(out);
            }
        });
    }
}
