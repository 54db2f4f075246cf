// Stand-in switch (test device, not part of the applet): IP, ARP, MAC table, DNS and CDP — interface
// "ip address", show ip interface [brief], show ip default-gateway|domain-name|name-servers|management|alias,
// ip default-gateway|domain-name|name-server|domain-lookup|http ..., show arp, show mac-address-table ...,
// mac-address-table aging-time|static|secure, clear arp-cache|mac-address-table, show cdp neighbor detail.
package standin;

/**
 * Registers the IP, ARP, MAC table, DNS, HTTP and CDP commands on the Cli. Most are plain settings
 * kept in configuration blocks. The rest are handlers that read or write a Member's configuration,
 * its state map and the cluster's links. Show output is built from those values, often as <option>
 * lines. Several fields are fixed where a real switch reports live data.
 */
public final class IpCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("interface", "ip address <a> <m>", new Cli.Handler() {
            public String run(Call c) {
                if (c.negated) {
                    c.block().remove("ip address");
                    return "";
                }
                if (!c.context.startsWith("Vlan") && !c.member.routedPort(c.context) && !c.context.startsWith("Loopback"))
                    return c.caret(0);
                if (!ip(c.arg("a")))
                    return c.badArg();
                if (prefix(c.arg("m")) < 0)
                    return "Bad mask /" + c.arg("m") + " for address " + c.arg("a");
                c.block().set("ip address " + c.arg("a") + " " + c.arg("m"), 2, false, false);
                return "";
            }
        });
        cli.setting("interface", "ip address dhcp", 2);
        cli.setting("interface", "ip helper-address <a>", Cli.MULTI);
        cli.setting("interface", "ip access-group <acl> <dir>", Cli.MULTI);
        cli.setting("interface", "ip pim <mode...>", 2);
        cli.setting("interface", "ip igmp <rest...>", Cli.MULTI);
        cli.setting("interface", "ip redirects", 2, true);

        cli.add("exec", "show ip interface", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String n : c.member.interfaces())
                    sb.append(ipInterface(c.member, n));
                return sb.toString();
            }
        });
        cli.add("exec", "show ip interface <name>", new Cli.Handler() {
            public String run(Call c) {
                String n = Names.expand(c.arg("name"));
                return c.member.interfaces().contains(n) ? ipInterface(c.member, n) : c.badArg();
            }
        });
        cli.add("exec", "show ip interface brief", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Interface              IP-Address      OK? Method Status                Protocol\n");
                for (String n : c.member.interfaces()) {
                    String[] a = c.member.address(n);
                    boolean up = c.member.up(n);
                    // OK? is always YES here, and Method is only unset or NVRAM. IOS also reports
                    // other methods, such as DHCP for an address learned by "ip address dhcp".
                    sb.append(String.format("%-22s %-15s YES %-6s %-21s %s\n", n, a == null ? "unassigned" : a[0],
                            a == null ? "unset" : "NVRAM", c.member.shutdown(n) ? "administratively down" : up ? "up" : "down",
                            up ? "up" : "down"));
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show ip default-gateway", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().get("ip default-gateway", "0.0.0.0");
            }
        });
        cli.add("exec", "show ip domain-name", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().get("ip domain-name", "");
            }
        });
        cli.add("exec", "show ip name-servers", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("ip name-server"))
                    for (String a : l.substring("ip name-server ".length()).split(" "))
                        sb.append("<option>").append(a);
                return sb.toString();
            }
        });
        cli.add("exec", "show ip management", new Cli.Handler() {
            public String run(Call c) {
                // the management VLAN's number, as the applet compares it with the VLAN ids
                return managementIntf(c.member).substring(4);
            }
        });
        cli.add("exec", "show ip management address", new Cli.Handler() {
            public String run(Call c) {
                return c.member.ip();
            }
        });
        cli.add("exec", "show ip alias", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("Address Type             IP Address      Port\n");
                for (String n : c.member.interfaces()) {
                    String[] a = c.member.address(n);
                    if (a != null)
                        sb.append(String.format("%-24s %s\n", "Interface", a[0]));
                }
                return sb.toString();
            }
        });
        cli.setting("config", "ip default-gateway <a>", 2);
        cli.setting("config", "ip domain-name <name>", 2);
        cli.setting("config", "ip domain-lookup", 2, true);
        cli.add("config", "ip name-server <servers...>", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                if (c.negated) {
                    g.remove("ip name-server" + (c.has("servers") ? " " + c.arg("servers") : ""));
                    return "";
                }
                for (String a : c.arg("servers").split(" "))
                    if (!ip(a))
                        return c.badArg();
                g.set("ip name-server " + c.arg("servers"), Cli.MULTI, false, false);
                return "";
            }
        });
        cli.setting("config", "ip subnet-zero", 2);
        cli.setting("config", "ip classless", 2);
        cli.setting("config", "ip http server", 3, true);
        cli.setting("config", "ip http authentication <how>", 3);
        cli.add("config", "ip http port <n>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.negated && (!c.arg("n").matches("\\d+") || Integer.parseInt(c.arg("n")) < 1
                        || Integer.parseInt(c.arg("n")) > 65535))
                    return c.badArg();
                if (!c.negated && c.member == c.cluster.command() && !SwitchStandIn.listen(Integer.parseInt(c.arg("n"))))
                    return "% Port " + c.arg("n") + " is in use";
                c.block().set("ip http port " + c.arg("n"), 3, c.negated, false);
                return "";
            }
        });
        cli.setting("config", "cdp run", 2, true);
        cli.setting("config", "cdp timer <n>", 2);
        cli.setting("config", "cdp holdtime <n>", 2);

        cli.add("exec", "show arp", new Cli.Handler() {
            public String run(Call c) {
                // one <option> entry per ARP entry, as CliDevice.getArpTable reads it
                StringBuilder sb = new StringBuilder();
                for (String n : c.member.interfaces()) {
                    String[] a = c.member.address(n);
                    if (a != null && c.member.up(n))
                        sb.append(String.format("<option>Internet %s - %s ARPA %s\n", a[0], c.member.dottedMac(0), n));
                }
                if (!"cleared".equals(c.member.state.get("arp")))
                    for (Member o : c.cluster.members)
                        if (o != c.member && o.ip().length() > 0 && !o.ip().equals(c.member.ip()))
                            sb.append(String.format("<option>Internet %s %d %s ARPA %s\n", o.ip(), 1, o.dottedMac(0),
                                    managementIntf(c.member)));
                return sb.toString();
            }
        });
        cli.add("exec", "clear arp-cache", new Cli.Handler() {
            public String run(Call c) {
                // Once cleared, the other members' entries never come back. A real switch relearns
                // them from traffic after "clear arp-cache".
                c.member.state.put("arp", "cleared");
                return "";
            }
        });
        Cli.Handler macTable = new Cli.Handler() {
            public String run(Call c) {
                return macTable(c, c.arg("what"));
            }
        };
        cli.add("exec", "show mac-address-table", macTable);
        cli.add("exec", "show mac-address-table <what...>", macTable);
        cli.add("exec", "show mac-address-table aging-time", new Cli.Handler() {
            public String run(Call c) {
                String t = c.member.global().get("mac-address-table aging-time", "300");
                if (c.member.model.family.equals("XL"))
                    return t;   // the XL gives the one number
                // Only a VLAN 1 row is printed, whatever VLANs exist, while IOS lists an aging
                // time for each VLAN.
                return "Vlan    Aging Time\n----    ----------\n   1     " + t + "\n";
            }
        });
        cli.setting("config", "mac-address-table aging-time <n>", 2);
        cli.setting("config", "mac-address-table static <mac...>", Cli.MULTI);
        cli.add("config", "mac-address-table secure <mac...>", new Cli.Handler() {
            public String run(Call c) {   // its no form may name the address and VLAN without the interface
                String[] w = c.arg("mac").split(" ");
                if (c.negated && w.length == 3 && w[1].equals("vlan")) {
                    for (String l : c.block().all("mac-address-table secure " + w[0]))
                        if (l.endsWith(" vlan " + w[2]))
                            c.block().remove(l);
                } else
                    c.block().set(c.canonical(), Cli.MULTI, c.negated, false);
                return "";
            }
        });
        cli.setting("config", "mac-address-table notification", 2);
        cli.add("exec", "clear mac-address-table <what...>", new Cli.Handler() {
            public String run(Call c) {
                // The argument is ignored, and the mark hides every dynamic entry from then on. A
                // real switch clears only what was named and then relearns addresses.
                c.member.state.put("mac.cleared", String.valueOf(c.member.uptimeSeconds()));
                return "";
            }
        });
        cli.add("exec", "show cdp neighbors detail", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String port : c.member.links.keySet()) {
                    Member n = c.cluster.neighbour(c.member, port);
                    if (n == null)
                        continue;
                    String theirs = c.member.links.get(port);
                    sb.append("-------------------------\nDevice ID: ").append(n.hostname()).append('\n');
                    sb.append("Entry address(es): \n  IP address: ").append(n.ip()).append('\n');
                    sb.append("Platform: cisco ").append(n.model.name).append(",  Capabilities: Switch IGMP \n");
                    sb.append("Interface: ").append(port).append(",  Port ID (outgoing port): ")
                            .append(theirs.substring(theirs.indexOf(':') + 1)).append('\n');
                    // The holdtime is always 150 seconds and the capabilities always Switch IGMP,
                    // where IOS reports the neighbour's advertised values counting down.
                    sb.append("Holdtime : 150 sec\n\nVersion :\nSwitch Software (").append(n.model.image)
                            .append("), Version ").append(n.model.version).append(", RELEASE SOFTWARE (fc1)\n\n");
                }
                return sb.toString();
            }
        });
    }

    static String managementIntf(Member m) {
        for (String n : m.interfaces())
            if (n.startsWith("Vlan") && m.up(n) && m.address(n) != null)
                return n;
        return "Vlan1";
    }

    String macTable(Call c, String what) {
        Member m = c.member;
        StringBuilder sb = new StringBuilder("          Mac Address Table\n-------------------------------------------\n\n"
                + "Vlan    Mac Address       Type        Ports\n----    -----------       --------    -----\n");
        boolean dyn = what.length() == 0 || what.startsWith("dyn") || what.startsWith("add");
        boolean stat = what.length() == 0 || what.startsWith("st");
        boolean sec = what.length() == 0 || what.startsWith("sec");
        if (what.startsWith("mult")) {
            sb.setLength(0);
            sb.append("Vlan    Mac Address       Type     Ports\n----    -----------       ----     -----\n");
            // the static groups of IGMP snooping: "ip igmp snooping vlan <v> static <mac> interface <port>"
            java.util.Map<String, String> groups = new java.util.LinkedHashMap<String, String>();
            for (String l : m.global().all("ip igmp snooping vlan")) {
                String[] w = l.split(" ");
                if (w.length > 8 && w[5].equals("static")) {
                    String key = String.format("%4s    %-17s USER     ", w[4], w[6]), port = Names.shortName(Names.expand(w[8]));
                    groups.put(key, groups.containsKey(key) ? groups.get(key) + ", " + port : port);
                }
            }
            for (java.util.Map.Entry<String, String> g : groups.entrySet())
                sb.append(g.getKey()).append(g.getValue()).append('\n');
            return sb.toString();
        }
        // one table alone on an EA release: one <option> entry each, "mac vlan ports", as
        // CliDevice.getMacTableEntries reads it (the address is a row's name and its count key); a static
        // entry gives its port twice, as the row's own port (RowData's extra, the column StaticAddressPage
        // shows as Output Interface on these releases, which take no input port) and as its port list; an XL
        // gives its static and secure tables so too (read there by the same reader), its dynamic one as text
        // (CliDevice.getMacTableEntriesSummary); another release without EA answers the text table
        boolean option = what.length() > 0 && (m.model.version.indexOf("EA") != -1 || m.model.family.equals("XL") && !dyn);
        if (option)
            sb.setLength(0);
        if (stat)
            for (String l : m.global().all("mac-address-table static")) {
                String vlan = word(l, "vlan", "1"), port = word(l, "interface", "");
                port = port.length() > 0 ? Names.shortName(Names.expand(port)) : "";
                String ports = port + " " + port, w[] = l.split(" vlan ")[0].split(" ");
                if (port.length() == 0 && w.length > 3)   // an XL's "static <mac> <input port> <output ports> vlan <v>"
                    for (int i = 3; i < w.length; i++)
                        ports = (i == 3 ? "" : ports + " ") + Names.shortName(Names.expand(w[i]));
                sb.append(option ? String.format("<option>%s %s %s\n", l.split(" ")[2], vlan, ports)
                        : String.format("%4s    %-17s %-11s %s\n", vlan, l.split(" ")[2], "STATIC", port));
            }
        if (sec) {
            for (String p : m.model.ports)
                for (String l : m.intf(p).all("switchport port-security mac-address"))
                    sb.append(option ? String.format("<option>%s %s %s\n", l.split(" ")[3], m.accessVlan(p), Names.shortName(p))
                            : String.format("%4s    %-17s %-11s %s\n", m.accessVlan(p), l.split(" ")[3], "SECURE",
                            Names.shortName(p)));
            for (String l : m.global().all("mac-address-table secure")) { // "... secure <mac> <port> vlan <v>"
                String[] w = l.split(" ");
                String port = w.length > 3 && !w[3].equals("vlan") ? Names.shortName(Names.expand(w[3])) : "";
                sb.append(option ? String.format("<option>%s %s %s\n", w[2], word(l, "vlan", "1"), port)
                        : String.format("%4s    %-17s %-11s %s\n", word(l, "vlan", "1"), w[2], "SECURE", port));
            }
        }
        if (dyn && !m.state.containsKey("mac.cleared")) {
            for (String p : m.links.keySet()) {
                Member n = c.cluster.neighbour(m, p);
                String mac = n != null ? n.dottedMac(0) : m.dottedMac(0x100 + m.model.ports.indexOf(p));
                sb.append(option ? String.format("<option>%s %s %s\n", mac, ClusterCommands.vlanOf(m, p), Names.shortName(p))
                        : String.format("%4s    %-17s %-11s %s\n", ClusterCommands.vlanOf(m, p), mac, "DYNAMIC",
                        Names.shortName(p)));
            }
        }
        return sb.toString();
    }

    /** The word after the keyword in the configuration line, or the default. */
    static String word(String line, String keyword, String otherwise) {
        java.util.List<String> w = java.util.Arrays.asList(line.split(" "));
        int i = w.indexOf(keyword);
        return i != -1 && i + 1 < w.size() ? w.get(i + 1) : otherwise;
    }

    static String ipInterface(Member m, String n) {
        boolean up = m.up(n);
        StringBuilder sb = new StringBuilder();
        sb.append(n).append(" is ").append(m.shutdown(n) ? "administratively down" : up ? "up" : "down")
                .append(", line protocol is ").append(up ? "up" : "down").append('\n');
        String[] a = m.address(n);
        Config.Block b = m.intf(n);
        String in = null, out = null;
        for (String l : b.all("ip access-group")) {
            String[] w = l.split(" ");
            if (w.length > 3 && w[3].equals("out"))
                out = w[2];
            else if (w.length > 2)
                in = w[2];
        }
        if (a == null) {
            sb.append("  Internet protocol processing disabled\n");
            if (in != null) // a port ACL on a switch port
                sb.append("  Inbound  access list is ").append(in).append('\n');
            return sb.toString();
        }
        sb.append("  Internet address is ").append(a[0]).append('/').append(prefix(a[1])).append('\n');
        // Broadcast address, MTU, proxy ARP, security level and split horizon are fixed here. IOS
        // reflects settings such as "ip mtu" or "no ip proxy-arp".
        sb.append("  Broadcast address is 255.255.255.255\n");
        sb.append("  MTU is 1500 bytes\n");
        sb.append("  Helper address is ").append(b.has("ip helper-address") ? b.get("ip helper-address") : "not set").append('\n');
        sb.append("  Outgoing access list is ").append(out == null ? "not set" : out).append('\n');
        sb.append("  Inbound  access list is ").append(in == null ? "not set" : in).append('\n');
        sb.append("  Proxy ARP is enabled\n  Security level is default\n  Split horizon is enabled\n");
        sb.append("  ICMP redirects are ").append(b.has("no ip redirects") ? "never" : "always").append(" sent\n");
        return sb.toString();
    }

    static boolean ip(String s) {
        if (!s.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
            return false;
        for (String o : s.split("\\."))
            if (Integer.parseInt(o) > 255)
                return false;
        return true;
    }

    /** The prefix length of a dotted mask, or -1 if it is not a mask. */
    static int prefix(String mask) {
        if (!ip(mask))
            return -1;
        long v = 0;
        for (String o : mask.split("\\."))
            v = v * 256 + Integer.parseInt(o);
        int n = Long.bitCount(v);
        long want = n == 0 ? 0 : (0xFFFFFFFFL << (32 - n)) & 0xFFFFFFFFL;
        return v == want ? n : -1;
    }

    static String mask(int prefix) {
        long v = prefix == 0 ? 0 : (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
        return (v >> 24) + "." + ((v >> 16) & 255) + "." + ((v >> 8) & 255) + "." + (v & 255);
    }
}
