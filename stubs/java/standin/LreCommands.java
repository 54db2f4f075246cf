// Stand-in switch (test device, not part of the applet): LRE profiles of the 2950 LRE models — lre profile
// global <name>, interface lre profile <name>, show controllers lre profile names|mapping|details; rate
// selection: lre sequence <name> (sub-mode /sequence/<name>/: profile <p>), lre rate selection sequence <name>,
// interface rate selection [sequence <name>], show controllers lre sequence, show controllers lre status sequence
// detail, clear lre rate selection [lock] (the ports with rate selection run it for RATE_MS, then run their
// sequence's first profile). Ports without an lre profile line run LRE-10; a global profile overrides every port's.
// Link values: show controllers lre <port> actual link|snr|usrserrs|dsrserrs and admin usrate|dsrate, and
// show html port vdsl command <cmd with $port> (one value an LRE port).
// Upgrades: show controllers lre cpe info (a CPE sits on each LRE port with a host), show lre upgrade version|status,
// hw-module slot <n> upgrade lre force local|remote <port> (local LongReachEthernet <g> = the ports of profile
// group g, 8 a group); an upgrade runs UPGRADE_MS and then the port (or its CPE) runs the new firmware.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulates LRE profiles, rate-selection sequences and CPE firmware upgrades on any model that has
 * LongReachEthernet ports, and refuses them everywhere else. Every answer is computed when it is
 * asked for, from the running configuration, the member's state map and the wall clock. Rate
 * selection and an upgrade each store only a start time under lre.rate.<port> or
 * lre.upgrade.<side>.<port>. Their progress comes from elapsed time against RATE_MS or UPGRADE_MS,
 * so nothing runs in the background. running() picks a port's profile in this order: the first
 * profile of its sequence once rate selection has run, then the global profile, then the port's
 * own lre profile line, then LRE-10.
 */
public final class LreCommands implements SwitchStandIn.Area {

    /** {name, type, downstream, upstream} in Mbps. */
    private static final String[][] PROFILES = {
            {"LRE-5", "Port", "6.25", "6.25"}, {"LRE-10", "Port", "12.50", "12.50"}, {"LRE-15", "Port", "16.667", "16.667"},
            {"LRE-998-15-4", "Port", "16.667", "4.17"}, {"LRE-997-10-4", "Port", "12.50", "4.17"},
            {"PUBLIC-ANSI", "Global", "16.667", "4.17"}, {"PUBLIC-ETSI", "Global", "12.50", "4.17"},
    };

    public void register(Cli cli) {
        sequences(cli);
        upgrades(cli);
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
        cli.add("exec", "show controllers lre <port> <what...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("port"));
                if (!ports(c.member).contains(p))
                    return c.badArg();
                String v = value(c.member, p, c.arg("what"));
                return v == null ? c.caret(c.words.size() - 1) : v;
            }
        });
        cli.add("exec", "show html port vdsl command <cmd...>", new Cli.Handler() {
            public String run(Call c) {
                // each LRE port's answer in its place, in the order of show html port l2 names; a command no port takes is refused once
                if (!lre(c.member))
                    return c.badArg();
                List<String> out = new ArrayList<String>();
                for (String p : ports(c.member))
                    out.add(c.exec(c.arg("cmd").replace("$port", p)).trim());
                return out.get(0).indexOf("Invalid input") != -1 ? out.get(0) : SwitchStandIn.array(out);
            }
        });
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

    /** One value of an LRE port, as show html port vdsl command reads it; null for an unknown value. */
    static String value(Member m, String port, String what) {
        String[] p = profile(running(m, port));
        boolean up = cpe(m, port);
        // These link values are made up rather than measured. SNR is 40 minus the downstream rate:
        // LRE-15 at 16.667 rounds to 23. The Reed-Solomon error counts are the value
        // PortCommands.seen returns, divided by 20 and by 30, so they only ever grow. A real LRE
        // port reports what it actually measures on the line.
        long t = up ? PortCommands.seen(m, port) : 0;
        // rates in whole Mbps of the profile in force; SNR (dB) lower at a faster profile; Reed-Solomon errors grow while linked
        String[][] values = {{"actual link", up ? "UP" : "DOWN"}, {"admin dsrate", String.valueOf(Math.round(Double.parseDouble(p[2])))},
                {"admin usrate", String.valueOf(Math.round(Double.parseDouble(p[3])))},
                {"actual snr", up ? String.valueOf(Math.round(40 - Double.parseDouble(p[2]))) : "0"},
                {"actual dsrserrs", String.valueOf(t / 20)}, {"actual usrserrs", String.valueOf(t / 30)}};
        for (String[] v : values)
            if (v[0].equalsIgnoreCase(what))
                return v[1];
        return null;
    }

    /** The system-configured sequences: name, then its profiles. */
    private static final String[][] SEQUENCES = {
            {"LRE-SEQ-DOWNSTREAM", "LRE-15", "LRE-10", "LRE-5"}, {"LRE-SEQ-UPSTREAM", "LRE-998-15-4", "LRE-997-10-4"},
    };

    private static void sequences(Cli cli) {
        cli.enter("config", "lre sequence <name>", "lre-seq", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                if (c.negated) {
                    c.member.config.delete("lre-seq", c.arg("name"));
                    c.member.global().remove("lre rate selection sequence " + c.arg("name"));
                }
                return c.arg("name");
            }
        });
        cli.add("lre-seq", "profile <name>", new Cli.Handler() {
            public String run(Call c) {
                if (profile(c.arg("name")) == null)
                    return "% Profile " + c.arg("name") + " does not exist";
                c.block().set(c.canonical(), Cli.MULTI, c.negated, false);
                return "";
            }
        });
        Cli.Handler global = new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                if (!c.negated && sequence(c.member, c.arg("name")) == null)
                    return "% Sequence " + c.arg("name") + " does not exist";
                c.member.global().remove("lre rate selection");
                if (!c.negated)
                    c.member.global().add("lre rate selection sequence " + c.arg("name"));
                return "";
            }
        };
        cli.add("config", "lre rate selection sequence <name>", global);
        cli.add("config", "lre rate", global);
        cli.add("interface", "rate selection sequence <name>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.negated && sequence(c.member, c.arg("name")) == null)
                    return "% Sequence " + c.arg("name") + " does not exist";
                c.block().set(c.canonical(), 3, c.negated, false);
                return "";
            }
        });
        cli.setting("interface", "rate selection", 2);
        cli.setting("interface", "rate selection profile lock", 4);
        Cli.Handler execute = new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                // rate selection runs again on the ports that have it; on locked ports too with "lock"
                for (String p : ports(c.member))
                    if (rateSequence(c.member, p) != null
                            && (c.canonical().endsWith(" lock") || !c.member.intf(p).has("rate selection profile lock")))
                        c.member.state.put("lre.rate." + p, String.valueOf(System.currentTimeMillis()));
                return "";
            }
        };
        cli.add("exec", "clear lre rate selection", execute);
        cli.add("exec", "clear lre rate selection lock", execute);
        cli.setting("interface", "margin downstream <n>", 2);
        cli.setting("interface", "margin upstream <n>", 2);
        cli.add("exec", "show controllers lre sequence", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                StringBuilder sb = new StringBuilder("Global Sequence: " + c.member.global().get("lre rate selection sequence", "N/A") + "\n");
                List<String[]> all = new ArrayList<String[]>();
                for (String[] s : SEQUENCES)
                    all.add(s);
                for (Config.Block b : c.member.config.blocks("lre-seq"))
                    all.add(user(b));
                for (String[] s : all) {
                    sb.append("\nSequence:").append(s[0]).append(" Type:").append(system(s[0]) ? "System-Configured" : "User-Configured");
                    sb.append("\nProfile Name Downstream Rate (Mbps) Upstream Rate (Mbps)\n-------------------------------------------------\n");
                    for (int i = 1; i < s.length; i++) {
                        String[] p = profile(s[i]);
                        sb.append(String.format("%-20s %-22s %s\n", p[0], p[2], p[3]));
                    }
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show controllers lre status sequence detail", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                StringBuilder sb = new StringBuilder();
                String g = c.member.global().get("lre rate selection sequence");
                for (String p : ports(c.member)) {
                    Config.Block b = c.member.intf(p);
                    String seq = b.get("rate selection sequence", g == null ? "N/A" : g);
                    sb.append(Names.shortName(p)).append(": Sequence:").append(seq).append(" Link:").append(seq.equals("N/A") ? "UP"
                            : executing(c.member, p) ? "Executing" : "Converged").append(" Current Profile:")
                            .append(running(c.member, p)).append(" Rate Selection Rate-Selection:")
                            .append(b.has("rate selection") || g != null ? "Enabled" : "Disabled").append(" Lock:")
                            .append(b.has("rate selection profile lock") ? "Configured" : "Not-Configured").append(" Margin Downstream:")
                            .append(b.get("margin downstream", "0")).append(" Margin Upstream:").append(b.get("margin upstream", "0"))
                            .append('\n');
                }
                return sb.toString();
            }
        });
    }

    /** The firmware a port (lcl) or its CPE (rmt) runs before and after an upgrade, and how long one takes. */
    private static final String[][] FIRMWARE = {{"lcl", "LRE_FW_1.0", "LRE_FW_1.2"}, {"rmt", "CPE_FW_1.0", "CPE_FW_1.2"}};
    static final long UPGRADE_MS = 6000;
    /** How long an executed rate selection runs before the port converges. */
    static final long RATE_MS = 4000;

    private static void upgrades(Cli cli) {
        cli.add("exec", "show controllers lre cpe info", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                StringBuilder sb = new StringBuilder("Port     CPE MAC Address  Certification   Model\n");
                int i = 0;
                // The CPE MAC is the member's own MAC plus 0x100 plus the index of the connected
                // port. For example, the second port that has a CPE gets the member's MAC plus
                // 0x102.
                for (String p : ports(c.member))
                    sb.append(String.format("%-8s %-16s %-15s %s\n", Names.shortName(p), cpe(c.member, p)
                            ? c.member.dottedMac(++i + 0x100) : "NA", cpe(c.member, p) ? "CERTIFIED" : "NA", cpe(c.member, p) ? "CISCO575-LRE" : "NA"));
                return sb.toString();
            }
        });
        cli.add("exec", "show lre upgrade version", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                StringBuilder sb = new StringBuilder();
                for (String p : ports(c.member)) {
                    sb.append(Names.shortName(p)).append(": CPE model: ").append(cpe(c.member, p) ? "CISCO575-LRE" : "None");
                    for (String[] f : FIRMWARE)
                        sb.append(' ').append(f[0]).append(f[0].equals("rmt") && !cpe(c.member, p) ? " cur:N/A new:N/A"
                                : " cur:" + (progress(c.member, p, f[0]) >= 100 ? f[2] : f[1]) + " new:" + f[2]);
                    sb.append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show lre upgrade status", new Cli.Handler() {
            public String run(Call c) {
                if (!lre(c.member))
                    return c.badArg();
                StringBuilder sb = new StringBuilder();
                for (String p : ports(c.member)) {
                    sb.append(Names.shortName(p));
                    for (String[] f : FIRMWARE) {
                        long n = progress(c.member, p, f[0]);
                        sb.append(' ').append(f[0]).append(" Status: ").append(n < 0 ? "None" : n >= 100 ? "Cmplt" : "Active " + n);
                    }
                    sb.append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "hw-module slot <n> upgrade lre force <where> <port...>", new Cli.Handler() {
            public String run(Call c) {
                String where = c.arg("where").toLowerCase(), port = c.arg("port").replace(" ", "");
                if (!lre(c.member) || !"local".startsWith(where) && !"remote".startsWith(where))
                    return c.badArg();
                String side = "local".startsWith(where) ? "lcl" : "rmt";
                List<String> targets = new ArrayList<String>();
                for (String p : ports(c.member)) {
                    int n = Integer.parseInt(p.substring(p.indexOf('/') + 1));
                    if (p.equalsIgnoreCase(port) || port.equalsIgnoreCase("LongReachEthernet" + (n <= 8 ? 0 : n <= 16 ? 1 : 2)))
                        targets.add(p);
                }
                if (targets.isEmpty())
                    return "% Invalid interface " + c.arg("port");
                if (side.equals("rmt") && !cpe(c.member, targets.get(0)))
                    return "% No CPE connected on " + Names.shortName(targets.get(0));
                for (String p : targets)
                    if (progress(c.member, p, side) < 0)
                        c.member.state.put("lre.upgrade." + side + "." + p, String.valueOf(System.currentTimeMillis()));
                return "";
            }
        });
    }

    /** A CPE is connected to an LRE port that has a host on it and is not shut down. */
    static boolean cpe(Member m, String port) {
        return m.up(port);
    }

    /** Percent done of the port's (lcl) or CPE's (rmt) upgrade, -1 if none was started. */
    static long progress(Member m, String port, String side) {
        String t = m.state.get("lre.upgrade." + side + "." + port);
        // Progress depends only on elapsed time against the fixed UPGRADE_MS, not on any real
        // transfer. For example, 3000 ms after the start gives 3000*100/6000 = 50, and anything
        // from 6000 ms on is capped at 100.
        return t == null ? -1 : Math.min(100, (System.currentTimeMillis() - Long.parseLong(t)) * 100 / UPGRADE_MS);
    }

    private static boolean system(String name) {
        for (String[] s : SEQUENCES)
            if (s[0].equalsIgnoreCase(name))
                return true;
        return false;
    }

    private static String[] user(Config.Block b) {
        List<String> s = new ArrayList<String>();
        s.add(b.context);
        for (String l : b.all("profile"))
            s.add(l.substring("profile ".length()));
        return s.toArray(new String[s.size()]);
    }

    static String[] sequence(Member m, String name) {
        for (String[] s : SEQUENCES)
            if (s[0].equalsIgnoreCase(name))
                return s;
        Config.Block b = m.config.find("lre-seq", name);
        return b == null ? null : user(b);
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
        String g = m.global().get("lre profile global"), s = rateSequence(m, port);
        // once rate selection ran on the port, it runs the first (fastest) profile of its sequence
        if (s != null && m.state.containsKey("lre.rate." + port) && sequence(m, s) != null && sequence(m, s).length > 1)
            return sequence(m, s)[1];
        return g != null ? g : m.intf(port).get("lre profile", "LRE-10");
    }

    /** The sequence the port's rate selection uses (its own or the global one), or null without rate selection. */
    static String rateSequence(Member m, String port) {
        Config.Block b = m.intf(port);
        String g = m.global().get("lre rate selection sequence");
        return b.has("rate selection") || g != null ? b.get("rate selection sequence", g) : null;
    }

    /** True for RATE_MS after rate selection was executed on the port. */
    static boolean executing(Member m, String port) {
        String t = m.state.get("lre.rate." + port);
        return t != null && System.currentTimeMillis() - Long.parseLong(t) < RATE_MS;
    }

    static String[] profile(String name) {
        for (String[] p : PROFILES)
            if (p[0].equalsIgnoreCase(name))
                return p;
        return null;
    }
}
