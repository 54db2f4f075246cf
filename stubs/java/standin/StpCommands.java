// Stand-in switch (test device, not part of the applet): spanning tree — spanning-tree vlan ... / uplinkfast /
// backbonefast / portfast bpduguard, interface spanning-tree ..., show spanning-tree [brief|summary|uplinkfast|
// vlan N|root|bridge].
package standin;

public final class StpCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.setting("config", "spanning-tree vlan <v> priority <n>", 4);
        cli.setting("config", "spanning-tree vlan <v> max-age <n>", 4);
        cli.setting("config", "spanning-tree vlan <v> hello-time <n>", 4);
        cli.setting("config", "spanning-tree vlan <v> forward-time <n>", 4);
        cli.setting("config", "spanning-tree vlan <v> protocol <p>", 4);
        cli.setting("config", "spanning-tree vlan <v>", 3, true);
        cli.setting("config", "spanning-tree uplinkfast", 2);
        cli.setting("config", "spanning-tree uplinkfast max-update-rate <0-32000>", 3);
        cli.setting("config", "spanning-tree backbonefast", 2);
        cli.setting("config", "spanning-tree portfast bpduguard", 3);
        cli.setting("config", "spanning-tree portfast default", 3);
        cli.setting("config", "spanning-tree mode <m>", 2);
        cli.setting("config", "spanning-tree extend system-id", 3);
        cli.setting("interface", "spanning-tree portfast", 2);
        cli.setting("interface", "spanning-tree portfast trunk", 2);
        cli.setting("interface", "spanning-tree cost <n>", 2);
        cli.setting("interface", "spanning-tree port-priority <n>", 2);
        cli.setting("interface", "spanning-tree guard <g>", 2);
        cli.setting("interface", "spanning-tree bpduguard <e>", 2);
        cli.setting("interface", "spanning-tree stack-port", 2);
        cli.setting("interface", "spanning-tree vlan <v> cost <n>", 4);
        cli.setting("interface", "spanning-tree vlan <v> port-priority <n>", 4);
        cli.setting("interface", "spanning-tree start-forwarding", 2);
        cli.setting("interface", "spantree start-forwarding", 2);

        Cli.Handler all = new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (int v : VlanCommands.ids(c.member))
                    if (v < 1002 && !c.member.global().has("no spanning-tree vlan " + v))
                        sb.append(vlan(c.member, v, false));
                return sb.toString();
            }
        };
        cli.add("exec", "show spanning-tree", all);
        cli.add("exec", "show spanning-tree detail", all);
        cli.add("exec", "show spanning-tree brief", all);
        cli.add("exec", "show spanning-tree vlan <v>", new Cli.Handler() {
            public String run(Call c) {
                if (!VlanCommands.exists(c.member, c.arg("v")))
                    return "Spanning tree instance for VLAN " + c.arg("v") + " does not exist.\n";
                return vlan(c.member, Integer.parseInt(c.arg("v")), false);
            }
        });
        cli.add("exec", "show spanning-tree summary", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                return "Root bridge for: " + (c.member == c.cluster.command() ? "VLAN0001" : "none") + ".\n"
                        + "PortFast BPDU Guard is " + (g.has("spanning-tree portfast bpduguard") ? "enabled" : "disabled") + "\n"
                        + "Etherchannel misconfiguration guard is enabled\n"
                        + "UplinkFast is " + (g.has("spanning-tree uplinkfast") ? "enabled" : "disabled") + "\n"
                        + "BackboneFast is " + (g.has("spanning-tree backbonefast") ? "enabled" : "disabled") + "\n"
                        + "Default pathcost method used is short\n";
            }
        });
        cli.add("exec", "show spanning-tree uplinkfast", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                return "UplinkFast is " + (g.has("spanning-tree uplinkfast") ? "enabled" : "disabled") + "\n"
                        + "Station update rate set to " + g.get("spanning-tree uplinkfast max-update-rate", "150")
                        + " packets/sec.\n";
            }
        });
        cli.add("exec", "show spanning-tree uplinkfast max-update-rate", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().get("spanning-tree uplinkfast max-update-rate", "150");
            }
        });
        Cli.Handler root = new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("                                        Root Hello Max Fwd\n"
                        + "Vlan                   Root ID          Cost Time Age Delay  Root Port\n"
                        + "---------------- -------------------- ------ ----- --- ---  ----------------\n");
                Member r = c.cluster.command() == null ? c.member : c.cluster.command();
                for (int v : VlanCommands.ids(c.member))
                    if (v < 1002)
                        sb.append(String.format("VLAN%04d         %5s %-14s %6d %5s %3s %3s  %s\n", v, priority(r, v),
                                r.dottedMac(0), r == c.member ? 0 : 19, "2", "20", "15", r == c.member ? ""
                                        : rootPort(c)));
                return sb.toString();
            }
        };
        cli.add("exec", "show spanning-tree root", root);
        cli.add("exec", "show spanning-tree root brief", root);
        Cli.Handler bridge = new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("                                                   Hello  Max  Fwd\n"
                        + "Vlan                         Bridge ID              Time  Age  Delay  Protocol\n"
                        + "---------------- --------------------------------- -----  ---  -----  --------\n");
                for (int v : VlanCommands.ids(c.member))
                    if (v < 1002)
                        sb.append(String.format("VLAN%04d         %5s %-14s %13s %5s %4s %6s  %s\n", v, priority(c.member, v),
                                c.member.dottedMac(0), "", "2", "20", "15",
                                c.member.global().get("spanning-tree vlan " + v + " protocol", "ieee")));
                return sb.toString();
            }
        };
        cli.add("exec", "show spanning-tree bridge", bridge);
        cli.add("exec", "show spanning-tree bridge brief", bridge);
    }

    static String rootPort(Call c) {
        Object[] p = c.cluster.parent(c.member);
        return p == null ? "" : Names.shortName((String) p[1]);
    }

    static String priority(Member m, int v) {
        return m.global().get("spanning-tree vlan " + v + " priority", "32768");
    }

    static String vlan(Member m, int v, boolean brief) {
        StringBuilder sb = new StringBuilder();
        sb.append("\nVLAN").append(String.format("%04d", v)).append("\n");
        sb.append("  Spanning tree enabled protocol ").append(m.global().get("spanning-tree vlan " + v + " protocol", "ieee"))
                .append('\n');
        sb.append("  Bridge ID  Priority    ").append(priority(m, v)).append("\n             Address     ")
                .append(m.dottedMac(0)).append('\n');
        sb.append("\nInterface        Role Sts Cost      Prio.Nbr Type\n");
        sb.append("---------------- ---- --- --------- -------- --------------------------------\n");
        for (String p : m.model.ports) {
            if (!m.up(p) || m.routedPort(p))
                continue;
            if (!m.trunk(p) && !m.accessVlan(p).equals(String.valueOf(v)))
                continue;
            Config.Block b = m.intf(p);
            sb.append(String.format("%-16s %-4s %-3s %-9s %-8s %s\n", Names.shortName(p), "Desg", "FWD",
                    b.get("spanning-tree cost", p.startsWith("Gig") ? "4" : "19"),
                    b.get("spanning-tree port-priority", "128") + "." + (m.model.ports.indexOf(p) + 1),
                    "P2p" + (b.has("spanning-tree portfast") ? " Edge" : "")));
            if (b.has("spanning-tree guard root"))
                sb.append("   Root guard is enabled on the port\n");
        }
        return sb.toString();
    }
}
