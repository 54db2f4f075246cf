// Stand-in switch (test device, not part of the applet): network tools read as streams — ping <dest>,
// traceroute <dest>, traceroute mac [ip] ... (with the interfaces and VLAN of a MAC trace). Addresses of the simulated cluster answer; others time out.
package standin;

public final class ToolsCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "ping <dest>", new Cli.Handler() {
            public String run(Call c) {
                return ping(c, c.arg("dest"));
            }
        });
        cli.add("exec", "ping ip <dest>", new Cli.Handler() {
            public String run(Call c) {
                return ping(c, c.arg("dest"));
            }
        });
        cli.add("exec", "traceroute <dest>", new Cli.Handler() {
            public String run(Call c) {
                String ip = resolve(c, c.arg("dest"));
                if (ip == null)
                    return "% Unrecognized host or address, or protocol not running.\n";
                StringBuilder sb = new StringBuilder("Type escape sequence to abort.\nTracing the route to " + ip + "\n\n");
                // A reachable address always shows as a single hop and any other as exactly three
                // timed-out hops. A real traceroute instead probes hop by hop and reports the
                // routers it actually meets.
                if (owner(c, ip) != null)
                    sb.append("  1 ").append(ip).append(" 0 msec 4 msec 0 msec\n");
                else
                    for (int i = 1; i <= 3; i++)
                        sb.append(String.format("%3d  *  *  * \n", i));
                return sb.toString();
            }
        });
        cli.add("exec", "traceroute mac <args...>", new Cli.Handler() {
            public String run(Call c) {
                return macTrace(c, c.arg("args").split(" "));
            }
        });
    }

    /** The IP address a name or address stands for, or null. */
    static String resolve(Call c, String dest) {
        if (IpCommands.ip(dest))
            return dest;
        for (Member m : c.cluster.members)
            if (m.hostname().equalsIgnoreCase(dest))
                return m.ip();
        return null;
    }

    /** The member that owns an address (any of its interface addresses), or null. */
    static Member owner(Call c, String ip) {
        for (Member m : c.cluster.members)
            for (String n : m.interfaces()) {
                String[] a = m.address(n);
                if (a != null && a[0].equals(ip) && m.up(n))
                    return m;
            }
        return null;
    }

    String ping(Call c, String dest) {
        String ip = resolve(c, dest);
        if (ip == null)
            return "% Unrecognized host or address, or protocol not running.\n";
        boolean ok = owner(c, ip) != null;
        // All five echoes either succeed with fixed 1/2/4 ms times or all time out. The outcome
        // depends only on whether some cluster member has an up interface with that address,
        // whereas a real switch reports the replies it actually receives.
        return "Type escape sequence to abort.\nSending 5, 100-byte ICMP Echos to " + ip + ", timeout is 2 seconds:\n"
                + (ok ? "!!!!!\nSuccess rate is 100 percent (5/5), round-trip min/avg/max = 1/2/4 ms\n"
                : ".....\nSuccess rate is 0 percent (0/5)\n");
    }

    /** The member a MAC or IP belongs to (its own MAC or address). */
    static Member byAddress(Call c, String a) {
        for (Member m : c.cluster.members)
            if (m.mac.equalsIgnoreCase(a) || m.ip().equals(a))
                return m;
        return null;
    }

    String macTrace(Call c, String[] w) {
        String src, dst;
        // traceroute mac [interface <if>] <source> [interface <if>] <destination> [vlan <id>] [detail]
        java.util.List<String> given = new java.util.ArrayList<String>();
        String[] ifs = new String[2];
        String vlan = null;
        for (int i = w[0].equalsIgnoreCase("ip") ? 1 : 0; i < w.length; i++)
            if (w[i].equalsIgnoreCase("interface") && i + 1 < w.length)
                ifs[Math.min(given.size(), 1)] = Names.expand(w[++i]);
            else if (w[i].equalsIgnoreCase("vlan") && i + 1 < w.length)
                vlan = w[++i];
            else if (!w[i].equalsIgnoreCase("detail"))
                given.add(w[i]);
        src = given.size() > 0 ? given.get(0) : "";
        dst = given.size() > 1 ? given.get(1) : "";
        Member a = byAddress(c, src), b = byAddress(c, dst);
        if (a == null || ifs[0] != null && !a.interfaces().contains(ifs[0]))
            return "Error: Source Mac address not found" + (ifs[0] == null ? "" : " on " + Names.shortName(ifs[0])) + ".\nLayer2 trace aborted.\n";
        if (b == null || ifs[1] != null && !b.interfaces().contains(ifs[1]))
            return "Error: Destination Mac address not found" + (ifs[1] == null ? "" : " on " + Names.shortName(ifs[1])) + ".\nLayer2 trace aborted.\n";
        if (vlan != null && !(VlanCommands.exists(a, vlan) && VlanCommands.exists(b, vlan)))
            return "Error: VLAN " + vlan + " not found on the source and destination.\nLayer2 trace aborted.\n";
        StringBuilder sb = new StringBuilder("Source " + a.mac + " found on " + a.hostname()
                + (ifs[0] == null ? "" : " " + Names.shortName(ifs[0])) + (vlan == null ? "" : " in VLAN " + vlan) + "\n");
        java.util.List<String> path = c.cluster.path(a, b);
        if (path == null)
            return sb.append("Error: no path to the destination.\nLayer2 trace aborted.\n").toString();
        int hop = 1;
        Member m = a;
        for (String out : path) {
            Member n = c.cluster.neighbour(m, out);
            String in = m.links.get(out);
            sb.append(hop++).append(' ').append(m.hostname()).append(" (").append(m.ip()).append(") : ")
                    .append(Names.shortName(out)).append(" => ")
                    .append(Names.shortName(in.substring(in.indexOf(':') + 1))).append('\n');
            m = n;
        }
        sb.append(hop).append(' ').append(b.hostname()).append(" (").append(b.ip()).append(") :\n");
        return sb.append("Destination ").append(b.mac).append(" found on ").append(b.hostname())
                .append(ifs[1] == null ? "" : " " + Names.shortName(ifs[1]))
                .append("\nLayer 2 trace completed\n").toString();
    }
}
