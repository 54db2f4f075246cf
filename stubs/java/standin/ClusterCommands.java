// Stand-in switch (test device, not part of the applet): cluster commands — show cluster [members|candidates|
// cdp-neighbors|port neighbor] html, show cluster, cluster gatherstats, and the cluster configuration
// (cluster enable, member, discovery hop-count, management-vlan, standby-group).
package standin;

import java.util.ArrayList;
import java.util.List;

public final class ClusterCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "show cluster", new Cli.Handler() {
            public String run(Call c) {
                return summary(c);
            }
        });
        cli.add("exec", "show cluster members", new Cli.Handler() {
            public String run(Call c) {
                return memberTable(c);
            }
        });
        cli.add("exec", "show cluster members html", new Cli.Handler() {
            public String run(Call c) {
                return command(c) ? SwitchStandIn.array(memberLines(c.cluster)) : "";
            }
        });
        cli.add("exec", "show cluster candidates html", new Cli.Handler() {
            public String run(Call c) {
                return command(c) ? SwitchStandIn.array(candidateLines(c.cluster)) : "";
            }
        });
        cli.add("exec", "show cluster cdp-neighbors html", new Cli.Handler() {
            public String run(Call c) {
                return command(c) ? SwitchStandIn.array(neighbourLines(c.cluster)) : "";
            }
        });
        cli.add("exec", "show cluster port neighbor html", new Cli.Handler() {
            public String run(Call c) {
                return command(c) ? SwitchStandIn.array(linkLines(c.cluster)) : "";
            }
        });
        cli.add("exec", "show cluster html", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                String[] sg = standby(c);
                return "cluster = \"" + c.cluster.name + ",,,,,,,,," + sg[0] + "," + sg[1] + ","
                        + g.get("cluster discovery hop-count", "3") + "\";";
            }
        });
        // The empty handler gathers nothing and always succeeds silently, whereas a real command
        // switch collects statistics from its members.
        cli.add("exec", "cluster gatherstats", new Cli.Handler() {
            public String run(Call c) {
                return "";
            }
        });

        cli.add("config", "cluster enable <name>", new Cli.Handler() {
            public String run(Call c) {
                return enable(c, "0");
            }
        });
        cli.add("config", "cluster enable <name> <0-16>", new Cli.Handler() {
            public String run(Call c) {
                return enable(c, c.arg("0-16"));
            }
        });
        cli.add("config", "cluster member <n> mac-address <mac>", new Cli.Handler() {
            public String run(Call c) {
                return addMember(c, c.arg("n"));
            }
        });
        // The password argument is never read, so the candidate joins whatever password is typed.
        // A real command switch needs it to match the candidate's enable password.
        cli.add("config", "cluster member <n> mac-address <mac> password <p...>", new Cli.Handler() {
            public String run(Call c) {
                return addMember(c, c.arg("n"));
            }
        });
        cli.add("config", "cluster member mac-address <mac>", new Cli.Handler() {
            public String run(Call c) {
                return addMember(c, null);
            }
        });
        cli.setting("config", "cluster discovery hop-count <1-7>", 3);
        cli.setting("config", "cluster management-vlan <1-4094>", 2);
        cli.setting("config", "cluster standby-group <name...>", 2);
        cli.setting("config", "cluster holdtime <1-300>", 2);
        cli.setting("config", "cluster timer <1-300>", 2);
        cli.setting("config", "cluster run", 2, true);
    }

    static boolean command(Call c) {
        return c.cluster.clustered() && c.member == c.cluster.command();
    }

    private static String[] standby(Call c) {
        String g = c.cluster.command().global().get("cluster standby-group");
        if (g == null)
            return new String[]{"", ""};
        Config.Block vl = c.cluster.command().intf("Vlan1");
        for (String l : vl.all("standby"))
            if (l.matches("standby \\d+ ip .*"))
                return new String[]{l.split(" ")[3], l.split(" ")[1]};
        return new String[]{"", ""};
    }

    String summary(Call c) {
        SimCluster cl = c.cluster;
        if (!cl.clustered() || !cl.members.contains(c.member))
            return "%Not a management cluster member.";
        Config.Block g = cl.command().global();
        if (c.member == cl.command()) {
            int down = 0;
            for (Member m : cl.members)
                if (!m.status.equals("Up"))
                    down++;
            String sg = g.get("cluster standby-group");
            // The standby command switch is always reported as None and the status-change time is
            // the member's uptime. A real switch shows the elected standby and the time of the
            // last member status change.
            return "Command switch for cluster \"" + cl.name + "\"\n"
                    + "\tTotal number of members:\t" + cl.members.size() + "\n"
                    + "\tStatus:\t\t\t\t" + down + " members are unreachable\n"
                    + "\tTime since last status change:\t" + TimeCommands.duration(c.member.uptimeSeconds()) + "\n"
                    + "\tRedundancy:\t\t\t" + (sg == null ? "Disabled" : "Enabled") + "\n"
                    + "\tStandby command switch:\tNone\n"
                    + "\tStandby Group:\t\t\t" + (sg == null ? "None" : sg) + "\n"
                    + "\tStandby Group Number:\t\t" + standby(c)[1] + "\n"
                    + "\tHeartbeat interval:\t\t" + g.get("cluster timer", "8") + "\n"
                    + "\tHeartbeat hold-time:\t\t" + g.get("cluster holdtime", "80") + "\n"
                    + "\tExtended discovery hop count:\t" + g.get("cluster discovery hop-count", "3") + "\n";
        }
        return "Member switch for cluster \"" + cl.name + "\"\n"
                + "\tMember number:\t\t\t" + c.member.esn + "\n"
                + "\tManagement IP address:\t\t" + cl.command().ip() + "\n"
                + "\tCommand switch mac address:\t" + cl.command().mac + "\n"
                + "\tHeartbeat interval:\t\t" + g.get("cluster timer", "8") + "\n"
                + "\tHeartbeat hold-time:\t\t" + g.get("cluster holdtime", "80") + "\n";
    }

    String memberTable(Call c) {
        if (!command(c))
            return "";
        StringBuilder sb = new StringBuilder(
                "                                              |---Upstream---|\nSN MAC Address     Name                 PortIf FEC Hops SN PortIf FEC  State\n");
        for (Member m : c.cluster.members) {
            Object[] p = c.cluster.parent(m);
            // The FEC columns are always left blank, even where members are joined by several
            // links.
            sb.append(String.format("%-2d %-14s %-20s %-6s %3s %4d %2s %-6s %3s  %s%s\n", m.esn, m.mac, m.hostname(),
                    p == null ? "" : Names.shortName((String) p[1]), "", c.cluster.hops(m),
                    p == null ? "" : String.valueOf(((Member) p[0]).esn), p == null ? "" : Names.shortName((String) p[2]),
                    "", m.status, m == c.cluster.command() ? "  (Cmdr)" : ""));
        }
        return sb.toString();
    }

    static String caps(Member m) {
        return m.model.routing ? "R S I" : "S I";
    }

    static String vlanOf(Member m, String port) {
        return m.trunk(port) ? m.nativeVlan(port) : m.accessVlan(port);
    }

    static List<String> memberLines(SimCluster cl) {
        List<String> out = new ArrayList<String>();
        for (Member m : cl.members) {
            Object[] p = cl.parent(m);
            Member up = p == null ? m : (Member) p[0];
            String local = p == null ? "" : (String) p[1], remote = p == null ? "" : (String) p[2];
            String role = cl.role(m);
            // The fields after the remote port type are fixed values, not taken from the member's
            // state as a real switch would report them.
            out.add(m.esn + "," + m.mac + "," + m.status + "," + m.hostname() + "," + m.model.name + "," + caps(m) + ","
                    + (p == null ? m.global().get("cluster management-vlan", "1") : vlanOf(m, local)) + "," + m.ip() + ","
                    + Names.shortName(local) + "," + (p == null ? "" : Names.type(local)) + "," + cl.hops(m) + ","
                    + up.esn + "," + up.ip() + "," + Names.shortName(remote) + "," + (p == null ? "" : Names.type(remote))
                    + ",0,,," + role + ",0");
        }
        return out;
    }

    static List<String> candidateLines(SimCluster cl) {
        List<String> out = new ArrayList<String>();
        for (Member m : cl.candidates) {
            for (String port : m.links.keySet()) {
                Member up = cl.neighbour(m, port);
                if (up == null || !cl.members.contains(up))
                    continue;
                String theirs = m.links.get(port);
                String remote = theirs.substring(theirs.indexOf(':') + 1);
                if (!up.up(remote))
                    continue; // no CDP over a port that is down
                out.add(m.hostname() + "," + m.model.name + "," + caps(m) + "," + vlanOf(m, port) + "," + m.ip() + ","
                        + Names.shortName(port) + "," + Names.type(port) + ",-,E," + up.ip() + ","
                        + Names.shortName(remote) + "," + Names.type(remote) + "," + m.mac + "," + m.ip() + ",");
                break;
            }
        }
        return out;
    }

    /** Other CDP devices (not members or candidates) on member ports: links "esn:port dN:port". */
    static List<String> neighbourLines(SimCluster cl) {
        List<String> out = new ArrayList<String>();
        for (Member m : cl.members) {
            for (String port : m.links.keySet()) {
                String n = m.links.get(port);
                if (!n.startsWith("d") || n.indexOf(':') == -1)
                    continue;
                int i = Integer.parseInt(n.substring(1, n.indexOf(':'))) - 1;
                if (i < 0 || i >= cl.devices.size())
                    continue;
                String[] d = cl.devices.get(i);
                String theirs = n.substring(n.indexOf(':') + 1);
                String role = d.length > 4 ? d[4] : "NQ";
                out.add(role + "," + d[0] + "," + (d.length > 1 ? d[1] : "") + "," + (d.length > 2 ? d[2] : "") + ","
                        + vlanOf(m, port) + "," + (d.length > 3 ? d[3] : "") + "," + Names.shortName(theirs) + ","
                        + Names.type(theirs)
                        + ",0," + m.ip() + "," + Names.shortName(port) + "," + Names.type(port) + ",1");
            }
        }
        return out;
    }

    static List<String> linkLines(SimCluster cl) {
        List<String> out = new ArrayList<String>();
        for (Member m : cl.members) {
            for (String port : m.links.keySet()) {
                Member n = cl.neighbour(m, port);
                if (n == null || !cl.members.contains(n) || n.esn < m.esn)
                    continue;
                String theirs = m.links.get(port);
                String rp = theirs.substring(theirs.indexOf(':') + 1);
                boolean trunk = m.trunk(port) && n.trunk(rp);
                // FWD or BLK depends only on both ends being up, with no spanning-tree
                // calculation. So a redundant link between two members still shows FWD, where a
                // real switch would block one of the looped links.
                out.add(m.esn + "," + Names.shortName(port) + "," + Names.type(port) + "," + vlanOf(m, port) + ","
                        + n.esn + "," + Names.shortName(rp) + "," + Names.type(rp) + "," + vlanOf(n, rp) + ","
                        + (m.up(port) && n.up(rp) ? "FWD" : "BLK") + "," + (trunk ? "trunk" : "")
                        + (m.routedPort(port) ? "route" : ""));
            }
        }
        return out;
    }

    String enable(Call c, String number) {
        if (c.negated) {
            if (c.member != c.cluster.command())
                return "";
            c.member.global().remove("cluster enable");
            c.cluster.name = "";
            return "";
        }
        if (c.member != c.cluster.command())
            return "%Command switch capability is disabled on a member switch.";
        c.member.global().set("cluster enable " + c.arg("name") + " " + number, 2, false, false);
        c.cluster.name = c.arg("name");
        return "";
    }

    String addMember(Call c, String n) {
        SimCluster cl = c.cluster;
        if (!command(c))
            return "%Not a command switch.";
        if (c.negated) {
            Member m = n == null ? null : cl.byEsn(Integer.parseInt(n));
            if (m == null || m == cl.command())
                return "%Member " + n + " does not exist.";
            cl.members.remove(m);
            m.esn = -1;
            cl.candidates.add(m);
            c.member.global().remove("cluster member " + n);
            return "";
        }
        String mac = c.arg("mac").toLowerCase();
        Member cand = null;
        for (Member m : cl.candidates)
            if (m.mac.equals(mac))
                cand = m;
        if (cand == null)
            return "%Candidate " + mac + " not found.";
        int esn = 1;
        if (n != null) {
            esn = Integer.parseInt(n);
            if (cl.byEsn(esn) != null)
                return "%Member number " + esn + " is already in use.";
        } else {
            while (cl.byEsn(esn) != null)
                esn++;
        }
        cl.candidates.remove(cand);
        cand.esn = esn;
        cl.members.add(cand);
        c.member.global().add("cluster member " + esn + " mac-address " + mac);
        return "";
    }
}
