// Stand-in switch (test device, not part of the applet): 802.1X port authentication — dot1x default|
// timeout ...|max-req|re-authentication, interface dot1x port-control|multiple-hosts, exec dot1x
// re-authenticate interface X, show dot1x.
package standin;

public final class Dot1xCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("config", "dot1x default", new Cli.Handler() {
            public String run(Call c) {
                c.block().remove("dot1x");
                return "";
            }
        });
        cli.setting("config", "dot1x timeout quiet-period <n>", 3);
        cli.setting("config", "dot1x timeout tx-period <n>", 3);
        cli.setting("config", "dot1x timeout re-authperiod <n>", 3);
        cli.setting("config", "dot1x max-req <n>", 2);
        cli.setting("config", "dot1x re-authentication", 2);
        cli.setting("config", "dot1x system-auth-control", 2);
        cli.setting("interface", "dot1x multiple-hosts", 2);
        cli.add("exec", "dot1x re-authenticate interface <name...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                // Only checks that the port exists, then returns nothing; a real switch restarts
                // 802.1X authentication on that port.
                return c.member.hasPort(p) ? "" : c.badArg();
            }
        });
        cli.add("exec", "show dot1x", new Cli.Handler() {
            public String run(Call c) {
                Member m = c.member;
                Config.Block g = m.global();
                StringBuilder sb = new StringBuilder("Global 802.1X Parameters\n");
                sb.append(String.format("%-22s %6s\n", "reauth-enabled", g.has("dot1x re-authentication") ? "yes" : "no"));
                sb.append(String.format("%-22s %6s\n", "reauth-period", g.get("dot1x timeout re-authperiod", "3600")));
                sb.append(String.format("%-22s %6s\n", "quiet-period", g.get("dot1x timeout quiet-period", "60")));
                sb.append(String.format("%-22s %6s\n", "tx-period", g.get("dot1x timeout tx-period", "30")));
                sb.append(String.format("%-22s %6s\n", "supp-timeout", "30"));
                sb.append(String.format("%-22s %6s\n", "server-timeout", "30"));
                sb.append(String.format("%-22s %6s\n", "max-req", g.get("dot1x max-req", "2")));
                sb.append("\n802.1X Port Summary\nPort Name           Status          Mode            Authorized\n");
                for (String p : m.model.ports) {
                    String pc = m.intf(p).get("dot1x port-control");
                    sb.append(String.format("%-19s %-15s %-15s %s\n", Names.shortName(p), pc == null ? "disabled" : "enabled",
                            pc == null ? "n/a" : pc, pc == null ? "n/a" : status(m, p, pc).equals("Authorized") ? "yes" : "no"));
                }
                sb.append("\n802.1X Port Details\n");
                for (String p : m.model.ports) {
                    Config.Block b = m.intf(p);
                    String pc = b.get("dot1x port-control");
                    sb.append("802.1X is ").append(pc == null ? "disabled" : "enabled").append(" on ").append(p).append('\n');
                    if (pc != null) {
                        sb.append("  Status             ").append(status(m, p, pc)).append('\n');
                        sb.append("  Port-control       ").append(Character.toUpperCase(pc.charAt(0))).append(pc.substring(1)).append('\n');
                        // The supplicant address is derived from the port's index while the link
                        // is up, not learned from a client as on a real switch.
                        sb.append("  Supplicant         ").append(m.up(p) ? m.dottedMac(0x200 + m.model.ports.indexOf(p)) : "Not set").append('\n');
                        sb.append("  Multiple Hosts     ").append(b.has("dot1x multiple-hosts") ? "Allowed" : "Disallowed").append('\n');
                    }
                }
                return sb.toString();
            }
        });
    }

    static String status(Member m, String p, String pc) {
        if (pc.startsWith("force-auth"))
            return "Authorized";
        if (pc.startsWith("force-unauth"))
            return "Unauthorized";
        return m.up(p) ? "Authorized" : "Unauthorized";
    }
}
