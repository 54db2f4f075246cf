// Stand-in switch (test device, not part of the applet): configuration and files — show running-config /
// startup-config, copy (running, startup, tftp), write memory, the flash file store (cluster preferences file
// flash:html/layout.text and flash:syslog.conf, dir, delete, rename, more, archive), and system logging
// (show logging, logging ..., service sequence-numbers / timestamps).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileCommands implements SwitchStandIn.Area {

    /** What "copy ... tftp://" wrote, by URL: the stand-in's own TFTP server. */
    static final Map<String, String> TFTP = new HashMap<String, String>();

    private static final long FLASH_SIZE = 15998976L;

    public void register(Cli cli) {
        Cli.Handler run = new Cli.Handler() {
            public String run(Call c) {
                return "Building configuration...\n\n" + running(c.member);
            }
        };
        cli.add("exec", "show running-config", run);
        cli.add("exec", "write terminal", run);
        cli.add("exec", "show running-config interface <name...>", new Cli.Handler() {
            public String run(Call c) {
                String n = Names.expand(c.arg("name"));
                if (!c.member.interfaces().contains(n))
                    return c.badArg();
                StringBuilder sb = new StringBuilder("Building configuration...\n\n");
                block(sb, c.member.intf(n));
                return sb.append("end\n").toString();
            }
        });
        cli.add("exec", "show startup-config", new Cli.Handler() {
            public String run(Call c) {
                return c.member.startup == null ? "startup-config is not present\n" : c.member.startup;
            }
        });
        Cli.Handler save = new Cli.Handler() {
            public String run(Call c) {
                c.member.startup = running(c.member);
                return "Building configuration...\n[OK]\n";
            }
        };
        cli.add("exec", "write memory", save);
        // The copy runs at once with no destination-filename or overwrite prompt, whereas a real
        // switch asks before copying.
        cli.add("exec", "copy <from> <to>", new Cli.Handler() {
            public String run(Call c) {
                return copy(c, c.arg("from"), c.arg("to"));
            }
        });
        cli.add("exec", "copy <from> <to> <rest...>", new Cli.Handler() {
            public String run(Call c) {
                return copy(c, c.arg("from"), c.arg("to"));
            }
        });
        cli.add("exec", "cluster preferences file <args...>", new Cli.Handler() {
            public String run(Call c) {
                return preferences(c);
            }
        });
        cli.add("exec", "dir", new Cli.Handler() {
            public String run(Call c) {
                return dir(c.member, "");
            }
        });
        cli.add("exec", "dir <path>", new Cli.Handler() {
            public String run(Call c) {
                String p = c.arg("path").replaceFirst("^flash:/?", "");
                if (p.startsWith("/"))
                    p = p.substring(1);
                return dir(c.member, p);
            }
        });
        cli.add("exec", "delete <args...>", new Cli.Handler() {
            public String run(Call c) {
                String name = null;
                // Option words starting with a slash are skipped. A directory is therefore removed
                // whether or not /recursive is given, and no confirmation is asked; a real switch
                // asks to confirm and refuses a directory without /recursive.
                for (String w : c.arg("args").split(" "))
                    if (!w.startsWith("/"))
                        name = w.replaceFirst("^flash:/?", "");
                if (name == null)
                    return "% Incomplete command.";
                int n = 0;
                for (String f : new ArrayList<String>(c.member.flash.keySet()))
                    if (f.equals(name) || f.startsWith(name + "/") || (name.endsWith("*") && f.startsWith(name.substring(0, name.length() - 1)))) {
                        c.member.flash.remove(f);
                        n++;
                    }
                return n == 0 ? "%Error deleting flash:" + name + " (No such file or directory)" : "";
            }
        });
        cli.add("exec", "rename <from> <to>", new Cli.Handler() {
            public String run(Call c) {
                String a = c.arg("from").replaceFirst("^flash:/?", ""), b = c.arg("to").replaceFirst("^flash:/?", "");
                String v = c.member.flash.remove(a);
                if (v == null)
                    return "%Error renaming flash:" + a + " (No such file or directory)";
                c.member.flash.put(b, v);
                return "";
            }
        });
        cli.add("exec", "more <file>", new Cli.Handler() {
            public String run(Call c) {
                String v = c.member.flash.get(c.arg("file").replaceFirst("^flash:/?", ""));
                return v == null ? "%Error opening " + c.arg("file") + " (No such file or directory)" : SwitchStandIn.decode(v);
            }
        });
        Cli.Handler tar = new Cli.Handler() {
            public String run(Call c) {
                return extract(c, c.arg("from"), c.arg("to"), c.arg("rest"));
            }
        };
        cli.add("exec", "archive tar /xtract <from> <to>", tar);
        cli.add("exec", "archive tar /xtract <from> <to> <rest...>", tar);
        cli.add("exec", "tar /xtract <from> <to>", tar);
        cli.add("exec", "tar /xtract <from> <to> <rest...>", tar);
        cli.add("exec", "archive download-sw <args...>", new Cli.Handler() {
            public String run(Call c) {
                String[] w = c.arg("args").split(" ");
                return downloadSw(c, w[w.length - 1]);
            }
        });

        cli.add("exec", "show logging", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                // Monitor logging is always at level debugging and file logging is always disabled
                // here, since neither can be set; a real switch shows the configured state.
                StringBuilder sb = new StringBuilder("Syslog logging: enabled (0 messages dropped, 0 flushes, 0 overruns)\n"
                        + "    Console logging: " + (g.has("no logging console") ? "disabled" : "level debugging") + "\n"
                        + "    Monitor logging: level debugging\n"
                        + "    Buffer logging: level " + g.get("logging buffered", "debugging") + ", "
                        + c.member.log.size() + " messages logged\n"
                        + "    File logging: disabled\n"
                        + "    Trap logging: level " + g.get("logging trap", "informational") + "\n");
                for (String l : g.all("logging"))
                    if (l.split(" ").length == 2 && IpCommands.ip(l.split(" ")[1]))
                        sb.append("        Logging to ").append(l.split(" ")[1]).append('\n');
                // The buffer size is always printed as 4096 bytes, even if logging buffered was
                // given a size; a real switch prints the configured size.
                sb.append("\nLog Buffer (4096 bytes):\n");
                for (String l : c.member.log)
                    sb.append(l).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "clear logging", new Cli.Handler() {
            public String run(Call c) {
                c.member.log.clear();
                c.member.logBytes = 0;
                return "";
            }
        });
        cli.setting("config", "service sequence-numbers", 2);
        cli.setting("config", "service timestamps <rest...>", 3);
        cli.setting("config", "service password-encryption", 2);
        cli.setting("config", "logging buffered <rest...>", 2);
        cli.setting("config", "logging trap <level>", 2);
        cli.setting("config", "logging console", 2, true);
        cli.setting("config", "logging <host>", Cli.MULTI);
    }

    /** cluster preferences file [append] flash:<name> [text]: read (no text), overwrite or append. */
    String preferences(Call c) {
        int at = -1;
        boolean append = false;
        for (int i = 0; i < c.raw.size(); i++) {
            String d = SwitchStandIn.decode(c.raw.get(i));
            if (d.equals("append"))
                append = true;
            if (d.startsWith("flash:")) {
                at = i;
                break;
            }
        }
        if (at < 0)
            return c.caret(c.words.size() - 1);
        String name = SwitchStandIn.decode(c.raw.get(at)).substring("flash:".length());
        if (name.startsWith("/"))
            name = name.substring(1);
        StringBuilder text = new StringBuilder();
        for (int i = at + 1; i < c.raw.size(); i++)
            text.append(i > at + 1 ? "/" : "").append(c.raw.get(i));
        if (text.length() == 0 && !append) {
            String v = c.member.flash.get(name);
            return v == null ? "" : SwitchStandIn.decode(v);
        }
        String old = c.member.flash.get(name);
        c.member.flash.put(name, append && old != null ? old + text : text.toString());
        return "";
    }

    String dir(Member m, String path) {
        StringBuilder sb = new StringBuilder("Directory of flash:/" + path + (path.isEmpty() || path.endsWith("/") ? "" : "/") + "\n\n");
        String pre = path.isEmpty() || path.endsWith("/") ? path : path + "/";
        List<String> shown = new ArrayList<String>();
        int n = 2;
        for (Map.Entry<String, String> e : m.flash.entrySet()) {
            if (!e.getKey().startsWith(pre))
                continue;
            String rest = e.getKey().substring(pre.length());
            boolean isDir = rest.indexOf('/') != -1;
            String name = isDir ? rest.substring(0, rest.indexOf('/')) : rest;
            if (shown.contains(name))
                continue;
            shown.add(name);
            long size = isDir ? dirSize(m, pre + name + "/") : SwitchStandIn.decode(e.getValue()).length();
            // The date column is made up from the entry counter, not taken from any file time as
            // on a real switch.
            sb.append(String.format("%6d  %s %11d  Mar 01 1993 00:%02d:%02d  %s\n", n++, isDir ? "drwx" : "-rwx", size,
                    n % 60, (n * 7) % 60, name));
        }
        if (shown.isEmpty() && !path.isEmpty())
            return "%Error opening flash:/" + path + " (No such file or directory)";
        sb.append("\n").append(FLASH_SIZE).append(" bytes total (").append(FLASH_SIZE - used(m)).append(" bytes free)\n");
        return sb.toString();
    }

    static long dirSize(Member m, String pre) {
        long s = 0;
        for (Map.Entry<String, String> e : m.flash.entrySet())
            if (e.getKey().startsWith(pre))
                s += SwitchStandIn.decode(e.getValue()).length();
        return s;
    }

    static long used(Member m) {
        return dirSize(m, "");
    }

    String copy(Call c, String from, String to) {
        Member m = c.member;
        String f = from.toLowerCase(), t = to.toLowerCase();
        String text;
        if (f.startsWith("running"))
            text = running(m);
        else if (f.startsWith("startup"))
            text = m.startup;
        else if (f.startsWith("tftp:"))
            text = TFTP.get(from);
        else if (f.equals("flash:vlan.dat") && !m.flash.containsKey("vlan.dat"))
            text = VlanCommands.table(m, null); // the VLAN database the member keeps
        else if (f.startsWith("flash:"))
            text = m.flash.containsKey(from.substring(6).replaceFirst("^/", "")) ? SwitchStandIn.decode(m.flash.get(from.substring(6).replaceFirst("^/", ""))) : null;
        else
            return c.badArg();
        if (text == null)
            return "%Error opening " + from + " (No such file or directory)";
        if (t.startsWith("startup")) {
            m.startup = text;
            return f.startsWith("running") ? "Building configuration...\n[OK]\n" : copied(text);
        }
        if (t.startsWith("running")) {
            apply(c, text);
            return copied(text);
        }
        if (t.startsWith("tftp:")) {
            TFTP.put(to, text);
            return copied(text);
        }
        if (t.startsWith("flash:")) {
            if (used(m) + text.length() > FLASH_SIZE)
                return "%Error copying " + to + " (Not enough space on device)";
            m.flash.put(to.substring(6).replaceFirst("^/", ""), text);
            return copied(text);
        }
        return c.badArg();
    }

    static String copied(String text) {
        // The time is always 0.512 seconds, so the rate is simply twice the byte count; a real
        // switch measures both.
        return "!!\n" + text.length() + " bytes copied in 0.512 secs (" + text.length() * 2 + " bytes/sec)\n";
    }

    /** Runs configuration text (from a copy to running-config) line by line. */
    static void apply(Call c, String text) {
        String mode = "config", ctx = "";
        for (String l : text.split("\n")) {
            String t = l.trim();
            if (t.length() == 0 || t.startsWith("!") || t.equals("end") || t.startsWith("Building") || t.startsWith("Current configuration")
                    || t.startsWith("version "))
                continue;
            if (!l.startsWith(" ")) {
                mode = "config";
                ctx = "";
            }
            List<String> w = new ArrayList<String>();
            for (String s : t.split("\\s+"))
                w.add(s);
            SwitchStandIn.Request r = new SwitchStandIn.Request();
            r.mode = mode;
            r.context = ctx;
            // Whatever each line prints, errors included, is dropped; a real switch shows errors
            // from a configuration copied into the running configuration.
            c.cli.run(new Call(c.cli, c.cluster, c.member, mode, ctx, w, w, r));
            if (!l.startsWith(" ")) {
                mode = r.mode;
                ctx = r.context;
            }
        }
    }

    /**
     * An image tar of the TFTP store: <image>-tar.<version>.tar holds its info file, the text copied there as
     * <image>-mz.<version>.bin and info.ver; the info file in the form an upgrade reads (image_name,
     * image_file_size, image_min_dram, tar_file_size_k). Extracts all of it, or the one file named after the
     * destination, into that flash directory.
     */
    String extract(Call c, String from, String to, String only) {
        String text = TFTP.get(from);
        if (text == null)
            return "%Error opening " + from + " (No such file or directory)\n";
        String tar = from.substring(from.lastIndexOf('/') + 1);
        String image = tar.replaceFirst("-tar\\.", "-mz.").replaceFirst("\\.tar$", "") + ".bin";
        String info = "image_name: " + image + "\nimage_file_size: " + text.length() + "\nimage_min_dram: 16\n"
                + "tar_file_size_k: " + (text.length() / 1024 + 1) + "\n";
        String dir = to.replaceFirst("^flash:/*", "");
        if (dir.length() > 0 && !dir.endsWith("/"))
            dir += "/";
        StringBuilder sb = new StringBuilder("Loading " + tar + " from " + from.replaceFirst("^tftp://([^/]*)/.*", "$1") + " (via Vlan1): !!!\n");
        String[][] files = {{"info", info}, {image, text}, {"info.ver", info}};
        for (String[] f : files)
            if (only.length() == 0 || only.equals(f[0])) {
                c.member.flash.put(dir + f[0], f[1]);
                sb.append("extracting ").append(f[0]).append(" (").append(f[1].length()).append(" bytes)\n");
            }
        return sb.append("[OK - ").append(text.length() + 2 * info.length()).append(" bytes]\n").toString();
    }

    /** archive download-sw: the tar's image put in a directory of its name, told with its total size; the boot path then names it. */
    String downloadSw(Call c, String from) {
        String text = TFTP.get(from);
        if (text == null)
            return "%Error opening " + from + " (No such file or directory)\n";
        String tar = from.substring(from.lastIndexOf('/') + 1);
        String dir = tar.replaceFirst("-tar\\.", "-mz.").replaceFirst("\\.tar$", ""), image = dir + ".bin";
        String info = "image_name: " + image + "\nimage_file_size: " + text.length() + "\n";
        c.member.flash.put(dir + "/" + image, text);
        c.member.flash.put(dir + "/info", info);
        c.member.flash.put("info", info);
        String old = c.member.global().get("boot system", c.member.model.imageFile);
        c.member.global().set("boot system flash:" + dir + "/" + image, 2, false, false);
        return "Loading " + tar + " from " + from.replaceFirst("^tftp://([^/]*)/.*", "$1") + " (via Vlan1): !!!\nexamining image...\n\n"
                + String.format("  Total Image File Size: 0x%08X\n", text.length() + 2 * info.length()) + "  Image Directory: " + dir + "\n\n"
                + "Old image for switch: " + old + "\n\n"
                + "extracting " + dir + "/" + image + " (" + text.length() + " bytes)\nextracting " + dir + "/info (" + info.length()
                + " bytes)\nextracting info (" + info.length() + " bytes)\n\nNew software image installed in flash:" + dir
                + "\n\nsetting BOOT path to flash:" + dir + "/" + image + "\nAll software images installed.\n";
    }

    /** The running configuration in switch-CLI form. */
    static String running(Member m) {
        Config cfg = m.config;
        String[] late = {"ip route", "ip classless", "ip http", "access-list", "snmp-server", "ntp", "logging", "alarm",
                "mac-address-table static", "cluster member", "monitor session"};
        List<String> early = new ArrayList<String>(), after = new ArrayList<String>();
        for (String l : cfg.global.lines) {
            boolean isLate = false;
            for (String p : late)
                if (l.startsWith(p) || l.startsWith("no " + p))
                    isLate = true;
            (isLate ? after : early).add(l);
        }
        StringBuilder sb = new StringBuilder("!\nversion " + m.model.version.replaceFirst("\\(.*", "") + "\n");
        if (!cfg.global.has("hostname"))
            sb.append("hostname Switch\n");
        for (String l : early)
            sb.append(l).append('\n');
        sb.append("!\n");
        for (String mode : new String[]{"config-vlan", "class-map", "policy-map", "lre-seq", "alarm-profile"})
            for (Config.Block b : cfg.blocks(mode))
                block(sb, b, cfg);
        for (String n : m.interfaces())
            block(sb, m.intf(n), cfg);
        for (String mode : new String[]{"router", "std-acl", "ext-acl", "mac-acl", "vlan-map"})
            for (Config.Block b : cfg.blocks(mode))
                block(sb, b, cfg);
        for (String l : after)
            sb.append(l).append('\n');
        sb.append("!\n");
        for (Config.Block b : cfg.blocks("line"))
            block(sb, b, cfg);
        sb.append("!\nend\n");
        return "Current configuration : " + sb.length() + " bytes\n" + sb;
    }

    static void block(StringBuilder sb, Config.Block b) {
        block(sb, b, null);
    }

    static void block(StringBuilder sb, Config.Block b, Config cfg) {
        sb.append(b.header).append('\n');
        for (String l : b.lines)
            sb.append(' ').append(l).append('\n');
        if (b.mode.equals("policy-map") && cfg != null)
            for (Config.Block k : cfg.blocks("policy-class"))
                if (k.context.startsWith(b.context + " ")) {
                    sb.append(k.header).append('\n');
                    for (String l : k.lines)
                        sb.append("  ").append(l).append('\n');
                }
        if (b.mode.equals("interface") && b.context.startsWith("Vlan") && !b.has("ip address"))
            sb.append(" no ip address\n");
        sb.append("!\n");
    }
}
