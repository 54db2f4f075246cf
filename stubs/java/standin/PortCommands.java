// Stand-in switch (test device, not part of the applet): interfaces and ports — "interface X" and its settings
// (shutdown, speed, duplex, description, switchport ..., port security/protected/storm control, power inline,
// channel-group, port-channel load-balance, management), show etherchannel summary|detail|load-balance, show interfaces [X] [status|switchport|counters], show html port l2 names and
// show html port l2 command <cmd with $port>, the per-port value commands, show controllers ethernet-controller,
// show port ..., show storm-control, show power inline.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PortCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.enter("config", "interface <name...>", "interface", new Cli.Handler() {
            public String run(Call c) {
                String n = Names.expand(c.arg("name"));
                String err = check(c.member, n);
                if (err != null)
                    return c.badArg();
                if (c.negated) {
                    if (n.startsWith("Vlan") || n.startsWith("Port-channel") || n.startsWith("Loopback"))
                        c.member.config.delete("interface", n);
                    return " ";
                }
                c.member.intf(n);
                return n;
            }
        });
        cli.add("interface", "shutdown", new Cli.Handler() {
            public String run(Call c) {
                boolean was = c.member.up(c.context);
                c.block().set("shutdown", 1, c.negated, false);
                if (!c.negated && !c.block().lines.contains("shutdown"))
                    return "";
                String n = c.context;
                if (c.negated && c.member.up(n) && !was) {
                    c.member.logMessage("LINK", 3, "UPDOWN", "Interface " + n + ", changed state to up");
                    c.member.logMessage("LINEPROTO", 5, "UPDOWN", "Line protocol on Interface " + n + ", changed state to up");
                } else if (!c.negated) {
                    c.member.logMessage("LINK", 5, "CHANGED", "Interface " + n + ", changed state to administratively down");
                    if (was)
                        c.member.logMessage("LINEPROTO", 5, "UPDOWN", "Line protocol on Interface " + n + ", changed state to down");
                }
                return "";
            }
        });
        cli.setting("interface", "description <text...>", 1);
        cli.add("interface", "speed <v>", new Cli.Handler() {
            public String run(Call c) {
                return speedDuplex(c, "speed", c.context.startsWith("Gigabit") ? Arrays.asList("1000", "auto", "nonegotiate")
                        : Arrays.asList("10", "100", "auto"));
            }
        });
        cli.add("interface", "duplex <v>", new Cli.Handler() {
            public String run(Call c) {
                return speedDuplex(c, "duplex", Arrays.asList("auto", "full", "half"));
            }
        });
        cli.setting("interface", "flowcontrol receive <v>", 2);
        cli.setting("interface", "flowcontrol send <v>", 2);
        cli.add("interface", "switchport", new Cli.Handler() {
            public String run(Call c) {
                Config.Block b = c.block();
                if (c.negated) {
                    if (!c.member.model.routing)
                        return c.caret(0);
                    b.remove("switchport");
                    b.add("no switchport");
                } else {
                    b.remove("no switchport");
                    b.remove("ip address");
                }
                return "";
            }
        });
        cli.add("interface", "switchport mode <mode>", new Cli.Handler() {
            public String run(Call c) {
                String m = c.arg("mode").toLowerCase();
                List<String> ok = Arrays.asList("access", "trunk", "dynamic", "dot1q-tunnel", "multi");
                if (!c.negated && !ok.contains(m))
                    return c.badArg();
                c.block().set("switchport mode " + (m.equals("dynamic") ? "dynamic desirable" : m), 2, c.negated, false);
                return "";
            }
        });
        cli.setting("interface", "switchport mode dynamic <how>", 2);
        cli.add("interface", "switchport access vlan <vlan>", new Cli.Handler() {
            public String run(Call c) {
                String v = c.arg("vlan");
                if (c.negated) {
                    c.block().remove("switchport access vlan");
                    return "";
                }
                if (!v.matches("\\d+") || Integer.parseInt(v) < 1 || Integer.parseInt(v) > 4094)
                    return c.badArg();
                c.block().set("switchport access vlan " + v, 3, false, false);
                if (!VlanCommands.exists(c.member, v)) {
                    VlanCommands.create(c.member, v);
                    return "% Access VLAN does not exist. Creating vlan " + v;
                }
                return "";
            }
        });
        cli.setting("interface", "switchport trunk encapsulation <e>", 3);
        cli.setting("interface", "switchport trunk native vlan <vlan>", 4);
        cli.setting("interface", "switchport trunk allowed vlan <list...>", 4);
        cli.setting("interface", "switchport trunk pruning vlan <list...>", 4);
        cli.setting("interface", "switchport voice vlan <v>", 3);
        cli.setting("interface", "switchport priority extend <v...>", 3);
        cli.setting("interface", "switchport priority default <v>", 3);
        cli.setting("interface", "switchport priority override", 3);
        cli.setting("interface", "switchport protected", 2);
        cli.setting("interface", "switchport nonegotiate", 2);
        cli.setting("interface", "switchport block <what>", Cli.MULTI);
        cli.setting("interface", "switchport port-security", 2);
        cli.setting("interface", "switchport port-security maximum <n>", 3);
        cli.setting("interface", "switchport port-security violation <v>", 3);
        cli.setting("interface", "switchport port-security aging <rest...>", 4);
        cli.setting("interface", "switchport port-security mac-address <mac...>", Cli.MULTI);
        cli.setting("interface", "port security", 2);
        cli.setting("interface", "port security max-mac-count <n>", 3);
        cli.setting("interface", "port security action <a>", 3);
        cli.setting("interface", "port protected", 2);
        cli.setting("interface", "port monitor <intf...>", Cli.MULTI);
        cli.setting("interface", "port group <n...>", 2);
        cli.setting("interface", "port block <what>", Cli.MULTI);
        cli.add("interface", "port storm-control <rest...>", new Cli.Handler() {
            public String run(Call c) {
                // the 2950-type EA images keep these as their storm-control lines: "<kind> threshold rising R
                // falling F" is "storm-control <kind> level R F", "<kind> action A" and "<kind> trap" are
                // "storm-control action a|trap"; the others keep one line a kind and setting (threshold, action, trap)
                String[] w = c.arg("rest").toLowerCase().split(" ");
                String k = stormKind(w[0]);
                if (k == null)
                    return c.caret(c.words.size() - 1);
                if (!ea2950(c.member)) {
                    String l = "port storm-control " + k + c.arg("rest").toLowerCase().substring(w[0].length());
                    c.block().set(c.negated ? l.replaceFirst("^((\\S+ ){3}\\S+).*", "$1") : l, 4, c.negated, false);
                    return "";
                }
                String line = w.length == 6 && w[1].equals("threshold") ? k + " level " + w[3] + " " + w[5]
                        : w.length == 2 && w[1].equals("trap") ? "action trap" : w.length == 3 && w[1].equals("action") ? "action " + w[2] : null;
                if (line == null)
                    return c.caret(c.words.size() - 1);
                List<String> words = Arrays.asList(((c.negated ? "no " : "") + "storm-control " + line).split(" "));
                return c.cli.run(new Call(c.cli, c.cluster, c.member, c.mode, c.context, words, words, null));
            }
        });
        cli.add("interface", "storm-control <kind> level <rest...>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.negated)
                    for (String l : c.arg("rest").split(" "))
                        if (!l.matches("\\d{1,3}(\\.\\d{1,2})?") || Float.parseFloat(l) > 100)
                            return c.caret(c.words.size() - 1);
                c.block().set(c.canonical(), 2, c.negated, false);
                return "";
            }
        });
        cli.setting("interface", "storm-control action <a>", Cli.MULTI);
        cli.setting("interface", "power inline <mode...>", 2);
        cli.setting("interface", "load-interval <n>", 1);
        cli.setting("interface", "keepalive <rest...>", 1);
        cli.setting("interface", "dot1x port-control <v>", 2);
        cli.setting("interface", "ntp broadcast client", 3);
        cli.setting("interface", "bridge-group <n>", Cli.MULTI);
        cli.setting("interface", "wrr-queue <rest...>", 2);
        cli.setting("interface", "priority-queue out", 2);
        cli.setting("interface", "cdp enable", 2, true);
        cli.setting("interface", "mac access-group <acl> in", 2);
        cli.add("interface", "management", new Cli.Handler() {
            public String run(Call c) {
                if (!c.context.startsWith("Vlan"))
                    return c.caret(0);
                String old = IpCommands.managementIntf(c.member);
                String address = c.member.intf(old).get("ip address");
                for (String n : c.member.interfaces())
                    if (n.startsWith("Vlan") && !n.equals(c.context))
                        c.member.intf(n).set("shutdown", 1, false, false);
                c.block().remove("shutdown");
                // the old management VLAN's address moves to the new one
                if (address != null && !old.equals(c.context) && !c.block().has("ip address")) {
                    c.member.intf(old).remove("ip address");
                    c.block().set("ip address " + address, 2, false, false);
                }
                return "";
            }
        });
        cli.add("interface", "channel-group <n> mode <m...>", new Cli.Handler() {
            public String run(Call c) {
                if (c.negated) {
                    c.block().remove("channel-group");
                    return "";
                }
                c.block().set("channel-group " + c.arg("n") + " mode " + c.arg("m"), 1, false, false);
                c.member.intf("Port-channel" + c.arg("n"));
                return "";
            }
        });

        cli.add("exec", "show interfaces", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String n : c.member.interfaces())
                    sb.append(detail(c.member, n));
                return sb.toString();
            }
        });
        cli.add("exec", "show interfaces <name>", new Cli.Handler() {
            public String run(Call c) {
                String n = Names.expand(c.arg("name"));
                if (!c.member.interfaces().contains(n))
                    return c.badArg();
                return detail(c.member, n);
            }
        });
        cli.add("exec", "show interfaces status", new Cli.Handler() {
            public String run(Call c) {
                return status(c.member, true, null);
            }
        });
        cli.add("exec", "show interfaces status module <n>", new Cli.Handler() {
            public String run(Call c) {
                return status(c.member, false, c.arg("n"));
            }
        });
        cli.add("exec", "show interfaces switchport", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String p : l2Names(c.member))
                    sb.append(switchport(c.member, p)).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show interfaces <name> switchport", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                return c.member.hasPort(p) || p.startsWith("Port-channel") && c.member.interfaces().contains(p) ? switchport(c.member, p) : c.badArg();
            }
        });
        cli.add("exec", "show interfaces <name> switchport <what...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.interfaces().contains(p))
                    return c.badArg();
                String v = value(c.member, p, "switchport " + c.arg("what"));
                return v == null ? c.caret(c.words.size() - 1) : v;
            }
        });
        cli.add("exec", "show interfaces <name> <what...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.interfaces().contains(p))
                    return c.badArg();
                String v = value(c.member, p, c.arg("what"));
                return v == null ? c.caret(c.words.size() - 1) : v;
            }
        });
        cli.add("exec", "show html port l2 names", new Cli.Handler() {
            public String run(Call c) {
                // the physical ports, as each port's answer of show html port l2 command follows them
                List<String> out = new ArrayList<String>();
                for (String p : l2Names(c.member))
                    if (!p.startsWith("Port-channel"))
                        out.add(p);
                return SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show html port l2 command <cmd...>", new Cli.Handler() {
            public String run(Call c) {
                // each physical port's answer in its place, as the names list them (port-channels
                // are left out); a command no port takes is refused once
                List<String> out = new ArrayList<String>();
                int refused = 0;
                for (String p : l2Names(c.member)) {
                    if (p.startsWith("Port-channel"))
                        continue;
                    String r = c.exec(c.arg("cmd").replace("$port", p)).trim();
                    if (r.indexOf("Invalid input") != -1)
                        refused++;
                    out.add(r);
                }
                return refused > 0 && refused == out.size() ? out.get(0) : SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show port led <name> <what...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                String w = c.arg("what");
                boolean up = c.member.up(p);
                if (w.startsWith("dup"))
                    return !up ? "BLACK" : c.member.actualDuplex(p).equals("full") ? "Full Duplex" : "Half Duplex";
                if (w.startsWith("sp"))
                    return up ? "GREEN" : "BLACK";
                return DeviceCommands.portLed(c.member, p);
            }
        });
        cli.add("exec", "show controllers ethernet-controller", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                // the 2950-type EA images are read in their own layout; the 3550, 3750, XL and older 2950 images in the 3550/XL one;
                // the ports of show html port l2 names (routed ports left out), as Port Statistics pairs the two by position
                boolean xl = !c.member.model.family.matches("2950|2955") || c.member.model.version.indexOf("EA") == -1;
                for (String p : c.member.model.ports)
                    if (!c.member.routedPort(p))
                        sb.append(xl ? collisionCounters(c.member, p) : counters(c.member, p, true));
                return sb.toString();
            }
        });
        cli.add("exec", "show controllers ethernet-controller <name>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                // the 2950-type EA images answer in the short layout (IosSwitchDevice reads it), the others in the long one
                boolean xl = !c.member.model.family.matches("2950|2955") || c.member.model.version.indexOf("EA") == -1;
                return !c.member.hasPort(p) ? c.badArg() : xl ? counters(c.member, p, false) : shortCounters(c.member, p);
            }
        });
        cli.add("exec", "clear controllers ethernet-controller", new Cli.Handler() {
            public String run(Call c) {
                for (String p : c.member.model.ports)
                    c.member.state.put("cleared." + p, String.valueOf(c.member.uptimeSeconds()));
                return "";
            }
        });
        cli.add("exec", "clear controllers ethernet-controller <name...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                c.member.state.put("cleared." + p, String.valueOf(c.member.uptimeSeconds()));
                return "";
            }
        });
        cli.add("exec", "clear counters", new Cli.Handler() {
            public String run(Call c) {
                for (String p : c.member.model.ports)
                    c.member.state.put("cleared." + p, String.valueOf(c.member.uptimeSeconds()));
                return "";
            }
        });
        cli.add("exec", "show port security", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Secure Port  MaxSecureAddr  CurrentAddr  SecurityViolation  Security Action\n"
                        + "               (Count)       (Count)          (Count)\n"
                        + "---------------------------------------------------------------------------\n");
                // The SecurityViolation column is always printed as 0. A real switch counts the
                // violations each secured port has seen.
                for (String p : c.member.model.ports) {
                    Config.Block b = c.member.intf(p);
                    if (b.has("switchport port-security") && b.get("switchport port-security").length() == 0
                            || b.has("port security"))
                        sb.append(String.format("%11s %14s %12d %18d %18s\n", Names.shortName(p), portSecMax(b),
                                b.all("switchport port-security mac-address").size(), 0, portSecAction(b)));
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show port security <name> <what...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                Config.Block b = c.member.intf(p);
                String w = c.arg("what");
                if (w.startsWith("action trap"))
                    return portSecAction(b).equals("Restrict") ? "checked" : "";
                if (w.startsWith("action shut"))
                    return portSecAction(b).equals("Shutdown") ? "checked" : "";
                if (w.startsWith("cur"))
                    return String.valueOf(b.all("switchport port-security mac-address").size());
                if (w.startsWith("max"))
                    return portSecMax(b);
                // The rejected-address count is always 0. A real switch reports how many addresses
                // the port refused.
                if (w.startsWith("sec-rej"))
                    return "0";
                return c.caret(c.words.size() - 1);
            }
        });
        cli.add("exec", "show port security <name>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                Config.Block b = c.member.intf(p);
                return b.has("port security") || "".equals(b.get("switchport port-security")) ? "checked" : "";
            }
        });
        cli.add("exec", "show port protected", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Port                 Protected\n");
                for (String p : l2Names(c.member)) {
                    Config.Block b = c.member.intf(p);
                    sb.append(String.format("%-20s %s\n", p,
                            b.has("port protected") || b.has("switchport protected") ? "Yes" : "No"));
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show port protected <name...>", new Cli.Handler() {
            public String run(Call c) {
                Config.Block b = c.member.intf(Names.expand(c.arg("name")));
                return b.has("port protected") || b.has("switchport protected") ? "Yes" : "No";
            }
        });
        cli.add("exec", "show port block <kind> <name...>", new Cli.Handler() {
            public String run(Call c) {
                Config.Block b = c.member.intf(Names.expand(c.arg("name")));
                String k = c.arg("kind").startsWith("u") ? "unicast" : "multicast";
                return b.has("port block " + k) || b.has("switchport block " + k) ? "ENABLED" : "DISABLED";
            }
        });
        cli.add("exec", "show port group", new Cli.Handler() {
            public String run(Call c) {
                // one line per grouped port: "Group <n> <port> <mode>" (EtherChannel channel-group or XL port group)
                StringBuilder sb = new StringBuilder();
                for (String p : c.member.model.ports) {
                    Config.Block b = c.member.intf(p);
                    String g = b.get("channel-group");
                    if (g == null)
                        g = b.get("port group");
                    if (g == null)
                        continue;
                    String[] w = g.split(" ");
                    sb.append("Group ").append(w[0]).append(' ').append(p).append(' ')
                            .append(w.length > 2 && w[1].equals("mode") ? w[2] : "on").append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show etherchannel summary", new Cli.Handler() {
            public String run(Call c) {
                // groups in number order; group flags S/R (layer 2/3) and U/D (a member up or not), port flags P/D
                java.util.TreeMap<Integer, String[]> groups = new java.util.TreeMap<Integer, String[]>();
                for (String p : c.member.model.ports) {
                    String g = c.member.intf(p).get("channel-group");
                    if (g == null)
                        continue;
                    Integer n = Integer.valueOf(g.split(" ")[0]);
                    String[] e = groups.containsKey(n) ? groups.get(n) : new String[] {c.member.routedPort(p) ? "R" : "S", "D", ""};
                    // A member port counts as bundled (P), and its group as in use, whenever its
                    // link is up; no partner is negotiated. A real switch flags a port P only once
                    // it has actually joined the bundle with its partner.
                    if (c.member.up(p))
                        e[1] = "U";
                    e[2] += String.format("%-11s", Names.shortName(p) + (c.member.up(p) ? "(P)" : "(D)"));
                    groups.put(n, e);
                }
                StringBuilder sb = new StringBuilder("Flags:  D - down        P - in port-channel\n"
                        + "        I - stand-alone s - suspended\n        R - Layer3      S - Layer2\n"
                        + "        U - port-channel in use\nGroup Port-channel  Ports\n"
                        + "-----+------------+-----------------------------------------------------------\n");
                for (Integer n : groups.keySet()) {
                    String[] e = groups.get(n);
                    sb.append(String.format("%-6s%-13s", n, "Po" + n + "(" + e[0] + e[1] + ")")).append(e[2].trim()).append('\n');
                }
                return sb.toString();
            }
        });
        cli.setting("interface", "pagp port-priority <n>", 2);
        cli.setting("interface", "lacp port-priority <n>", 2);
        cli.add("exec", "show etherchannel detail", new Cli.Handler() {
            public String run(Call c) {
                // per group, one "Port:" block whose Mode reads as the switch prints it (Desirable-Sl, Automatic-Nonsl, On, Active)
                java.util.TreeMap<Integer, StringBuilder> groups = new java.util.TreeMap<Integer, StringBuilder>();
                for (String p : c.member.model.ports) {
                    String g = c.member.intf(p).get("channel-group");
                    if (g == null)
                        continue;
                    String[] w = g.split(" ");
                    Integer n = Integer.valueOf(w[0]);
                    String m = w.length > 2 ? w[2] : "on";
                    m = m.equals("auto") ? "Automatic" : Character.toUpperCase(m.charAt(0)) + m.substring(1);
                    if (m.equals("Desirable") || m.equals("Automatic"))
                        m += w.length > 3 ? "-Nonsl" : "-Sl";
                    if (!groups.containsKey(n))
                        groups.put(n, new StringBuilder("                Group: " + n + "\n----------\n"));
                    groups.get(n).append("Port: ").append(Names.shortName(p)).append("\n------------\nPort state    = ")
                            .append(c.member.up(p) ? "Up Mstr In-Bndl" : "Down Not-in-Bndl").append("\nChannel group = ")
                            .append(n).append("           Mode = ").append(m).append("\n\n");
                    // a PAgP or LACP port's priority in its "Local information" table
                    if (!m.equals("On"))
                        groups.get(n).append(m.startsWith("Desirable") || m.startsWith("Automatic")
                                ? "Local information:\n                                Hello    Partner  PAgP     Learning  Group\n"
                                + "Port      Flags State   Timers  Interval Count   Priority   Method  Ifindex\n"
                                + String.format("%-10s%-6s%-16s%-9s%-9s%-11s%-8s%s\n\n", Names.shortName(p), "d", "U1/S1", "1s", "0", c.member.intf(p).get("pagp port-priority", "128"), "Any", "0")
                                : "Local information:\n                            LACP port     Admin     Oper    Port     Port\n"
                                + "Port      Flags   State     Priority      Key       Key     Number   State\n"
                                + String.format("%-10s%-8s%-10s%-14s%-10s%-8s%-9s%s\n\n", Names.shortName(p), "SA", "bndl", c.member.intf(p).get("lacp port-priority", "32768"), "0x" + n, "0x" + n, "0x10F", "0x3D"));
                }
                StringBuilder sb = new StringBuilder();
                for (StringBuilder g : groups.values())
                    sb.append(g);
                return sb.toString();
            }
        });
        cli.setting("config", "port-channel load-balance <m>", 2);
        cli.add("exec", "show etherchannel load-balance", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().get("port-channel load-balance", "src-mac").equals("dst-mac")
                        ? "Destination MAC address\n" : "Source MAC address\n";
            }
        });
        cli.setting("config", "monitor session <n> <rest...>", Cli.MULTI);
        cli.add("exec", "show monitor", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("monitor session"))
                    sb.append("Session ").append(l.split(" ")[2]).append(": ").append(l.substring(l.indexOf(' ', 16) + 1)).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show port span", new Cli.Handler() {
            public String run(Call c) {
                // One flag row per port (row 0 and column 0 unused): '1' where the row's port
                // monitors the column's port.
                List<String> ports = c.member.model.ports;
                List<String> rows = new ArrayList<String>();
                rows.add(new String(new char[ports.size() + 1]).replace('\0', '0'));
                for (String p : ports) {
                    StringBuilder row = new StringBuilder("0");
                    for (String q : ports)
                        row.append(c.member.intf(p).has("port monitor " + q) ? '1' : '0');
                    rows.add(row.toString());
                }
                return SwitchStandIn.array(rows);
            }
        });
        cli.add("exec", "show port application <name...>", new Cli.Handler() {
            public String run(Call c) {
                return c.member.state.containsKey("app." + Names.expand(c.arg("name")))
                        ? c.member.state.get("app." + Names.expand(c.arg("name"))) : "none";
            }
        });
        cli.add("exec", "show storm-control", new Cli.Handler() {
            public String run(Call c) {
                return storm(c.member, "broadcast", null);
            }
        });
        cli.add("exec", "show storm-control <kind>", new Cli.Handler() {
            public String run(Call c) {
                String k = c.arg("kind");
                String p = Names.expand(k);
                if (c.member.hasPort(p))
                    return storm(c.member, "broadcast", p);
                return storm(c.member, k.startsWith("u") ? "unicast" : k.startsWith("m") ? "multicast" : "broadcast", null);
            }
        });
        cli.add("exec", "show storm-control <name> <kind>", new Cli.Handler() {
            public String run(Call c) {
                String k = c.arg("kind");
                return storm(c.member, k.startsWith("u") ? "unicast" : k.startsWith("m") ? "multicast" : "broadcast",
                        Names.expand(c.arg("name")));
            }
        });
        cli.add("exec", "show port storm-control <kind>", new Cli.Handler() {
            public String run(Call c) {
                // the 2950-type EA and XL images: one line a port, in the order of show html port l2 command, no
                // header (port, action status, trap status, rising and falling level, current level, traps sent)
                String k = stormKind(c.arg("kind"));
                if (k == null || !storm(c.member))
                    return c.caret(2);
                StringBuilder sb = new StringBuilder();
                for (String p : l2Names(c.member))
                    if (!p.startsWith("Port-channel")) {
                        String l = ea2950(c.member) ? c.member.intf(p).get("storm-control " + k + " level")
                                : c.member.intf(p).get("port storm-control " + k + " threshold", "rising 0 falling 0").replaceAll("[a-z]+ ", "");
                        String[] w = l == null ? new String[] {"100.00"} : l.split(" ");
                        // The current level and the traps-sent count are always 0 here. A real
                        // switch shows the measured traffic level and the traps it has sent.
                        sb.append(String.format("%-10s %-10s %-8s %7s %7s %7s %5d\n", Names.shortName(p),
                                stormState(c.member, p, k).length() == 0 ? "Disabled" : "Forwarding",
                                stormTrap(c.member, p, k) ? "Enabled" : "Disabled",
                                w[0], w.length > 1 ? w[1] : w[0], ea2950(c.member) ? "0.00" : "0", 0));
                    }
                return sb.toString();
            }
        });
        cli.add("exec", "show port storm-control <kind> <name> <what>", new Cli.Handler() {
            public String run(Call c) {
                String k = stormKind(c.arg("kind"));
                String p = Names.expand(c.arg("name"));
                if (k == null || !storm(c.member) || !c.member.hasPort(p))
                    return c.badArg();
                if (c.arg("what").matches("filter-state|action-state"))
                    return stormState(c.member, p, k);
                if (c.arg("what").equals("trap-state"))
                    return stormTrap(c.member, p, k) ? "checked" : "";
                return c.caret(c.words.size() - 1);
            }
        });
        cli.add("exec", "show power inline", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.inlinePower)
                    return c.caret(1);
                StringBuilder sb = new StringBuilder("Interface  Admin  Oper       Power(Watts) Device\n"
                        + "---------  -----  ---------- ------------ ------\n");
                // Only FastEthernet ports are listed. A port with a phone attached always reports
                // 6.3 W and "IP Phone", while a real switch reports the power allocated to, and
                // the class detected for, the device it actually finds.
                for (String p : c.member.model.ports)
                    if (p.startsWith("Fast"))
                        sb.append(String.format("%-10s %-6s %-10s %-12s %s\n", Names.shortName(p), power(c.member, p),
                                powered(c.member, p) ? "on" : "off", powered(c.member, p) ? "6.3" : "0.0",
                                powered(c.member, p) ? "IP Phone" : "n/a"));
                return sb.toString();
            }
        });
        cli.add("exec", "show power inline <name> <what...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.model.inlinePower || !c.member.hasPort(p))
                    return c.caret(1);
                return c.arg("what").startsWith("c") ? power(c.member, p) : powered(c.member, p) ? "on" : "off";
            }
        });
    }

    /** Whether a port feeds inline power: a powered device (phone) is attached and power is not "never". */
    static boolean powered(Member m, String p) {
        return m.model.inlinePower && "phone".equals(m.links.get(p)) && !power(m, p).equals("never") && !m.shutdown(p);
    }

    static String power(Member m, String p) {
        return m.intf(p).get("power inline", "auto").split(" ")[0];
    }

    static String portSecMax(Config.Block b) {
        String v = b.get("switchport port-security maximum");
        if (v == null)
            v = b.get("port security max-mac-count");
        return v == null ? "1" : v;
    }

    static String portSecAction(Config.Block b) {
        String v = b.get("switchport port-security violation");
        if (v == null)
            v = b.get("port security action");
        if (v == null)
            return "Shutdown";
        return v.startsWith("r") || v.startsWith("t") ? "Restrict" : v.startsWith("p") ? "Protect" : "Shutdown";
    }

    /** One line per port and no header: the clients read every line as a port; a 3550 has one level column, the others upper and lower. */
    static String storm(Member m, String kind, String only) {
        StringBuilder sb = new StringBuilder();
        for (String p : m.model.ports) {
            if (only != null && !only.equals(p))
                continue;
            String l = m.intf(p).get("storm-control " + kind + " level");
            String[] w = l == null ? new String[]{"100.00"} : l.split(" ");
            if (m.model.family.equals("3550"))
                sb.append(String.format("%-10s %-13s  %10s%%  %9s%%\n", Names.shortName(p), l == null ? "inactive" : "Forwarding", w[0], "0.00"));
            else
                sb.append(String.format("%-10s %-13s  %10s%%  %10s%%  %9s%%\n", Names.shortName(p),
                        l == null ? "inactive" : "Forwarding", w[0], w.length > 1 ? w[1] : w[0], "0.00"));
        }
        return sb.toString();
    }

    /** The 2950-type EA images, whose storm-control levels are percentages (as the Flooding Control tabs read them). */
    static boolean ea2950(Member m) {
        return m.model.family.matches("2950|2955") && m.model.version.indexOf("EA") != -1;
    }

    /** The members whose Flooding Control reads show port storm-control: the 2950-type EA and the XL images (packets). */
    static boolean storm(Member m) {
        return ea2950(m) || m.model.family.equals("XL");
    }

    static boolean stormTrap(Member m, String p, String kind) {
        return m.intf(p).has(ea2950(m) ? "storm-control action trap" : "port storm-control " + kind + " trap");
    }

    static String stormKind(String k) {
        return "broadcast".startsWith(k) ? "broadcast" : "multicast".startsWith(k) ? "multicast" : "unicast".startsWith(k) ? "unicast" : null;
    }

    /** A port's action for one storm kind: "" with no level below 100 (the XL: no action line), else "shutdown" or "filter". */
    static String stormState(Member m, String p, String kind) {
        if (!ea2950(m))
            return m.intf(p).get("port storm-control " + kind + " action", "");
        String l = m.intf(p).get("storm-control " + kind + " level");
        if (l == null || Float.parseFloat(l.split(" ")[0]) >= 100)
            return "";
        return m.intf(p).has("storm-control action shutdown") ? "shutdown" : "filter";
    }

    /** Null if the interface can exist on this member, else why not. */
    static String check(Member m, String n) {
        if (m.hasPort(n))
            return null;
        if (n.matches("Vlan\\d+|Port-channel\\d+|Loopback\\d+"))
            return null;
        return "no such interface";
    }

    String speedDuplex(Call c, String what, List<String> ok) {
        if (!c.context.matches("(Fast|Gigabit)Ethernet.*"))
            return c.caret(0);
        if (c.negated) {
            c.block().remove(what);
            return "";
        }
        String v = c.arg("v").toLowerCase();
        if (!ok.contains(v))
            return c.badArg();
        if (v.equals("auto"))
            c.block().remove(what);
        else
            c.block().set(what + " " + v, 1, false, false);
        return "";
    }

    /** L2 ports in front-panel order, then port-channels. */
    static List<String> l2Names(Member m) {
        List<String> out = new ArrayList<String>();
        for (String p : m.model.ports)
            if (!m.routedPort(p))
                out.add(p);
        for (String i : m.interfaces())
            if (i.startsWith("Port-channel"))
                out.add(i);
        return out;
    }

    /** One-value per-port queries ("show interface X state" ...); null if unknown. */
    static String value(Member m, String p, String what) {
        boolean up = m.up(p);
        if (what.startsWith("desc"))
            return m.intf(p).get("description", "");
        if (what.equals("state"))
            return up ? "UP" : "DOWN";
        if (what.startsWith("enab"))
            return m.shutdown(p) ? "unchecked" : "checked";
        if (what.equals("duplex"))
            return m.duplex(p);
        if (what.startsWith("duplex act"))
            return up ? m.actualDuplex(p) : "auto";
        if (what.equals("speed"))
            return m.speed(p);
        if (what.startsWith("speed act"))
            return up ? m.actualSpeed(p) : "auto";
        if (what.startsWith("flow"))
            return m.intf(p).get("flowcontrol receive", "off") + "," + m.intf(p).get("flowcontrol send", "off");
        if (what.startsWith("switchport priority default"))
            return m.intf(p).get("switchport priority default", "0");
        return null;
    }

    static String switchport(Member m, String p) {
        Config.Block b = m.intf(p);
        String mode = m.mode(p);
        String enc = b.get("switchport trunk encapsulation", m.model.family.equals("2950") ? "dot1q" : "negotiate");
        String voice = b.get("switchport voice vlan", "none");
        return "Name: " + Names.shortName(p) + "\n"
                + "Switchport: " + (m.routedPort(p) ? "Disabled" : "Enabled") + "\n"
                + "Administrative mode: " + (mode.equals("access") ? "static access" : mode) + "\n"
                + "Operational Mode: " + (!m.up(p) ? "down" : m.trunk(p) ? "trunk" : "static access") + "\n"
                + "Administrative Trunking Encapsulation: " + enc + "\n"
                + "Negotiation of Trunking: " + (b.has("switchport nonegotiate") ? "Off" : "On") + "\n"
                + "Access Mode VLAN: " + m.accessVlan(p) + "\n"
                + "Trunking Native Mode VLAN: " + m.nativeVlan(p) + "\n"
                + "Trunking VLANs Enabled: " + b.get("switchport trunk allowed vlan", "ALL") + "\n"
                + "Pruning VLANs Enabled: " + b.get("switchport trunk pruning vlan", "2-1001") + "\n"
                + "Protected: " + (b.has("switchport protected") || b.has("port protected")) + "\n"
                + "Unknown unicast blocked: " + (b.has("switchport block unicast") ? "enabled" : "disabled") + "\n"
                + "Unknown multicast blocked: " + (b.has("switchport block multicast") ? "enabled" : "disabled") + "\n"
                + "Broadcast Suppression Level: " + b.get("storm-control broadcast level", "100") + "\n"
                + "Priority for untagged frames: " + b.get("switchport priority default", "0") + "\n"
                + "Override vlan tag priority: " + (b.has("switchport priority override") ? "TRUE" : "FALSE") + "\n"
                + "Voice VLAN: " + voice + "\n"
                + "Appliance trust: " + b.get("switchport priority extend", "none");
    }

    static long seen(Member m, String p) {
        return seenMillis(m, p) / 1000;
    }

    /** Milliseconds of traffic since the start or the port's last clear: the counters grow between close polls too. */
    static long seenMillis(Member m, String p) {
        long cleared = m.state.containsKey("cleared." + p) ? Long.parseLong(m.state.get("cleared." + p)) : 0;
        long base = m.state.containsKey("uptime.base") ? Long.parseLong(m.state.get("uptime.base")) : 0;
        // Traffic time is wall-clock time since the member started, plus uptime.base minus the
        // last clear, in seconds. All counters are derived from this time rather than counted from
        // frames, as a real switch would count them.
        return Math.max(0, System.currentTimeMillis() - m.started + 1000 * (base - cleared));
    }

    /**
     * Ethernet controller counters: the single-port form ("Transmit Receive" header) of the other images, or a section of the all-ports form
     * of the 2950-type models, whose unicast, undersize and oversize rows are "Frames" and "Valid frames, too small|large".
     */
    static String counters(Member m, String p, boolean section) {
        long ms = m.up(p) ? seenMillis(m, p) : 0, t = ms / 1000;
        // Counters grow at 3 received and 4 sent frames a second of up time, 512 bytes each, and
        // every error row stays 0. For example, after 10 s up a port shows 40 frames and 20480
        // bytes sent, 30 frames and 15360 bytes received, with 1 multicast sent and 0 received.
        long in = ms * 3 / 1000, out = ms * 4 / 1000;
        String unicast = section ? "Frames" : "Unicast frames";
        String[][] rows = {
                {String.valueOf(out * 512), "Bytes", String.valueOf(in * 512), "Bytes"},
                {String.valueOf(out), unicast, String.valueOf(in), unicast},
                {String.valueOf(t / 10), "Multicast frames", String.valueOf(t / 20), "Multicast frames"},
                {String.valueOf(t / 30), "Broadcast frames", String.valueOf(t / 40), "Broadcast frames"},
                {"0", "Discarded frames", "0", "No bandwidth frames"},
                {"0", "Too old frames", "0", "No buffers frames"},
                {"0", "Deferred frames", "0", "No dest, unicast"},
                {"0", "Single collision frames", "0", "No dest, multicast"},
                {"0", "2-15 collisions total", "0", "No dest, broadcast"},
                {"0", "Late collisions total", "0", "Alignment errors"},
                {"0", "Excessive collisions total", "0", "FCS errors"},
                {"0", "Collision fragments", "0", section ? "Valid frames, too large" : "Oversize frames"},
                {"0", "Jabber frames", "0", "Symbol errors"},
                {"0", "Pause frames", "0", section ? "Valid frames, too small" : "Undersize frames"},
                {"0", "Control frames", "0", "Control frames"},
                {"0", "Unknown opcodes", "0", "Unknown opcodes"},
                {"0", "Length errors", "0", "Length errors"},
                {"0", "Carrier errors", "0", "Carrier errors"},
                {"0", "Excess defers", "0", "Excess defers"},
                {"0", "VLAN discards", "0", "VLAN discards"},
                {"0", "Filtered frames", "0", "Filtered frames"},
                {"0", "Dropped frames", "0", "Dropped frames"},
                {"0", "Queued frames", "0", "Queued frames"},
                {"0", "Flooded frames", "0", "Flooded frames"},
                {"0", "Aborts", "0", "Giants"},
        };
        StringBuilder sb = new StringBuilder(section ? "Transmit and Receive " + p + "\n"
                : "Transmit                                  Receive\n");
        for (String[] r : rows)
            sb.append(String.format("%12s %-26s %12s %s\n", r[0], r[1], r[2], r[3]));
        return sb.toString();
    }

    /** The single-port form of the 2950-type EA images: "Frames" rows, each receive count beside another transmit row. */
    static String shortCounters(Member m, String p) {
        // This form uses the same time-based formula as counters: after 10 s up a port shows 40
        // frames and 20480 bytes sent and 30 received. All collision and error rows are fixed at
        // 0, unlike real counts.
        long ms = m.up(p) ? seenMillis(m, p) : 0, t = ms / 1000;
        long in = ms * 3 / 1000, out = ms * 4 / 1000;
        String[][] rows = {
                {String.valueOf(out * 512), "Bytes", String.valueOf(in * 512), "Bytes"},
                {String.valueOf(out), "Frames", String.valueOf(in), "Frames"},
                {String.valueOf(t / 10), "Multicast frames", "0", "FCS errors"},
                {String.valueOf(t / 30), "Broadcast frames", String.valueOf(t / 20), "Multicast frames"},
                {"0", "Deferred frames", String.valueOf(t / 40), "Broadcast frames"},
                {"0", "Pause frames", "0", "Pause frames"},
                {"0", "Single collision frames", "0", "Unknown opcodes"},
                {"0", "Multiple collision frames", "0", "Minimum size frames"},
                {"0", "Excessive collision frames", "0", "Alignment errors"},
                {"0", "Late collision frames", "0", "Oversize frames"},
        };
        StringBuilder sb = new StringBuilder("Transmit                                  Receive\n");
        for (String[] r : rows)
            sb.append(String.format("%12s %-26s %12s %s\n", r[0], r[1], r[2], r[3]));
        return sb.toString();
    }

    /** A section of the all-ports form of a 3550 or XL switch: "Transmit <port>  Receive" and per-count collision rows. */
    static String collisionCounters(Member m, String p) {
        long ms = m.up(p) ? seenMillis(m, p) : 0, t = ms / 1000;
        long in = ms * 3 / 1000, out = ms * 4 / 1000;
        // Each collision row, from 1 to 15 collisions through excessive and late, is printed as 0.
        // So are every error and size bucket except 65 to 127 byte frames, which carries the whole
        // received frame count.
        String[] tx = {out * 512 + " Bytes", out + " Unicast frames", t / 10 + " Multicast frames",
                t / 30 + " Broadcast frames", "0 Discarded frames", "0 Too old frames", "0 Deferred frames"};
        String[] rx = {in * 512 + " Bytes", in + " Unicast frames", t / 20 + " Multicast frames",
                t / 40 + " Broadcast frames", "0 No bandwidth frames", "0 No buffers frames", "0 No dest, unicast",
                "0 No dest, multicast", "0 No dest, broadcast", "0 Alignment errors", "0 FCS errors",
                "0 Collision fragments", "", "0 Undersize frames", "0 Minimum size frames", in + " 65 to 127 byte frames",
                "0 128 to 255 byte frames", "0 256 to 511 byte frames", "0 512 to 1023 byte frames",
                "0 1024 to 1518 byte frames", "0 Oversize frames", "0 Flooded frames", "0 Overrun frames", ""};
        StringBuilder sb = new StringBuilder(String.format("     Transmit %-34s Receive\n", p));
        for (int i = 0; i < rx.length; i++) {
            String left = i < tx.length ? tx[i] : i < tx.length + 15 ? "0 " + (i - tx.length + 1) + " collision frames"
                    : i == rx.length - 2 ? "0 Excessive collisions" : "0 Late collisions";
            sb.append(String.format("%40s %s\n", left, rx[i]).replaceFirst("^ +", "  "));
        }
        return sb.toString();
    }

    static String status(Member m, boolean separator, String module) {
        StringBuilder sb = new StringBuilder("Port    Name               Status       Vlan       Duplex  Speed Type\n");
        if (separator)
            sb.append("------- ------------------ ------------ ---------- ------ ------ ----------------\n");
        for (String p : m.model.ports) {
            if (module != null && !p.matches("[A-Za-z-]+" + module + "/.*"))
                continue;
            String st = m.shutdown(p) ? "disabled" : m.up(p) ? "connected" : "notconnect";
            String vlan = m.routedPort(p) ? "routed" : m.trunk(p) ? "trunk" : m.accessVlan(p);
            String d = m.duplex(p), s = m.speed(p);
            String dup = d.equals("auto") ? (m.up(p) ? "a-" + m.actualDuplex(p) : "auto") : d;
            String spd = s.equals("auto") ? (m.up(p) ? "a-" + m.actualSpeed(p) : "auto") : s;
            // Without a "gbic." entry in the member's state, a GBIC port reports 1000BaseSX. A
            // real switch reads the type from the installed module.
            String type = m.model.isGbic(p) ? (m.state.containsKey("gbic." + p) ? m.state.get("gbic." + p).replace("GBIC-", "1000Base")
                    : "1000BaseSX") : p.startsWith("Gigabit") ? "10/100/1000BaseTX" : "10/100BaseTX";
            String desc = m.intf(p).get("description", "");
            if (desc.length() > 18)
                desc = desc.substring(0, 18);
            sb.append(String.format("%-7s %-18s %-12s %-10s %6s %6s %s\n", Names.shortName(p), desc, st, vlan, dup, spd,
                    type));
        }
        return sb.toString();
    }

    static String detail(Member m, String n) {
        boolean up = m.up(n), shut = m.shutdown(n);
        Config.Block b = m.intf(n);
        int idx = m.interfaces().indexOf(n) + 1;
        StringBuilder sb = new StringBuilder();
        sb.append(n).append(" is ").append(shut ? "administratively down" : up ? "up" : "down")
                .append(", line protocol is ").append(up ? "up" : "down").append('\n');
        String hw = n.startsWith("Vlan") ? "EtherSVI" : n.startsWith("Port-channel") ? "EtherChannel"
                : n.startsWith("Gigabit") ? "Gigabit Ethernet" : "Fast Ethernet";
        String mac = m.dottedMac(n.startsWith("Vlan") ? 0 : idx);
        sb.append("  Hardware is ").append(hw).append(", address is ").append(mac).append(" (bia ").append(mac).append(")\n");
        if (b.has("description"))
            sb.append("  Description: ").append(b.get("description")).append('\n');
        String[] a = m.address(n);
        if (a != null)
            sb.append("  Internet address is ").append(a[0]).append('/').append(IpCommands.prefix(a[1])).append('\n');
        boolean gig = n.startsWith("Gigabit");
        // MTU, bandwidth, delay, reliability and load are fixed values. The keepalive line reads
        // 10 sec even when a keepalive line is configured, whereas a real switch reflects the
        // configured keepalive.
        sb.append("  MTU 1500 bytes, BW ").append(gig ? "1000000" : "100000").append(" Kbit, DLY 100 usec, \n");
        sb.append("     reliability 255/255, txload 1/255, rxload 1/255\n");
        sb.append("  Encapsulation ARPA, loopback not set\n");
        sb.append("  Keepalive set (10 sec)\n");
        if (!n.startsWith("Vlan")) {
            sb.append("  ").append(up ? (m.actualDuplex(n).equals("full") ? "Full" : "Half") + "-duplex, "
                    + m.actualSpeed(n) + "Mb/s" : "Auto-duplex, Auto-speed").append('\n');
            sb.append("  input flow-control is ").append(b.get("flowcontrol receive", "off"))
                    .append(", output flow-control is ").append(b.get("flowcontrol send", "off")).append(" \n");
        }
        int arp = Integer.parseInt(b.get("arp timeout", "14400"));
        sb.append(String.format("  ARP type: ARPA, ARP Timeout %02d:%02d:%02d\n", arp / 3600, arp / 60 % 60, arp % 60));
        sb.append("  Last input never, output never, output hang never\n");
        // This stays "never" even after clear counters, which does reset the packet counts printed
        // below. A real switch shows the time since the last clear.
        sb.append("  Last clearing of \"show interface\" counters never\n");
        sb.append("  Input queue: 0/75/0/0 (size/max/drops/flushes); Total output drops: 0\n");
        sb.append("  Queueing strategy: fifo\n  Output queue :0/40 (size/max)\n");
        long ms = up ? seenMillis(m, n) : 0, t = ms / 1000;
        // While up, rates are fixed at 12000 bits/sec and 3 packets/sec in, 16000 and 4 out,
        // matching the counter formula rather than measured traffic.
        sb.append("  5 minute input rate ").append(up ? 12000 : 0).append(" bits/sec, ").append(up ? 3 : 0)
                .append(" packets/sec\n");
        sb.append("  5 minute output rate ").append(up ? 16000 : 0).append(" bits/sec, ").append(up ? 4 : 0)
                .append(" packets/sec\n");
        sb.append("     ").append(ms * 3 / 1000).append(" packets input, ").append(ms * 3 * 512 / 1000).append(" bytes, 0 no buffer\n");
        sb.append("     Received ").append(t / 40).append(" broadcasts, 0 runts, 0 giants, 0 throttles\n");
        sb.append("     0 input errors, 0 CRC, 0 frame, 0 overrun, 0 ignored\n");
        sb.append("     0 watchdog, ").append(t / 20).append(" multicast, 0 pause input\n");
        sb.append("     0 input packets with dribble condition detected\n");
        sb.append("     ").append(ms * 4 / 1000).append(" packets output, ").append(ms * 4 * 512 / 1000).append(" bytes, 0 underruns\n");
        // Error, collision and buffer counts are always 0 and interface resets always 1. A real
        // switch counts these events as they happen.
        sb.append("     0 output errors, 0 collisions, 1 interface resets\n");
        sb.append("     0 babbles, 0 late collision, 0 deferred\n");
        sb.append("     0 lost carrier, 0 no carrier, 0 PAUSE output\n");
        sb.append("     0 output buffer failures, 0 output buffers swapped out\n");
        return sb.toString();
    }
}
