// Stand-in switch (test device, not part of the applet): the 2955 facility alarms — power-supply dual,
// alarm facility power-supply|temperature primary|temperature secondary <threshold> relay|notifies|syslog,
// show alarm settings, show facility-alarm status. Other families reject them.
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
                if (c.member.global().has("power-supply dual"))
                    sb.append(String.format("%-23s %-9s %-31s %-6s %s\n", "Power Supply", "MAJOR", "2 Redundant power supply failed",
                            relay(c.member.global(), "power-supply"), "Mar 01 1993 00:00:35"));
                return sb.toString();
            }
        });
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
