// Stand-in switch (test device, not part of the applet): LRE profiles of the 2950 LRE models — lre profile
// global <name>, interface lre profile <name>, show controllers lre profile names|mapping|details.
// Ports without an lre profile line run LRE-10; a global profile overrides every port's.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class LreCommands implements SwitchStandIn.Area {

    /** {name, type, downstream, upstream} in Mbps. */
    private static final String[][] PROFILES = {
            {"LRE-5", "Port", "6.25", "6.25"}, {"LRE-10", "Port", "12.50", "12.50"}, {"LRE-15", "Port", "16.667", "16.667"},
            {"LRE-998-15-4", "Port", "16.667", "4.17"}, {"LRE-997-10-4", "Port", "12.50", "4.17"},
            {"PUBLIC-ANSI", "Global", "16.667", "4.17"}, {"PUBLIC-ETSI", "Global", "12.50", "4.17"},
    };

    public void register(Cli cli) {
        Cli.Handler global = new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                if (!c.negated && profile(c.arg("name")) == null)
                    return "% Profile " + c.arg("name") + " does not exist";
                c.block().set(c.canonical(), 3, c.negated, false);
                return "";
            }
        };
        cli.add("config", "lre profile global <name>", global);
        cli.add("config", "lre profile global", global);
        Cli.Handler port = new Cli.Handler() {
            public String run(Call c) {
                if (!c.context.startsWith("LongReachEthernet"))
                    return c.badArg();
                if (!c.negated && profile(c.arg("name")) == null)
                    return "% Profile " + c.arg("name") + " does not exist";
                c.block().set(c.canonical(), 2, c.negated, false);
                return "";
            }
        };
        cli.add("interface", "lre profile <name>", port);
        cli.add("interface", "lre profile", port);
        cli.add("exec", "show controllers lre profile names", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                StringBuilder sb = new StringBuilder("Profile Name         Type      Downstream Rate(Mbps)  Upstream Rate(Mbps)\n");
                sb.append("-------------------- --------- ---------------------- -------------------\n");
                for (String[] p : PROFILES)
                    sb.append(String.format("%-20s %-9s %-22s %s\n", (Object[]) p));
                return sb.toString();
            }
        });
        cli.add("exec", "show controllers lre profile mapping", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                String g = c.member.global().get("lre profile global");
                StringBuilder sb = new StringBuilder("Global profile: " + (g == null ? "N/A" : g) + "\n\n");
                sb.append("Port     Profile Name         Status\n-------- -------------------- ----------\n");
                for (String p : ports(c.member))
                    sb.append(String.format("%-8s %-20s %s\n", Names.shortName(p), running(c.member, p), "Active"));
                return sb.toString();
            }
        });
        cli.add("exec", "show controllers lre profile details", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                String g = c.member.global().get("lre profile global");
                StringBuilder sb = new StringBuilder("Global Profile: " + (g == null ? "N/A" : g) + "\n\n");
                sb.append("Port     Configured Profile   Running Profile      Status\n");
                sb.append("-------- -------------------- -------------------- ----------\n");
                for (String p : ports(c.member))
                    sb.append(String.format("%-8s %-20s %-20s %s\n", Names.shortName(p),
                            c.member.intf(p).get("lre profile", "N/A"), running(c.member, p), "Active"));
                return sb.toString();
            }
        });
    }

    static boolean lre(Member m) {
        return !ports(m).isEmpty();
    }

    static List<String> ports(Member m) {
        List<String> out = new ArrayList<String>();
        for (String p : m.model.ports)
            if (p.startsWith("LongReachEthernet"))
                out.add(p);
        return out;
    }

    static String running(Member m, String port) {
        String g = m.global().get("lre profile global");
        return g != null ? g : m.intf(port).get("lre profile", "LRE-10");
    }

    static String[] profile(String name) {
        for (String[] p : PROFILES)
            if (p[0].equalsIgnoreCase(name))
                return p;
        return null;
    }
}
