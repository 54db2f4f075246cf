// Stand-in switch (test device, not part of the applet): users and passwords — username, enable secret,
// ip http authentication (see IpCommands), line con/vty password|privilege level|speed|login|access-class,
// show line [console 0].
package standin;

public final class UserCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("config", "username <u> <rest...>", new Cli.Handler() {
            public String run(Call c) {
                // "username <u> privilege <n>" alone changes the level and keeps the user's password
                String held = c.block().get("username " + c.arg("u"));
                String kept = held == null || c.negated || !c.arg("rest").matches("privilege \\d+") ? ""
                        : held.replaceFirst("^privilege \\d+ ?", "");
                c.block().set(c.canonical() + (kept.length() > 0 ? " " + kept : ""), 2, c.negated, false);
                return "";
            }
        });
        cli.setting("config", "username <u>", 2);
        cli.setting("config", "enable secret <rest...>", 2);
        cli.setting("config", "enable secret level <n> <rest...>", 4);
        cli.setting("config", "enable password <rest...>", 2);
        cli.enter("config", "line <range...>", "line", new Cli.Handler() {
            public String run(Call c) {
                return Names.line(c.arg("range"));
            }
        });
        cli.setting("line", "password <p...>", 1);
        cli.setting("line", "privilege level <n>", 2);
        cli.setting("line", "speed <n>", 1);
        cli.setting("line", "login <rest...>", 1);
        cli.setting("line", "login", 1);
        cli.setting("line", "exec-timeout <rest...>", 1);
        cli.setting("line", "transport input <rest...>", 2);
        cli.setting("line", "access-class <acl> <dir>", Cli.MULTI);
        cli.add("exec", "show line", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder("   Tty Typ     Tx/Rx    A Modem  Roty AccO AccI   Uses   Noise  Overruns   Int\n");
                sb.append(String.format("*    0 CTY   %6s/%-6s -    -      -    -    -      0       0     0/0       -\n",
                        speed(c.member), speed(c.member)));
                // The sixteen VTY rows and all the zero counters are fixed text that ignores the
                // line configuration, whereas a real switch lists the lines it has and their real
                // usage.
                for (int i = 1; i <= 16; i++)
                    sb.append(String.format("  %4d VTY              -    -      -    -    -      0       0     0/0       -\n", i));
                return sb.toString();
            }
        });
        cli.add("exec", "show line console <n>", new Cli.Handler() {
            public String run(Call c) {
                return "   Tty Typ     Tx/Rx    A Modem  Roty AccO AccI   Uses   Noise  Overruns   Int\n"
                        + String.format("*    0 CTY   %6s/%-6s -    -      -    -    -      0       0     0/0       -\n",
                        speed(c.member), speed(c.member))
                        + "\nLine 0, Location: \"\", Type: \"\"\nBaud rate (TX/RX) is " + speed(c.member) + "/" + speed(c.member)
                        + ", no parity, 1 stopbits, 8 databits\n";
            }
        });
    }

    static String speed(Member m) {
        Config.Block b = m.config.find("line", "con 0");
        return b == null ? "9600" : b.get("speed", "9600");
    }
}
