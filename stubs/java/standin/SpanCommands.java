// Stand-in switch (test device, not part of the applet): the SPAN sessions read by the Port > SPAN window
// ("show monitor session all|<n>"), computed from the "monitor session <n> source|destination|filter ..."
// lines of the running config (kept by PortCommands' "monitor session" setting).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class SpanCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "show monitor session all", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String n : sessions(c.member).keySet())
                    sb.append(session(c.member, n)).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show monitor session <n>", new Cli.Handler() {
            public String run(Call c) {
                if (!sessions(c.member).containsKey(c.arg("n")))
                    return "% Session " + c.arg("n") + " is not configured\n";
                return session(c.member, c.arg("n"));
            }
        });
    }

    /** The configured session numbers in order, each with its lines' rest after "monitor session <n> ". */
    static TreeMap<String, List<String>> sessions(Member m) {
        TreeMap<String, List<String>> out = new TreeMap<String, List<String>>();
        for (String l : m.global().all("monitor session")) {
            String[] w = l.split(" ", 4);
            if (w.length < 4)
                continue;
            if (!out.containsKey(w[2]))
                out.put(w[2], new ArrayList<String>());
            out.get(w[2]).add(w[3]);
        }
        return out;
    }

    static String session(Member m, String n) {
        List<String> rx = new ArrayList<String>(), tx = new ArrayList<String>(), both = new ArrayList<String>(),
                dest = new ArrayList<String>();
        String enc = "Native", filter = "None";
        for (String rest : sessions(m).get(n)) {
            String[] w = rest.split(" ");
            if (w[0].startsWith("source") && w.length > 2) {
                String p = Names.shortName(Names.expand(w[2]));
                String dir = w.length > 3 ? w[3] : "both";
                (dir.equals("rx") ? rx : dir.equals("tx") ? tx : both).add(p);
            } else if (w[0].startsWith("destination") && w.length > 2) {
                dest.add(Names.shortName(Names.expand(w[2])));
                if (w.length > 4 && w[3].startsWith("encap"))
                    enc = w[4].equalsIgnoreCase("dot1q") ? "DOT1Q" : w[4].equalsIgnoreCase("isl") ? "ISL" : "Native";
            } else if (w[0].startsWith("filter") && w.length > 2) {
                filter = w[w.length - 1];
            }
        }
        // The session type is always printed as Local Session, where a real switch reports the
        // session's actual kind, such as a remote source session. The filter shows only the last
        // word of the last filter line.
        return "Session " + n + "\n"
                + "---------\n"
                + "Type              : Local Session\n"
                + "Source Ports      :\n"
                + "    RX Only       : " + list(rx) + "\n"
                + "    TX Only       : " + list(tx) + "\n"
                + "    Both          : " + list(both) + "\n"
                + "Destination Ports : " + list(dest) + "\n"
                + "    Encapsulation : " + enc + "\n"
                + "Filter VLANs      : " + filter + "\n";
    }

    static String list(List<String> ports) {
        if (ports.isEmpty())
            return "None";
        StringBuilder sb = new StringBuilder();
        for (String p : ports)
            sb.append(sb.length() == 0 ? "" : ",").append(p);
        return sb.toString();
    }
}
