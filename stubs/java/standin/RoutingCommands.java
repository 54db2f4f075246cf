// Stand-in switch (test device, not part of the applet): routing — ip routing, ip route, router <protocol>
// and its network|passive-interface|auto-summary|maximum-paths|variance|summary-address lines, HSRP (standby),
// multicast routing and IGMP snooping, CGMP, fallback bridging; show ip route, show ip protocols [summary], show protocols,
// show ip eigrp interfaces, show ip ospf interface, show standby [brief], show ip pim ..., show ip mroute
// [count], show ip igmp snooping|interface, show cgmp ..., show bridge ...
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class RoutingCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("config", "ip routing", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.routing)
                    return c.caret(1);
                c.block().set("ip routing", 2, c.negated, false);
                return "";
            }
        });
        cli.add("config", "ip route <rest...>", new Cli.Handler() {
            public String run(Call c) {
                String[] w = c.arg("rest").split(" ");
                if (!c.negated && (w.length < 3 || !IpCommands.ip(w[0]) || IpCommands.prefix(w[1]) < 0))
                    return w.length >= 2 && IpCommands.ip(w[0]) && IpCommands.prefix(w[1]) < 0 ? "%Inconsistent address and mask"
                            : c.badArg();
                c.block().set(c.canonical(), Cli.MULTI, c.negated, false);
                return "";
            }
        });
        cli.setting("config", "ip multicast-routing", 2);
        cli.setting("config", "ip pim rp-address <a...>", 3);
        cli.setting("config", "ip igmp snooping", 3, true);
        cli.setting("config", "ip igmp snooping vlan <v>", 5, true);
        cli.setting("config", "ip igmp snooping vlan <v> <rest...>", Cli.MULTI);
        cli.add("config", "ip igmp snooping vlan <v> mrouter interface <name...>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.interfaces().contains(Names.expand(c.arg("name"))))
                    return c.badArg();
                c.block().set(c.canonical(), Cli.MULTI, c.negated, false);
                return "";
            }
        });
        cli.setting("config", "cgmp", Cli.MULTI, true);
        cli.setting("config", "cgmp leave-processing", 2);
        cli.setting("config", "cgmp holdtime <n>", 2);
        cli.setting("config", "bridge <g> protocol <p>", 3);
        cli.setting("config", "bridge <g> address <rest...>", Cli.MULTI);
        cli.setting("config", "bridge <g> <rest...>", 3);
        cli.enter("config", "router <proto...>", "router", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.routing)
                    return c.caret(0);
                String p = c.arg("proto");
                String[] w = p.split(" ");
                String[] known = {"rip", "ospf", "eigrp", "igrp", "bgp"};
                String proto = null;
                for (String k : known)
                    if (k.startsWith(w[0].toLowerCase()))
                        proto = k;
                if (proto == null || (!proto.equals("rip") && (w.length < 2 || !w[1].matches("\\d+"))))
                    return proto == null ? c.badArg() : "% Incomplete command.";
                String ctx = proto + (proto.equals("rip") ? "" : " " + w[1]);
                if (c.negated) {
                    c.member.config.delete("router", ctx);
                    return " ";
                }
                c.member.config.block("router", ctx);
                return ctx;
            }
        });
        cli.add("router", "network <rest...>", new Cli.Handler() {
            public String run(Call c) {
                // an EIGRP network whose wildcard is its class's is kept as the bare network
                String[] w = c.arg("rest").split(" ");
                boolean classful = c.context.startsWith("eigrp") && w.length == 2 && IpCommands.ip(w[0]) && IpCommands.ip(w[1])
                        && classWildcard(w[0]) == addr(w[1]);
                c.block().set(classful ? "network " + w[0] : c.canonical(), Cli.MULTI, c.negated, false);
                return "";
            }
        });
        cli.setting("router", "passive-interface <intf...>", Cli.MULTI);
        cli.setting("router", "auto-summary", 1, true);
        cli.setting("router", "maximum-paths <n>", 1);
        cli.setting("router", "variance <n>", 1);
        cli.setting("router", "version <n>", 1);
        cli.setting("router", "summary-address <rest...>", Cli.MULTI);
        cli.setting("router", "redistribute <rest...>", Cli.MULTI);
        cli.setting("router", "default-information <rest...>", 1);
        cli.setting("router", "distribute-list <rest...>", Cli.MULTI);
        cli.setting("router", "area <a> range <rest...>", 5);
        cli.add("exec", "show ip ospf", new Cli.Handler() {
            public String run(Call c) {
                return ospf(c.member);
            }
        });
        cli.setting("interface", "standby <g> ip <a...>", 3);
        cli.setting("interface", "standby <g> priority <n>", 3);
        // the priority line's preempt turns preemption on, which the configuration shows on a line of its own
        cli.add("interface", "standby <g> priority <n> preempt", new Cli.Handler() {
            public String run(Call c) {
                c.block().set("standby " + c.arg("g") + " priority " + c.arg("n"), 3, c.negated, false);
                c.block().set("standby " + c.arg("g") + " preempt", 3, c.negated, false);
                return "";
            }
        });
        cli.setting("interface", "standby <g> preempt <rest...>", 3);
        cli.setting("interface", "standby <g> preempt", 3);
        cli.setting("interface", "standby <g> name <n>", 3);
        cli.setting("interface", "standby <g> timers <rest...>", 3);
        cli.setting("interface", "standby <g> authentication <rest...>", 3);
        cli.setting("interface", "standby <g> track <rest...>", Cli.MULTI);
        cli.setting("interface", "standby <rest...>", Cli.MULTI);
        cli.setting("interface", "ip summary-address <rest...>", Cli.MULTI);
        cli.setting("interface", "ip ospf <rest...>", 3);
        cli.setting("interface", "ip rip send version <v...>", 4);
        cli.setting("interface", "ip rip receive version <v...>", 4);

        // Clearing routes here does nothing and prints nothing, while a real switch removes the
        // matching routes from its table and then rebuilds them.
        cli.add("exec", "clear ip route <what>", new Cli.Handler() {
            public String run(Call c) {
                return "";
            }
        });
        cli.add("exec", "show ip route", new Cli.Handler() {
            public String run(Call c) {
                return routes(c.member);
            }
        });
        cli.add("exec", "show ip protocols", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (Config.Block b : c.member.config.blocks("router")) {
                    sb.append("Routing Protocol is \"").append(b.context).append("\"\n");
                    sb.append("  Sending updates every 30 seconds\n  Redistributing: ").append(b.context).append('\n');
                    boolean igrp = b.context.startsWith("eigrp") || b.context.startsWith("igrp");
                    if (igrp)
                        sb.append("  ").append(b.context.split(" ")[0].toUpperCase()).append(" maximum metric variance ")
                                .append(b.get("variance", "1")).append('\n')
                                .append(b.has("no auto-summary") ? "  Automatic network summarization is not in effect\n"
                                        : "  Automatic network summarization is in effect\n");
                    sb.append("  Maximum path: ").append(b.get("maximum-paths", "4")).append('\n');
                    if (b.context.equals("rip"))
                        ripVersions(c.member, b, sb);
                    if (b.context.startsWith("eigrp"))
                        summaries(c.member, b.context.substring(6), sb);
                    sb.append("  Routing for Networks:\n");
                    for (String l : b.all("network")) {
                        String[] w = l.split(" "); // EIGRP lists a network with a wildcard as address/bits
                        sb.append("    ").append(b.context.startsWith("eigrp") && w.length > 2 && IpCommands.ip(w[2])
                                ? w[1] + "/" + (32 - Long.bitCount(addr(w[2]))) : l.substring(8)).append('\n');
                    }
                    List<String> passive = b.all("passive-interface");
                    if (!passive.isEmpty()) {
                        sb.append("  Passive Interface(s):\n");
                        for (String l : passive)
                            sb.append("    ").append(Names.expand(l.substring(18))).append('\n');
                    }
                    // The routing information sources table is always empty, and every process
                    // claims 30-second updates, while a real switch lists the gateways it learned
                    // routes from and shows each protocol's own timers.
                    sb.append("  Routing Information Sources:\n    Gateway         Distance      Last Update\n");
                    sb.append("  Distance: (default is ").append(b.context.startsWith("ospf") ? 110 : b.context.startsWith("eigrp") ? 90 : 120)
                            .append(")\n\n");
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show ip protocols summary", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Index Process Name\n0     connected\n1     static\n");
                int i = 2;
                for (Config.Block b : c.member.config.blocks("router"))
                    sb.append(String.format("%-5d %s\n", i++, b.context));
                return sb.toString();
            }
        });
        cli.add("exec", "show protocols", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Global values:\n  Internet Protocol routing is "
                        + (c.member.global().has("ip routing") ? "enabled" : "disabled") + "\n");
                for (String n : c.member.interfaces()) {
                    boolean up = c.member.up(n);
                    sb.append(n).append(" is ").append(c.member.shutdown(n) ? "administratively down" : up ? "up" : "down")
                            .append(", line protocol is ").append(up ? "up" : "down").append('\n');
                    String[] a = c.member.address(n);
                    if (a != null)
                        sb.append("  Internet address is ").append(a[0]).append('/').append(IpCommands.prefix(a[1])).append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show ip eigrp interfaces", new Cli.Handler() {
            public String run(Call c) {
                return protoInterfaces(c.member, "eigrp", "IP-EIGRP interfaces for process ",
                        "\n                    Xmit Queue   Mean   Pacing Time   Multicast    Pending\n"
                                + "Interface    Peers  Un/Reliable  SRTT   Un/Reliable   Flow Timer   Routes\n");
            }
        });
        cli.add("exec", "show ip ospf interface", new Cli.Handler() {
            public String run(Call c) {
                return protoInterfaces(c.member, "ospf", "", "");
            }
        });
        cli.add("exec", "show standby", new Cli.Handler() {
            public String run(Call c) {
                return standby(c.member, false);
            }
        });
        cli.add("exec", "show standby brief", new Cli.Handler() {
            public String run(Call c) {
                return standby(c.member, true);
            }
        });
        cli.add("exec", "show ip pim interface", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Address          Interface          Version/Mode    Nbr   Query     DR\n"
                        + "                                                    Count Intvl\n");
                for (String n : c.member.interfaces()) {
                    String pim = c.member.intf(n).get("ip pim");
                    String[] a = c.member.address(n);
                    if (pim != null && a != null)
                        sb.append(String.format("%-16s %-18s v2/%-12s %-5d %-9d %s\n", a[0], n, pim.replace("-mode", ""), 0, 30, a[0]));
                }
                return sb.toString();
            }
        });
        // The neighbour table is always empty, while a real switch lists the PIM neighbours whose
        // hellos it has received on each interface.
        cli.add("exec", "show ip pim neighbor", new Cli.Handler() {
            public String run(Call c) {
                return "PIM Neighbor Table\nNeighbor Address  Interface          Uptime    Expires   Ver  Mode\n";
            }
        });
        cli.add("exec", "show ip pim rp mapping", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("PIM Group-to-RP Mappings\n\n");
                for (String l : c.member.global().all("ip pim rp-address"))
                    sb.append("Group(s): 224.0.0.0/4, Static\n    RP: ").append(l.split(" ")[3]).append(" (?)\n");
                return sb.toString();
            }
        });
        cli.setting("interface", "ip igmp join-group <g>", Cli.MULTI);
        // with multicast routing on, each group an interface joined is a (*, G) route out of that interface
        cli.add("exec", "show ip mroute", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.global().has("ip multicast-routing"))
                    return "IP Multicast Forwarding is not enabled.\nIP Multicast Routing Table\n";
                StringBuilder sb = new StringBuilder("IP Multicast Routing Table\nFlags: D - Dense, S - Sparse, C - Connected, L - Local\n\n");
                for (Map.Entry<String, List<String>> g : joined(c.member).entrySet()) {
                    sb.append("(*, ").append(g.getKey()).append("), 00:01:00/00:02:59, RP 0.0.0.0, flags: DCL\n")
                            .append("  Incoming interface: Null, RPF nbr 0.0.0.0\n  Outgoing interface list:\n");
                    for (String n : g.getValue())
                        sb.append("    ").append(n).append(", Forward/Dense, 00:01:00/00:00:00\n");
                    sb.append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show ip mroute count", new Cli.Handler() {
            public String run(Call c) {
                Map<String, List<String>> groups = c.member.global().has("ip multicast-routing") ? joined(c.member)
                        : new TreeMap<String, List<String>>();
                StringBuilder sb = new StringBuilder("IP Multicast Statistics\n" + groups.size() + " routes using "
                        + 200 * groups.size() + " bytes of memory\n" + groups.size() + " groups, 0.00 average sources per group\n"
                        + "Forwarding Counts: Pkt Count/Pkts per second/Avg Pkt Size/Kilobits per second\n"
                        + "Other counts: Total/RPF failed/Other drops(OIF-null, rate-limit etc)\n\n");
                for (String g : groups.keySet())
                    sb.append("Group: ").append(g).append(", Source count: 0, Packets forwarded: 0, Packets received: 0\n\n");
                return sb.toString();
            }
        });
        cli.add("exec", "show ip igmp snooping", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                StringBuilder sb = new StringBuilder();
                for (int v : VlanCommands.ids(c.member))
                    if (v < 1002) {
                        String learn = "pim-dvmrp"; // the last learn mode set for the VLAN
                        for (String l : g.all("ip igmp snooping vlan " + v))
                            if (l.indexOf(" learn ") != -1)
                                learn = l.substring(l.lastIndexOf(' ') + 1);
                        sb.append("vlan ").append(v).append("\n----------\n IGMP snooping is globally ")
                                .append(g.has("no ip igmp snooping") ? "disabled" : "enabled").append("\n IGMP snooping is ")
                                .append(g.has("no ip igmp snooping") || g.has("no ip igmp snooping vlan " + v) ? "disabled" : "enabled")
                                .append(" on this Vlan\n IGMP snooping immediate-leave is ")
                                .append(g.has("ip igmp snooping vlan " + v + " immediate-leave") ? "enabled" : "disabled")
                                .append(" on this Vlan\n IGMP snooping mrouter learn mode is ").append(learn).append(" on this Vlan\n");
                    }
                return sb.toString();
            }
        });
        cli.add("exec", "show ip igmp snooping mrouter", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Vlan    ports\n----    -----\n");
                Map<String, String> rows = new LinkedHashMap<String, String>();   // a VLAN's row lists its ports
                for (String l : c.member.global().all("ip igmp snooping vlan"))
                    if (l.indexOf(" mrouter interface ") != -1)
                        rows.merge(l.split(" ")[4], Names.shortName(Names.expand(l.substring(l.indexOf("interface ") + 10))) + "(static)", (a, b) -> a + ", " + b);
                for (Map.Entry<String, String> e : rows.entrySet())
                    sb.append(String.format("%4s    %s\n", e.getKey(), e.getValue()));
                return sb.toString();
            }
        });
        cli.add("exec", "show ip igmp snooping multicast", new Cli.Handler() {
            public String run(Call c) {
                // Only the headings are printed and no group rows, while a real switch lists the
                // groups it learned from IGMP reports with their VLANs and ports.
                return "Vlan     Group Address    Type      Ports\n----     -------------    ----      -----\n";
            }
        });
        cli.add("exec", "show ip igmp interface", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String n : c.member.interfaces()) {
                    String[] a = c.member.address(n);
                    // Every addressed interface is reported up, with its line protocol up, even
                    // when it is shut down, while a real switch reports the interface's actual
                    // state.
                    if (a != null)
                        sb.append(n).append(" is up, line protocol is up\n  Internet address is ").append(a[0]).append('/')
                                .append(IpCommands.prefix(a[1])).append("\n  IGMP is ")
                                .append(c.member.intf(n).has("ip pim") ? "enabled" : "disabled").append(" on interface\n");
                }
                return sb.toString();
            }
        });
        for (final String what : new String[]{"group", "holdtime", "router", "state leave", "state run"})
            cli.add("exec", "show cgmp " + what, new Cli.Handler() {
                public String run(Call c) {
                    if (!c.member.model.family.equals("XL"))
                        return c.caret(1);
                    Config.Block g = c.member.global();
                    if (what.equals("holdtime"))
                        return g.get("cgmp holdtime", "600");
                    // the states answer as the checked attribute of the switch's HTML check box
                    if (what.equals("state run"))
                        return g.has("no cgmp") ? "" : "\"checked\"";
                    if (what.equals("state leave"))
                        return g.has("cgmp leave-processing") ? "\"checked\"" : "";
                    // The group and router queries always answer empty, while a real switch lists
                    // the multicast groups and router ports that CGMP has learned.
                    return "";
                }
            });
        cli.add("exec", "clear cgmp <what...>", new Cli.Handler() {
            public String run(Call c) {
                return c.member.model.family.equals("XL") ? "" : c.caret(1);
            }
        });
        Cli.Handler bridge = new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("bridge")) {
                    String[] w = l.split(" ");
                    if (w.length > 3 && w[2].equals("protocol")) {
                        sb.append("\nBridge Group ").append(w[1]).append(" is running the ").append(w[3]).append(" compatible Spanning Tree protocol\n");
                        // A member port of a running group is reported as forwarding whenever it
                        // is up, while on a real switch the spanning tree can hold such a port in
                        // blocking, listening or learning.
                        for (String n : c.member.interfaces())
                            if (c.member.intf(n).has("bridge-group " + w[1]))
                                sb.append("   Port ").append(n).append(" of bridge group ").append(w[1])
                                        .append(" is ").append(c.member.up(n) ? "forwarding" : "down").append('\n');
                    }
                }
                return sb.toString();
            }
        };
        cli.add("exec", "show bridge", bridge);
        cli.add("exec", "show bridge verbose", new Cli.Handler() {
            public String run(Call c) {
                // each group's forwarding table under its aging time: the static addresses configured for it
                StringBuilder sb = new StringBuilder();
                Config.Block g = c.member.global();
                for (String l : g.all("bridge")) {
                    String[] w = l.split(" ");
                    if (w.length <= 3 || !w[2].equals("protocol"))
                        continue;
                    List<String> rows = new ArrayList<String>();
                    // Only the statically configured addresses appear, while a real switch's
                    // verbose table also holds the addresses it learned from traffic, with their
                    // ages.
                    for (String a : g.all("bridge " + w[1] + " address")) {
                        String[] f = a.split(" ");
                        rows.add(String.format("%02X/0   %-15s %-8s STATIC   %s\n", rows.size(), f[3], f.length > 4 ? f[4] : "forward",
                                f.length > 5 ? f[5] : "-"));
                    }
                    sb.append("\nBridge Group ").append(w[1]).append("   Aging Time ")
                            .append(g.get("bridge " + w[1] + " aging-time", "300")).append(" seconds\n")
                            .append("Total of ").append(rows.size()).append(" static entries\n")
                            .append("Hash   Address         Action   Type     Interface\n");
                    for (String r : rows)
                        sb.append(r);
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show bridge <group>", bridge);
    }

    /** The RIP version table: the interfaces the RIP networks cover, with their send and receive versions. */
    static void ripVersions(Member m, Config.Block b, StringBuilder sb) {
        String v = b.get("version", null);
        sb.append("  Default version control: send version ").append(v == null ? "1" : v).append(", receive ")
                .append(v == null ? "any version" : "version " + v).append('\n');
        sb.append("    Interface             Send  Recv  Triggered RIP  Key-chain\n");
        for (String n : m.interfaces()) {
            String[] a = m.address(n);
            boolean covered = false;
            for (String net : b.all("network"))
                covered |= a != null && covers(net.split(" ")[1], null, a[0]);
            if (covered)
                sb.append(String.format("    %-21s %-5s %-5s\n", n, m.intf(n).get("ip rip send version", v == null ? "1" : v),
                        m.intf(n).get("ip rip receive version", v == null ? "1 2" : v)));
        }
        sb.append(b.has("no auto-summary") ? "  Automatic network summarization is not in effect\n"
                : "  Automatic network summarization is in effect\n");
    }

    /** show ip ospf: each process with its areas (from its networks and ranges) and their ranges. */
    static String ospf(Member m) {
        StringBuilder sb = new StringBuilder();
        for (Config.Block b : m.config.blocks("router")) {
            if (!b.context.startsWith("ospf"))
                continue;
            Map<String, List<String>> areas = new TreeMap<String, List<String>>();
            for (String net : b.all("network"))
                if (!areas.containsKey(net.split(" ")[net.split(" ").length - 1]))
                    areas.put(net.split(" ")[net.split(" ").length - 1], new ArrayList<String>());
            for (String r : b.all("area")) {
                String[] w = r.split(" ");
                if (!areas.containsKey(w[1]))
                    areas.put(w[1], new ArrayList<String>());
                areas.get(w[1]).add(w[3] + "/" + IpCommands.prefix(w[4]) + " Passive " + (r.endsWith("not-advertise") ? "DoNotAdvertise" : "Advertise"));
            }
            String id = "0.0.0.0";
            // The router ID is the address of the last addressed interface in listing order, while
            // a real switch uses a configured router-id, or else the highest loopback address, or
            // else the highest address on an active interface.
            for (String n : m.interfaces())
                if (m.address(n) != null)
                    id = m.address(n)[0];
            sb.append(" Routing Process \"").append(b.context).append("\" with ID ").append(id).append("\n Number of areas in this router is ")
                    .append(areas.size()).append(". ").append(areas.size()).append(" normal 0 stub 0 nssa\n");
            for (Map.Entry<String, List<String>> a : areas.entrySet()) {
                sb.append(a.getKey().equals("0") ? "    Area BACKBONE(0)\n" : "    Area " + a.getKey() + "\n");
                if (!a.getValue().isEmpty()) {
                    sb.append("        Area ranges are\n");
                    for (String r : a.getValue())
                        sb.append("           ").append(r).append('\n');
                }
            }
        }
        return sb.length() == 0 ? "% OSPF: No router process\n" : sb.toString();
    }

    /** The groups the member's interfaces joined, each with the interfaces that joined it. */
    static Map<String, List<String>> joined(Member m) {
        Map<String, List<String>> groups = new TreeMap<String, List<String>>();
        for (String n : m.interfaces())
            for (String l : m.intf(n).all("ip igmp join-group")) {
                String g = l.substring("ip igmp join-group ".length());
                if (!groups.containsKey(g))
                    groups.put(g, new ArrayList<String>());
                groups.get(g).add(n);
            }
        return groups;
    }

    static String protoInterfaces(Member m, String proto, String title, String head) {
        StringBuilder sb = new StringBuilder();
        for (Config.Block b : m.config.blocks("router")) {
            if (!b.context.startsWith(proto))
                continue;
            if (title.length() > 0) // show ip ospf interface has no heading
                sb.append(title).append(b.context.split(" ")[1]).append('\n').append(head);
            for (String n : m.interfaces()) {
                String[] a = m.address(n);
                boolean passive = false; // a passive interface forms no EIGRP neighbours, so is not listed
                for (String l : b.all("passive-interface"))
                    passive |= proto.equals("eigrp") && Names.expand(l.substring(18)).equals(n);
                if (a == null || passive)
                    continue;
                // For OSPF, each interface gives its own address as router ID, with a fixed cost
                // of 1 and broadcast type, while a real switch uses the process's single router ID
                // and derives the cost from bandwidth. For EIGRP, every counter is 0, while a real
                // switch reports its peers and queues.
                for (String net : b.all("network"))
                    if (covers(net.split(" ")[1], net.split(" ").length > 2 ? net.split(" ")[2] : null, a[0]))
                        sb.append(n).append(proto.equals("ospf") ? " is up, line protocol is up\n  Internet Address "
                                + a[0] + "/" + IpCommands.prefix(a[1]) + ", Area " + net.split(" ")[net.split(" ").length - 1]
                                + "\n  Process ID " + b.context.split(" ")[1] + ", Router ID " + a[0] + ", Network Type BROADCAST, Cost: 1\n"
                                : "           0        0/0         0       0/1            0           0\n");
            }
        }
        return sb.toString();
    }

    static long addr(String a) {
        long v = 0;
        for (String o : a.split("\\."))
            v = v * 256 + Integer.parseInt(o);
        return v;
    }

    /** Whether a "network" statement (classful, or with a wildcard) covers an address. */
    static boolean covers(String net, String wildcard, String a) {
        if (!IpCommands.ip(net) || !IpCommands.ip(a))
            return false;
        long n = addr(net), x = addr(a);
        long wild = wildcard != null && IpCommands.ip(wildcard) ? addr(wildcard) : classWildcard(net);
        return (n & ~wild & 0xFFFFFFFFL) == (x & ~wild & 0xFFFFFFFFL);
    }

    /** The wildcard of a network's address class. */
    static long classWildcard(String net) {
        long n = addr(net);
        return n >= 0xC0000000L ? 0xFF : n >= 0x80000000L ? 0xFFFF : 0xFFFFFF;
    }

    /** An EIGRP process's summary addresses (interface ip summary-address eigrp lines), each with its interfaces. */
    static void summaries(Member m, String asn, StringBuilder sb) {
        Map<String, String> sums = new TreeMap<String, String>();
        for (String n : m.interfaces())
            for (String l : m.intf(n).all("ip summary-address eigrp " + asn)) {
                String[] w = l.split(" ");
                if (w.length > 5 && IpCommands.ip(w[4]) && IpCommands.prefix(w[5]) >= 0) {
                    String key = w[4] + "/" + IpCommands.prefix(w[5]);
                    sums.put(key, sums.containsKey(key) ? sums.get(key) + ", " + n : n);
                }
            }
        if (!sums.isEmpty())
            sb.append("  Address Summarization:\n");
        for (Map.Entry<String, String> e : sums.entrySet())
            sb.append("    ").append(e.getKey()).append(" for ").append(e.getValue()).append('\n');
    }

    static String routes(Member m) {
        Config.Block g = m.global();
        if (!g.has("ip routing"))
            return "Default gateway is " + g.get("ip default-gateway", "not set") + "\n\nHost               Gateway           Last Use    Total Uses  Interface\nICMP redirect cache is empty\n";
        StringBuilder sb = new StringBuilder("Codes: C - connected, S - static, R - RIP, M - mobile, B - BGP\n"
                + "       D - EIGRP, EX - EIGRP external, O - OSPF, IA - OSPF inter area\n"
                + "       * - candidate default, U - per-user static route, o - ODR\n\n");
        String last = "not set";
        List<String> lines = new ArrayList<String>();
        // Every configured static route is listed, whatever its next hop, and routes from the
        // router processes never appear. A real switch installs a static route only when its next
        // hop can be resolved, and it adds the routes its protocols learn.
        for (String l : g.all("ip route")) {
            String[] w = l.split(" ");
            if (w[2].equals("0.0.0.0") && w[3].equals("0.0.0.0"))
                last = w[4] + " to network 0.0.0.0";
            lines.add((w[2].equals("0.0.0.0") ? "S*   " : "S    ") + w[2] + "/" + IpCommands.prefix(w[3])
                    + (IpCommands.ip(w[4]) ? " [1/0] via " + w[4] : " is directly connected, " + Names.expand(w[4])));
        }
        sb.append("Gateway of last resort is ").append(last).append("\n\n");
        for (String n : m.interfaces()) {
            String[] a = m.address(n);
            if (a != null && m.up(n)) {
                long net = addr(a[0]) & addr(a[1]);
                sb.append("C    ").append((net >> 24) + "." + ((net >> 16) & 255) + "." + ((net >> 8) & 255) + "." + (net & 255))
                        .append('/').append(IpCommands.prefix(a[1])).append(" is directly connected, ").append(n).append('\n');
            }
        }
        for (String l : lines)
            sb.append(l).append('\n');
        return sb.toString();
    }

    static String standby(Member m, boolean brief) {
        StringBuilder sb = new StringBuilder();
        if (brief)
            sb.append("                     P indicates configured to preempt.\n                     |\n"
                    + "Interface   Grp Prio P State    Active addr     Standby addr    Group addr\n");
        for (String n : m.interfaces()) {
            Config.Block b = m.intf(n);
            List<String> groups = new ArrayList<String>();
            for (String l : b.all("standby")) {
                String g = l.split(" ")[1];
                if (g.matches("\\d+") && !groups.contains(g))
                    groups.add(g);
            }
            // Every group claims the Active state with no standby router, and the hello and hold
            // times stay fixed at 3 and 10 seconds. A real switch runs the HSRP election and shows
            // the times set by standby timers.
            for (String g : groups) {
                String ip = b.get("standby " + g + " ip", "");
                String prio = b.get("standby " + g + " priority", "100");
                boolean pre = b.has("standby " + g + " preempt");
                if (brief) {
                    sb.append(String.format("%-11s %-3s %-4s %s %-8s %-15s %-15s %s\n", Names.shortName(n), g, prio, pre ? "P" : " ",
                            "Active", "local", "unknown", ip));
                } else {
                    sb.append(n).append(" - Group ").append(g).append("\n  Local state is Active, priority ").append(prio)
                            .append(pre ? ", may preempt" : "").append("\n  Hellotime 3 sec, holdtime 10 sec\n")
                            .append("  Virtual IP address is ").append(ip).append(" configured\n")
                            .append("  Active router is local\n  Standby router is unknown\n  Standby virtual mac address is 0000.0c07.ac")
                            .append(String.format("%02x", Integer.parseInt(g) & 255)).append("\n  IP redundancy name is ")
                            .append(b.get("standby " + g + " name", "hsrp-" + Names.shortName(n) + "-" + g)).append('\n');
                }
            }
        }
        return sb.toString();
    }
}
