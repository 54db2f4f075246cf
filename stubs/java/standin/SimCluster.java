// Stand-in switch (test device, not part of the applet): the simulated cluster read from the settings file —
// the members (member 0 is the command switch), candidates, other neighbours and the cables between them.
package standin;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public final class SimCluster {
    /** The cluster name; "" when the command switch runs standalone (no cluster). */
    public String name;
    public final List<Member> members = new ArrayList<Member>();
    public final List<Member> candidates = new ArrayList<Member>();
    /** Other CDP neighbours: {name, model, capabilities, ip}. */
    public final List<String[]> devices = new ArrayList<String[]>();
    public final Properties settings;

    SimCluster(Properties p) {
        settings = p;
        name = p.getProperty("cluster.name", "");
        for (int i = 0; i < 16; i++) {
            Member m = member(p, "member." + i + ".", i);
            if (m != null)
                members.add(m);
        }
        for (int i = 1; i < 16; i++) {
            Member m = member(p, "candidate." + i + ".", -1);
            if (m != null)
                candidates.add(m);
        }
        for (int i = 1; i < 16; i++) {
            String d = p.getProperty("device." + i);
            if (d != null)
                devices.add(d.split("\\s*,\\s*"));
        }
        for (int i = 1; i < 64; i++) {
            String l = p.getProperty("link." + i);
            if (l == null)
                continue;
            String[] ends = l.trim().split("\\s+");
            String[] a = ends[0].split(":", 2), b = ends[1].split(":", 2);
            Member ma = byRef(a[0]), mb = byRef(b[0]);
            String pa = Names.expand(a[1]), pb = Names.expand(b[1]);
            if (ma != null)
                ma.links.put(pa, mb != null ? ref(mb) + ":" + pb : b[0] + ":" + pb);
            if (mb != null)
                mb.links.put(pb, ma != null ? ref(ma) + ":" + pa : a[0] + ":" + pa);
        }
        if (!name.isEmpty() && !members.isEmpty())
            command().global().set("cluster enable " + name + " 0", 2, false, false);
        List<Member> all = new ArrayList<Member>(members);
        all.addAll(candidates);
        for (Member m : all) {
            m.logMessage("SYS", 5, "RESTART", "System restarted --");
            for (String port : m.interfaces())
                if (m.up(port)) {
                    m.logMessage("LINK", 3, "UPDOWN", "Interface " + port + ", changed state to up");
                    m.logMessage("LINEPROTO", 5, "UPDOWN", "Line protocol on Interface " + port + ", changed state to up");
                }
        }
    }

    private Member member(Properties p, String pre, int esn) {
        String model = p.getProperty(pre + "model");
        if (model == null)
            return null;
        Model md = new Model(model.trim(), p, pre);
        // The default MAC comes from the member number, so member 2 gets 0000.0c00.0102, but every
        // candidate passes -1 and gets 0000.0c00.00ff; unless the settings give a MAC, candidates
        // share one address, where real switches each have their own burned-in address. The
        // default serial likewise comes from a hash of the settings prefix rather than from the
        // device.
        Member m = new Member(esn >= 0 ? String.valueOf(esn) : "c" + pre.split("\\.")[1], esn, p.getProperty(pre + "mac", String.format("0000.0c00.%04x", esn + 0x100)).trim(), md,
                p.getProperty(pre + "serial", "SIM" + Math.abs(pre.hashCode() % 100000)));
        StringBuilder cfg = new StringBuilder();
        cfg.append("hostname ").append(p.getProperty(pre + "hostname", "Switch")).append('\n');
        cfg.append("interface Vlan1\n");
        String ip = p.getProperty(pre + "ip");
        cfg.append(ip == null ? " no ip address\n" : " ip address " + ip.trim() + "\n");
        cfg.append("line con 0\nline vty 0 4\n login\nline vty 5 15\n login\n");
        cfg.append(p.getProperty(pre + "config", "")).append('\n');
        m.load(cfg.toString());
        for (String kind : new String[]{"hosts", "phones"}) {
            String hosts = p.getProperty(pre + kind);
            if (hosts != null)
                for (String h : hosts.split(","))
                    if (h.trim().length() > 0)
                        m.links.put(Names.expand(h.trim()), kind.equals("hosts") ? "host" : "phone");
        }
        if ("down".equalsIgnoreCase(p.getProperty(pre + "status")))
            m.status = "Down";
        m.state.put("uptime.base", p.getProperty(pre + "uptime", "273600").trim());
        for (String k : new String[]{"rps", "env.fan", "env.temp", "enterprise", "stack"})
            if (p.getProperty(pre + k) != null)
                m.state.put(k, p.getProperty(pre + k).trim());
        return m;
    }

    /** The id links use for a member or candidate. */
    String ref(Member m) {
        return m.id;
    }

    Member byRef(String r) {
        for (Member m : members)
            if (m.id.equals(r))
                return m;
        for (Member m : candidates)
            if (m.id.equals(r))
                return m;
        return null;
    }

    public Member command() {
        return members.isEmpty() ? null : members.get(0);
    }

    public boolean clustered() {
        return !name.isEmpty();
    }

    public Member byEsn(int esn) {
        for (Member m : members)
            if (m.esn == esn)
                return m;
        return null;
    }

    /** The member a request addresses: es<N>, a number or a MAC address; null means the command switch. */
    /** The member with this host name, or null. */
    public Member named(String hostname) {
        for (Member m : members)
            if (m.hostname().equalsIgnoreCase(hostname))
                return m;
        return null;
    }

    public Member find(String selector) {
        if (selector == null)
            return command();
        String s = selector.toLowerCase();
        if (s.startsWith("es"))
            s = s.substring(2);
        if (s.matches("\\d+")) {
            Member m = byEsn(Integer.parseInt(s));
            return m == null ? command() : m;
        }
        if (s.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {   // a member's management address
            for (Member m : members)
                if (s.equals(m.ip()))
                    return m;
            return command();
        }
        if (named(selector) != null)
            return named(selector);
        String mac = s.replaceAll("[^0-9a-f]", "");
        for (Member m : members)
            if (m.mac.replace(".", "").equals(mac))
                return m;
        return command();
    }

    /** The member a switch hangs off (towards the command switch) and the two ports: {parent, localPort, parentPort}. */
    public Object[] parent(Member m) {
        if (m == command())
            return null;
        // breadth-first from the command switch over member links
        List<Member> seen = new ArrayList<Member>();
        LinkedList<Member> queue = new LinkedList<Member>();
        queue.add(command());
        seen.add(command());
        while (!queue.isEmpty()) {
            Member cur = queue.removeFirst();
            for (String port : cur.links.keySet()) {
                Member n = neighbour(cur, port);
                if (n == null || seen.contains(n))
                    continue;
                String theirs = cur.links.get(port);
                if (n == m)
                    return new Object[]{cur, theirs.substring(theirs.indexOf(':') + 1), port};
                if (members.contains(n)) {
                    seen.add(n);
                    queue.add(n);
                }
            }
        }
        return null;
    }

    /** The member or candidate on the far end of a port, or null. */
    public Member neighbour(Member m, String port) {
        String n = m.links.get(port);
        if (n == null || n.indexOf(':') == -1)
            return null;
        return byRef(n.substring(0, n.indexOf(':')));
    }

    /** The ports on the way from one member to another over the cables: {port of from, ...} hop by hop, or null. */
    public List<String> path(Member from, Member to) {
        List<Member> seen = new ArrayList<Member>();
        LinkedList<Object[]> queue = new LinkedList<Object[]>();
        queue.add(new Object[]{from, new ArrayList<String>()});
        seen.add(from);
        while (!queue.isEmpty()) {
            Object[] cur = queue.removeFirst();
            Member m = (Member) cur[0];
            @SuppressWarnings("unchecked")
            List<String> ports = (List<String>) cur[1];
            if (m == to)
                return ports;
            for (String port : m.links.keySet()) {
                Member n = neighbour(m, port);
                if (n == null || seen.contains(n) || !m.up(port))
                    continue;
                seen.add(n);
                List<String> next = new ArrayList<String>(ports);
                next.add(port);
                queue.add(new Object[]{n, next});
            }
        }
        return null;
    }

    public int hops(Member m) {
        int h = 0;
        for (Object[] p = parent(m); p != null && h < 16; p = parent((Member) p[0]))
            h++;
        return h;
    }

    public String role(Member m) {
        if (!clustered())
            return "NC";
        if (m == command())
            return "CC";
        if (!members.contains(m))
            return "CA";
        // A member configured for the cluster's standby group is a standby command switch (SC);
        // any other member that is up can join the group (HC).
        String g = command().global().get("cluster standby-group");
        for (String n : m.interfaces())
            for (String l : m.intf(n).all("standby"))
                if (g != null && l.matches("standby \\d+ name " + java.util.regex.Pattern.quote(g)))
                    return "SC";
        return m.status.equals("Up") ? "HC" : "CM";
    }
}
