// Stand-in switch (test device, not part of the applet): one command line being run, with the member it
// runs on, its mode and context (interface, line, ACL ... name), its words and the matched arguments.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    /** The simulated cluster and the member the request was addressed to. */
    public final SimCluster cluster;
    public final Member member;
    /** Mode ("exec", "config", "interface", "line", "router", ...) and its operand(s), e.g. "FastEthernet0/1". */
    public String mode;
    public String context;
    /** The command words (decoded), the keyword-expanded line, and the arguments by pattern name and in order. */
    public final List<String> words;
    public final List<String> canon = new ArrayList<String>();
    public final Map<String, String> args = new HashMap<String, String>();
    public final List<String> argList = new ArrayList<String>();
    /** True for a {@code no} (or {@code default}) form. */
    public boolean negated;
    /** The undecoded path segments of the line (for file contents sent URL-encoded in pieces). */
    public final List<String> raw;
    final SwitchStandIn.Request request;
    final Cli cli;

    Call(Cli cli, SimCluster cluster, Member member, String mode, String context, List<String> words, List<String> raw,
         SwitchStandIn.Request request) {
        this.cli = cli;
        this.cluster = cluster;
        this.member = member;
        this.mode = mode;
        this.context = context;
        this.words = words;
        this.raw = raw;
        this.request = request;
    }

    public String arg(String name) {
        String v = args.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return args.containsKey(name);
    }

    /** The line as typed. */
    public String line() {
        StringBuilder sb = new StringBuilder();
        for (String w : words)
            sb.append(sb.length() > 0 ? " " : "").append(w);
        return sb.toString();
    }

    /** The line with keywords expanded, without a leading "no". */
    public String canonical() {
        StringBuilder sb = new StringBuilder();
        for (int i = negated ? 1 : 0; i < canon.size(); i++)
            sb.append(sb.length() > 0 ? " " : "").append(canon.get(i));
        return sb.toString();
    }

    /** The configuration block of the current mode and context. */
    public Config.Block block() {
        return member.config.block(mode, context);
    }

    /** The switch-CLI error form for the word at index i. */
    public String caret(int i) {
        int col = 0;
        for (int k = 0; k < i && k < words.size(); k++)
            col += words.get(k).length() + 1;
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < col + 8; k++)
            sb.append(' ');
        return sb.append("^\n% Invalid input detected at '^' marker.\n").toString();
    }

    /** The caret form at the first argument word (an argument value the switch refuses). */
    public String badArg() {
        for (int i = 0; i < words.size(); i++)
            if (argList.size() > 0 && words.get(i).equals(argList.get(0)))
                return caret(i);
        return caret(words.size() - 1);
    }

    /** Runs another exec command line on the same member and returns its output. */
    public String exec(String line) {
        List<String> w = new ArrayList<String>();
        for (String s : line.trim().split("\\s+"))
            if (s.length() > 0)
                w.add(s);
        return cli.run(new Call(cli, cluster, member, "exec", "", w, w, null));
    }

    void enterMode(String newMode, String newContext) {
        if (request != null) {
            request.mode = newMode;
            request.context = newContext;
        }
    }
}
