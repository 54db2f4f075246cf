// Stand-in switch (test device, not part of the applet): the 2955 facility alarms — power-supply dual,
// alarm facility power-supply|temperature primary|temperature secondary <threshold> relay|notifies|syslog,
// show alarm settings, show facility-alarm status. Other families reject them.
// Port alarms: alarm profile <name> (sub-mode /alarm-profile/<name>/: alarm|syslog|notifies|relay-major|relay-minor
// <codes>, codes from show alarm description port), interface alarm profile <name> and fcs-threshold <6-11>,
// show alarm profile, show fcs-threshold. Ports without a profile use defaultPort, which can't be deleted.
package standin;

public final class AlarmCommands implements SwitchStandIn.Area {

    private static final String[] FACILITIES = {"power-supply", "temperature primary", "temperature secondary"};

    public void register(Cli cli) {
        cli.setting("config", "power-supply dual", 2);
        for (String f : FACILITIES) {
            int n = f.split(" ").length + 2;
            cli.setting("config", "alarm facility " + f + " relay <level>", Cli.MULTI);
            cli.setting("config", "alarm facility " + f + " notifies", n + 1);
            cli.setting("config", "alarm facility " + f + " syslog", n + 1);
        }
        cli.add("config", "alarm facility temperature secondary <celsius>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                if (!c.arg("celsius").matches("-?\\d+"))
                    return c.badArg();
                Config.Block g = c.member.global();
                for (String l : g.all("alarm facility temperature secondary"))
                    if (l.matches(".* -?\\d+"))
                        g.remove(l);
                if (!c.negated)
                    g.add("alarm facility temperature secondary " + c.arg("celsius"));
                return "";
            }
        });
        profiles(cli);
        cli.add("exec", "show alarm settings", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                Config.Block g = c.member.global();
                String threshold = null;
                for (String l : g.all("alarm facility temperature secondary"))
                    if (l.matches(".* -?\\d+"))
                        threshold = l.substring(l.lastIndexOf(' ') + 1);
                StringBuilder sb = new StringBuilder("Power Supply\n");
                sb.append("   Mode                  ").append(g.has("power-supply dual") ? "Dual" : "Single").append('\n');
                facility(sb, g, "power-supply");
                sb.append("Temperature-Primary\n   Alarm                 Enabled\n   Threshold\t95 C\n");
                facility(sb, g, "temperature primary");
                sb.append("Temperature-Secondary\n   Alarm                 ").append(threshold != null ? "Enabled" : "Disabled").append('\n');
                sb.append("   Threshold\t").append(threshold != null ? threshold + " C" : "").append('\n');
                facility(sb, g, "temperature secondary");
                return sb.toString();
            }
        });
        cli.add("exec", "show facility-alarm status", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                StringBuilder sb = new StringBuilder("Source                  Severity  Description                     Relay  Time\n");
                // Whenever dual mode is configured, this reports the redundant supply as failed,
                // with a fixed relay column source and a fixed timestamp, and it never shows any
                // other row. A real switch lists only the alarms actually raised, with the times
                // they occurred.
                if (c.member.global().has("power-supply dual"))
                    sb.append(String.format("%-23s %-9s %-31s %-6s %s\n", "Power Supply", "MAJOR", "2 Redundant power supply failed",
                            relay(c.member.global(), "power-supply"), "Mar 01 1993 00:00:35"));
                return sb.toString();
            }
        });
    }

    /** The port alarms by code (1-based), as show alarm description port lists them. */
    private static final String[] PORT_ALARMS = {"Link Fault", "Port Not Operating", "Port Not Forwarding", "Port Error FCS Threshold Exceeded"};
    private static final String[] FIELDS = {"alarm", "syslog", "notifies", "relay-major", "relay-minor"};

    private static void profiles(Cli cli) {
        cli.enter("config", "alarm profile <name>", "alarm-profile", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                String name = c.arg("name");
                if (c.negated) {
                    if (name.equals("defaultPort"))
                        return "% Can not delete the default profile";
                    for (String p : c.member.model.ports)
                        if (name.equals(c.member.intf(p).get("alarm profile")))
                            return "% Can not delete profile " + name + ", it is in use";
                    c.member.config.delete("alarm-profile", name);
                } else
                    c.member.config.block("alarm-profile", name);
                return name;
            }
        });
        for (final String f : FIELDS)
            cli.add("alarm-profile", f + " <codes...>", new Cli.Handler() {
                public String run(Call c) {
                    java.util.Set<String> codes = new java.util.TreeSet<String>(codes(c.block(), f));
                    for (String code : c.arg("codes").split(" ")) {
                        if (!code.matches("[1-4]"))
                            return c.badArg();
                        if (c.negated)
                            codes.remove(code);
                        else
                            codes.add(code);
                    }
                    c.block().remove(f);
                    if (!codes.isEmpty())
                        c.block().add(f + " " + String.join(" ", codes));
                    return "";
                }
            });
        cli.add("interface", "alarm profile <name>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                if (!c.negated && !c.arg("name").equals("defaultPort") && c.member.config.find("alarm-profile", c.arg("name")) == null)
                    return "% Alarm profile " + c.arg("name") + " does not exist";
                c.block().remove("alarm profile");
                if (!c.negated && !c.arg("name").equals("defaultPort"))
                    c.block().add("alarm profile " + c.arg("name"));
                return "";
            }
        });
        cli.add("interface", "fcs-threshold <n>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955") || !c.arg("n").matches("[6-9]|1[01]"))
                    return c.badArg();
                c.block().remove("fcs-threshold");
                if (!c.negated && !c.arg("n").equals("8"))
                    c.block().add("fcs-threshold " + c.arg("n"));
                return "";
            }
        });
        cli.add("exec", "show alarm description port", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < PORT_ALARMS.length; i++)
                    sb.append(i + 1).append("    ").append(PORT_ALARMS[i]).append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show alarm profile", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                StringBuilder sb = new StringBuilder();
                java.util.List<String> names = new java.util.ArrayList<String>();
                names.add("defaultPort");
                for (Config.Block b : c.member.config.blocks("alarm-profile"))
                    if (!names.contains(b.context))
                        names.add(b.context);
                for (String name : names) {
                    Config.Block b = c.member.config.find("alarm-profile", name);
                    sb.append("alarm profile ").append(name).append(":\n\nInterfaces");
                    for (String p : c.member.model.ports)
                        if (name.equals(c.member.intf(p).get("alarm profile", "defaultPort")))
                            sb.append(' ').append(Names.shortName(p));
                    String[] labels = {"Alarms", "Syslog", "Notifies", "Relay Major", "Relay Minor"};
                    for (int i = 0; i < FIELDS.length; i++)
                        sb.append('\n').append(labels[i]).append(b == null ? "" : " " + String.join(" ", codes(b, FIELDS[i])));
                    sb.append("\n\n");
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show fcs-threshold", new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.family.equals("2955"))
                    return c.badArg();
                StringBuilder sb = new StringBuilder("Port       FCS Threshold\n");
                for (String p : c.member.model.ports)
                    sb.append(String.format("%-10s 10e-%s\n", Names.shortName(p), c.member.intf(p).get("fcs-threshold", "8")));
                return sb.toString();
            }
        });
    }

    private static java.util.List<String> codes(Config.Block b, String field) {
        String v = b.get(field);
        return v == null || v.isEmpty() ? new java.util.ArrayList<String>() : java.util.Arrays.asList(v.split(" "));
    }

    private static void facility(StringBuilder sb, Config.Block g, String f) {
        String r = relay(g, f);
        sb.append("   Relay                 ").append(r.equals("NONE") ? "" : r).append('\n');
        sb.append("   Notifies              ").append(g.has("alarm facility " + f + " notifies") ? "Enabled" : "Disabled").append('\n');
        sb.append("   Syslog                ").append(g.has("alarm facility " + f + " syslog") ? "Enabled" : "Disabled").append('\n');
    }

    /** MAJ, MIN, "MAJ, MIN" or NONE. */
    private static String relay(Config.Block g, String f) {
        boolean maj = g.has("alarm facility " + f + " relay major"), min = g.has("alarm facility " + f + " relay minor");
        return maj && min ? "MAJ, MIN" : maj ? "MAJ" : min ? "MIN" : "NONE";
    }
}
