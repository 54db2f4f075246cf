// Stand-in switch (test device, not part of the applet): commands of the report windows not covered by the
// other areas. show mls masks (Reports > Resource Monitor...): one hardware mask per type (security for ACLs
// attached with ip access-group, qos for ACLs matched by the classes of an attached input policy) and field set
// (the fields the first entry of the ACL matches), with the groups and interfaces that use it. clear bridge
// (Reports > Fallback Bridging...): the stand-in learns no bridge table, so clearing it leaves nothing to remove.
// Fallback bridging: the bridge-group sections of show spanning-tree [brief] (bridgeGroups, from the bridge
// settings and the interfaces' bridge-group lines), interface bridge-group <n> path-cost|priority|..., no bridge <n>.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReportCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "clear bridge", new Cli.Handler() {
            public String run(Call c) {
                return c.member.model.routing ? "" : c.caret(1);
            }
        });
        cli.setting("interface", "bridge-group <n> <rest...>", 3);
        cli.add("config", "bridge <g>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.negated)
                    return "% Incomplete command.\n";
                c.member.global().remove("bridge " + c.arg("g"));
                for (String n : c.member.interfaces())
                    c.member.intf(n).remove("bridge-group " + c.arg("g"));
                return "";
            }
        });
        cli.add("exec", "show mls masks", new Cli.Handler() {
            public String run(Call c) {
                return masks(c.member);
            }
        });
    }

    static String masks(Member m) {
        // "type fields" -> group label -> interfaces
        Map<String, Map<String, List<String>>> masks = new LinkedHashMap<String, Map<String, List<String>>>();
        for (String n : m.interfaces()) {
            for (String l : m.intf(n).all("ip access-group")) {
                String acl = l.split(" ")[2];
                use(masks, "security", fields(m, acl), "Access-group : " + acl, n);
            }
            String pm = m.intf(n).get("service-policy input");
            if (pm == null)
                continue;
            for (Config.Block k : m.config.blocks("policy-class")) {
                if (!k.context.startsWith(pm + " "))
                    continue;
                Config.Block cm = m.config.find("class-map", k.context.substring(pm.length() + 1));
                String acl = cm == null ? null : cm.get("match access-group");
                if (acl != null)
                    use(masks, "qos", fields(m, acl), "Policymap : " + pm, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        int no = 1;
        for (Map.Entry<String, Map<String, List<String>>> e : masks.entrySet()) {
            String head = "Mask" + no++;
            while (head.length() < 10)
                head += " ";
            int sp = e.getKey().indexOf(' ');
            sb.append(head).append("Type : ").append(e.getKey().substring(0, sp)).append("\n   Fields : ")
                    .append(e.getKey().substring(sp + 1)).append('\n');
            for (Map.Entry<String, List<String>> g : e.getValue().entrySet()) {
                sb.append("   ").append(g.getKey()).append("\n      Interfaces : ");
                for (int i = 0; i < g.getValue().size(); i++)
                    sb.append(i > 0 ? ", " : "").append(Names.shortName(g.getValue().get(i)));
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    private static void use(Map<String, Map<String, List<String>>> masks, String type, String fields, String group,
                            String intf) {
        String key = type + " " + fields;
        if (!masks.containsKey(key))
            masks.put(key, new LinkedHashMap<String, List<String>>());
        Map<String, List<String>> groups = masks.get(key);
        if (!groups.containsKey(group))
            groups.put(group, new ArrayList<String>());
        groups.get(group).add(intf);
    }

    /** The bridge-group sections that open show spanning-tree [brief]: each group's bridge values and member interfaces. */
    static String bridgeGroups(Member m) {
        StringBuilder sb = new StringBuilder();
        for (String l : m.global().all("bridge")) {
            String[] w = l.split(" ");
            if (w.length < 4 || !w[2].equals("protocol"))
                continue;
            String g = w[1], prio = m.global().get("bridge " + g + " priority", "32768");
            String times = "             Hello Time   " + m.global().get("bridge " + g + " hello-time", "2")
                    + " sec  Max Age " + m.global().get("bridge " + g + " max-age", "30") + " sec  Forward Delay "
                    + m.global().get("bridge " + g + " forward-time", "20") + " sec\n";
            String id = "Priority    " + prio + "\n             Address     " + m.dottedMac(0) + "\n";
            sb.append("Bridge group ").append(g).append("\n  Spanning tree enabled protocol ").append(w[3])
                    .append("\n  Root ID    ").append(id).append("             This bridge is the root\n").append(times)
                    .append("\n  Bridge ID  ").append(id).append(times).append("             Aging Time ")
                    .append(m.global().get("bridge " + g + " aging-time", "300")).append("\n\n")
                    .append("Interface                                   Designated\n")
                    .append("Name                 Port ID Prio Cost  Sts Cost  Bridge ID            Port ID\n")
                    .append("-------------------- ------- ---- ----- --- ----- -------------------- -------\n");
            for (String n : m.interfaces()) {
                Config.Block b = m.intf(n);
                if (!b.has("bridge-group " + g))
                    continue;
                String port = "128." + (m.interfaces().indexOf(n) + 1);
                String sts = b.has("bridge-group " + g + " spanning-disabled") ? "DIS" : m.up(n) ? "FWD" : "BLK";
                sb.append(String.format("%-20s %-7s %-4s %-5s %-3s %-5s %-20s %-7s\n", n, port,
                        b.get("bridge-group " + g + " priority", "128"),
                        b.get("bridge-group " + g + " path-cost", n.startsWith("Gigabit") ? "4" : "19"), sts, "0",
                        prio + " " + m.dottedMac(0), port));
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The fields the first entry of a numbered or named IP ACL matches, e.g. "ip-proto, ip-sa(255.255.255.0), dest-port". */
    static String fields(Member m, String acl) {
        String rule = null;
        boolean standard;
        List<String> numbered = m.global().all("access-list " + acl);
        if (!numbered.isEmpty()) {
            rule = numbered.get(0).substring(("access-list " + acl).length()).trim();
            int n = Integer.parseInt(acl);
            standard = n < 100 || (n >= 1300 && n < 2000);
        } else {
            Config.Block b = m.config.find("std-acl", acl);
            standard = b != null;
            if (b == null)
                b = m.config.find("ext-acl", acl);
            if (b != null)
                for (String l : b.lines)
                    if (l.startsWith("permit ") || l.startsWith("deny ")) {
                        rule = l;
                        break;
                    }
        }
        if (rule == null)
            return "";
        String[] w = rule.split(" ");
        List<String> out = new ArrayList<String>();
        int i = 1;
        String proto = standard ? "ip" : w[i++];
        if (proto.equals("tcp") || proto.equals("udp"))
            out.add("ip-proto");
        i = address(w, i, "ip-sa", out);
        if (!standard) {
            i = address(w, i, "ip-da", out);
            if (i < w.length && w[i].equals("eq"))
                out.add("dest-port");
        }
        StringBuilder sb = new StringBuilder();
        for (String f : out)
            sb.append(sb.length() > 0 ? ", " : "").append(f);
        return sb.toString();
    }

    /** Reads "any", "host A" or "A W" at w[i]; adds the field with its mask; returns the next index. */
    private static int address(String[] w, int i, String field, List<String> out) {
        if (i >= w.length)
            return i;
        if (w[i].equals("any"))
            return i + 1;
        if (w[i].equals("host")) {
            out.add(field + "(255.255.255.255)");
            return i + 2;
        }
        if (i + 1 < w.length && w[i + 1].matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
            String[] o = w[i + 1].split("\\.");
            out.add(field + "(" + (255 - Integer.parseInt(o[0])) + "." + (255 - Integer.parseInt(o[1])) + "."
                    + (255 - Integer.parseInt(o[2])) + "." + (255 - Integer.parseInt(o[3])) + ")");
            return i + 2;
        }
        out.add(field + "(255.255.255.255)");
        return i + 1;
    }
}
