// Stand-in switch (test device, not part of the applet): the Administration commands the other areas
// lack — showing and cancelling a scheduled reload and the ARP cache timeout of an interface.
package standin;

public final class AdminCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        // Only drops the stored reload.in value; nothing here restarts the member as a real reload
        // would.
        cli.add("exec", "reload cancel", new Cli.Handler() {
            public String run(Call c) {
                if (c.member.state.remove("reload.in") == null)
                    return "%No reload is scheduled.\n";
                return "";
            }
        });
        cli.add("exec", "show reload", new Cli.Handler() {
            public String run(Call c) {
                String in = c.member.state.get("reload.in");
                return in == null ? "No reload is scheduled.\n" : "Reload scheduled in " + in + " minutes\n";
            }
        });
        cli.setting("interface", "arp timeout <0-2147483>", 2);
    }
}
