// Stand-in switch: a plain HTTP stand-in for the managed switches (a test device, not part of the applet).
// It simulates a small cluster read from a settings file and answers the applet's CLI-over-HTTP requests
// as the switch does (see ../shared/design/device-protocol.md): GET <[/level/N][/member]>/<mode>/<words>/CR,
// several commands joined by "*", %-escapes with "%5c/" for a literal "/", unique-prefix abbreviations,
// "| include/exclude/begin" filters, and each answer in a FORM envelope. JDK only.
//
// Start:  java -cp target/classes standin.SwitchStandIn 8080 [settings.properties]
//         (default settings: standin/cluster.properties on the class path, else stubs/resources/standin/;
//         -Dstandin.trace=true prints each request)
//
// Registration API: each area of commands is a class in this package that implements SwitchStandIn.Area
// and is listed in AREAS below (one file per area, so window parts can add theirs side by side):
//   public final class FooCommands implements SwitchStandIn.Area {
//       public void register(Cli cli) {
//           cli.add("exec", "show foo <name>", new Cli.Handler() { public String run(Call c) {
//               return "Foo " + c.arg("name") + " on " + c.member.hostname(); } });   // computed from state
//           cli.setting("config", "foo level <n>", 2);        // kept in the running config; "no foo level" removes it
//           cli.setting("interface", "foo mode <m...>", 2);   // the same inside "interface X" (c.context = the name)
//           cli.enter("config", "foo-map <name>", "foo-map", h);  // enters a sub-mode; h returns its context
//       }
//   }
// Patterns: keywords match by unique prefix; <x> is one word, <x...> the rest of the line; the "no" and
// "default" forms reach the same handler with c.negated set. Modes: exec, config, interface, line, router,
// vlan-db, config-vlan, std-acl, ext-acl, mac-acl, vlan-map, class-map, policy-map, policy-class. A handler
// returns the output: "" for a configure command that worked, c.caret(i)/c.badArg() or "% ..." for an error,
// SwitchStandIn.array(...) for the html array replies. Call gives the member (Member: model, config blocks,
// flash files, state, log) and the cluster; c.exec(line) runs another exec command on the same member.
// A new URL mode prefix (like /qosclassmap/<c>/) goes in PREFIXES, its running-config header in Config.header.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class SwitchStandIn {

    /** A group of commands of one area, registered at start. */
    public interface Area {
        void register(Cli cli);
    }

    /** The command areas, each in its own file. */
    static final String[] AREAS = {
            "standin.ClusterCommands", "standin.DeviceCommands", "standin.PortCommands", "standin.IpCommands",
            "standin.VlanCommands", "standin.StpCommands", "standin.SnmpCommands", "standin.TimeCommands",
            "standin.UserCommands", "standin.FileCommands", "standin.AclCommands", "standin.QosCommands",
            "standin.RoutingCommands", "standin.ToolsCommands", "standin.LegacyCommands",
            "standin.Dot1xCommands", "standin.ReportCommands", "standin.AdminCommands",
            "standin.FloodFlowCommands", "standin.SpanCommands", "standin.AlarmCommands",
            "standin.LreCommands",
    };

    /** URL mode prefixes: {prefix, mode, number of operands (-1 = until a keyword of the mode)}. */
    private static final String[][] PREFIXES = {
            {"exec", "exec", "0"}, {"configure", "config", "0"}, {"interface", "interface", "1"},
            {"line", "line", "-1"}, {"router", "router", "-1"}, {"vlan", "vlan-db", "0"},
            {"config-vlan", "config-vlan", "1"}, {"ipsnacl", "std-acl", "1"}, {"ipenacl", "ext-acl", "1"},
            {"mac-enacl", "mac-acl", "1"}, {"vlanmap", "vlan-map", "2"}, {"qosclassmap", "class-map", "1"},
            {"calqosclassmap", "class-map", "1"}, {"qospolicymap", "policy-map", "1"},
            {"calqospolicymap", "policy-map", "1"}, {"qospolicymapclass", "policy-class", "2"},
            {"calqospolicymapclass", "policy-class", "2"}, {"sequence", "lre-seq", "1"}, {"alarm-profile", "alarm-profile", "1"},
            {"trange", "time-range", "1"},
    };

    final Cli cli = new Cli();
    final SimCluster cluster;
    /** -Dstandin.trace=true prints every request target. */
    static final boolean TRACE = Boolean.getBoolean("standin.trace");
    /** The running stand-in and the ports it listens on (an "ip http port" change adds one). */
    static SwitchStandIn running;
    private final List<Integer> ports = new ArrayList<Integer>();
    private String bind = "127.0.0.1";

    SwitchStandIn(SimCluster cluster) throws Exception {
        this.cluster = cluster;
        for (String a : AREAS)
            ((Area) Class.forName(a).newInstance()).register(cli);
    }

    /** The state of one request: the mode and context the next part inherits. */
    static final class Request {
        String mode = "exec";
        String context = "";
        int level = 15;
        boolean configured;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Properties p = settings(args.length > 1 ? args[1] : null);
        SwitchStandIn s = new SwitchStandIn(new SimCluster(p));
        s.bind = p.getProperty("bind", "127.0.0.1");
        running = s;
        s.accept(new ServerSocket(port, 50, InetAddress.getByName(s.bind)));
    }

    /** Serves one listening socket until the process ends. */
    void accept(ServerSocket server) throws IOException {
        synchronized (ports) {
            ports.add(server.getLocalPort());
        }
        System.out.println("Stand-in switch listening on http://" + bind + ":" + server.getLocalPort() + "/ ("
                + cluster.members.size() + " members)");
        while (true) {
            final Socket sock = server.accept();
            Thread t = new Thread() {
                public void run() {
                    serve(sock);
                }
            };
            t.setDaemon(true);
            t.start();
        }
    }

    /** Also listens on another port (after "ip http port N"); false if that port can't be opened. */
    static boolean listen(final int port) {
        final SwitchStandIn s = running;
        if (s == null)
            return true;
        synchronized (s.ports) {
            if (s.ports.contains(port))
                return true;
        }
        try {
            final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(s.bind));
            Thread t = new Thread() {
                public void run() {
                    try {
                        s.accept(server);
                    } catch (IOException e) {
                        // the listener ends
                    }
                }
            };
            t.setDaemon(true);
            t.start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static Properties settings(String path) throws IOException {
        Properties p = new Properties();
        InputStream in = null;
        if (path != null) {
            in = new FileInputStream(path);
        } else {
            in = SwitchStandIn.class.getResourceAsStream("/standin/cluster.properties");
            if (in == null) {
                File base = new File(SwitchStandIn.class.getProtectionDomain().getCodeSource().getLocation().getPath());
                File[] tries = {new File(base, "../../stubs/resources/standin/cluster.properties"),
                        new File("stubs/resources/standin/cluster.properties")};
                for (File f : tries)
                    if (in == null && f.isFile())
                        in = new FileInputStream(f);
            }
        }
        if (in == null)
            throw new IOException("settings file standin/cluster.properties not found");
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    void serve(Socket sock) {
        try {
            sock.setSoTimeout(60000);
            InputStream in = sock.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null)
                return;
            String h;
            while ((h = readLine(in)) != null && h.length() > 0) {
                // headers are not needed: no authentication, no cookies
            }
            int sp = requestLine.indexOf(' ');
            int end = requestLine.lastIndexOf(" HTTP/");
            String method = sp < 0 ? requestLine : requestLine.substring(0, sp);
            String target = sp < 0 ? "/" : requestLine.substring(sp + 1, end > sp ? end : requestLine.length());
            byte[] body;
            int code = 200;
            if (!method.equals("GET") && !method.equals("HEAD")) {
                code = 405;
                body = "method not allowed\n".getBytes("ISO-8859-1");
            } else {
                if (TRACE)
                    System.out.println("GET " + target);
                String page = handle(target);
                if (page == null) {
                    code = 404;
                    body = ("404 Not Found: " + target + "\n").getBytes("ISO-8859-1");
                } else {
                    body = page.getBytes("ISO-8859-1");
                }
            }
            OutputStream out = sock.getOutputStream();
            String head = "HTTP/1.0 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Error")
                    + "\r\nContent-Type: text/html\r\nContent-Length: " + body.length
                    + "\r\nCache-Control: no-cache\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes("ISO-8859-1"));
            if (!method.equals("HEAD"))
                out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client went away (asynchronous calls never read the reply)
        } finally {
            try {
                sock.close();
            } catch (IOException e) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
            if (c != '\r')
                sb.append((char) c);
        return c == -1 && sb.length() == 0 ? null : sb.toString();
    }

    /** Answers one request target: the pages of its commands, a plain page, or null (404). */
    String handle(String target) {
        if (target.startsWith("http://")) {
            int s = target.indexOf('/', 7);
            target = s < 0 ? "/" : target.substring(s);
        }
        List<String> segs = split(target.replace("/CR*/", "/CR/*/"));
        Request req = new Request();
        String selector = null;
        int i = 0;
        while (i < segs.size()) {
            String s = segs.get(i);
            if (s.equals("level") && i + 1 < segs.size() && segs.get(i + 1).matches("\\d+")) {
                req.level = Integer.parseInt(segs.get(i + 1));
                i += 2;
            } else if (s.matches("(?i)es\\d+|\\d+|\\d+\\.\\d+\\.\\d+\\.\\d+|[0-9a-f]{4}\\.[0-9a-f]{4}\\.[0-9a-f]{4}|([0-9a-f]{2}[:-]){5}[0-9a-f]{2}")) {
                selector = s;
                i++;
            } else if (selector == null && prefix(s) == null && i + 1 < segs.size() && prefix(segs.get(i + 1)) != null
                    && cluster.named(s) != null) {
                selector = s;   // a member's host name
                i++;
            } else {
                break;
            }
        }
        if (i >= segs.size() || prefix(segs.get(i)) == null)
            return plainPage(segs.subList(i, segs.size()));
        Member m = cluster.find(selector);
        StringBuilder pages = new StringBuilder();
        List<String> part = new ArrayList<String>();
        for (int k = i; k <= segs.size(); k++) {
            String s = k < segs.size() ? segs.get(k) : null;
            boolean sep = s == null || (s.equals("*") && (part.isEmpty() || part.get(part.size() - 1).equals("CR")
                    || (k + 1 < segs.size() && prefix(segs.get(k + 1)) != null)));
            if (!sep) {
                part.add(s);
                continue;
            }
            if (!part.isEmpty() || s == null)
                pages.append(runPart(m, req, part));
            part = new ArrayList<String>();
        }
        if (req.configured && m != null)
            synchronized (this) {
                // The message always names vty0 and the command member's address, whoever sent the
                // request; a real switch logs the line and the remote address of the session that
                // configured it.
                m.logMessage("SYS", 5, "CONFIG_I", "Configured from console by vty0 (" + cluster.command().ip() + ")");
            }
        return pages.toString();
    }

    private static String[] prefix(String seg) {
        for (String[] p : PREFIXES)
            if (p[0].equals(seg))
                return p;
        return null;
    }

    /** Splits on "/" (not on the escaped "%5c/"), dropping empty segments; the segments stay encoded. */
    static List<String> split(String target) {
        List<String> out = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            if (target.regionMatches(true, i, "%5c/", 0, 4)) {
                cur.append("%5c/");
                i += 3;
            } else if (target.charAt(i) == '/') {
                if (cur.length() > 0)
                    out.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(target.charAt(i));
            }
        }
        if (cur.length() > 0)
            out.add(cur.toString());
        return out;
    }

    /** Percent-decodes a segment ("%5c/" is a "/"); an escape that is not one stays as it is. */
    public static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && s.regionMatches(true, i, "%5c/", 0, 4)) {
                sb.append('/');
                i += 3;
            } else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** Runs one "*"-separated part and returns its page. */
    String runPart(Member m, Request req, List<String> segs) {
        String action = "/" + join(segs, "/");
        List<String> seg = new ArrayList<String>(segs);
        if (!seg.isEmpty() && seg.get(seg.size() - 1).equals("CR"))
            seg.remove(seg.size() - 1);
        String[] pre = seg.isEmpty() ? null : prefix(seg.get(0));
        if (pre != null) {
            seg.remove(0);
            req.mode = pre[1];
            req.context = "";
            int ops = Integer.parseInt(pre[2]);
            if (!seg.isEmpty() && seg.get(0).equals("-"))
                seg.remove(0);
            if (req.mode.equals("config") && !seg.isEmpty() && "terminal".startsWith(seg.get(0).toLowerCase())
                    && seg.get(0).length() > 1)
                seg.remove(0);
            req.context = operands(req.mode, ops, seg);
        } else if (req.mode.equals("interface") && !seg.isEmpty()
                && Names.expand(decode(seg.get(0))).matches("(FastEthernet|GigabitEthernet|Port-channel|Vlan)\\d.*")) {
            // a later part may name its interface again: "/interface/Fa0%5c/1/...CR/*/Fa0%5c/1/port/group/2/CR"
            req.context = operands(req.mode, 1, seg);
        }
        // drop "-" placeholders
        for (int k = seg.size() - 1; k >= 0; k--)
            if (seg.get(k).equals("-"))
                seg.remove(k);
        // the filter: "| include|exclude|begin regex"
        String filter = null, regex = null;
        List<String> words = new ArrayList<String>(), raw = new ArrayList<String>();
        for (int k = 0; k < seg.size(); k++) {
            String d = decode(seg.get(k));
            if (d.equals("|") && filter == null && k + 1 < seg.size()) {
                filter = decode(seg.get(k + 1)).toLowerCase();
                StringBuilder r = new StringBuilder();
                for (int j = k + 2; j < seg.size(); j++)
                    r.append(j > k + 2 ? " " : "").append(decode(seg.get(j)));
                regex = r.toString();
                break;
            }
            raw.add(seg.get(k));
            for (String w : d.trim().split("\\s+"))
                if (w.length() > 0)
                    words.add(w);
        }
        String out;
        if (m == null || !m.status.equals("Up")) {
            out = "% Member is down";
        } else if (!words.isEmpty() && words.get(words.size() - 1).endsWith("?")) {
            List<String> before = new ArrayList<String>(segs);
            while (!before.isEmpty() && (before.get(before.size() - 1).equals("CR") || before.get(before.size() - 1).endsWith("?")))
                before.remove(before.size() - 1);
            out = cli.help(req.mode, words, join(before, "/"));
        } else {
            Call c = new Call(cli, cluster, m, req.mode, req.context, words, raw, req);
            synchronized (this) {
                out = words.isEmpty() ? "" : cli.run(c);
            }
            if (!c.mode.equals("exec") && !words.isEmpty() && out.trim().length() == 0)
                req.configured = true;
        }
        if (filter != null)
            out = filter(out, filter, regex);
        return page(action, out);
    }

    /** Takes the mode operands off the front of the words: a fixed count, or up to the first keyword. */
    private String operands(String mode, int ops, List<String> seg) {
        List<String> got = new ArrayList<String>();
        if (ops >= 0) {
            for (int k = 0; k < ops && !seg.isEmpty(); k++)
                got.add(decode(seg.remove(0)));
            if (mode.equals("interface") && !got.isEmpty()) {
                // legacy callers send Fa0/1 unescaped, or "vlan" and the number apart
                String n = got.get(0);
                while (!seg.isEmpty() && seg.get(0).matches("\\d+") && !cli.isKeyword(mode, seg.get(0)))
                    n += (n.matches(".*\\d") ? "/" : "") + seg.remove(0);
                got.set(0, Names.expand(n));
            }
            return join(got, " ");
        }
        while (!seg.isEmpty() && (got.isEmpty() || !cli.isKeyword(mode, decode(seg.get(0)).trim().split("\\s+")[0])))
            got.add(decode(seg.remove(0)));
        String ctx = join(got, " ").trim();
        if (mode.equals("line"))
            return Names.line(ctx);
        return ctx;
    }

    static String filter(String text, String kind, String regex) {
        Pattern p;
        try {
            p = Pattern.compile(regex);
        } catch (PatternSyntaxException e) {
            p = Pattern.compile(Pattern.quote(regex));
        }
        StringBuilder sb = new StringBuilder();
        boolean begun = false;
        for (String l : text.split("\n")) {
            boolean hit = p.matcher(l).find();
            boolean keep;
            if ("begin".startsWith(kind)) {
                begun |= hit;
                keep = begun;
            } else if ("exclude".startsWith(kind)) {
                keep = !hit;
            } else {
                keep = hit;
            }
            if (keep)
                sb.append(l).append('\n');
        }
        return sb.toString();
    }

    /** One reply page: the output inside a FORM whose ACTION ends with CR. */
    static String page(String action, String out) {
        String a = action.replace("\"", "").replace("<", "").replace(">", "");
        if (!a.endsWith("CR"))
            a = a + (a.endsWith("/") ? "" : "/") + "CR";
        return "<HTML>\n<HEAD><TITLE>Switch</TITLE></HEAD><BODY>\n<FORM METHOD=POST ACTION=\"" + a + "\">\n"
                + out + (out.endsWith("\n") || out.isEmpty() ? "" : "\n") + "</FORM>\n</BODY></HTML>\n";
    }

    /** Pages outside the CLI (home page links the applet opens in a browser). */
    String plainPage(List<String> segs) {
        String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        if (last.equals("") || last.endsWith(".htm") || last.endsWith(".html"))
            return "<HTML>\n<HEAD><TITLE>Switch</TITLE></HEAD><BODY>\n<P>Stand-in switch "
                    + cluster.command().hostname() + "</P>\n</BODY></HTML>\n";
        return null;
    }

    static String join(List<String> l, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String s : l)
            sb.append(sb.length() > 0 ? sep : "").append(s);
        return sb.toString();
    }

    /** An html array reply: this.length = n; this[i] = "..."; (values must not hold a quote; none: empty output). */
    public static String array(List<String> values) {
        if (values.isEmpty())
            return "";
        StringBuilder sb = new StringBuilder("this.length = " + values.size() + ";\n");
        for (int i = 0; i < values.size(); i++)
            sb.append("this[").append(i).append("] = \"").append(values.get(i).replace("\"", "'")).append("\";\n");
        return sb.toString();
    }

    public static String array(String... values) {
        return array(Arrays.asList(values));
    }
}
