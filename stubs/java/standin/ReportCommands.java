// Stand-in switch (test device, not part of the applet): commands of the report windows not covered by the
// other areas — clear bridge (Reports > Fallback Bridging...). The stand-in learns no bridge table, so
// clearing it leaves nothing to remove; a switch without fallback bridging rejects the command.
package standin;

public final class ReportCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "clear bridge", new Cli.Handler() {
            public String run(Call c) {
                return c.member.model.routing ? "" : c.caret(1);
            }
        });
    }
}
