// Stand-in switch (test device, not part of the applet): spanning tree — spanning-tree vlan ... / uplinkfast /
// backbonefast / portfast bpduguard, interface spanning-tree ..., show spanning-tree [brief|summary|uplinkfast|
// vlan N|root|bridge].
package standin;

import java.util.List;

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
        cli.setting("interface", "spanning-tree rootguard", 2);   // the older form of "guard root"
        cli.setting("interface", "spanning-tree bpduguard <e>", 2);
        cli.setting("interface", "spanning-tree stack-port", 2);
        cli.setting("interface", "spanning-tree vlan <v> cost <n>", 4);
        cli.add("interface", "spanning-tree vlan <v> port-priority <n>", new Cli.Handler() {   // in steps of 16, but on an XL
            public String run(Call c) {
                if (!c.negated && !c.member.model.family.equals("XL") && Integer.parseInt(c.arg("n")) % 16 != 0)
                    return "% Port Priority in increments of 16 is required";
                c.block().set(c.canonical(), 4, c.negated, false);
                return "";
            }
        });
        cli.setting("interface", "spanning-tree start-forwarding", 2);
        cli.setting("interface", "spantree start-forwarding", 2);

        Cli.Handler all = new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (int v : VlanCommands.ids(c.member))
                    if (v < 1002 && !c.member.global().has("no spanning-tree vlan " + v))
                        sb.append(detail(c, v, true)).append('\n');
                for (String p : c.member.model.ports)
                    if (c.member.intf(p).has("spanning-tree stack-port"))
                        sb.insert(0, "Stack port is " + p + "\n");
                return sb.insert(0, ReportCommands.bridgeGroups(c.member)).toString();
            }
        };
        cli.add("exec", "show spanning-tree", all);
        cli.add("exec", "show spanning-tree detail", all);
        cli.add("exec", "show spanning-tree brief", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (int v : VlanCommands.ids(c.member))
                    if (v < 1002 && !c.member.global().has("no spanning-tree vlan " + v))
                        sb.append(vlan(c.member, v, true));
                return sb.insert(0, ReportCommands.bridgeGroups(c.member)).toString();
            }
        });
        cli.add("exec", "show spanning-tree vlan <v>", new Cli.Handler() {
            public String run(Call c) {
                if (!VlanCommands.exists(c.member, c.arg("v")))
                    return "Spanning tree instance for VLAN " + c.arg("v") + " does not exist.\n";
                int v = Integer.parseInt(c.arg("v"));   // an XL or a 3750 gives the detail layout (an XL's headed by its instance)
                return c.member.model.family.equals("XL") || c.member.model.family.equals("3750") ? detail(c, v, false) : vlan(c.member, v, false);
            }
        });
        cli.add("exec", "show spanning-tree vlan <v> detail", new Cli.Handler() {
            public String run(Call c) {
                if (!VlanCommands.exists(c.member, c.arg("v")))
                    return "Spanning tree instance for VLAN " + c.arg("v") + " does not exist.\n";
                return detail(c, Integer.parseInt(c.arg("v")), false);
            }
        });
        cli.add("exec", "show spanning-tree summary", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                // The first line names VLAN0001 on the cluster's command member and "none" on
                // every other member, and the EtherChannel guard and path-cost method lines are
                // fixed text; a real switch derives each line from its root elections and its
                // configuration.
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
        cli.add("exec", "show spanning-tree backbonefast", new Cli.Handler() {
            public String run(Call c) {
                // The stand-in sees no topology changes, so every counter stays 0.
                String sb = "BackboneFast is " + (c.member.global().has("spanning-tree backbonefast") ? "enabled" : "disabled")
                        + "\n\nBackboneFast statistics\n-----------------------\n";
                String[] counters = {"transition via backboneFast", "inferior BPDUs received", "RLQ request PDUs received",
                        "RLQ response PDUs received", "RLQ request PDUs sent", "RLQ response PDUs sent"};
                for (String n : counters)
                    sb += String.format("%-61s: 0\n", "Number of " + n + " (all VLANs)");
                return sb;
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
                for (int v : VlanCommands.ids(c.member))
                    if (v < 1002 && !c.member.global().has("no spanning-tree vlan " + v)) {
                        Member r = root(c, v);
                        sb.append(String.format("VLAN%04d         %5s %-14s %6d %5s %3s %3s  %s\n", v, priority(r, v),
                                r.dottedMac(0), cost(c, r), r.global().get("spanning-tree vlan " + v + " hello-time", "2"),
                                r.global().get("spanning-tree vlan " + v + " max-age", "20"),
                                r.global().get("spanning-tree vlan " + v + " forward-time", "15"), r == c.member ? ""
                                        : Names.shortName(c.cluster.path(c.member, r).get(0))));
                    }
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
                                c.member.dottedMac(0), "", c.member.global().get("spanning-tree vlan " + v + " hello-time", "2"),
                                c.member.global().get("spanning-tree vlan " + v + " max-age", "20"),
                                c.member.global().get("spanning-tree vlan " + v + " forward-time", "15"),
                                c.member.global().get("spanning-tree vlan " + v + " protocol", "ieee")));
                return sb.toString();
            }
        };
        cli.add("exec", "show spanning-tree bridge", bridge);
        cli.add("exec", "show spanning-tree bridge brief", bridge);
    }

    /** The root bridge of a VLAN: the lowest priority and MAC among the members this one reaches. */
    static Member root(Call c, int v) {
        Member best = c.member;
        for (Member m : c.cluster.members) {
            if (m.global().has("no spanning-tree vlan " + v) || c.cluster.path(c.member, m) == null)
                continue;
            int cmp = Integer.parseInt(priority(m, v)) - Integer.parseInt(priority(best, v));
            if (cmp < 0 || (cmp == 0 && m.mac.compareTo(best.mac) < 0))
                best = m;
        }
        return best;
    }

    static int portCost(Member m, String p) {
        return Integer.parseInt(m.intf(p).get("spanning-tree cost", p.startsWith("Gig") ? "4" : "19"));
    }

    /** The root path cost: the costs of the ports on the way (each member's outgoing port). */
    static int cost(Call c, Member root) {
        int sum = 0;
        Member m = c.member;
        List<String> path = c.cluster.path(c.member, root);
        if (path == null)
            return 0;
        for (String p : path) {
            sum += portCost(m, p);
            m = c.cluster.neighbour(m, p);
        }
        return sum;
    }

    static String detail(Call c, int v, boolean iface) {
        Member m = c.member, r = root(c, v);
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(m.model.family.equals("XL") ? "Spanning tree %d" : " VLAN%04d", v)).append(String.format(" is executing the %s compatible Spanning Tree protocol\n",
                m.global().get("spanning-tree vlan " + v + " protocol", "ieee")));
        sb.append("  Bridge Identifier has priority ").append(priority(m, v)).append(", address ").append(m.dottedMac(0)).append('\n');
        String hello = m.global().get("spanning-tree vlan " + v + " hello-time", "2"), age = m.global().get("spanning-tree vlan " + v
                + " max-age", "20"), fwd = m.global().get("spanning-tree vlan " + v + " forward-time", "15");
        sb.append("  Configured hello time " + hello + ", max age " + age + ", forward delay " + fwd + "\n");
        String rootPort = null;
        if (r == m) {
            sb.append("  We are the root of the spanning tree\n");
        } else {
            rootPort = c.cluster.path(m, r).get(0);
            sb.append("  Current root has priority ").append(priority(r, v)).append(", address ").append(r.dottedMac(0)).append('\n');
            sb.append("  Root port is ").append(m.model.ports.indexOf(rootPort) + 1).append(" (").append(rootPort)
                    .append("), cost of root path is ").append(cost(c, r)).append('\n');
        }
        // The topology-change flags, the single change thirty seconds ago and the timer lines are
        // fixed text; a real switch reports its live topology-change state and counters here.
        sb.append("  Topology change flag not set, detected flag not set\n");
        sb.append("  Number of topology changes 1 last change occurred 00:00:30 ago\n");
        sb.append("  Times:  hold 1, topology change 35, notification 2\n");
        sb.append("          hello " + hello + ", max age " + age + ", forward delay " + fwd + "\n");
        sb.append("  Timers: hello 0, topology change 0, notification 0, aging 300\n");
        for (String p : m.model.ports) {
            if (!m.up(p) || m.routedPort(p) || (!m.trunk(p) && !m.accessVlan(p).equals(String.valueOf(v))))
                continue;
            Config.Block b = m.intf(p);
            int n = m.model.ports.indexOf(p) + 1;
            Member far = c.cluster.neighbour(m, p);
            boolean blocking = far != null && !p.equals(rootPort) && r != m && c.cluster.path(far, r) != null
                    && c.cluster.path(far, r).size() < c.cluster.path(m, r).size() && !p.equals(rootPort);
            String prio = b.get("spanning-tree vlan " + v + " port-priority", b.get("spanning-tree port-priority", "128"));
            // root guard keeps a port that hears the root's superior BPDUs out of forwarding
            boolean inconsistent = p.equals(rootPort) && (b.has("spanning-tree guard root") || b.has("spanning-tree rootguard"));
            if (iface)
                sb.append("\n Interface ").append(Names.shortName(p)).append(" (port ").append(n).append(") in Spanning tree ")
                        .append(v).append(" is ").append(inconsistent ? "ROOT-INCONSISTENT" : blocking ? "BLOCKING" : "FORWARDING").append('\n');
            else
                sb.append("\n Port ").append(n).append(" (").append(p).append(") of VLAN").append(String.format("%04d", v))
                        .append(" is ").append(blocking ? "blocking" : "forwarding").append('\n');
            sb.append("   Port path cost ").append(b.get("spanning-tree vlan " + v + " cost", String.valueOf(portCost(m, p)))).append(", Port priority ").append(prio)
                    .append(", Port Identifier ").append(prio).append('.').append(n).append(".\n");
            sb.append("   Designated root has priority ").append(priority(r, v)).append(", address ").append(r.dottedMac(0)).append('\n');
            sb.append("   Designated bridge has priority ").append(priority(m, v)).append(", address ").append(m.dottedMac(0)).append('\n');
            sb.append("   Designated port id is ").append(prio).append('.').append(n).append(", designated path cost ")
                    .append(r == m ? 0 : cost(c, r)).append('\n');
            sb.append("   Timers: message age 0, forward delay 0, hold 0\n");
            // The transition count is always 1 and the per-port timers are always 0, where a real
            // switch counts each port's actual transitions and shows its running timers.
            sb.append("   Number of transitions to forwarding state: 1\n");
            if (b.has("spanning-tree portfast"))
                sb.append("   The port is in the portfast mode\n");
            if (b.has("spanning-tree guard root") || b.has("spanning-tree rootguard"))
                sb.append("   Root guard is enabled on the port\n");
            // The BPDU counts are uptime divided by two, as if one BPDU went each way per default
            // two-second hello, so a configured hello-time leaves them unchanged; a real switch
            // counts the BPDUs it actually sent and received.
            sb.append("   BPDU: sent ").append(m.uptimeSeconds() / 2).append(", received ").append(far != null ? m.uptimeSeconds() / 2 : 0).append('\n');
        }
        return sb.toString();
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
            // Every listed port gets role Desg and state FWD, even the root port or a port that
            // detail() reports as blocking or root-inconsistent, and the per-VLAN cost and
            // port-priority are ignored here; a real switch shows each port's elected role and
            // state.
            sb.append(String.format("%-16s %-4s %-3s %-9s %-8s %s\n", Names.shortName(p), "Desg", "FWD",
                    b.get("spanning-tree cost", p.startsWith("Gig") ? "4" : "19"),
                    b.get("spanning-tree port-priority", "128") + "." + (m.model.ports.indexOf(p) + 1),
                    "P2p" + (b.has("spanning-tree portfast") ? " Edge" : "")));
            if (b.has("spanning-tree guard root") || b.has("spanning-tree rootguard"))
                sb.append("   Root guard is enabled on the port\n");
        }
        return sb.toString();
    }
}
