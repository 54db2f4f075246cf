// Stand-in switch (test device, not part of the applet): the running configuration of one member, kept as
// blocks of lines in switch-CLI syntax (the global block, "interface X", "line X", "router X", ACLs, class
// and policy maps, VLANs). Configure commands change it; show commands read it.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Config {

    public static final class Block {
        public final String mode;
        public final String context;
        public final String header;
        public final List<String> lines = new ArrayList<String>();

        Block(String mode, String context, String header) {
            this.mode = mode;
            this.context = context;
            this.header = header;
        }

        /** Stores a setting line (see Cli.setting). */
        public void set(String line, int keyWords, boolean negated, boolean defaultOn) {
            String[] w = line.split(" ");
            if (negated) {
                remove(line);
                remove("no " + line);
                if (defaultOn)
                    lines.add("no " + line);
                return;
            }
            String key = keyWords == Cli.MULTI || keyWords >= w.length ? line : join(w, keyWords);
            int at = -1;
            for (int i = lines.size() - 1; i >= 0; i--) {
                String l = lines.get(i);
                if (l.equals(key) || (keyWords != Cli.MULTI && l.startsWith(key + " "))
                        || l.equals("no " + key) || l.startsWith("no " + key + " ")) {
                    lines.remove(i);
                    at = i;
                }
            }
            if (defaultOn)
                return;
            if (at >= 0)
                lines.add(at, line);
            else
                lines.add(line);
        }

        /** Removes every line that starts with these words; returns how many. */
        public int remove(String prefix) {
            int n = 0;
            for (int i = lines.size() - 1; i >= 0; i--) {
                String l = lines.get(i);
                if (l.equals(prefix) || l.startsWith(prefix + " ")) {
                    lines.remove(i);
                    n++;
                }
            }
            return n;
        }

        /** The words after the first line starting with these words ("" if the line is bare), or null. */
        public String get(String prefix) {
            for (String l : lines) {
                if (l.equals(prefix))
                    return "";
                if (l.startsWith(prefix + " "))
                    return l.substring(prefix.length() + 1);
            }
            return null;
        }

        public String get(String prefix, String dflt) {
            String v = get(prefix);
            return v == null ? dflt : v;
        }

        public boolean has(String prefix) {
            return get(prefix) != null;
        }

        /** All lines starting with these words, whole. */
        public List<String> all(String prefix) {
            List<String> out = new ArrayList<String>();
            for (String l : lines)
                if (prefix.length() == 0 || l.equals(prefix) || l.startsWith(prefix + " "))
                    out.add(l);
            return out;
        }

        public void add(String line) {
            lines.add(line);
        }
    }

    static String join(String[] w, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n && i < w.length; i++)
            sb.append(i > 0 ? " " : "").append(w[i]);
        return sb.toString();
    }

    private final Map<String, Block> blocks = new LinkedHashMap<String, Block>();
    public final Block global = new Block("config", "", null);

    /** The block for a mode and its context, created on first use. */
    public Block block(String mode, String context) {
        if (mode.equals("config") || mode.equals("exec"))
            return global;
        String key = mode + " " + context;
        Block b = blocks.get(key);
        if (b == null) {
            b = new Block(mode, context, header(mode, context));
            blocks.put(key, b);
        }
        return b;
    }

    /** The block if it exists, else null. */
    public Block find(String mode, String context) {
        return blocks.get(mode + " " + context);
    }

    public void delete(String mode, String context) {
        blocks.remove(mode + " " + context);
    }

    /** The blocks of one mode, in creation order. */
    public List<Block> blocks(String mode) {
        List<Block> out = new ArrayList<Block>();
        for (Block b : blocks.values())
            if (b.mode.equals(mode))
                out.add(b);
        return out;
    }

    static String header(String mode, String ctx) {
        if (mode.equals("interface")) return "interface " + ctx;
        if (mode.equals("line")) return "line " + ctx;
        if (mode.equals("router")) return "router " + ctx;
        if (mode.equals("std-acl")) return "ip access-list standard " + ctx;
        if (mode.equals("ext-acl")) return "ip access-list extended " + ctx;
        if (mode.equals("mac-acl")) return "mac access-list extended " + ctx;
        if (mode.equals("vlan-map")) return "vlan access-map " + ctx;
        // Every class map is written back as match-all, because only its name is kept as context;
        // a real switch shows match-any for a class map created that way.
        if (mode.equals("class-map")) return "class-map match-all " + ctx;
        if (mode.equals("policy-map")) return "policy-map " + ctx;
        if (mode.equals("policy-class")) return " class " + ctx.substring(ctx.indexOf(' ') + 1);
        if (mode.equals("config-vlan")) return "vlan " + ctx;
        if (mode.equals("lre-seq")) return "lre sequence " + ctx;
        if (mode.equals("alarm-profile")) return "alarm profile " + ctx;
        return mode + " " + ctx;
    }
}
