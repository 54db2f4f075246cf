// Stand-in switch (test device, not part of the applet): the flow control tables read by the Port Settings windows
// ("show flowcontrol" and "show flowcontrol interface X", 12.1(11)EA1 and later), computed from the
// "flowcontrol receive|send" settings of each interface.
package standin;

/**
 * Answers both "show flowcontrol" forms from each interface's flowcontrol settings, defaulting to
 * off. Unlike a real switch, the oper columns repeat the admin setting and RxPause and TxPause are
 * always 0.
 */
public final class FloodFlowCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "show flowcontrol", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder(HEADER);
                for (String p : c.member.model.ports) // every physical port, routed ones too
                    sb.append(row(c.member, p));
                return sb.toString();
            }
        });
        cli.add("exec", "show flowcontrol interface <name...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("name"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                return HEADER + row(c.member, p);
            }
        });
    }

    static final String HEADER = "Port       Send FlowControl  Receive FlowControl  RxPause TxPause\n"
            + "           admin    oper     admin    oper\n"
            + "---------  -------- -------- -------- --------    ------- -------\n";

    static String row(Member m, String p) {
        Config.Block b = m.intf(p);
        String send = b.get("flowcontrol send", "off");
        String receive = b.get("flowcontrol receive", "off");
        return String.format("%-10s %-8s %-8s %-8s %-8s    %-7d %-7d\n", Names.shortName(p), send, send, receive, receive, 0, 0);
    }
}
