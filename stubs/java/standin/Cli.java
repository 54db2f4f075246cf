// Stand-in switch (test device, not part of the applet): the command tree of the simulated switch CLI.
// Area files register their commands here (see SwitchStandIn for the registration API); a line is
// matched word by word with switch-CLI unique-prefix abbreviations.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Cli {

    /** Runs one matched command line; returns its output ("" = a configure command that succeeded). */
    public interface Handler {
        String run(Call c);
    }

    /** A setting is stored in the running configuration once per key: the first keyWords words. */
    public static final int MULTI = -1;

    static final class Node {
        final Map<String, Node> words = new LinkedHashMap<String, Node>();
        Node arg;          // <name>: one word
        Node rest;         // <name...>: all remaining words
        String argName;
        Handler handler;
        String enters;     // a mode-entering command: the mode it enters
    }

    private final Map<String, Node> roots = new LinkedHashMap<String, Node>();

    private Node root(String mode) {
        Node n = roots.get(mode);
        if (n == null) {
            n = new Node();
            roots.put(mode, n);
        }
        return n;
    }

    /** Registers a command: words are keywords, {@code <x>} one argument, {@code <x...>} the rest of the line. */
    public void add(String mode, String pattern, Handler h) {
        node(mode, pattern).handler = h;
    }

    /** Registers a command that enters a sub-mode; the handler returns the context (e.g. the interface name) or an error. */
    public void enter(String mode, String pattern, String subMode, Handler context) {
        Node n = node(mode, pattern);
        n.handler = context;
        n.enters = subMode;
    }

    /**
     * Registers a plain configuration setting: the line is stored in the current block of the running
     * configuration, replacing a line with the same first keyWords words (MULTI: only the same line);
     * its {@code no} form removes the lines it starts. defaultOn settings are shown as {@code no ...} when off.
     */
    public void setting(String mode, String pattern, final int keyWords, final boolean defaultOn) {
        add(mode, pattern, new Handler() {
            public String run(Call c) {
                c.block().set(c.canonical(), keyWords, c.negated, defaultOn);
                return "";
            }
        });
    }

    public void setting(String mode, String pattern, int keyWords) {
        setting(mode, pattern, keyWords, false);
    }

    /** Registers the same setting for several modes. */
    public void settings(String[] modes, String pattern, int keyWords) {
        for (int i = 0; i < modes.length; i++)
            setting(modes[i], pattern, keyWords, false);
    }

    private Node node(String mode, String pattern) {
        Node n = root(mode);
        String[] w = pattern.trim().split("\\s+");
        for (int i = 0; i < w.length; i++) {
            String s = w[i];
            if (s.startsWith("<") && s.endsWith("...>")) {
                if (n.rest == null) {
                    n.rest = new Node();
                    n.rest.argName = s.substring(1, s.length() - 4);
                }
                n = n.rest;
            } else if (s.startsWith("<")) {
                if (n.arg == null) {
                    n.arg = new Node();
                    n.arg.argName = s.substring(1, s.length() - 1);
                }
                n = n.arg;
            } else {
                String k = s.toLowerCase();
                Node next = n.words.get(k);
                if (next == null) {
                    next = new Node();
                    n.words.put(k, next);
                }
                n = next;
            }
        }
        return n;
    }

    /** True if the mode knows this word as the first keyword of a command (used to find where mode operands end). */
    boolean isKeyword(String mode, String word) {
        Node r = roots.get(mode);
        if (r == null)
            return false;
        if (word.equalsIgnoreCase("no") || word.equalsIgnoreCase("default"))
            return true;
        return !matches(r, word).isEmpty();
    }

    private static List<String> matches(Node n, String word) {
        List<String> out = new ArrayList<String>();
        String w = word.toLowerCase();
        if (n.words.containsKey(w)) {
            out.add(w);
            return out;
        }
        for (String k : n.words.keySet())
            if (k.startsWith(w))
                out.add(k);
        return out;
    }

    /**
     * The switch-CLI help for a line ending in "?", as the web interface gives it: one link per word that can
     * follow ({@code <A HREF=/path/word>word</A>}, {@code CR} for the end of the command), and last the
     * argument form after a {@code >} (for a number, its range "low-high"). path is the request path before "?".
     */
    String help(String mode, List<String> words, String path) {
        Node n = roots.get(mode);
        String last = words.get(words.size() - 1);
        String part = last.substring(0, last.length() - 1);
        int i = 0;
        if (n != null && words.size() > 1 && words.get(0).equalsIgnoreCase("no"))
            i = 1;
        for (; n != null && i < words.size() - 1; i++) {
            List<String> m = matches(n, words.get(i));
            n = m.size() == 1 ? n.words.get(m.get(0)) : n.arg != null ? n.arg : n.rest;
        }
        if (n == null)
            return "% Unrecognized command";
        StringBuilder sb = new StringBuilder();
        for (String k : n.words.keySet())
            if (k.startsWith(part.toLowerCase()))
                sb.append("<A HREF=/").append(path).append('/').append(k).append('>').append(k).append("</A>\n");
        if (n.handler != null && part.length() == 0)
            sb.append("<A HREF=/").append(path).append("/CR>&lt;cr&gt;</A>\n");
        Node arg = n.arg != null ? n.arg : sb.length() == 0 ? n.rest : null;
        if (arg != null && (part.length() == 0 || matches(n, part).isEmpty()))
            sb.append("<A HREF=/").append(path).append("/>").append(arg.argName.matches("\\d+-\\d+") ? arg.argName
                    : arg == n.rest ? "LINE" : "WORD").append('\n');
        return sb.length() == 0 ? "% Unrecognized command" : sb.toString();
    }

    /** Matches c.words in c.mode and runs the handler; fills c.canon and c.args. */
    String run(Call c) {
        Node n = roots.get(c.mode);
        if (n == null || c.words.isEmpty())
            return c.words.isEmpty() ? "" : c.caret(0);
        String w0 = c.words.get(0);
        if (!c.mode.equals("exec") && !c.mode.equals("config") && !c.mode.equals("vlan-db") && !isKeyword(c.mode, w0)
                && isKeyword("config", w0)) {
            // a global command typed in a sub-mode leaves the sub-mode
            c.mode = "config";
            c.context = "";
            c.enterMode("config", "");
            n = roots.get("config");
        }
        int i = 0;
        if (c.words.size() > 1) {
            String first = c.words.get(0).toLowerCase();
            // A default form is treated exactly like no. On a real switch, default restores the
            // default value, which for a setting that is on by default is not the same as turning
            // it off.
            if (first.equals("no") || first.equals("default")) {
                c.negated = true;
                c.canon.add("no");
                i = 1;
            }
        }
        for (; i < c.words.size(); i++) {
            String w = c.words.get(i);
            List<String> m = matches(n, w);
            if (m.size() == 1) {
                n = n.words.get(m.get(0));
                c.canon.add(m.get(0));
            } else if (n.arg != null) {
                // Any word is taken as an argument, even where the argument name is a range such
                // as 1-7 or 1-4094. A real switch rejects a value that is out of range or not a
                // number.
                c.args.put(n.arg.argName, w);
                c.argList.add(w);
                c.canon.add(w);
                n = n.arg;
            } else if (n.rest != null) {
                StringBuilder sb = new StringBuilder();
                for (int j = i; j < c.words.size(); j++)
                    sb.append(j > i ? " " : "").append(c.words.get(j));
                c.args.put(n.rest.argName, sb.toString());
                c.argList.add(sb.toString());
                c.canon.add(sb.toString());
                n = n.rest;
                break;
            } else if (m.size() > 1) {
                return "% Ambiguous command:  \"" + c.line() + "\"";
            } else {
                return c.caret(i);
            }
        }
        if (n.handler == null && c.negated) {
            // a no form may stop before the arguments: use the nearest handler below
            for (int depth = 0; depth < 8 && n.handler == null; depth++) {
                if (n.rest != null)
                    n = n.rest;
                else if (n.arg != null)
                    n = n.arg;
                else if (n.words.size() == 1)
                    n = n.words.values().iterator().next();
                else
                    break;
            }
        }
        if (n.handler == null)
            return "% Incomplete command.";
        String out = n.handler.run(c);
        if (n.enters != null && out != null) {
            if (out.startsWith("%") || out.startsWith(" "))
                return out.trim().length() == 0 ? "" : out;
            c.enterMode(n.enters, out);
            return "";
        }
        return out == null ? "" : out;
    }
}
