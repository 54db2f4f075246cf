// Stand-in switch (test device, not part of the applet): VLANs, VTP and VMPS — show vlan [brief|id N|vlanids|
// mode X|vlan-membership X], show html vlan ("id name", status per VLAN), configure vlan <list> / no vlan, config-vlan mtu|name, vlan database vtp ...,
// exec vtp vlan ... (legacy), show vtp status|vlan-entries, show vmps ..., vmps server|retry|reconfirm.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class VlanCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "show vlan", new Cli.Handler() {
            public String run(Call c) {
                return table(c.member, null);
            }
        });
        cli.add("exec", "show vlan brief", new Cli.Handler() {
            public String run(Call c) {
                return table(c.member, null);
            }
        });
        cli.add("exec", "show vlan id <n>", new Cli.Handler() {
            public String run(Call c) {
                if (!exists(c.member, c.arg("n")))
                    return "VLAN id " + c.arg("n") + " not found in current VLAN database\n";
                return table(c.member, c.arg("n"));
            }
        });
        cli.add("exec", "show vlan vlanids", new Cli.Handler() {
            public String run(Call c) {
                List<String> out = new ArrayList<String>();
                for (int v : ids(c.member))
                    out.add(String.valueOf(v));
                return SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show html vlan", new Cli.Handler() {
            public String run(Call c) {
                List<String> out = new ArrayList<String>();
                for (int v : ids(c.member)) {
                    out.add(v + " " + name(c.member, v));
                    out.add(v >= 1002 ? "act/unsup" : "active");
                }
                return SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show vlan mode <port...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("port"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                return c.member.trunk(p) ? "802.1Q Trunk" : "Static Access";
            }
        });
        cli.add("exec", "show vlan vlan-membership <port...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("port"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                return c.member.trunk(p) ? c.member.intf(p).get("switchport trunk allowed vlan", "1-4094") : c.member.accessVlan(p);
            }
        });
        cli.enter("config", "vlan <list>", "config-vlan", new Cli.Handler() {
            public String run(Call c) {
                List<Integer> l = list(c.arg("list"));
                if (l == null)
                    return c.badArg();
                for (int v : l) {
                    if (c.negated) {
                        if (v == 1 || v >= 1002)
                            return "%Default VLAN " + v + " may not be deleted.";
                        c.member.config.delete("config-vlan", String.valueOf(v));
                    } else {
                        create(c.member, String.valueOf(v));
                    }
                }
                return c.negated ? " " : String.valueOf(l.get(0));
            }
        });
        cli.setting("config-vlan", "name <name>", 1);
        cli.add("config-vlan", "mtu <n>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.negated && (!c.arg("n").matches("\\d+") || Integer.parseInt(c.arg("n")) < 1500
                        || Integer.parseInt(c.arg("n")) > 18190))
                    return c.badArg();
                c.block().set(c.canonical(), 1, c.negated, false);
                return "";
            }
        });
        cli.setting("config-vlan", "state <s>", 1);
        cli.setting("config-vlan", "shutdown", 1);
        cli.add("config-vlan", "exit", new Cli.Handler() {
            public String run(Call c) {
                c.enterMode("config", "");
                return "";
            }
        });
        // vlan database mode and the legacy exec forms
        Cli.Handler vtp = new Cli.Handler() {
            public String run(Call c) {
                return vtp(c);
            }
        };
        cli.add("vlan-db", "vtp <what> <value...>", vtp);
        cli.add("vlan-db", "vtp <what>", vtp);
        cli.add("config", "vtp <what> <value...>", vtp);
        cli.add("config", "vtp <what>", vtp);
        cli.add("vlan-db", "vlan <n> <rest...>", new Cli.Handler() {
            public String run(Call c) {
                return dbVlan(c);
            }
        });
        cli.add("vlan-db", "vlan <n>", new Cli.Handler() {
            public String run(Call c) {
                return dbVlan(c);
            }
        });
        cli.add("exec", "vtp vlan <n> <rest...>", new Cli.Handler() {
            public String run(Call c) {
                return dbVlan(c);
            }
        });
        cli.add("exec", "vtp vlan <n>", new Cli.Handler() {
            public String run(Call c) {
                return dbVlan(c);
            }
        });
        cli.add("exec", "vtp <what> <value...>", vtp);
        cli.add("exec", "vtp <what>", vtp);
        cli.add("exec", "show vtp status", new Cli.Handler() {
            public String run(Call c) {
                Member m = c.member;
                // The MD5 digest, the disabled traps and the last-modified time stamp are fixed
                // text that never follows the configuration, whereas a real switch computes the
                // digest and records when the last change was made.
                return "VTP Version                     : 2\n"
                        + "Configuration Revision          : " + m.state.get("vtp.revision") + "\n"
                        + "Maximum VLANs supported locally : " + (m.model.family.equals("2950") ? 250 : 1005) + "\n"
                        + "Number of existing VLANs        : " + ids(m).size() + "\n"
                        + "VTP Operating Mode              : " + m.state.get("vtp.mode") + "\n"
                        + "VTP Domain Name                 : " + m.state.get("vtp.domain") + "\n"
                        + "VTP Pruning Mode                : " + m.state.get("vtp.pruning") + "\n"
                        + "VTP V2 Mode                     : " + m.state.get("vtp.version2") + "\n"
                        + "VTP Traps Generation            : Disabled\n"
                        + "MD5 digest                      : 0x3D 0x05 0xEE 0x1F 0x35 0xCC 0x7C 0x74\n"
                        + "Configuration last modified by " + m.ip() + " at 3-1-93 00:00:00\n"
                        + "Local updater ID is " + m.ip() + " on interface Vl1 (lowest numbered VLAN interface found)\n";
            }
        });
        cli.add("exec", "show vtp vlan-entries", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (int v : ids(c.member))
                    sb.append(v).append(' ').append(name(c.member, v)).append(' ').append(mtu(c.member, v)).append('\n');
                return sb.toString();
            }
        });
        String[] vmps = {"version", "current-vmps", "primary-vmps", "retry-count", "reconfirm-interval", "reconfirm-status",
                "servers"};
        for (final String what : vmps)
            cli.add("exec", "show vmps " + what, new Cli.Handler() {
                public String run(Call c) {
                    return vmps(c.member, what);
                }
            });
        cli.add("exec", "show vmps", new Cli.Handler() {
            public String run(Call c) {
                return "VQP Client Status:\n--------------------\nVMPS VQP Version:   1\nReconfirm Interval: "
                        + vmps(c.member, "reconfirm-interval") + " min\nServer Retry Count: " + vmps(c.member, "retry-count")
                        + "\nVMPS domain server: " + vmps(c.member, "servers") + "\n";
            }
        });
        cli.setting("config", "vmps server <a...>", Cli.MULTI);
        cli.setting("config", "vmps retry <n>", 2);
        cli.setting("config", "vmps reconfirm <n>", 2);
    }

    static String vmps(Member m, String what) {
        Config.Block g = m.global();
        List<String> servers = g.all("vmps server");
        if (what.equals("version"))
            return "1";
        if (what.equals("retry-count"))
            return g.get("vmps retry", "3");
        if (what.equals("reconfirm-interval"))
            return g.get("vmps reconfirm", "60");
        // This is fixed text returned whatever servers are configured, whereas a real switch
        // reports the result of its last reconfirmation.
        if (what.equals("reconfirm-status"))
            return "No reconfirmation";
        if (servers.isEmpty())
            return "";
        String primary = servers.get(0).split(" ")[2];
        for (String s : servers)
            if (s.endsWith(" primary"))
                primary = s.split(" ")[2];
        if (what.equals("current-vmps") || what.equals("primary-vmps"))
            return primary;
        StringBuilder sb = new StringBuilder();
        for (String s : servers)
            sb.append(s.split(" ")[2]).append(s.endsWith(" primary") ? " (primary)" : "").append('\n');
        return sb.toString();
    }

    String vtp(Call c) {
        Member m = c.member;
        String w = c.arg("what").toLowerCase(), v = c.arg("value");
        String[] keys = {"domain", "password", "mode", "v2-mode", "version", "pruning"};
        String k = null;
        // vlan database mode also takes the mode alone: vtp server|client|transparent
        for (String mode : new String[] {"Server", "Client", "Transparent"})
            if (!c.has("value") && w.length() > 0 && mode.toLowerCase().startsWith(w)) {
                m.state.put("vtp.mode", mode);
                bump(m);
                return "";
            }
        for (String s : keys)
            if (s.startsWith(w))
                k = k == null ? s : k;
        if (k == null)
            return c.caret(1);
        if (k.equals("domain"))
            m.state.put("vtp.domain", c.negated ? "" : v);
        else if (k.equals("password"))
            m.state.put("vtp.password", c.negated ? "" : v);
        else if (k.equals("mode")) {
            String mode = v.toLowerCase();
            String set = "server".startsWith(mode) ? "Server" : "client".startsWith(mode) ? "Client"
                    : "transparent".startsWith(mode) ? "Transparent" : null;
            if (set == null && !c.negated)
                return c.badArg();
            m.state.put("vtp.mode", c.negated ? "Server" : set);
        } else if (k.equals("pruning")) {
            m.state.put("vtp.pruning", c.negated ? "Disabled" : "Enabled");
        } else {
            m.state.put("vtp.version2", c.negated || v.equals("1") ? "Disabled" : "Enabled");
        }
        bump(m);
        return "";
    }

    String dbVlan(Call c) {
        String n = c.arg("n");
        if (!n.matches("\\d+") || Integer.parseInt(n) < 1 || Integer.parseInt(n) > 4094)
            return c.badArg();
        if (c.negated) {
            if (n.equals("1") || Integer.parseInt(n) >= 1002)
                return "Default VLAN " + n + " may not be deleted.";
            c.member.config.delete("config-vlan", n);
            bump(c.member);
            return "Deleting VLAN " + n + "...\n";
        }
        boolean had = exists(c.member, n);
        Config.Block b = create(c.member, n);
        String[] w = c.arg("rest").split(" ");
        for (int i = 0; i + 1 < w.length; i += 2) {
            if ("name".startsWith(w[i]))
                b.set("name " + w[i + 1], 1, false, false);
            else if ("mtu".startsWith(w[i]))
                b.set("mtu " + w[i + 1], 1, false, false);
        }
        bump(c.member);
        return "VLAN " + n + (had ? " modified:\n" : " added:\n") + "    Name: " + name(c.member, Integer.parseInt(n)) + "\n";
    }

    static void bump(Member m) {
        m.state.put("vtp.revision", String.valueOf(Integer.parseInt(m.state.get("vtp.revision")) + 1));
    }

    static boolean exists(Member m, String v) {
        if (!v.matches("\\d+"))
            return false;
        int n = Integer.parseInt(v);
        return n == 1 || (n >= 1002 && n <= 1005) || m.config.find("config-vlan", v) != null;
    }

    static Config.Block create(Member m, String v) {
        return m.config.block("config-vlan", v);
    }

    static TreeSet<Integer> ids(Member m) {
        TreeSet<Integer> s = new TreeSet<Integer>();
        s.add(1);
        for (Config.Block b : m.config.blocks("config-vlan"))
            s.add(Integer.parseInt(b.context));
        for (int i = 1002; i <= 1005; i++)
            s.add(i);
        return s;
    }

    static String name(Member m, int v) {
        String[] dflt = {"fddi-default", "token-ring-default", "fddinet-default", "trnet-default"};
        if (v == 1)
            return "default";
        if (v >= 1002 && v <= 1005)
            return dflt[v - 1002];
        Config.Block b = m.config.find("config-vlan", String.valueOf(v));
        return b == null || !b.has("name") ? String.format("VLAN%04d", v) : b.get("name");
    }

    static String mtu(Member m, int v) {
        Config.Block b = m.config.find("config-vlan", String.valueOf(v));
        return b == null ? "1500" : b.get("mtu", "1500");
    }

    /** "2,4-6" as a list, or null if malformed. */
    static List<Integer> list(String s) {
        List<Integer> out = new ArrayList<Integer>();
        for (String r : s.split(",")) {
            if (!r.matches("\\d+(-\\d+)?"))
                return null;
            String[] ab = r.split("-");
            int a = Integer.parseInt(ab[0]), b = ab.length > 1 ? Integer.parseInt(ab[1]) : a;
            if (a < 1 || b > 4094 || b < a)
                return null;
            for (int i = a; i <= b; i++)
                out.add(i);
        }
        return out;
    }

    static String table(Member m, String only) {
        StringBuilder sb = new StringBuilder("\nVLAN Name                             Status    Ports\n"
                + "---- -------------------------------- --------- -------------------------------\n");
        for (int v : ids(m)) {
            if (only != null && v != Integer.parseInt(only))
                continue;
            List<String> ports = new ArrayList<String>();
            for (String p : m.model.ports)
                if (!m.trunk(p) && !m.routedPort(p) && m.accessVlan(p).equals(String.valueOf(v)))
                    ports.add(Names.shortName(p));
            // Status comes only from the VLAN number, so a stored state or shutdown setting never
            // shows here, whereas a real switch lists such VLANs as suspended or shut down.
            String status = v >= 1002 ? "act/unsup" : "active";
            StringBuilder line = new StringBuilder(String.format("%-4d %-32s %-9s ", v, name(m, v), status));
            int width = 0;
            for (int i = 0; i < ports.size(); i++) {
                String p = ports.get(i) + (i < ports.size() - 1 ? ", " : "");
                if (width + p.length() > 31) {
                    line.append("\n").append(String.format("%48s", ""));
                    width = 0;
                }
                line.append(p);
                width += p.length();
            }
            sb.append(line).append('\n');
        }
        sb.append("\nVLAN Type  SAID       MTU   Parent RingNo BridgeNo Stp  BrdgMode Trans1 Trans2\n"
                + "---- ----- ---------- ----- ------ ------ -------- ---- -------- ------ ------\n");
        for (int v : ids(m)) {
            if (only != null && v != Integer.parseInt(only))
                continue;
            String type = v == 1002 || v == 1004 ? "fddi" : v == 1003 ? "tr" : v == 1005 ? "trnet" : "enet";
            // SAID is 100000 plus the VLAN number, so VLAN 10 gives 100010. The parent, ring,
            // bridge and translation columns are always dashes and zeros here, while a real switch
            // fills them from each VLAN's parameters.
            sb.append(String.format("%-4d %-5s %-10d %-5s -      -      -        -    -        0      0\n", v, type,
                    100000 + v, mtu(m, v)));
        }
        return sb.toString();
    }
}
