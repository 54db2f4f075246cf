// Stand-in switch (test device, not part of the applet): the html list commands of the older models (XL,
// 1900, 2820) — show html interface|module a|b|led|port-led|port-name|port-status|duplex-status|port-fast|
// port-description, and show ip. Other models answer them with the CLI error.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class LegacyCommands implements SwitchStandIn.Area {

    interface PortValue {
        String of(Member m, String port);
    }

    public void register(Cli cli) {
        list(cli, "port-led", new PortValue() {
            public String of(Member m, String p) {
                return DeviceCommands.portLed(m, p);
            }
        });
        list(cli, "duplex-status", new PortValue() {
            public String of(Member m, String p) {
                String d = m.duplex(p);
                return d.equals("auto") && !m.up(p) ? "Auto-negotiate" : m.actualDuplex(p).equals("full") ? "Full Duplex"
                        : "Half Duplex";
            }
        });
        list(cli, "port-name", new PortValue() {
            public String of(Member m, String p) {
                return Names.shortName(p);
            }
        });
        list(cli, "port-description", new PortValue() {
            public String of(Member m, String p) {
                return m.intf(p).get("description", "");
            }
        });
        list(cli, "port-fast", new PortValue() {
            public String of(Member m, String p) {
                Config.Block b = m.intf(p);
                return b.has("spanning-tree portfast") || b.has("spantree start-forwarding") ? "1" : "0";
            }
        });
        list(cli, "port-status", new PortValue() {
            public String of(Member m, String p) {
                return m.shutdown(p) ? "disabled" : m.up(p) ? "up" : "down";
            }
        });
        cli.add("exec", "show html led", new Cli.Handler() {
            public String run(Call c) {
                if (!legacy(c.member))
                    return c.caret(2);
                String rps = c.member.state.get("rps");
                return "GREEN".equals(rps) ? "2" : "AMBER".equals(rps) ? "3" : "1";
            }
        });
        cli.add("exec", "show html interface", new Cli.Handler() {
            public String run(Call c) {
                if (!legacy(c.member))
                    return c.caret(2);
                String n = c.member.model.name.replace("WS-C", "");
                return SwitchStandIn.array(n + "," + c.member.model.ports.size(), "", "");
            }
        });
        cli.add("exec", "show html module <slot>", new Cli.Handler() {
            public String run(Call c) {
                return legacy(c.member) ? "0" : c.caret(2);
            }
        });
        cli.add("exec", "show ip", new Cli.Handler() {
            public String run(Call c) {
                String[] a = c.member.address(IpCommands.managementIntf(c.member));
                return "IP Address: " + (a == null ? "0.0.0.0" : a[0]) + "\nSubnet Mask: " + (a == null ? "0.0.0.0" : a[1])
                        + "\nDefault Gateway: " + c.member.global().get("ip default-gateway", "0.0.0.0") + "\n";
            }
        });
    }

    static boolean legacy(Member m) {
        return m.model.family.equals("XL") || m.model.name.indexOf("WS-C19") != -1 || m.model.name.indexOf("2820") != -1;
    }

    static void list(Cli cli, String what, final PortValue v) {
        cli.add("exec", "show html " + what, new Cli.Handler() {
            public String run(Call c) {
                if (!legacy(c.member))
                    return c.caret(2);
                List<String> out = new ArrayList<String>();
                for (String p : c.member.model.ports)
                    out.add(v.of(c.member, p));
                return SwitchStandIn.array(out);
            }
        });
    }
}
