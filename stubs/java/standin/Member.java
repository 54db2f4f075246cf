// Stand-in switch (test device, not part of the applet): one simulated switch — its model, its own running
// configuration, flash files, VTP state, log and counters. Every show answer is computed from this state.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds one simulated switch: its model, its running configuration as Config blocks, its flash
 * files, a state map seeded with VTP defaults, a log kept to about 4096 bytes, and its port links.
 * Link, mode and speed answers are derived on each call. A port counts as up only when it is not
 * shut and has a link, while SVIs, port-channels and loopbacks count as up whenever they are not
 * shut. load() parses indented text into blocks and moves the class lines of a policy-map into
 * policy-class blocks of their own.
 */
public final class Member {
    public int esn;
    /** The name links use for it: "0".."15" for the members of the settings file, "cN" for candidate N. */
    public final String id;
    public final String mac;
    public final Model model;
    public final String serial;
    public final Config config = new Config();
    public final long started = System.currentTimeMillis();
    /** Up or Down as the cluster reports it. */
    public String status = "Up";
    /** Flash files by name (e.g. "html/layout.text", "syslog.conf", the image). */
    public final Map<String, String> flash = new TreeMap<String, String>();
    /** VTP state (domain, password, mode, version2, pruning) and other non-config state by name. */
    public final Map<String, String> state = new LinkedHashMap<String, String>();
    /** System messages, oldest first. */
    public final List<String> log = new ArrayList<String>();
    int logBytes;
    /** Neighbour of each linked port: "member esn:port" or a device name. */
    public final Map<String, String> links = new LinkedHashMap<String, String>();
    /** Saved (startup) configuration text, or null. */
    public String startup;

    Member(String id, int esn, String mac, Model model, String serial) {
        this.id = id;
        this.esn = esn;
        this.mac = mac;
        this.model = model;
        this.serial = serial;
        state.put("vtp.domain", "");
        state.put("vtp.mode", "Server");
        state.put("vtp.version2", "Disabled");
        state.put("vtp.pruning", "Disabled");
        state.put("vtp.revision", "0");
        // The image file is 3,000,000 'x' characters, not a real image, so only its name and
        // length mean anything.
        flash.put(model.imageFile.substring("flash:".length()), repeat('x', 3000000));
        flash.put("env_vars", "MANUAL_BOOT=no");
    }

    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++)
            sb.append(c);
        return sb.toString();
    }

    public String hostname() {
        return config.global.get("hostname", "Switch");
    }

    public Config.Block global() {
        return config.global;
    }

    /** The interface block of a port or SVI (created on first use). */
    public Config.Block intf(String name) {
        return config.block("interface", name);
    }

    public boolean hasPort(String name) {
        return model.ports.contains(name);
    }

    /** Physical ports, then SVIs and port-channels that exist in the configuration. */
    public List<String> interfaces() {
        List<String> out = new ArrayList<String>(model.ports);
        for (Config.Block b : config.blocks("interface"))
            if (!out.contains(b.context))
                out.add(b.context);
        return out;
    }

    public boolean shutdown(String intf) {
        return intf(intf).has("shutdown");
    }

    /** Link state: up if not shut and (an SVI, a port-channel or a port with a neighbour). */
    public boolean up(String intf) {
        if (shutdown(intf))
            return false;
        if (intf.startsWith("Vlan") || intf.startsWith("Port-channel") || intf.startsWith("Loopback"))
            return true;
        return links.containsKey(intf);
    }

    public boolean routedPort(String intf) {
        return !intf.startsWith("Vlan") && intf(intf).has("no switchport");
    }

    public String mode(String port) {
        String m = intf(port).get("switchport mode");
        return m == null ? (model.family.equals("XL") ? "access" : "dynamic desirable") : m;
    }

    public boolean trunk(String port) {
        String m = mode(port);
        return m.equals("trunk") || (m.startsWith("dynamic") && links.containsKey(port) && linkedToSwitch(port));
    }

    private boolean linkedToSwitch(String port) {
        String n = links.get(port);
        return n != null && n.indexOf(':') != -1;
    }

    public String accessVlan(String port) {
        return intf(port).get("switchport access vlan", "1");
    }

    public String nativeVlan(String port) {
        return intf(port).get("switchport trunk native vlan", "1");
    }

    /** Configured speed/duplex ("auto" if none). */
    public String speed(String port) {
        return intf(port).get("speed", "auto");
    }

    public String duplex(String port) {
        return intf(port).get("duplex", "auto");
    }

    /** The actual speed in Mb/s of an up port. */
    public String actualSpeed(String port) {
        String s = speed(port);
        if (!s.equals("auto"))
            return s;
        return port.startsWith("Gigabit") ? "1000" : "100";
    }

    public String actualDuplex(String port) {
        String d = duplex(port);
        return d.equals("auto") ? "full" : d;
    }

    /** The IP address and mask of an interface ("ip address A M"), or null. */
    public String[] address(String intf) {
        String a = intf(intf).get("ip address");
        if (a == null)
            return null;
        String[] w = a.split(" ");
        return w.length >= 2 ? new String[]{w[0], w[1]} : null;
    }

    /** The management address: the first SVI that is up with an address. */
    public String ip() {
        for (String i : interfaces()) {
            if (i.startsWith("Vlan") && up(i)) {
                String[] a = address(i);
                if (a != null)
                    return a[0];
            }
        }
        return "";
    }

    public String dottedMac(int offset) {
        long v = Long.parseLong(mac.replace(".", ""), 16) + offset;
        String h = String.format("%012x", v);
        return h.substring(0, 4) + "." + h.substring(4, 8) + "." + h.substring(8);
    }

    public String colonMac() {
        String h = mac.replace(".", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2)
            sb.append(i > 0 ? ":" : "").append(h, i, i + 2);
        return sb.toString();
    }

    public long uptimeSeconds() {
        return (System.currentTimeMillis() - started) / 1000 + Long.parseLong(state.containsKey("uptime.base")
                ? state.get("uptime.base") : "0");
    }

    public void logMessage(String facility, int severity, String mnemonic, String text) {
        String stamp = TimeCommands.stamp(this);
        String line = (config.global.has("service sequence-numbers") ? String.format("%06d: ", log.size() + 1) : "")
                + stamp + ": %" + facility + "-" + severity + "-" + mnemonic + ": " + text;
        log.add(line);
        logBytes += line.length() + 1;
        while (logBytes > 4096) // the buffer `show logging` reports: the oldest lines go
            logBytes -= log.remove(0).length() + 1;
    }

    /** Loads running-config style text ("header" lines and indented lines under them). */
    public void load(String text) {
        Config.Block cur = config.global;
        Config.Block parent = null;
        for (String l : text.split("\n")) {
            if (l.trim().length() == 0 || l.trim().equals("!"))
                continue;
            Config.Block pm = cur.mode.equals("policy-map") ? cur : parent;
            if (l.startsWith("  ") && cur.mode.equals("policy-class")) {
                cur.add(l.trim());
            } else if (l.startsWith(" ") && l.trim().startsWith("class ") && pm != null) {
                parent = pm;
                cur = config.block("policy-class", pm.context + " " + l.trim().substring(6));
            } else if (l.startsWith(" ")) {
                (cur.mode.equals("policy-class") ? parent : cur).add(l.trim());
            } else {
                String[] mc = modeOf(l.trim());
                cur = mc == null ? config.global : config.block(mc[0], mc[1]);
                parent = null;
                if (mc == null)
                    config.global.add(l.trim());
            }
        }
    }

    /** The block mode and context a configuration header line opens, or null for a global line. */
    static String[] modeOf(String l) {
        String[][] h = {{"interface ", "interface"}, {"line ", "line"}, {"router ", "router"},
                {"ip access-list standard ", "std-acl"}, {"ip access-list extended ", "ext-acl"},
                {"mac access-list extended ", "mac-acl"}, {"vlan access-map ", "vlan-map"},
                {"class-map match-all ", "class-map"}, {"class-map ", "class-map"}, {"policy-map ", "policy-map"}};
        for (String[] x : h)
            if (l.startsWith(x[0]))
                return new String[]{x[1], x[0].equals("interface ") ? Names.expand(l.substring(x[0].length()))
                        : l.substring(x[0].length())};
        if (l.matches("vlan \\d+"))
            return new String[]{"config-vlan", l.substring(5)};
        return null;
    }
}
