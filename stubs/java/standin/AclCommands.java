// Stand-in switch (test device, not part of the applet): access control — access-list, ip|mac access-list
// and their permit/deny/remark sub-mode lines, vlan access-map and vlan filter, time-range, show access-lists,
// show access-list hardware counters, show mac access-group, show vlan access-map|filter, show time-range,
// show mls masks.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AclCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("config", "access-list <n> <rest...>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.arg("n").matches("\\d+"))
                    return c.badArg();
                if (c.negated && !c.has("rest")) {
                    c.block().remove("access-list " + c.arg("n"));
                    return "";
                }
                c.block().set(c.canonical(), Cli.MULTI, c.negated, false);
                return "";
            }
        });
        cli.add("config", "access-list <n>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.negated)
                    return "% Incomplete command.";
                c.block().remove("access-list " + c.arg("n"));
                return "";
            }
        });
        enter(cli, "ip access-list standard <name>", "std-acl");
        enter(cli, "ip access-list extended <name>", "ext-acl");
        enter(cli, "mac access-list extended <name>", "mac-acl");
        for (String mode : new String[]{"std-acl", "ext-acl", "mac-acl"}) {
            cli.setting(mode, "permit <rest...>", Cli.MULTI);
            cli.setting(mode, "deny <rest...>", Cli.MULTI);
            cli.setting(mode, "remark <rest...>", Cli.MULTI);
        }
        cli.enter("config", "vlan access-map <name> <seq>", "vlan-map", new Cli.Handler() {
            public String run(Call c) {
                String ctx = c.arg("name") + " " + c.arg("seq");
                if (c.negated) {
                    c.member.config.delete("vlan-map", ctx);
                    return " ";
                }
                c.member.config.block("vlan-map", ctx);
                return ctx;
            }
        });
        cli.enter("config", "vlan access-map <name>", "vlan-map", new Cli.Handler() {
            public String run(Call c) {
                if (c.negated) {
                    for (Config.Block b : c.member.config.blocks("vlan-map"))
                        if (b.context.startsWith(c.arg("name") + " "))
                            c.member.config.delete("vlan-map", b.context);
                    return " ";
                }
                String ctx = c.arg("name") + " 10";
                c.member.config.block("vlan-map", ctx);
                return ctx;
            }
        });
        cli.setting("vlan-map", "match ip address <acl...>", 3);
        cli.setting("vlan-map", "match mac address <acl...>", 3);
        cli.setting("vlan-map", "action <a>", 1);
        cli.setting("config", "vlan filter <map> vlan-list <list...>", 3);
        enter(cli, "time-range <name>", "time-range");
        cli.setting("time-range", "periodic <rest...>", Cli.MULTI);
        cli.setting("time-range", "absolute <rest...>", Cli.MULTI);

        Cli.Handler show = new Cli.Handler() {
            public String run(Call c) {
                return lists(c.member, c.arg("name"));
            }
        };
        cli.add("exec", "show access-lists", show);
        cli.add("exec", "show access-lists <name>", show);
        cli.add("exec", "show access-lists hardware counters", new Cli.Handler() {
            public String run(Call c) {
                // The counters are fixed at zero whatever was configured or matched; a real switch
                // reports the frames its access lists actually dropped.
                return " L2 ACL INPUT Statistics\n     Drop:                All frame count: 0\n"
                        + " L3 ACL INPUT Statistics\n     Drop:                All frame count: 0\n";
            }
        });
        cli.add("exec", "show mac access-group", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String p : c.member.model.ports)
                    sb.append("Interface ").append(p).append(":\n   Inbound access-list is ")
                            .append(c.member.intf(p).get("mac access-group", "not set").replace(" in", "")).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show time-range", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (Config.Block b : c.member.config.blocks("time-range")) {
                    // Every time-range is printed as inactive whatever the clock; a real switch
                    // marks a range active while its periodic or absolute window covers the
                    // current time.
                    sb.append("time-range entry: ").append(b.context).append(" (inactive)\n");
                    for (String l : b.lines)
                        sb.append("   ").append(l).append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show mls masks", new Cli.Handler() {
            public String run(Call c) {
                int n = 0;
                for (String mode : new String[]{"std-acl", "ext-acl", "mac-acl"})
                    n += c.member.config.blocks(mode).size();
                // The count is only the number of named standard, extended and MAC access lists,
                // out of a fixed total of 256; numbered lists and VLAN maps add nothing, and no
                // per-mask rows follow the header, unlike a real switch.
                return "Mask#  Type  Used by\n  " + n + " masks used of 256\n";
            }
        });
        cli.add("exec", "show vlan access-map", new Cli.Handler() {
            public String run(Call c) {
                return maps(c.member, null);
            }
        });
        cli.add("exec", "show vlan access-map <name>", new Cli.Handler() {
            public String run(Call c) {
                return maps(c.member, c.arg("name"));
            }
        });
        cli.add("exec", "show vlan filter", new Cli.Handler() {
            public String run(Call c) {
                return filters(c.member, null);
            }
        });
        cli.add("exec", "show vlan filter access-map <name>", new Cli.Handler() {
            public String run(Call c) {
                return filters(c.member, c.arg("name"));
            }
        });
    }

    static void enter(Cli cli, String pattern, final String mode) {
        cli.enter("config", pattern, mode, new Cli.Handler() {
            public String run(Call c) {
                if (c.negated) {
                    c.member.config.delete(mode, c.arg("name"));
                    return " ";
                }
                c.member.config.block(mode, c.arg("name"));
                return c.arg("name");
            }
        });
    }

    static String lists(Member m, String only) {
        StringBuilder sb = new StringBuilder();
        List<String> numbered = new ArrayList<String>();
        for (String l : m.global().all("access-list")) {
            String n = l.split(" ")[1];
            if (!numbered.contains(n))
                numbered.add(n);
        }
        for (String n : numbered) {
            if (only.length() > 0 && !only.equals(n))
                continue;
            int num = Integer.parseInt(n);
            boolean standard = num < 100 || (num >= 1300 && num < 2000);
            sb.append(standard ? "Standard" : "Extended").append(" IP access list ").append(n).append('\n');
            for (String l : m.global().all("access-list " + n)) {
                l = l.substring(("access-list " + n + " ").length());
                sb.append("    ").append(standard ? shown(l) : l).append('\n');
            }
        }
        String[][] kinds = {{"std-acl", "Standard IP access list "}, {"ext-acl", "Extended IP access list "},
                {"mac-acl", "Extended MAC access list "}};
        for (String[] k : kinds)
            for (Config.Block b : m.config.blocks(k[0])) {
                if (only.length() > 0 && !only.equals(b.context))
                    continue;
                sb.append(k[1]).append(b.context).append('\n');
                for (String l : b.lines)
                    sb.append("    ").append(k[0].equals("std-acl") ? shown(l) : l).append('\n');
            }
        return sb.toString();
    }

    /** A standard list's entry as show access-lists prints it: "permit 10.5.5.5", "deny   10.6.6.0, wildcard bits 0.0.0.255". */
    static String shown(String l) {
        List<String> w = new ArrayList<String>(Arrays.asList(l.split(" ")));
        if (w.size() < 2 || !w.get(0).equals("permit") && !w.get(0).equals("deny"))
            return l;
        if (w.get(1).equals("host") || w.size() > 2 && w.get(2).equals("0.0.0.0"))
            w.remove(w.get(1).equals("host") ? 1 : 2);
        else if (w.size() > 2 && w.get(2).matches("[0-9.]+"))
            w.set(1, w.get(1) + ", wildcard bits " + w.remove(2));
        return String.format("%-7s", w.remove(0)) + String.join(" ", w);
    }

    static String maps(Member m, String only) {
        StringBuilder sb = new StringBuilder();
        for (Config.Block b : m.config.blocks("vlan-map")) {
            String[] w = b.context.split(" ");
            if (only != null && !only.equals(w[0]))
                continue;
            sb.append("Vlan access-map \"").append(w[0]).append("\"  ").append(w[1]).append('\n');
            sb.append("  Match clauses:\n");
            for (String l : b.all("match"))
                sb.append("    ").append(l.substring(6)).append('\n');
            sb.append("  Action:\n    ").append(b.get("action", "forward")).append('\n');
        }
        return sb.toString();
    }

    static String filters(Member m, String only) {
        StringBuilder sb = new StringBuilder();
        for (String l : m.global().all("vlan filter")) {
            String[] w = l.split(" ");
            if (only != null && !only.equals(w[2]))
                continue;
            sb.append("VLAN Map ").append(w[2]).append(" is filtering VLANs:\n  ").append(w.length > 4 ? w[4] : "").append('\n');
        }
        return sb.toString();
    }
}
