// Stand-in switch (test device, not part of the applet): QoS — mls qos [map|aggregate-policer|min-reserve|
// queue-set|srr-queue], wrr-queue, class-map/policy-map and their sub-modes, interface mls qos trust|cos and
// service-policy, show mls qos [interface [X] [queueing|statistics]|maps <map>|aggregate-policer|input-queue|
// queue-set], show class-map, show policy-map, show wrr-queue bandwidth|cos-map, show auto qos. The statistics
// list a row per DSCP of the port's mls qos monitor dscp lines.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class QosCommands implements SwitchStandIn.Area {

    private static final String[][] MAPS = {
            {"cos-dscp", "0 8 16 24 32 40 48 56"},
            {"ip-prec-dscp", "0 8 16 24 32 40 48 56"},
            {"dscp-cos", null},
            {"policed-dscp", null},
            {"dscp-mutation", null},
    };

    public void register(Cli cli) {
        cli.setting("config", "mls qos", Cli.MULTI);
        cli.setting("config", "mls qos map cos-dscp <values...>", 4);
        cli.setting("config", "mls qos map ip-prec-dscp <values...>", 4);
        cli.setting("config", "mls qos map dscp-cos <values...>", Cli.MULTI);
        cli.setting("config", "mls qos map policed-dscp <values...>", Cli.MULTI);
        cli.setting("config", "mls qos map dscp-mutation <name> <values...>", Cli.MULTI);
        cli.setting("config", "mls qos aggregate-policer <name> <rest...>", 4);
        cli.setting("config", "mls qos min-reserve <level> <n>", 4);
        cli.setting("config", "mls qos queue-set <rest...>", Cli.MULTI);
        cli.setting("config", "mls qos queue-set output <n> buffers <values...>", 6);
        cli.setting("config", "mls qos queue-set output <n> threshold <q> <values...>", 7);
        cli.setting("config", "mls qos srr-queue <rest...>", Cli.MULTI);
        cli.setting("config", "mls qos srr-queue input buffers <values...>", 5);
        cli.setting("config", "mls qos srr-queue input bandwidth <values...>", 5);
        cli.setting("config", "mls qos srr-queue input priority-queue <q> bandwidth <w>", 5);
        cli.setting("config", "mls qos srr-queue input threshold <q> <values...>", 6);
        cli.setting("config", "mls qos srr-queue input cos-map <rest...>", Cli.MULTI);   // the input maps, as the other srr-queue lines
        cli.setting("config", "mls qos srr-queue input dscp-map <rest...>", Cli.MULTI);
        cli.setting("config", "wrr-queue bandwidth <values...>", 2);
        cli.setting("config", "wrr-queue cos-map <q> <values...>", 3);
        cli.enter("config", "class-map <name>", "class-map", sub("class-map"));
        cli.enter("config", "class-map match-all <name>", "class-map", sub("class-map"));
        cli.enter("config", "class-map match-any <name>", "class-map", sub("class-map"));
        cli.setting("class-map", "match <rest...>", Cli.MULTI);
        cli.setting("class-map", "description <text...>", 1);
        cli.enter("config", "policy-map <name>", "policy-map", sub("policy-map"));
        cli.setting("policy-map", "description <text...>", 1);
        cli.enter("policy-map", "class <name>", "policy-class", new Cli.Handler() {
            public String run(Call c) {
                String ctx = c.context + " " + c.arg("name");
                if (c.negated) {
                    c.member.config.delete("policy-class", ctx);
                    return " ";
                }
                c.member.config.block("policy-class", ctx);
                return ctx;
            }
        });
        cli.setting("policy-class", "trust <t>", 1);
        cli.setting("policy-class", "set ip dscp <v>", 3);
        cli.setting("policy-class", "set <rest...>", 2);
        cli.setting("policy-class", "police <rest...>", 1);
        cli.setting("interface", "mls qos trust <t>", 3);
        cli.setting("interface", "mls qos cos override", Cli.MULTI);
        cli.add("interface", "mls qos cos <v...>", new Cli.Handler() {
            public String run(Call c) {   // the default CoS replaces the port's default CoS, not its override line
                boolean override = c.block().has("mls qos cos override");
                c.block().set(c.canonical(), 3, c.negated, false);
                if (override)
                    c.block().set("mls qos cos override", Cli.MULTI, false, false);
                return "";
            }
        });
        cli.setting("interface", "mls qos monitor <rest...>", Cli.MULTI);
        cli.setting("interface", "mls qos dscp-mutation <name>", 3);
        cli.setting("interface", "service-policy input <p>", 2);
        cli.setting("interface", "service-policy output <p>", 2);
        cli.setting("interface", "auto qos voip <rest...>", 3);
        cli.setting("interface", "srr-queue bandwidth limit <n>", 3);
        cli.setting("interface", "srr-queue bandwidth share <values...>", 3);
        cli.setting("interface", "srr-queue bandwidth shape <values...>", 3);
        cli.setting("interface", "queue-set <n>", 1);
        cli.setting("interface", "wrr-queue cos-map <q> <values...>", 3);   // one line per queue
        cli.setting("interface", "wrr-queue min-reserve <q> <level>", 3);
        cli.setting("interface", "wrr-queue bandwidth <values...>", 2);

        cli.add("exec", "show mls qos", new Cli.Handler() {
            public String run(Call c) {
                return "QoS is " + (c.member.global().all("mls qos").contains("mls qos") ? "enabled" : "disabled") + "\n";
            }
        });
        Cli.Handler intf = new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                String only = c.has("name") ? Names.expand(c.arg("name")) : null;
                if (only != null && !c.member.hasPort(only))
                    return c.badArg();
                for (String p : c.member.model.ports) {
                    if (only != null && !only.equals(p))
                        continue;
                    Config.Block b = c.member.intf(p);
                    List<String> cos = b.all("mls qos cos");
                    boolean override = cos.remove("mls qos cos override");
                    sb.append(p).append("\ntrust state: ").append(b.get("mls qos trust", "not trusted")).append('\n')
                            .append("trust mode: ").append(b.get("mls qos trust", "not trusted")).append('\n')
                            .append("COS override: ").append(override ? "ena" : "dis").append("\ndefault COS: ")
                            .append(cos.isEmpty() ? "0" : cos.get(0).substring(12)).append('\n')
                            .append("DSCP Mutation Map: ").append(b.get("mls qos dscp-mutation", "Default DSCP Mutation Map"))
                            .append('\n');
                    // the switch names the attached policy only when there is one
                    if (b.has("service-policy input"))
                        sb.append("Attached policy-map for Ingress: ").append(b.get("service-policy input", "")).append('\n');
                    sb.append('\n');
                }
                return sb.toString();
            }
        };
        cli.add("exec", "show mls qos interface", intf);
        cli.add("exec", "show mls qos interface <name>", intf);
        cli.add("exec", "show mls qos interface queueing", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String p : c.member.model.ports) {
                    // Every port gets the same fixed lines here: an expedite queue that is off and
                    // wrr weights of 25 each, whatever its priority-queue out or wrr-queue
                    // bandwidth lines say. The 3750 family gets these wrr lines as well. A switch
                    // instead reports each port's configured queues, as the single-port form below
                    // does from the port's settings.
                    sb.append(p).append("\nEgress expedite queue: dis\nwrr bandwidth weights:\nqid-weights\n 1 - 25\n 2 - 25\n 3 - 25\n 4 - 25\n");
                    if (c.member.model.family.equals("3750")) // srr queues: the shaped share of the port
                        sb.append("The port bandwidth limit : ").append(c.member.intf(p).get("srr-queue bandwidth limit", "100")).append('\n');
                    sb.append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show mls qos interface <name> queueing", new Cli.Handler() {
            public String run(Call c) {   // one port's egress queues: expedite, wrr weights and CoS map
                String p = Names.expand(c.arg("name"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                Config.Block b = c.member.intf(p);
                if (c.member.model.family.equals("3750")) // srr queues: shaped and shared weights, the port's queue-set
                    return p + "\nEgress Priority Queue : " + (b.has("priority-queue out") ? "enabled" : "disabled")
                            + "\nShaped queue weights (absolute) :  " + b.get("srr-queue bandwidth shape", "25 0 0 0")
                            + "\nShared queue weights  :  " + b.get("srr-queue bandwidth share", "25 25 25 25")
                            + "\nThe port bandwidth limit : " + b.get("srr-queue bandwidth limit", "100")
                            + "\nThe port is mapped to qset : " + b.get("queue-set", "1") + "\n";
                String[] w = b.get("wrr-queue bandwidth", "25 25 25 25").split(" ");
                int[] qid = {1, 1, 2, 2, 3, 3, 4, 4};
                for (String l : b.all("wrr-queue cos-map")) {
                    String[] v = l.split(" ");
                    for (int i = 3; i < v.length; i++)
                        qid[Integer.parseInt(v[i])] = Integer.parseInt(v[2]);
                }
                StringBuilder sb = new StringBuilder(p).append("\nEgress expedite queue: ").append(b.has("priority-queue out") ? "ena" : "dis")
                        .append("\nwrr bandwidth weights:\nqid-weights\n");
                for (int i = 0; i < 4; i++)
                    sb.append(' ').append(i + 1).append(" - ").append(w[i]).append('\n');
                sb.append("Cos-queue map:\ncos-qid\n");
                for (int i = 0; i < 8; i++)
                    sb.append(' ').append(i).append(" - ").append(qid[i]).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show mls qos interface <name> statistics", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                long t = c.member.up(p) ? PortCommands.seen(c.member, p) : 0;
                if (c.member.model.family.equals("3750")) // packets per DSCP, CoS and queue-threshold, then the policer (in profile: all that an input policy sees)
                    return p + " (All statistics are in packets)\n" + counts("dscp: incoming", 64, 3 * t) + counts("dscp: outgoing", 64, 4 * t)
                            + counts("cos: incoming", 8, 3 * t) + counts("cos: outgoing", 8, 4 * t)
                            + queues("output queues enqueued", 4 * t) + queues("output queues dropped", 0)
                            + String.format("Policer: Inprofile: %12d OutofProfile: %12d\n", c.member.intf(p).has("service-policy input") ? 3 * t : 0, 0);
                // the stand-in's traffic is unmarked: a monitored DSCP 0 counts it, other monitored DSCPs stay 0
                java.util.TreeSet<Integer> monitored = new java.util.TreeSet<Integer>();
                for (String l : c.member.intf(p).all("mls qos monitor dscp"))
                    for (String d : l.substring(21).split(" "))
                        monitored.add(Integer.valueOf(d));
                StringBuilder in = new StringBuilder(), out = new StringBuilder();
                for (int d : monitored) {
                    in.append("    ").append(d).append(": ").append(d == 0 ? t * 1536 + "  " + t * 1536 : "0  0").append("  0  0  0\n");
                    out.append("    ").append(d).append(": ").append(d == 0 ? t * 2048 : 0).append("  n/a  n/a  0  0\n");
                }
                long others = monitored.contains(0) ? 0 : t;
                return p + "\n  Ingress\n    dscp: incoming  no_change  classified policed dropped (in bytes)\n" + in + "    Others: "
                        + others * 1536 + "  " + others * 1536 + "  0  0  0\n  Egress\n    dscp: incoming  no_change  classified policed dropped (in bytes)\n"
                        + out + "    Others: " + others * 2048 + "  n/a  n/a  0  0\n";
            }
        });
        cli.add("exec", "show mls qos interface <name> buffers", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                StringBuilder sb = new StringBuilder(p + "\nMinimum reserve buffer size:\n");
                for (int level = 1; level <= 8; level++)
                    sb.append(' ').append(c.member.global().get("mls qos min-reserve " + level, "100"));
                sb.append("\nMinimum reserve buffer level select:\n");
                for (int q = 1; q <= 4; q++)   // each egress queue's level (wrr-queue min-reserve), else level 1
                    sb.append(' ').append(c.member.intf(p).get("wrr-queue min-reserve " + q, "1"));
                return sb.append('\n').toString();
            }
        });
        for (final String dir : new String[] {"input", "output"}) {   // the 3750's queue maps: queue-threshold of each CoS/DSCP
            cli.add("exec", "show mls qos maps cos-" + dir + "-q", new Cli.Handler() {
                public String run(Call c) {
                    String[] qt = queueMap(c.member, dir, "cos", 8);
                    StringBuilder sb = new StringBuilder("   Cos-" + dir + "q-threshold map:\n              cos:");
                    for (int i = 0; i < 8; i++)
                        sb.append(String.format("%3d   ", i));
                    sb.append("\n              ------------------------------------------------\n  queue-threshold:");
                    for (int i = 0; i < 8; i++)
                        sb.append(' ').append(qt[i]).append("  ");
                    return sb.append('\n').toString();
                }
            });
            cli.add("exec", "show mls qos maps dscp-" + dir + "-q", new Cli.Handler() {
                public String run(Call c) {
                    String[] qt = queueMap(c.member, dir, "dscp", 64);
                    StringBuilder sb = new StringBuilder("   Dscp-" + dir + "q-threshold map:\n     d1 :d2    0     1     2     3     4     5     6     7     8     9\n"
                            + "     ------------------------------------------------------------");
                    for (int i = 0; i < 64; i++)
                        sb.append(i % 10 == 0 ? "\n      " + i / 10 + " :    " : " ").append('0').append(qt[i].replace("-", "-0"));
                    return sb.append('\n').toString();
                }
            });
        }
        cli.add("exec", "show mls qos maps <map>", new Cli.Handler() {
            public String run(Call c) {
                for (String[] m : MAPS)
                    if (m[0].startsWith(c.arg("map").toLowerCase()))
                        return map(c.member, m[0], m[1]);
                return c.badArg();
            }
        });
        cli.add("exec", "show mls qos aggregate-policer", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("mls qos aggregate-policer"))
                    sb.append("aggregate-policer ").append(l.substring(26)).append("\nNot used by any policy map\n");
                return sb.toString();
            }
        });
        cli.add("exec", "show mls qos input-queue", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();   // the input queues' settings, else the defaults
                String[] pq = g.get("mls qos srr-queue input priority-queue", "2 bandwidth 10").split(" ");
                String[][] rows = {g.get("mls qos srr-queue input buffers", "90 10").split(" "),
                        g.get("mls qos srr-queue input bandwidth", "4 4").split(" "),
                        {pq[0].equals("1") ? pq[2] : "0", pq[0].equals("2") ? pq[2] : "0"},
                        g.get("mls qos srr-queue input threshold 1", "100 100").split(" "),
                        g.get("mls qos srr-queue input threshold 2", "100 100").split(" ")};
                String[] names = {"buffers   :", "bandwidth :", "priority  :", "threshold1:", "threshold2:"};
                StringBuilder sb = new StringBuilder("Queue     :       1       2\n----------------------------------------------\n");
                for (int r = 0; r < 5; r++)
                    sb.append(names[r]).append(String.format("%8s%8s", rows[r][0], rows[r][1])).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show mls qos queue-set", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (int set = 1; set <= 2; set++) {   // each set's buffers and per-queue thresholds, else the defaults
                    String[][] q = new String[5][4];
                    String key = "mls qos queue-set output " + set;
                    String[] b = c.member.global().get(key + " buffers", "25 25 25 25").split(" ");
                    for (int i = 0; i < 4; i++) {
                        String[] t = c.member.global().get(key + " threshold " + (i + 1), i == 1 ? "200 200 50 400" : "100 100 50 400").split(" ");
                        q[0][i] = b[i];
                        for (int r = 0; r < 4; r++)
                            q[r + 1][i] = t[r];
                    }
                    sb.append("Queueset: ").append(set).append("\nQueue     :       1       2       3       4\n----------------------------------------------\n");
                    String[] names = {"buffers   :", "threshold1:", "threshold2:", "reserved  :", "maximum   :"};
                    for (int r = 0; r < 5; r++)
                        sb.append(names[r]).append(String.format("%8s%8s%8s%8s", q[r][0], q[r][1], q[r][2], q[r][3])).append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show class-map", new Cli.Handler() {
            public String run(Call c) {
                return classMaps(c.member, null);
            }
        });
        cli.add("exec", "show class-map <name>", new Cli.Handler() {
            public String run(Call c) {
                return classMaps(c.member, c.arg("name"));
            }
        });
        cli.add("exec", "show policy-map", new Cli.Handler() {
            public String run(Call c) {
                return policyMaps(c.member, null);
            }
        });
        cli.add("exec", "show policy-map <name>", new Cli.Handler() {
            public String run(Call c) {
                return policyMaps(c.member, c.arg("name"));
            }
        });
        cli.add("exec", "show wrr-queue bandwidth", new Cli.Handler() {
            public String run(Call c) {
                String[] w = c.member.global().get("wrr-queue bandwidth", "25 25 25 25").split(" ");
                StringBuilder sb = new StringBuilder("WRR Queue  :   1   2   3   4\n\nBandwidth  :");
                for (String s : w)
                    sb.append(String.format("%4s", s));
                return sb.append('\n').toString();
            }
        });
        cli.add("exec", "show wrr-queue cos-map", new Cli.Handler() {
            public String run(Call c) {
                String[] q = new String[8];
                String[] dflt = {"1", "1", "2", "2", "3", "3", "4", "4"};
                System.arraycopy(dflt, 0, q, 0, 8);
                for (String l : c.member.global().all("wrr-queue cos-map")) {
                    String[] w = l.split(" ");
                    for (int i = 3; i < w.length; i++)
                        if (w[i].matches("[0-7]"))
                            q[Integer.parseInt(w[i])] = w[2];
                }
                StringBuilder sb = new StringBuilder("CoS Value      :  0  1  2  3  4  5  6  7\n\nPriority Queue :");
                for (String s : q)
                    sb.append(String.format("%3s", s));
                return sb.append('\n').toString();
            }
        });
        cli.add("exec", "show auto qos", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String p : c.member.model.ports)
                    if (c.member.intf(p).has("auto qos voip"))
                        sb.append(p).append("\nauto qos voip ").append(c.member.intf(p).get("auto qos voip")).append('\n');
                return sb.length() == 0 ? "AutoQoS not enabled on any interface\n" : sb.toString();
            }
        });
    }

    /** The queue-threshold ("q-t") of each CoS or DSCP: the defaults, then each srr-queue map line in turn. */
    static String[] queueMap(Member m, String dir, String kind, int n) {
        String[] qt = new String[n];
        for (int i = 0; i < n; i++)
            qt[i] = dir.equals("input") ? (kind.equals("cos") ? (i == 5 ? "2-1" : "1-1") : (i >= 40 && i < 48 ? "2-1" : "1-1"))
                    : kind.equals("cos") ? new String[] {"2-1", "2-1", "3-1", "3-1", "4-1", "1-1", "4-1", "4-1"}[i]
                    : (i < 16 ? "2-1" : i < 32 ? "3-1" : i < 40 ? "4-1" : i < 48 ? "1-1" : "4-1");
        for (String l : m.global().all("mls qos srr-queue " + dir + " " + kind + "-map queue")) {
            String[] w = l.split(" ");   // mls qos srr-queue <dir> <kind>-map queue <q> [threshold <t>] <values...>
            boolean t = w.length > 8 && w[7].equals("threshold");
            for (int i = t ? 9 : 7; i < w.length; i++)
                qt[Integer.parseInt(w[i])] = w[6] + "-" + (t ? w[8] : "1");
        }
        return qt;
    }

    static Cli.Handler sub(final String mode) {
        return new Cli.Handler() {
            public String run(Call c) {
                if (c.negated) {
                    c.member.config.delete(mode, c.arg("name"));
                    if (mode.equals("policy-map"))
                        for (Config.Block b : c.member.config.blocks("policy-class"))
                            if (b.context.startsWith(c.arg("name") + " "))
                                c.member.config.delete("policy-class", b.context);
                    return " ";
                }
                c.member.config.block(mode, c.arg("name"));
                return c.arg("name");
            }
        };
    }

    static String map(Member m, String name, String dflt) {
        if (name.equals("dscp-mutation"))
            return mutationMaps(m);
        String v = m.global().get("mls qos map " + name);
        if (name.equals("dscp-cos") || name.equals("policed-dscp") || name.equals("dscp-mutation")) {
            int[] out = new int[64];
            for (int i = 0; i < 64; i++)
                out[i] = name.equals("dscp-cos") ? i / 8 : i;
            for (String l : m.global().all("mls qos map " + name)) {
                String[] w = l.split(" ");
                int to = w.length - 1;
                int val = Integer.parseInt(w[to]);
                for (int i = 4; i < to; i++)
                    if (w[i].matches("\\d+") && Integer.parseInt(w[i]) < 64)
                        out[Integer.parseInt(w[i])] = val;
            }
            if (name.equals("dscp-cos") && PortCommands.ea2950(m)) {   // the 2950-type map: its 13 DSCP values in a row, CoS below
                StringBuilder d = new StringBuilder("   Dscp-cos map:\n       dscp: "), cos = new StringBuilder("        cos: ");
                for (int x : new int[] {0, 8, 10, 16, 18, 24, 26, 32, 34, 40, 46, 48, 56}) {
                    d.append(String.format("%2d ", x));
                    cos.append(String.format("%2d ", out[x]));
                }
                return d + "\n     -----------------------------------------------\n" + cos + "\n";
            }
            StringBuilder sb = new StringBuilder("   " + name + " map:\n     d1 :  d2 0  1  2  3  4  5  6  7  8  9 \n     ---------------------------------------\n");
            for (int d1 = 0; d1 < 7; d1++) {
                sb.append(String.format("      %d :    ", d1));
                for (int d2 = 0; d2 < 10 && d1 * 10 + d2 < 64; d2++)
                    sb.append(String.format("%02d ", out[d1 * 10 + d2]));
                sb.append('\n');
            }
            return sb.toString();
        }
        String[] vals = (v == null ? dflt : v).split(" ");
        StringBuilder sb = new StringBuilder("   " + name + " map:\n        " + (name.startsWith("cos") ? "cos" : "ip-prec")
                + ":   0  1  2  3  4  5  6  7\n     --------------------------------\n       dscp: ");
        for (String s : vals)
            sb.append(String.format("%3s", s));
        return sb.append('\n').toString();
    }

    /** The default mutation map, then each named one ("mls qos map dscp-mutation NAME in... to out"). */
    static String mutationMaps(Member m) {
        List<String> names = new ArrayList<String>();
        names.add("Default DSCP Mutation Map");
        for (String l : m.global().all("mls qos map dscp-mutation"))
            if (!names.contains(l.split(" ")[4]))
                names.add(l.split(" ")[4]);
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            int[] out = new int[64];
            for (int i = 0; i < 64; i++)
                out[i] = i;
            for (String l : m.global().all("mls qos map dscp-mutation " + n)) {
                String[] w = l.split(" ");
                int val = Integer.parseInt(w[w.length - 1]);
                for (int i = 5; i < w.length - 1; i++)
                    if (w[i].matches("\\d+") && Integer.parseInt(w[i]) < 64)
                        out[Integer.parseInt(w[i])] = val;
            }
            sb.append("   Dscp-dscp mutation map:\n   ").append(n).append(":\n     d1 :  d2 0  1  2  3  4  5  6  7  8  9 \n"
                    + "     ---------------------------------------\n");
            for (int d1 = 0; d1 < 7; d1++) {
                sb.append(String.format("      %d :    ", d1));
                for (int d2 = 0; d2 < 10 && d1 * 10 + d2 < 64; d2++)
                    sb.append(String.format("%02d ", out[d1 * 10 + d2]));
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    static String classMaps(Member m, String only) {
        StringBuilder sb = new StringBuilder();
        for (Config.Block b : m.config.blocks("class-map")) {
            if (only != null && !only.equals(b.context))
                continue;
            // The header always says match-all, and the id is the length of the text built so far
            // modulo 97. A switch prints each map's own match type and the id it assigned. Here
            // the class-map entry handler keeps only the name, so a map entered with class-map
            // match-any still shows as match-all.
            sb.append(" Class Map match-all ").append(b.context).append(" (id ").append(sb.length() % 97).append(")\n");
            if (b.has("description"))
                sb.append("   Description: ").append(b.get("description")).append('\n');
            for (String l : b.all("match"))
                sb.append("   Match ").append(l.substring(6)).append('\n');
            sb.append('\n');
        }
        return sb.toString();
    }

    static String policyMaps(Member m, String only) {
        StringBuilder sb = new StringBuilder();
        for (Config.Block b : m.config.blocks("policy-map")) {
            if (only != null && !only.equals(b.context))
                continue;
            sb.append(" Policy Map ").append(b.context).append('\n');
            for (Config.Block k : m.config.blocks("policy-class")) {
                if (!k.context.startsWith(b.context + " "))
                    continue;
                sb.append("  class ").append(k.context.substring(b.context.length() + 1)).append('\n');
                for (String l : k.lines)
                    sb.append("   ").append(l).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** A 3750 statistics section: the values five to a line ("  0 -  4 :  n  0  0  0  0"), the unmarked traffic on value 0. */
    static String counts(String title, int values, long first) {
        StringBuilder sb = new StringBuilder("  " + title + "\n-------------------------------\n");
        for (int i = 0; i < values; i += 5) {
            sb.append(String.format("%3d - %2d :", i, Math.min(i + 4, values - 1)));
            for (int k = i; k < Math.min(i + 5, values); k++)
                sb.append(String.format("%12d", k == 0 ? first : 0));
            sb.append('\n');
        }
        return sb.toString();
    }

    /** A 3750 queue section: each of the four queues' three thresholds, queue 0 threshold 1 holding the traffic. */
    static String queues(String title, long first) {
        StringBuilder sb = new StringBuilder("  " + title + ":\n queue:    threshold1   threshold2   threshold3\n-----------------------------------------------\n");
        for (int q = 0; q < 4; q++)
            sb.append(String.format(" queue %d:%12d%12d%12d\n", q, q == 0 ? first : 0, 0, 0));
        return sb.toString();
    }
}
